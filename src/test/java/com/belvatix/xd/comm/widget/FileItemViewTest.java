package com.belvatix.xd.comm.widget;

import android.app.Activity;
import android.view.Window;
import android.widget.TextView;

import com.belvatix.util.TimeFormatter;
import com.belvatix.xd.R;
import com.belvatix.xd.coredata.FileBaseInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FileItemViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void propertiesShowSizeAndDateInTheirOwnFields() throws Exception {
        File file = tmp.newFile("note.txt");
        Files.write(file.toPath(), new byte[2048]);
        FileBaseInfo info = new FileBaseInfo(file);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        FileItemView view = new FileItemView(activity, info);
        view.setCancelable(true).show();
        Window window = view.dialog.getWindow();

        assertEquals("note.txt", ((TextView) window.findViewById(R.id.txt_path)).getText().toString());
        assertEquals("2.00 KB", ((TextView) window.findViewById(R.id.txt_size)).getText().toString());
        assertEquals(TimeFormatter.formatDate(file.lastModified()),
                ((TextView) window.findViewById(R.id.txt_date)).getText().toString());
        assertEquals(file.getPath(), ((TextView) window.findViewById(R.id.btn_action)).getText().toString());
    }
}
