/*
 * Robolectric tests of the home screen, run with native graphics so that bitmaps have real pixels.
 * A Python HTTP server, started once for the class, serves the promo lists and icons from
 * stubs/promo on port 8765, the port that the helper's URLs name. openHome rewrites those static
 * URLs before it builds each activity, and settlePromos waits on both fetch tasks, draining the
 * main looper after each so that their results reach the views.
 */
package jad.photo.bottle.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import jad.photo.bottle.frames.exit.AdsPolicyActivity;
import jad.photo.bottle.frames.exit.ExitListActivity;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    /**
     * Read when the class is initialized, before any openHome call overwrites the helper's static
     * fields, so tests can put the server URLs back.
     */
    private static final String LEFT_URL = BhavikHelper.home_static_left_url;
    private static final String RIGHT_URL = BhavikHelper.home_static_right_url;
    /**
     * Kept so that stopPromoServer can destroy the process after the last test.
     */
    private static Process promo_server;

    /** The promo stand-in server, started as the README starts it. */
    @BeforeClass
    public static void startPromoServer() throws Exception {
        // Output and errors go to target/promo-server.log, so the target directory must exist. The
        // -d option serves stubs/promo relative to the working directory.
        promo_server = new ProcessBuilder("python3", "-m", "http.server", "8765", "-d", "stubs/promo")
                .redirectOutput(new File("target/promo-server.log")).redirectErrorStream(true).start();
        // Polls until a socket connects, sleeping 100 ms between tries. Once tries passes 100,
        // about ten seconds in, the last connection error is rethrown and the whole class fails.
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket("localhost", 8765)) {
                return;
            } catch (Exception e) {
                if (tries > 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopPromoServer() {
        promo_server.destroy();
    }

    private static HomeActivity openHome(String left_url, String right_url) {
        // These statics stay changed after the call, so every test sets both URLs and none relies
        // on the values an earlier test left.
        BhavikHelper.home_static_left_url = left_url;
        BhavikHelper.home_static_right_url = right_url;
        // setup runs create, start and resume and makes the window visible, so the views are laid
        // out and isShown can be true.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static HomeActivity openHome() {
        return openHome(LEFT_URL, RIGHT_URL);
    }

    /** Waits for the promo fetches that onCreate starts and hands their results to the screen. */
    private static void settlePromos(HomeActivity home) throws Exception {
        // The task is null when the screen found no network and started no fetch. get blocks until
        // the background work ends, and idle then runs any main-thread work it queued.
        if (home.get_home_static_left_task != null) home.get_home_static_left_task.get();
        shadowOf(Looper.getMainLooper()).idle();
        if (home.get_home_static_right_task != null) home.get_home_static_right_task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the next intent the click started, or null if it started none; each call takes
        // one intent off the shadow's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeOpensWithItsViewsBoundAndShown() {
        HomeActivity home = openHome();
        for (int id : new int[] {R.id.home_btn_start, R.id.home_btn_folder, R.id.home_btn_rateus,
                R.id.img_privacy_policy, R.id.banner_ad, R.id.homestatic_lbl_footer}) {
            // isShown needs the view and every ancestor to be visible, so this also checks that
            // the banner and the footer sit in visible containers.
            assertTrue(home.findViewById(id).isShown());
        }
        // The privacy icon's listener is the last thing onCreate sets.
        assertTrue(home.findViewById(R.id.img_privacy_policy).hasOnClickListeners());
        // assertSame compares references, so the footer and the promo name must use the very
        // Typeface held in HomeActivity.font_type, not an equal copy.
        assertSame(HomeActivity.font_type,
                ((TextView) home.findViewById(R.id.homestatic_lbl_footer)).getTypeface());
        assertSame(HomeActivity.font_type,
                ((TextView) home.findViewById(R.id.homestatic_txt_app_name_1)).getTypeface());
    }

    @Test
    public void promoTilesShowOneEntryEachButNeverThisApp() throws Exception {
        HomeActivity home = openHome();
        settlePromos(home);

        // Each list has three entries, one of them this app.
        assertEquals(2, home.array_home_static_left.size());
        assertEquals(2, home.array_home_static_right.size());

        ImageView left_icon = (ImageView) home.findViewById(R.id.homestatic_img_icon_1);
        ImageView right_icon = (ImageView) home.findViewById(R.id.homestatic_img_icon_2);
        // The promo icons are 96 px wide, the loading placeholder 64.
        for (int waited = 0; waited < 100 && !(isIcon(left_icon) && isIcon(right_icon)); waited++) {
            // Each of up to 100 rounds waits 100 ms for the background icon loads and then runs
            // their main-thread results; the assertions below fail if about ten seconds pass
            // first.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(isIcon(left_icon) && left_icon.isShown());
        assertTrue(isIcon(right_icon) && right_icon.isShown());
        // The shown names must match the fields from which the screen picked its single entry per
        // tile.
        assertEquals(home.static_left_app_name,
                ((TextView) home.findViewById(R.id.homestatic_txt_app_name_1)).getText().toString());
        assertEquals(home.static_right_app_name,
                ((TextView) home.findViewById(R.id.homestatic_txt_app_name_2)).getText().toString());
    }

    private static boolean isIcon(ImageView view) {
        // Only a bitmap drawable exactly 96 pixels wide passes; any other width or drawable type
        // counts as still loading.
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 96;
    }

    @Test
    public void promoTilesStayHiddenOfflineWhenServerIsDownOrAnswersNoJson() throws Exception {
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves a
        // port where connections are refused.
        int closed_port;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed_port = socket.getLocalPort();
        }
        // Case one points the left list at the closed port. Case two points the right list at a
        // PNG on the server, a reply that is not JSON.
        String[][] cases = {
                {"http://localhost:" + closed_port + "/left.json", RIGHT_URL},
                {LEFT_URL, "http://localhost:8765/icon_red.png"}};
        for (String[] urls : cases) {
            HomeActivity home = openHome(urls[0], urls[1]);
            settlePromos(home);
            // The reference comparison works because case two reuses the LEFT_URL object itself
            // and case one builds a new string. So the left tile is expected to show only in case
            // two.
            assertEquals(urls[0] == LEFT_URL, home.findViewById(R.id.homestatic_app_layout_1).isShown());
            // Asserted hidden in both cases, including case one, where only the left fetch fails.
            assertFalse(home.findViewById(R.id.homestatic_app_layout_2).isShown());
        }

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, BhavikClass.isOnline returns false. The screen is then expected
        // to start no fetch task and to hide the whole promo area.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = openHome();
        assertNull(home.get_home_static_left_task);
        assertFalse(home.findViewById(R.id.home_static_layout).isShown());
    }

    @Test
    public void tileOpensStoreDialogWhoseYesOpensTheListingAndNoCloses() throws Exception {
        HomeActivity home = openHome();
        settlePromos(home);

        // getLatestDialog returns the newest dialog shown, so the second tile's dialog below is a
        // fresh one, not this one reused.
        home.findViewById(R.id.homestatic_app_layout_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.static_left_app_name,
                ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        assertEquals("Are you sure you want to open " + home.static_left_app_name + " in Play Store?",
                ((TextView) dialog.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
        // Yes is expected to start a market: intent for the tile's package and to dismiss the
        // dialog.
        dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertEquals("market://details?id=" + home.static_left_app_pakage,
                shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        home.findViewById(R.id.homestatic_app_layout_2).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No is expected only to dismiss; the null check below shows that no intent was started.
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensThisAppsListing() {
        // The id in the market Uri comes from getPackageName, so it must equal the app's package.
        Intent rate = click(openHome(), R.id.home_btn_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=jad.photo.bottle.frames", rate.getDataString());
    }

    private static void assertOpensPolicy(Intent started, Class<? extends Activity> screen, int text) {
        // Checks the started component's class, then builds that screen from the same intent to
        // check that it fills policy_txt with the given string.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(screen, started).setup().get();
        assertEquals(policy.getString(text),
                ((TextView) policy.findViewById(R.id.policy_txt)).getText().toString());
    }

    @Test
    public void privacyIconOpensThePrivacyPolicy() {
        assertOpensPolicy(click(openHome(), R.id.img_privacy_policy),
                PrivacyPolicyActivity.class, R.string.privacy_policy);
    }

    @Test
    public void footerSlidesInTheAdsPolicy() {
        HomeActivity home = openHome();
        assertOpensPolicy(click(home, R.id.homestatic_lbl_footer), AdsPolicyActivity.class, R.string.ads_policy);
        // The transition is recorded on home, so the footer click must set slide_in_right as the
        // enter animation after it starts the policy screen.
        assertEquals(R.anim.slide_in_right, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void backFinishesHomeAndAsksToExit() {
        HomeActivity home = openHome();
        // Calls the back handler directly; home is expected to finish and to start the exit
        // prompt.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitListActivity.class.getName(), exit.getComponent().getClassName());

        // The prompt is built twice from the same intent because Yes finishes the first instance.
        Activity ask = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
        ask.findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertTrue(ask.isFinishing());
        assertNull(shadowOf(ask).getNextStartedActivity());

        ask = Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
        Intent home_again = click(ask, R.id.dialog_clear_btn_no);
        assertEquals(HomeActivity.class.getName(), home_again.getComponent().getClassName());
        assertTrue(ask.isFinishing());
    }
}
