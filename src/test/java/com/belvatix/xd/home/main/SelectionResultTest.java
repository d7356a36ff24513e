package com.belvatix.xd.home.main;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.dalderex.reader.XDMoveToPathActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** XDModleDetails when a move, copy or cut comes back: selection mode is left and the list read again. */
@RunWith(RobolectricTestRunner.class)
public class SelectionResultTest {

    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((FileBaseInfo) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static List<String> waitFor(ListView list, List<String> expected) throws Exception {
        for (int i = 0; i < 300 && !expected.equals(shown(list)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown(list);
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void cutResultLeavesSelectionModeAndRereadsTheFolder() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "browse");
        new File(root, "zdir").mkdirs();
        for (String name : new String[] {"a.txt", "b.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(root, name))) {
                out.write(new byte[] {1, 2, 3});
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class);
        intent.putExtra(Extras.EXTRA_TYPE, 5);
        intent.putExtra(Extras.EXTRA_ROOT_PATH, root.getPath());
        ActivityController<XDModleDetails> c = Robolectric.buildActivity(XDModleDetails.class, intent).setup();
        XDModleDetails details = c.get();
        ListView list = (ListView) details.findViewById(R.id.listview);
        assertEquals(Arrays.asList("zdir", "a.txt", "b.txt"), waitFor(list, Arrays.asList("zdir", "a.txt", "b.txt")));

        // long press b.txt: selection mode with its bar; "more" -> cut starts the path picker
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup editBar = (ViewGroup) details.findViewById(2131427623);
        assertEquals(View.VISIBLE, editBar.getVisibility());
        assertTrue(details.findViewById(R.id.actionbar_title).isShown());
        details.findViewById(R.id.button_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("剪切到".contentEquals(((MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, i);
            }
        }
        ShadowActivity.IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(XDMoveToPathActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(4, picker.requestCode);

        // the picker's part: b.txt goes into zdir, then result 4 (cut) comes back
        c.pause().stop();
        assertTrue(new File(root, "b.txt").renameTo(new File(root, "zdir/b.txt")));
        c.restart();
        shadowOf(details).receiveResult(picker.intent, 4, null);
        c.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // the action mode with its count is gone
        View count = details.findViewById(R.id.actionbar_title);
        assertTrue(count == null || !count.isShown());
        assertEquals(View.GONE, editBar.getVisibility());
        assertEquals(0, editBar.getChildCount());
        assertEquals(Arrays.asList("zdir", "a.txt"), waitFor(list, Arrays.asList("zdir", "a.txt")));
        // out of selection mode a tap opens the file again
        list.performItemClick(null, 1, 1);
        assertEquals("com.zalratec.engine.main.HomeEngine", shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
