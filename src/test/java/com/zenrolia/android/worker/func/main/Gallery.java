/*
 * Registers itself as the MediaStore content provider and answers the external-images query with
 * one row that points at a JPEG it writes to the cache directory. install must run before pick,
 * because the album and grid screens that pick drives read the gallery through query, and query
 * reads the static path that install sets. pick walks one device-like pass through the picking
 * screens: it starts each screen from the intent the previous one started, taps through them, then
 * delivers the picking screen's result before destroying the screens in order.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.main.uploadpic.AlbumActivity;
import com.zenrolia.android.worker.func.main.uploadpic.ImageGridActivity;
import com.zenrolia.android.worker.func.main.uploadpic.SelectPicActivity;
import com.velralia.android.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The phone's gallery for the photo screens: one JPEG in MediaStore (Robolectric has no media
 * provider), and the taps a user makes to pick it: SelectPicActivity 从相册选择, the album, the
 * picture, 完成. Activities are finished in the order a device runs them: the picking screen gets
 * its result before ImageGridActivity is destroyed.
 */
public class Gallery extends ContentProvider {

    /**
     * Absolute path of the JPEG that install writes, and the first value of the row that query
     * returns; until install runs it is null.
     */
    private static String path;

    /** Puts one photo into the gallery. */
    static void install() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.jpg");
        // A solid 60x40 bitmap compressed to JPEG at quality 90 gives the album and grid a real,
        // decodable file.
        Bitmap bm = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(f);
        bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        path = f.getAbsolutePath();
        // Binding this class to MediaStore's authority routes the app's MediaStore queries to
        // query below.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The gallery is new to this run (as after taking a photo), so the album list is read again.
        Constants.PHOTOGALLERYFLAG = true;
    }

    /** Picks the photo on the SelectPicActivity the intent starts; returns what ImageGridActivity started next, or null. */
    static Intent pick(Intent selectPic) {
        // setup() takes the screen through create, start and resume, so its buttons are wired
        // before the click.
        ActivityController<SelectPicActivity> select = Robolectric.buildActivity(SelectPicActivity.class, selectPic).setup();
        select.get().findViewById(R.id.btn_pick_photo).performClick();
        // Kept because it is also the request intent for receiveResult at the end.
        Intent albumIntent = shadowOf(select.get()).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        // Runs the work queued on the main looper so the album list is filled before its first row
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the only album, since query returns a single row.
        shadowOf((ListView) album.findViewById(R.id.album_listview)).performItemClick(0);
        ActivityController<ImageGridActivity> grid = Robolectric.buildActivity(ImageGridActivity.class,
                shadowOf(album).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GridView pictures = (GridView) grid.get().findViewById(R.id.album_grid);
        // The grid's first cell holds the one photo; tapping its image selects it.
        pictures.getChildAt(0).findViewById(R.id.image).performClick();
        grid.get().findViewById(R.id.image_grid_done).performClick();
        assertTrue("picked", grid.get().isFinishing());
        // What the grid started after 完成; null when it started nothing.
        Intent next = shadowOf(grid.get()).getNextStartedActivity();
        // The picking screen must finish once it gets its result, and the assertion below checks
        // that it does.
        shadowOf(select.get()).receiveResult(albumIntent, Activity.RESULT_CANCELED, null);
        assertTrue("picking screen closed", select.get().isFinishing());
        // The grid is destroyed before the picking screen, as on a device where the screen on top
        // goes first.
        grid.pause().stop().destroy();
        select.pause().stop().destroy();
        return next;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Its columns are the caller's projection, which must therefore name exactly three columns
        // to hold the row below; any other URI gets an empty cursor with those columns.
        MatrixCursor c = new MatrixCursor(projection);
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            c.addRow(new Object[] {path, "1", "Camera"});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // The gallery only answers queries: type lookup and insert report nothing, and delete and
        // update change no rows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
