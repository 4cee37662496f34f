/*
 * Robolectric tests of how a photo gets into the editor and of the editor and folder screens, with
 * native graphics so that JPEGs really encode and decode. Before each test a content provider is
 * registered under the media authority. It answers queries and scan calls, so content Uris resolve
 * to paths on the host. Gallery tests hand a picked Uri back through receiveResult. The camera
 * test writes the output file itself before it delivers the result.
 */
package jad.photo.bottle.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    /**
     * The device's media provider, which the host lacks: the DATA column of content://media/some/file
     * is /some/file, which is also the Uri that a scan of that file gives (the camera intent asks for
     * one for its file:// output).
     */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media" + path));
            return scanned;
        }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its projection or selection, gets one row. So a Uri for a file
            // that is not an image still yields a path, and the decode itself has to fail.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {uri.getPath()});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void registerMedia() {
        // Runs before each test so that every test's activities can resolve the media authority.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static void writeJpeg(File file, int width, int height, int color) throws Exception {
        // A solid color lets the pixel checks tell the photo from the frame.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Clicks Start, then the given button in the dialog that Start opens, and returns the request
     * that the home screen launched for a result.
     */
    private static IntentForResult pickFromStartDialog(HomeActivity home, int id) {
        home.findViewById(R.id.home_btn_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /** Start, then the gallery image; the picker answers with the Uri picked. */
    private static HomeActivity pickFromGallery(String picked) {
        HomeActivity home = openHome();
        IntentForResult pick = pickFromStartDialog(home, R.id.galleryBtn);
        // The gallery pick is expected under request code 101, and the camera under 202.
        assertEquals(101, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Cleared so that a toast from an earlier pick cannot satisfy the toast check after this
        // result.
        ShadowToast.reset();
        // The result data carries only the picked Uri, as a picker's answer does.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        return home;
    }

    private static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static boolean editorOpened(Activity home) {
        // peek leaves the intent queued, so later checks can still read it.
        Intent next = shadowOf(home).peekNextStartedActivity();
        return new ComponentName(home, EditorActivity.class).equals(next.getComponent());
    }

    @Test
    public void cameraPhotoOpensTheEditorUpright() throws Exception {
        HomeActivity home = openHome();
        IntentForResult capture = pickFromStartDialog(home, R.id.cameraBtn);
        assertEquals(202, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera output extra is a file Uri, and its path is where the camera is expected to
        // write.
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Expects the photo directly in the public Pictures folder, not in the app's own
        // subfolder.
        assertEquals("/sdcard/Pictures", photo.getParent());

        // An 800 by 400 image tagged ROTATE_90 must reach the editor as 400 by 800, so the home
        // screen has to apply the EXIF orientation.
        writeJpeg(photo, 800, 400, Color.RED);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        try {
            shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        } finally {
            // Deleted in finally so that a failing load leaves no file in Pictures; receiveResult
            // has already run by then.
            photo.delete();
        }
        assertTrue(editorOpened(home));
        assertEquals(400, HomeActivity.editor_bitmap.getWidth());
        assertEquals(800, HomeActivity.editor_bitmap.getHeight());
    }

    @Test
    public void galleryPhotoOpensTheEditor() throws Exception {
        File photo = File.createTempFile("picked", ".jpg");
        writeJpeg(photo, 500, 700, Color.BLUE);

        // The provider maps this Uri back to the temp file's path.
        assertTrue(editorOpened(pickFromGallery("content://media" + photo.getPath())));
        assertEquals(500, HomeActivity.editor_bitmap.getWidth());
        assertEquals(700, HomeActivity.editor_bitmap.getHeight());
        // Reading the photo leaves no file handle open on it.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // Each entry under /proc/self/fd links to a file this process has open, so the check
            // needs a host with procfs.
            assertFalse(fd.getCanonicalPath().equals(photo.getCanonicalPath()));
        }
    }

    @Test
    public void pickThatIsNoImageOrHasNoPathSaysSoAndStaysHome() throws Exception {
        File text = File.createTempFile("notes", ".txt");
        // The first Uri names a real file that is not an image. The second uses an authority with
        // no provider, so no path comes back.
        for (String picked : new String[] {"content://media" + text.getPath(), "content://nowhere/1.jpg"}) {
            HomeActivity home = pickFromGallery(picked);
            assertEquals("Image could not be loaded..", ShadowToast.getTextOfLatestToast());
            assertFalse(editorOpened(home));
            assertFalse(home.isFinishing());
        }
    }

    @Test
    public void editorShowsThePhotoInTheFrameAndSavesOneJpeg() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The editor reads this static field in onCreate, so it has to be set before the activity
        // is built.
        HomeActivity.editor_bitmap = photo;
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        ImageView shown = (ImageView) editor.findViewById(R.id.editor_img_photo);
        assertSame(photo, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        editor.findViewById(R.id.editor_btn_save).performClick();
        File[] saved = BhavikHelper.getAppFolder().listFiles();
        // Exactly one file means the folder held nothing else before this save.
        assertEquals(1, saved.length);
        assertEquals("Image saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        Bitmap framed = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(editor.findViewById(R.id.editor_frame_layout).getWidth(), framed.getWidth());
        // The photo shows through the bottle's window in the middle; the frame covers the corner.
        assertTrue(Color.red(framed.getPixel(framed.getWidth() / 2, framed.getHeight() * 2 / 3)) > 200);
        // A pure red photo pixel has red 255 and green 0, so green above red at (2, 2) can only
        // come from the frame.
        assertTrue(Color.green(framed.getPixel(2, 2)) > Color.red(framed.getPixel(2, 2)));
    }

    @Test
    public void folderShowsSavedPicturesNewestFirst() throws Exception {
        File folder = BhavikHelper.getAppFolder();
        folder.mkdirs();
        // The names use the save format's date, but the older file's name holds the later date. So
        // a correct order has to come from lastModified, not from the names.
        File older = new File(folder, "img01012026-100000.jpg");
        File newer = new File(folder, "img31122025-100000.jpg");
        writeJpeg(older, 120, 160, Color.GREEN);
        writeJpeg(newer, 120, 160, Color.BLUE);
        // Puts the older file 60000 ms, one minute, behind the newer one, so the order does not
        // depend on how fast the writes ran.
        older.setLastModified(newer.lastModified() - 60000);

        HomeActivity home = openHome();
        home.findViewById(R.id.home_btn_folder).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName(home, FolderActivity.class), open.getComponent());
        Activity screen = Robolectric.buildActivity(FolderActivity.class, open).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.folder_grid);

        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
        ImageView thumb = (ImageView) grid.getAdapter().getView(0, null, grid);
        // The 120-pixel-wide JPEG, decoded with a sample size of 4, gives a bitmap 30 pixels wide.
        assertEquals(30, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
    }
}
