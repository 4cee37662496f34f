/*
 * Lists the app's picture folder once, when the screen is created, and sorts the files by
 * modification time with the newest first. It feeds them to a grid whose cells are square, each
 * one third of the screen width. Each cell decodes its file again every time it is bound, at a
 * quarter of the width and height, and a recycled cell keeps its size and crop settings.
 */
package jad.photo.bottle.frames;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the pictures in the app's folder, newest first, as thumbnails in a grid.
 */
public class FolderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        File[] files = BhavikHelper.getAppFolder().listFiles();
        // listFiles gives null when the folder does not exist or cannot be read, so an empty array
        // lets the sort and the adapter run with no cells.
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {

            @Override
            public int compare(File a, File b) {
                // b comes before a, so the larger and newer timestamp sorts first; Long.compare
                // avoids the overflow that casting a subtraction to int could hit.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        final int thumb_size = getResources().getDisplayMetrics().widthPixels / 3;
        ((GridView) findViewById(R.id.folder_grid)).setAdapter(new ArrayAdapter<File>(this, 0, files) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView thumb = (ImageView) convertView;
                if (thumb == null) {
                    thumb = new ImageView(FolderActivity.this);
                    thumb.setLayoutParams(new AbsListView.LayoutParams(thumb_size, thumb_size));
                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 keeps every fourth pixel on each axis, so a 120 by 160 file
                // decodes to a 30 by 40 bitmap.
                options.inSampleSize = 4;
                thumb.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                return thumb;
            }
        });
    }
}
