/*
 * Static helpers that take an Android context. isOnline asks the connectivity service for the
 * active network. RateApp opens the running app's own store listing with a market: Uri, and
 * retries with the web listing when no activity handles that scheme.
 */
package jad.photo.bottle.frames;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class BhavikClass {

    /**
     * Returns false both when there is no active network at all, where getActiveNetworkInfo gives
     * null, and when one exists but is not connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity_manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();
        return network_info != null && network_info.isConnected();
    }

    /**
     * Opens this app's own store listing, falling back to the web listing when no store app is there.
     */
    public static void RateApp(Activity activity) {
        String pakage_name = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + pakage_name)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + pakage_name)));
        }
    }
}
