package jad.photo.bottle.frames;

import android.os.Environment;

import java.io.File;

public class BhavikHelper {

    public static String app_font_path = "fonts/app_font.ttf";
    public static String roboto_font_path = "fonts/roboto.ttf";

    // The promo lists; the promo stand-in server in stubs/promo answers them on this machine.
    public static String home_static_left_url = "http://localhost:8765/left.json";
    /**
     * Not final: HomeActivityTest sets both before each home it opens, and the value stays for
     * later tests.
     */
    public static String home_static_right_url = "http://localhost:8765/right.json";

    // The one folder under the device's Pictures where the editor saves and the folder screen looks.
    public static File getAppFolder() {
        // Only names the folder; callers that write must call mkdirs first.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Bottle Photo Frames");
    }
}
