/*
 * Checks that the code viewer reads a GBK-encoded source file, reports GBK as its encoding and
 * first shows 5 KB of colour-highlighted text. Once scrolled to the bottom, it must show the rest.
 */
package com.belvatix.xd.fragment;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvatix.xd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CodeActivityTest {

    @Test
    public void showsAGbkSourceFileHighlightedAndPagesInTheRestAtTheBottom() throws Exception {
        StringBuilder code = new StringBuilder("// 文件管理器的示例代码，用于检测编码\n");
        // Repeats the line until at least 6000 characters, which is more than the 5 * 1024 = 5120
        // shown at first, so there is a further page.
        while (code.length() < 6000)
            code.append("int count = 1; // 计数\n");
        File file = new File(Files.createTempDirectory("code").toFile(), "Sample.java");
        FileOutputStream out = new FileOutputStream(file);
        // Written as GBK bytes, so the viewer has to detect the encoding; the Chinese text gives
        // it multi-byte characters.
        out.write(code.toString().getBytes("GBK"));
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class)
                .putExtra("com.belvatix.code.filepath", file.getPath());
        CodeActivity activity = Robolectric.buildActivity(CodeActivity.class, intent).setup().get();
        TextView text = (TextView) activity.findViewById(R.id.toptitle);
        // The file loads off the main thread, so this waits up to 250 rounds of 20 ms for the text
        // to appear.
        for (int i = 0; i < 250 && text.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("GBK", activity.encoding);
        assertEquals(code.substring(0, 5 * 1024), text.getText().toString());
        Spanned shown = (Spanned) text.getText();
        int keyword = shown.toString().indexOf("int");
        // At least one colour span must cover the first int.
        ForegroundColorSpan[] spans = shown.getSpans(keyword, keyword + 3, ForegroundColorSpan.class);
        assertTrue(spans.length > 0);

        ScrollView scroll = (ScrollView) activity.findViewById(R.id.srcollview);
        // Scrolling far past the end reaches the bottom, which pages in the remainder so the whole
        // text is shown.
        scroll.scrollTo(0, 1000000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code.toString(), text.getText().toString());
    }
}
