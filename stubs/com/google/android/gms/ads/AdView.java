// Stand-in for Google Mobile Ads' banner AdView: no network and no ads. loadAd only fills the
// view with a plain banner box, so the layout keeps its banner place.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A View here; the Google Mobile Ads AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFF90A4AE);
    }
}
