/*
 * Checks the syntax highlighter against a definition file written at test time. The order of the
 * setup steps matters: HighlightConfig.dataPath must point at the folder before
 * SyntaxRegistry.init and XDHighlight.init read it. After highlighting, each ForegroundColorSpan
 * is collected as text=hex colour, and the spans for the java language are compared with the
 * expected list. Highlighting the same code as "txt", which has no definition, must add no spans.
 */
package com.belvatix.xd.modle.codefile;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CodeFileTest {

    @Test
    public void highlightsCommentsStringsAndKeywordsOfTheFileType() throws Exception {
        File dir = Files.createTempDirectory("syn").toFile();
        FileOutputStream out = new FileOutputStream(new File(dir, "c.syn"));
        // Each key sets one rule: the file extensions, the keywords, the line-comment marker, the
        // block-comment start and end, and the string delimiter.
        out.write("ext=java c\nkeywords=int return\nline=//\nblock=/* */\nstring=\"\n".getBytes("UTF-8"));
        out.close();
        HighlightConfig.dataPath = dir.getPath();
        SyntaxRegistry.init();
        XDHighlight.init();
        // In this sample, "int" inside the comment and inside the string does not get its own
        // keyword span, and "interval" is not matched at all, so keywords match only whole words
        // outside comments and strings.
        String code = "int a = 1; // int\nreturn \"int\"; /* x */ interval";
        SpannableStringBuilder ssb = new SpannableStringBuilder(code);
        XDHighlight h = new XDHighlight();
        h.setLanguage("java");
        h.highlight(ssb, 0, ssb.length());
        StringBuilder found = new StringBuilder();
        for (ForegroundColorSpan span : ssb.getSpans(0, ssb.length(), ForegroundColorSpan.class))
            found.append(code, ssb.getSpanStart(span), ssb.getSpanEnd(span)).append('=')
                    .append(Integer.toHexString(span.getForegroundColor())).append(';');
        // Colours are ARGB values in hex. Comments and the block share one colour, keywords have
        // another, and strings a third.
        assertEquals("int=ff7f0055;// int=ff3f7f5f;return=ff7f0055;\"int\"=ff2a00ff;/* x */=ff3f7f5f;", found.toString());

        SpannableStringBuilder plain = new SpannableStringBuilder(code);
        h.setLanguage("txt");
        h.highlight(plain, 0, plain.length());
        assertEquals(0, plain.getSpans(0, plain.length(), ForegroundColorSpan.class).length);
    }
}
