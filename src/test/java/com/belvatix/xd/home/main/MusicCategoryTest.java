package com.belvatix.xd.home.main;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.fragment.VBaseFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The music tile of the home grid: the category page lists the media store's songs and opens one in the player with the list. */
@RunWith(RobolectricTestRunner.class)
public class MusicCategoryTest {

    public static String register(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        Uri uri = resolver.insert(MediaStore.Audio.Media.getContentUri("external"), values);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        cursor.close();
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        return path;
    }

    @Test
    public void listsThePicturesAndOpensOneWithItsSiblings() throws Exception {
        String first = register("a.mp3");
        String second = register("b.mp3");
        // what _MainFrag sends for its music tile (grid position 1)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class);
        intent.putExtra(Extras.DETAIL_TYPE, 2);
        XDModleDetails screen = Robolectric.buildActivity(XDModleDetails.class, intent).setup().get();
        VBaseFrag page = (VBaseFrag) screen.getSupportFragmentManager().findFragmentByTag("HOME");
        Field field = VBaseFrag.class.getDeclaredField("items");
        field.setAccessible(true);
        for (int i = 0; i < 300 && (field.get(page) == null || ((List) field.get(page)).size() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ((List) field.get(page)).size());

        page.onItemClick(null, null, 1, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dalderex.reader.XDMusicActivity", opened.getComponent().getClassName());
        ArrayList<String> paths = opened.getStringArrayListExtra("com.belvatix.xd.music.lists.data");
        assertEquals(2, paths.size());
        assertTrue(paths.contains(first) && paths.contains(second));
        assertEquals(1, opened.getIntExtra("com.belvatix.xd.music.playindex", -1));
    }
}
