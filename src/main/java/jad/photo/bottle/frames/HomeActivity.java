/*
 * Runs the app's home screen. The layout holds a banner ad, buttons for start, folder and rate,
 * and a privacy-policy icon. Start offers camera or gallery. The returned photo is decoded at
 * reduced size and turned upright from its EXIF orientation. It is then left in the static
 * editor_bitmap before EditorActivity starts. While online, two background tasks fetch lists of
 * other apps, one after the other: the left task starts in onCreate, and data_handler starts the
 * right task once it has filled the left slot. Tapping a slot opens a Play Store confirmation
 * dialog.
 */
package jad.photo.bottle.frames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import jad.photo.bottle.frames.exit.AdsPolicyActivity;
import jad.photo.bottle.frames.exit.ExitListActivity;
import jad.photo.bottle.frames.exit.HomeStaticLeftClass;
import jad.photo.bottle.frames.exit.HomeStaticRightClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeActivity extends Activity {

    /**
     * Loaded once in onCreate and shared by every button, so all clicks play the same press
     * effect.
     */
    Animation push_animation;

    LinearLayout llEditor;

    Button btn_start, btn_folder, btn_rateus,btn_ad_yes, btn_ad_no;

    TextView txt_ad_header, txt_ad_message, txt_ads_footer, txt_header;

    TextView lbl_all_channels, lbl_more_apps, lbl_my_favourites, lbl_rate_app;

    RelativeLayout rel_all_channels, rel_more_apps, rel_my_favourites, rel_rate_app;

    Boolean show_ad;

    String jj;

    public static Activity home_activity;

    /**
     * Holds the latest decoded, rotated photo; it is static, so it is reachable without an
     * instance of this activity.
     */
    static Bitmap editor_bitmap;

    /**
     * Created in onCreate before setupBottomView runs, because that method applies it to the
     * footer and slot labels.
     */
    public static Typeface font_type;

    AdRequest interstial_adRequest, banner_adRequest;

    AdView admob_banner_view;

    InterstitialAd admob_interstitial;

    File file = null;

    protected boolean return_data = false;
    protected boolean scale = true;

    /**
     * Set to true when the camera is chosen and false for the gallery, just before the matching
     * intent is sent.
     */
    public static Boolean cameraclick = false;
    // Camera path and option
    String imagePath;
    /**
     * Built by CallCamera before the capture starts and read back in onActivityResult for request
     * 202, since the camera writes the photo to that path.
     */
    String cameraPath;

    public static final String TAG = "PhotoPickerActivity ::";
    Uri selectedImageUri;

    public static Bitmap myBitmap;
    Bitmap bmp,OrientationImage;
    String save_location;
    Typeface titletypeface;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static String TEMP_PHOTO_FILE;
    public static String TEMP_PHOTO_FILE1;
    Uri imgUri;

    String path;

    int displayWidth;
    int displayHeight;
    DisplayMetrics displayMetrics;
    PopupWindow popupWindow;

    String app_pakage_name;
    Dialog ad_conform_dialog;

    String ad_header;
    String ad_message;

    /**
     * Filled on the worker thread by GetHomeStaticLeftTask and read on the main thread by
     * data_handler case 0, only after that task posts message 0.
     */
    ArrayList<HomeStaticLeftClass> array_home_static_left = new ArrayList<HomeStaticLeftClass>();
    RelativeLayout rel_home_static_left;
    ImageView img_home_static_left;
    TextView txt_home_static_left;
    HomeStaticLeftClass home_static_left_data;
    String static_left_app_name, static_left_app_pakage, static_left_app_icon_url;

    /**
     * Right-slot counterpart of the left list; filled by GetHomeStaticRightTask and read by
     * data_handler case 1.
     */
    ArrayList<HomeStaticRightClass> array_home_static_right = new ArrayList<HomeStaticRightClass>();
    RelativeLayout rel_home_static_right;
    ImageView img_home_static_right;
    TextView txt_home_static_right;
    HomeStaticRightClass home_static_right_data;
    String static_right_app_name, static_right_app_pakage, static_right_app_icon_url;

    GetHomeStaticLeftTask get_home_static_left_task;
    GetHomeStaticRightTask get_home_static_right_task;
    RelativeLayout rel_home_static_main;

    /**
     * ImageLoader is a singleton; onCreate calls init before either task can lead to a
     * displayImage call.
     */
    protected ImageLoader image_loader  = ImageLoader.getInstance();
    DisplayImageOptions image_loader_options;

    /**
     * The order matters. setContentView must come before LoadAd and setupBottomView look up views.
     * The font must exist before setupBottomView uses it. The loader must be set up before any
     * icon loads. Because the whole body sits in one try, an exception stops later steps and
     * leaves the rest of the buttons without listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_home);

            push_animation = AnimationUtils.loadAnimation(this,
                    R.anim.button_push);
            LoadAd();

            home_activity = new EditorActivity();

            font_type = Typeface.createFromAsset(getAssets(),
                    BhavikHelper.app_font_path);

            // Static Icons Data initiated
            image_loader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
            // The loading image stands in for loading, empty and failed icons alike. RGB_565
            // stores 2 bytes per pixel instead of 4, which halves the memory each cached icon
            // takes.
            image_loader_options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.exit_sample_loading)
                    .showImageForEmptyUri(R.drawable.exit_sample_loading)
                    .showImageOnFail(R.drawable.exit_sample_loading)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // Hides the slot area before any data exists, so the click listeners can only fire
            // after data_handler has set the slot names.
            setupBottomView();
            // Only the left task starts here; the right one is chained from data_handler case 0,
            // so the two requests never overlap.
            if (BhavikClass.isOnline(HomeActivity.this)) {
                get_home_static_left_task = new GetHomeStaticLeftTask();
                get_home_static_left_task.execute();
            }

            btn_start = (Button) findViewById(R.id.home_btn_start);
            btn_folder = (Button) findViewById(R.id.home_btn_folder);
            btn_rateus = (Button) findViewById(R.id.home_btn_rateus);

            btn_start.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    StartScreen();
                }
            });

            btn_folder.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    FolderScreen();

                }
            });

            btn_rateus.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    v.startAnimation(push_animation);
                    BhavikClass.RateApp(HomeActivity.this);

                }
            });
            // img_privacy_policy is declared further down the class, next to CallCamera.
            img_privacy_policy = (ImageView) findViewById(R.id.img_privacy_policy);
            img_privacy_policy.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    PrivacyPolicyScreen();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("deprecation")
    @SuppressLint({ "InlinedApi" })

    protected void PrivacyPolicyScreen() {
        Intent i = new Intent(HomeActivity.this, PrivacyPolicyActivity.class);
        startActivity(i);
    }

    /**
     * Shows a transparent dialog with two choices; each choice records its source in cameraclick
     * before sending its intent.
     */
    @SuppressLint("NewApi")
    protected void StartScreen() {
        final Dialog dialog = new Dialog (HomeActivity.this);
        dialog.setContentView (R.layout.dialog_camera_gallery);
        dialog.getWindow().setBackgroundDrawable (
                new ColorDrawable(Color.TRANSPARENT));

        ImageView gallery = (ImageView)dialog.findViewById(R.id.galleryBtn);
        gallery.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Any exception from sending the gallery intent is swallowed; the dismiss after
                // the catch closes the dialog in that case too.
                try{
                    v.startAnimation(push_animation);
                    cameraclick = false;
                    dispatchGalleryIntent();
                    dialog.dismiss();
                }
                catch (Exception e) {
                }
                dialog.dismiss();
            }
        });



        // The camera choice has no catch, so an exception from CallCamera leaves the dialog open.
        ImageView camera = (ImageView)dialog.findViewById(R.id.cameraBtn);
        camera.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                v.startAnimation(push_animation);
                cameraclick = true;
                CallCamera();

                dialog.dismiss();
            }
        });

        dialog.show();
    }
    protected void FolderScreen() {
        Intent i = new Intent(this,FolderActivity.class);
        startActivity(i);
    }

    /**
     * Looks up the banner by id, so it needs setContentView to have run first.
     */
    private void LoadAd() {

        admob_banner_view = (AdView) findViewById(R.id.banner_ad);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view.loadAd(banner_adRequest);

    }

    /**
     * Downloads the left-slot app list off the main thread and reports back only through
     * data_handler; onPostExecute does nothing.
     */
    public class GetHomeStaticLeftTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the download; doInBackground compares each entry
            // against this package name.
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }

        @Override
        public String doInBackground(String... args) {
            try {
                JSONObject json_main_obj = null;
                JSONArray json_arr_data = null;

                // Clearing first means a second run replaces the list instead of adding to it.
                array_home_static_left.clear();

                // The request runs synchronously on this worker thread, and its body is read with
                // getResponse.
                RestClient client = new RestClient(BhavikHelper.home_static_left_url);
                client.execute(0);

                String response_str = client.getResponse();
                Log.e(TAG, response_str);
                json_main_obj = null;
                // A body that does not parse is logged and leaves json_main_obj null.
                try {
                    json_main_obj = new JSONObject(response_str);

                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                if (json_main_obj == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                json_arr_data = json_main_obj.optJSONArray("data");

                if (json_arr_data == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                // optString returns an empty string for a missing key, so an entry without
                // app_icon is still added, and data_handler later hides the slot for it.
                for (int i = 0; i < json_arr_data.length(); i++) {

                    JSONObject json_obj_app_data = json_arr_data
                            .optJSONObject(i);

                    home_static_left_data = new HomeStaticLeftClass();

                    String app_name = json_obj_app_data.optString("app_name");
                    String app_pakage = json_obj_app_data
                            .optString("package_name");
                    String app_icon_url = json_obj_app_data
                            .optString("app_icon");

                    // Skips this app's own package. For example, with three entries where one is
                    // this app, the list ends with two.
                    if (!app_pakage_name.equals(app_pakage)) {
                        home_static_left_data.app_name = app_name;
                        home_static_left_data.app_pakage_name = app_pakage;
                        home_static_left_data.app_icon_url = app_icon_url;

                        array_home_static_left.add(home_static_left_data);
                    }

                }
                // Message 0 is posted only after the whole list is built, so the main thread never
                // reads a half-filled list.
                data_handler
                        .sendMessage(data_handler
                                .obtainMessage(0));

            } catch (Exception ex) {
                ex.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Same flow as the left task, but it reads the right-slot URL, fills array_home_static_right
     * and posts message 1.
     */
    public class GetHomeStaticRightTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }

        @Override
        public String doInBackground(String... args) {
            try {
                JSONObject json_main_obj;
                JSONArray json_arr_data;

                // Cleared first so that each run starts from an empty list.
                array_home_static_right.clear();

                RestClient client = new RestClient(BhavikHelper.home_static_right_url);
                client.execute(0);

                String response_str = client.getResponse();
                Log.e(TAG, response_str);
                json_main_obj = null;
                try {
                    json_main_obj = new JSONObject(response_str);

                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                if (json_main_obj == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                json_arr_data = json_main_obj.optJSONArray("data");

                if (json_arr_data == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                for (int i = 0; i < json_arr_data.length(); i++) {

                    JSONObject json_obj_app_data = json_arr_data
                            .optJSONObject(i);

                    home_static_right_data = new HomeStaticRightClass();

                    String app_name = json_obj_app_data.optString("app_name");
                    String app_pakage = json_obj_app_data
                            .optString("package_name");
                    String app_icon_url = json_obj_app_data
                            .optString("app_icon");

                    if (!app_pakage_name.equals(app_pakage)) {
                        home_static_right_data.app_name = app_name;
                        home_static_right_data.app_pakage_name = app_pakage;
                        home_static_right_data.app_icon_url = app_icon_url;

                        array_home_static_right.add(home_static_right_data);
                    }

                }
                // Message 1 makes data_handler pick and show one right-slot entry.
                data_handler
                        .sendMessage(data_handler
                                .obtainMessage(1));

            } catch (Exception ex) {
                ex.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Binds the bottom promo views, hides them until data arrives and sets up the pulse animations
     * and click handlers.
     */
    private void setupBottomView() {
        rel_home_static_main = (RelativeLayout) findViewById(R.id.home_static_layout);

        rel_home_static_left = (RelativeLayout) findViewById(R.id.homestatic_app_layout_1);
        img_home_static_left  = (ImageView) findViewById(R.id.homestatic_img_icon_1);
        txt_home_static_left  = (TextView) findViewById(R.id.homestatic_txt_app_name_1);

        rel_home_static_right = (RelativeLayout) findViewById(R.id.homestatic_app_layout_2);
        img_home_static_right  = (ImageView) findViewById(R.id.homestatic_img_icon_2);
        txt_home_static_right  = (TextView) findViewById(R.id.homestatic_txt_app_name_2);

        txt_ads_footer = (TextView) findViewById(R.id.homestatic_lbl_footer);


        txt_ads_footer.setTypeface(HomeActivity.font_type);

        txt_home_static_left.setTypeface(HomeActivity.font_type);
        txt_home_static_right.setTypeface(HomeActivity.font_type);

        rel_home_static_main.setVisibility(View.GONE);

        rel_home_static_left.setVisibility(View.GONE);
        rel_home_static_right.setVisibility(View.GONE);

        // Scales the icon from full size to 90% around its centre. With a 600 ms duration, reverse
        // mode and infinite repeats, it shrinks and grows back every 1.2 s.
        Animation anim_image_left = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        img_home_static_left.startAnimation(anim_image_left);
        anim_image_left.setDuration(600);
        anim_image_left.setInterpolator(new LinearInterpolator());
        anim_image_left.setRepeatCount(Animation.INFINITE);
        anim_image_left.setRepeatMode(Animation.REVERSE);

        Animation anim_image_right = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        img_home_static_right.startAnimation(anim_image_right);
        anim_image_right.setDuration(600);
        anim_image_right.setInterpolator(new LinearInterpolator());
        anim_image_right.setRepeatCount(Animation.INFINITE);
        anim_image_right.setRepeatMode(Animation.REVERSE);

        // The slot becomes visible only after data_handler has set static_left_app_name and
        // static_left_app_pakage, so these strings are set whenever this can be tapped.
        rel_home_static_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String app_name = static_left_app_name.trim();
                String app_pakage = static_left_app_pakage.trim();
                GotoAppStoreDialog(app_name, app_pakage);
            }
        });

        rel_home_static_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String app_name = static_right_app_name.trim();
                String app_pakage = static_right_app_pakage.trim();
                GotoAppStoreDialog(app_name, app_pakage);
            }
        });

        // Opens the ads policy screen with a slide-in-from-right transition.
        txt_ads_footer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(HomeActivity.this,
                        AdsPolicyActivity.class);
                startActivity(browserIntent);

                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });
    }
    /**
     * Builds a new confirmation dialog on each call and stores it in ad_conform_dialog, which the
     * button listeners then dismiss. The font is loaded from assets each time. The local font_type
     * hides the static field of the same name.
     */
    public void GotoAppStoreDialog(String App_Name, final String Pakage_Name) {
        ad_conform_dialog = new Dialog(HomeActivity.this,
                R.style.TransparentBackground);

        ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);

        btn_ad_yes = (Button) ad_conform_dialog
                .findViewById(R.id.dialog_clear_btn_yes);
        btn_ad_no = (Button) ad_conform_dialog
                .findViewById(R.id.dialog_clear_btn_no);

        txt_ad_header = (TextView) ad_conform_dialog
                .findViewById(R.id.dialog_clear_txt_header);
        txt_ad_message = (TextView) ad_conform_dialog
                .findViewById(R.id.dialog_clear_txt_message);

        Typeface font_type = Typeface.createFromAsset(HomeActivity.this
                        .getAssets(), BhavikHelper.roboto_font_path);

        btn_ad_yes.setTypeface(font_type);
        btn_ad_no.setTypeface(font_type);
        txt_ad_header.setTypeface(font_type);
        txt_ad_message.setTypeface(font_type);

        ad_header = App_Name;
        // For an app named "Foo", the message reads "Are you sure you want to open Foo in Play
        // Store?".
        ad_message = "Are you sure you want to open " + App_Name
                + " in Play Store?";

        txt_ad_header.setText(ad_header);
        txt_ad_message.setText(ad_message);

        btn_ad_yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + Pakage_Name)));
                    ad_conform_dialog.dismiss();
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + Pakage_Name)));
                    ad_conform_dialog.dismiss();
                }
            }
        });
        btn_ad_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ad_conform_dialog.dismiss();
            }
        });

        ad_conform_dialog.show();
    }

    // 0: left app data loaded, 1: right app data loaded
    private Handler data_handler = new Handler() {
        // The Handler is created with the activity on the main thread, so messages are handled
        // there and can change views; codes other than 0 and 1 fall to default and do nothing.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (array_home_static_left.size() > 0) {
                        rel_home_static_main.setVisibility(View.VISIBLE);

                        int min = 0;
                        int max = array_home_static_left.size() - 1;

                        Random random = new Random();

                        // With min at 0 this is nextInt(size), so with three entries the index is
                        // 0, 1 or 2, each equally likely.
                        int random_no = random.nextInt(max - min + 1) + min;
                        Log.e("Left Random No ::", String.valueOf(random_no));

                        static_left_app_name = array_home_static_left.get(
                                random_no).app_name.trim();
                        static_left_app_pakage = array_home_static_left.get(
                                random_no).app_pakage_name.trim();
                        static_left_app_icon_url = array_home_static_left.get(
                                random_no).app_icon_url.trim();

                        txt_home_static_left.setText(static_left_app_name);

                        // The container is already visible, but the slot itself shows only when
                        // the entry has an icon URL; otherwise it stays hidden.
                        if (static_left_app_icon_url.length() > 0) {
                            rel_home_static_left.setVisibility(View.VISIBLE);

                            image_loader.displayImage(static_left_app_icon_url, img_home_static_left, image_loader_options);
                        } else {
                            rel_home_static_left.setVisibility(View.GONE);
                        }

                    } else {
                        rel_home_static_left.setVisibility(View.GONE);
                    }

                    // The right task starts whether or not the left list had entries, as long as
                    // the device is online.
                    if (BhavikClass.isOnline(HomeActivity.this)) {

                        get_home_static_right_task = new GetHomeStaticRightTask();
                        get_home_static_right_task.execute();
                    }
                    break;
                case 1:

                    // Same selection as case 0, but over the right list, and it starts no further
                    // task.
                    if (array_home_static_right.size() > 0) {

                        rel_home_static_main.setVisibility(View.VISIBLE);

                        int min = 0;
                        int max = array_home_static_right.size() - 1;

                        Random random = new Random();

                        int random_no = random.nextInt(max - min + 1) + min;
                        Log.e("Right Random No ::", String.valueOf(random_no));

                        static_right_app_name = array_home_static_right.get(random_no).app_name
                                .trim();
                        static_right_app_pakage = array_home_static_right
                                .get(random_no).app_pakage_name.trim();
                        static_right_app_icon_url = array_home_static_right
                                .get(random_no).app_icon_url.trim();

                        txt_home_static_right.setText(static_right_app_name);

                        if (static_right_app_icon_url.length() > 0) {

                            rel_home_static_right.setVisibility(View.VISIBLE);

                            image_loader.displayImage(static_right_app_icon_url, img_home_static_right, image_loader_options);
                        } else {
                            rel_home_static_right.setVisibility(View.GONE);
                        }
                    } else {
                        rel_home_static_right.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Takes a View and is public, which is the form an XML onClick handler needs; it does the same
     * as the rate button's listener.
     */
    public void rateus_click(View v) {
        try {
            v.startAnimation(push_animation);

            BhavikClass.RateApp(HomeActivity.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * super.onBackPressed already finishes this activity; the exit list screen then starts in its
     * place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent i  = new Intent(getApplicationContext(),ExitListActivity.class);
        startActivity(i);
        finish();
    }

    ImageView img_privacy_policy;
    /**
     * Makes sure the Pictures folder exists, then names the file from the current time. "hh" is
     * the 12-hour clock, so 1 a.m. and 1 p.m. both give "01".
     */
    private void CallCamera() {
        Intent myIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        new File("/sdcard/Pictures/").mkdirs();
        SimpleDateFormat date_format = new SimpleDateFormat("ddMMyyyy-hhmmss");
        cameraPath = "/sdcard/Pictures/img" + date_format.format(new Date()) + ".jpg";
        imgUri = Uri.fromFile(new File(cameraPath));

        // EXTRA_OUTPUT is the key the capture intent reads as its destination. The photo is written
        // to cameraPath, so the result Intent is not needed to find it.
        myIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        // Request code 202 is the one onActivityResult treats as a camera result.
        startActivityForResult(myIntent, 202);

    }

    /**
     * Acts only on RESULT_OK, so a cancelled camera or gallery leaves this screen unchanged. Both
     * branches decode, rotate and then hand off through updateImageView.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 202:
                    try {
                        // Adds the new file to MediaStore so other gallery apps can list the
                        // captured photo.
                        ContentValues content_values = new ContentValues();
                        content_values.put(MediaStore.Images.Media.DATA, cameraPath);
                        content_values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content_values);
                        // Decoding at reduced size comes first, so the rotation works on the
                        // smaller bitmap.
                        bmp = decodeFile(new File(cameraPath));
                        bmp = Rotate_Right(bmp, cameraPath);
                        if (bmp == null) {
                            Toast.makeText(getApplicationContext(),
                                    "Image could not be loaded..", Toast.LENGTH_LONG)
                                    .show();

                        } else {
                            updateImageView(bmp);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),
                                "Image could not be loaded..", Toast.LENGTH_LONG)
                                .show();
                        e.toString();
                    }
                    break;

                // The gallery result carries a content Uri, and it is turned into a file path so
                // decodeFile and the EXIF reader can open it.
                case 101:
                    Uri picked_uri = data.getData();

                    try {

                        // If no path is found, new File(null) throws NullPointerException, and the
                        // catch shows the failure toast.
                        imagePath = getRealPathFromURI(picked_uri);
                        bmp = decodeFile(new File(imagePath));
                        bmp = Rotate_Right(bmp, imagePath);
                        if (bmp == null) {
                            Toast.makeText(getApplicationContext(),
                                    "Image could not be loaded..", Toast.LENGTH_LONG)
                                    .show();

                        } else {
                            updateImageView(bmp);
                        }

                    } catch (Exception ioe) {
                        Toast.makeText(getApplicationContext(),
                                "Image could not be loaded..", Toast.LENGTH_LONG)
                                .show();
                    }

                    break;


            }
        }
    }

    /**
     * Asks MediaStore for the DATA column of the picked item. It returns null when the cursor has
     * no row or when any exception occurs.
     */
    public String getRealPathFromURI(Uri contentUri) {

        String path = null;


        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);

            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }

            cursor.close();
        } catch (Exception e) {
            path = null;
            e.toString();
        }

        return path;

    }

    /**
     * Reads the EXIF orientation from the file and rotates the bitmap with filtering. For example,
     * ORIENTATION_ROTATE_90 on a 400×300 bitmap gives a 300×400 result. With no rotation, a copy
     * of the same size is returned.
     */
    public Bitmap Rotate_Right(Bitmap b, String passPath) {

        Matrix m = null;

        try {

            ExifInterface exif = new ExifInterface(passPath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = exifToDegrees(orientation);
            m = new Matrix();
            if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
                m.preRotate(rotationAngle);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Bitmap.createBitmap(
                b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    /**
     * Only the three pure rotations map to angles; mirrored and other orientations give 0, so
     * those images are not rotated.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }


    /**
     * Reads selectedImageUri in two passes: the first gets only the bounds, the second decodes
     * with the sample size. For a 3000-pixel longest side, log(1024/3000)/log(0.5) is about 1.55,
     * which rounds to 2, so the scale is 4 and the longest side becomes 750.
     */
    private Bitmap decodeFileFromPath(String name) {
        Bitmap b = null;

        InputStream is;
        try {
            is = getContentResolver().openInputStream(selectedImageUri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, o);
            // The stream is closed after the bounds pass and reopened, because the first decode
            // has already consumed it.
            is.close();

            int scale = 1;
            int IMAGE_MAX_SIZE = 1024;

            if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
                scale = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(IMAGE_MAX_SIZE
                                / (double) Math.max(o.outHeight, o.outWidth))
                                / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            is = getContentResolver().openInputStream(selectedImageUri);
            b = BitmapFactory.decodeStream(is, null, o2);
            is.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Request code 101 is matched in onActivityResult. EXTRA_LOCAL_ONLY asks the picker for items
     * already on the device.
     */
    private void dispatchGalleryIntent() {
        Intent gallery_intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery_intent.setType("image/*");
        gallery_intent.putExtra(MediaStore.EXTRA_OUTPUT, "/image/*");
        gallery_intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(gallery_intent, 101);

    }

    /**
     * The bitmap is handed over through the static editor_bitmap rather than Intent extras, so the
     * editor must be started after this assignment.
     */
    private void updateImageView(Bitmap bitmap) {
        try {
            // Assigned before EditorScreen starts the editor, so the bitmap is in place when the
            // new activity starts.
            editor_bitmap = bitmap;

            EditorScreen();

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Started from the application context rather than from this activity.
     */
    private void EditorScreen() {

        Intent intent = new Intent(getApplicationContext(), EditorActivity.class);
        startActivity(intent);
    }



    /**
     * Works in two passes, like decodeFileFromPath, but reads a File. The first pass finds the
     * size and the second decodes with a power-of-two sample size. If the file is not an image,
     * the bounds stay negative, the loop stops at scale 1 and the decode returns null.
     */
    public Bitmap decodeFile(File file) {
        Bitmap b = null;
        int IMAGE_DEFAULT_SIZE = 340;

        try {

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            // Largest power-of-two sample size that keeps both sides at least IMAGE_DEFAULT_SIZE
            int scale = 1;
            // For a 4000×3000 photo: at scale 1 the halves are 2000×1500, so scale becomes 2. Then
            // 1000×750 gives 4, and 500×375 gives 8. At 8 the halved width of 250 is below 340, so
            // the loop stops and the decode is about 500×375. Images under 680 pixels on either
            // side keep scale 1.
            while (true) {
                if ((o.outWidth / scale / 2) < IMAGE_DEFAULT_SIZE
                        || (o.outHeight / scale / 2) < IMAGE_DEFAULT_SIZE)
                    break;
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();

        } catch (IOException e) {
            e.toString();
        }
        return b;
    }
}
