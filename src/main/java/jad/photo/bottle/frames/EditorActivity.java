package jad.photo.bottle.frames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the photo that HomeActivity hands over in editor_bitmap inside the bottle frame.
 * HomeActivity also makes one with new, so no field may need a context before onCreate.
 */
public class EditorActivity extends Activity {

    FrameLayout frame_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        // Kept because SaveImage draws it; null until onCreate, so saving needs a created
        // activity.
        frame_layout = (FrameLayout) findViewById(R.id.editor_frame_layout);
        ((ImageView) findViewById(R.id.editor_img_photo)).setImageBitmap(HomeActivity.editor_bitmap);

        findViewById(R.id.editor_btn_save).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SaveImage();
            }
        });
    }

    /**
     * Draws the frame with the photo under it into one bitmap and writes it as a JPEG into the
     * app's folder, named from the time as HomeActivity names camera files.
     */
    protected void SaveImage() {
        // Sized to the laid-out frame; Bitmap.createBitmap throws if either side is 0, as before
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(frame_layout.getWidth(), frame_layout.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawing the whole layout puts photo and frame into one image; PhotoTest checks the
        // file's width equals the layout's.
        frame_layout.draw(new Canvas(bitmap));

        File folder = BhavikHelper.getAppFolder();
        // The result is ignored; if the folder is still missing, FileOutputStream throws and the
        // failure toast shows.
        folder.mkdirs();
        SimpleDateFormat date_format = new SimpleDateFormat("ddMMyyyy-hhmmss");
        File file = new File(folder, "img" + date_format.format(new Date()) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Toast.makeText(getApplicationContext(), "Image saved to " + file.getPath(),
                    Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Image could not be saved..",
                    Toast.LENGTH_LONG).show();
        }
    }
}
