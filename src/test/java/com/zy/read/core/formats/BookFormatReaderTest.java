/*
 * Builds small TXT, ZIP, EPUB, MOBI and UMD books byte by byte, opens each through the shared
 * ReaderController, and checks the chapter titles, the metadata and the text of each chapter.
 * Progress is seen only through broadcasts: a receiver registered in setUp collects each
 * HandleMessage value, and open clears that list and then runs the main looper until 103 or 101
 * arrives or ten seconds pass. ChapterContentLoader then reads a chapter from the opened
 * BookState. The controller is a singleton, so tearDown releases it, and tests that open a second
 * book release it between the two.
 */
package com.zy.read.core.formats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Looper;

import com.l.core.bean.CoreChapter;
import com.l.reader.content.BookState;
import com.l.reader.content.ChapterContentLoader;
import com.zalratec.core.engine.db.ReaderConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each format is opened as the reader opens it (ReaderController.open), then its chapters are read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookFormatReaderTest {

    private Context context;
    private File dir;
    private final List<Integer> messages = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dir = context.getFilesDir();
        // A missing extra is recorded as -1, so a broadcast without a code never matches a real
        // one.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                messages.add(intent.getIntExtra("HandleMessage", -1));
            }
        }, new IntentFilter("com.l.engine.chapter.ready"), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        ReaderController.getInstance().release();
    }

    private BookState open(File file) throws Exception {
        return open(file.getPath());
    }

    private BookState open(String path) throws Exception {
        new ReaderConfig(context);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        // Every book is laid out on a 480 by 800 page with 30-pixel anti-aliased text.
        BookState book = new BookState(context, path, new File(path).getName(), 480, 800, paint);
        // Clearing first means later contains checks see only this open's broadcasts.
        messages.clear();
        ReaderController.getInstance().open(context, book);
        // TXT is scanned on its own thread; the end is 103 (all chapters found) or 101 (failed).
        for (long end = System.currentTimeMillis() + 10000; !messages.contains(103) && !messages.contains(101) && System.currentTimeMillis() < end; ) {
            // Runs the work queued on the main looper, which is where the broadcasts reach the
            // receiver.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return book;
    }

    private static List<String> titles(BookState book) {
        List<String> titles = new ArrayList<>();
        for (Object chapter : book.getChapters()) titles.add(((CoreChapter) chapter).getTitle());
        return titles;
    }

    private static String text(BookState book, int chapter) {
        return new ChapterContentLoader().getChapterContent(book.getChapter(chapter), book).toString();
    }

    private File write(String name, byte[] data) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), data);
        return file;
    }

    private static final String TXT = "书名：山居笔记\n\n第一章 初见\n天色渐晚，少年背着行囊走进了安静的小镇，街边的灯一盏一盏亮起来。\n"
            + "他在客栈门口停下脚步，抬头看见檐下挂着的旧灯笼。\n第三回他也没有来。\n\n第二章 别离\n第二天清晨，雾气还没有散开，他已经收拾好东西离开了。\n";

    @Test
    public void txtInGbkAndUtf8IsSplitAtItsChapterHeadings() throws Exception {
        for (String charset : new String[] {"GBK", "UTF-8"}) {
            BookState book = open(write("book-" + charset + ".txt", TXT.getBytes(charset)));
            // GBK bytes are expected to be reported as GB18030, a superset of GBK.
            assertEquals(charset.equals("GBK") ? "GB18030" : "UTF-8", book.getEncoding());
            // The lines before the first heading form their own first chapter, titled by their
            // first line.
            assertEquals(java.util.Arrays.asList("书名：山居笔记", "第一章 初见", "第二章 别离"), titles(book));
            String first = text(book, 1);
            // A line that opens with 第 but ends in 回 stays inside chapter 1 and does not start a
            // chapter.
            assertTrue(first, first.startsWith("第一章 初见\n天色渐晚") && first.contains("旧灯笼。\n第三回他也没有来。"));
            assertFalse(first.contains("第二天"));
            assertTrue(text(book, 2).trim().endsWith("离开了。"));
            assertTrue(messages.contains(99));
            assertTrue(messages.contains(103));
            // Released inside the loop so the UTF-8 pass opens on a fresh controller.
            ReaderController.getInstance().release();
        }
    }

    /** Without headings the text is one chapter (small files); an empty file fails with 101. */
    @Test
    public void txtWithoutHeadingsIsOneChapterAndAnEmptyFileFails() throws Exception {
        BookState book = open(write("plain.txt", "just some plain text\nwith two lines\n".getBytes(StandardCharsets.UTF_8)));
        // With no heading in the file the single chapter gets the title 第 1 章, and its text is the
        // file unchanged, trailing newline included.
        assertEquals(java.util.Arrays.asList("第 1 章"), titles(book));
        assertEquals("just some plain text\nwith two lines\n", text(book, 0));
        ReaderController.getInstance().release();

        // An empty file yields no chapter; only the failure code 101 is checked.
        open(write("empty.txt", new byte[0]));
        assertTrue(messages.contains(101));
    }

    /** A "zip:" path opens the first book inside the archive. */
    @Test
    public void aBookInsideAZipArchiveIsExtractedAndOpened() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The first entry is not a book, so the open must skip it and take inner.txt.
            entry(zip, "books/readme.md", "not a book");
            entry(zip, "books/inner.txt", TXT);
        }
        BookState book = open("zip:" + write("archive.zip", bytes.toByteArray()).getPath());
        // After extraction the book path points at the extracted inner.txt, not at the archive.
        assertTrue(book.getBookPath().endsWith("/inner.txt"));
        assertEquals(java.util.Arrays.asList("书名：山居笔记", "第一章 初见", "第二章 别离"), titles(book));
    }

    @Test
    public void epubChaptersComeFromTheSpineWithTheirNcxTitles() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "mimetype", "application/epub+zip");
            entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>小城故事</dc:title><dc:creator>李明</dc:creator><dc:language>zh</dc:language></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + "<item id=\"c1\" href=\"text/one.xhtml\" media-type=\"application/xhtml+xml\"/><item id=\"c2\" href=\"text/two.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            entry(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\"><navMap>"
                    + "<navPoint id=\"p1\"><navLabel><text>第一章 到达</text></navLabel><content src=\"text/one.xhtml\"/></navPoint>"
                    + "<navPoint id=\"p2\"><navLabel><text>第二章 离开</text></navLabel><content src=\"text/two.xhtml#top\"/></navPoint></navMap></ncx>");
            entry(zip, "OEBPS/text/one.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>one</title></head><body>"
                    + "<h2>第一章 到达</h2><p>火车在黄昏时到站。</p><p>Tom &amp; Jerry<br/>都在等他。</p></body></html>");
            entry(zip, "OEBPS/text/two.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h2>第二章 离开</h2><p>第二天他走了。</p></body></html>");
        }
        BookState book = open(write("book.epub", bytes.toByteArray()));
        assertEquals(java.util.Arrays.asList("第一章 到达", "第二章 离开"), titles(book));
        // getBookFilePath is expected to hold the dc:title, and getAuthor the dc:creator.
        assertEquals("小城故事", book.getBookFilePath());
        assertEquals("李明", book.getAuthor());
        // Each h2 and p becomes one line, br becomes a line break, &amp; is decoded, and the
        // head's title does not appear in the text.
        assertEquals("第一章 到达\n火车在黄昏时到站。\nTom & Jerry\n都在等他。\n", text(book, 0));
        assertEquals("第二章 离开\n第二天他走了。\n", text(book, 1));
        assertTrue(messages.contains(103));
    }

    @Test
    public void aBrokenEpubFailsWith101() throws Exception {
        open(write("broken.epub", "not a zip".getBytes(StandardCharsets.UTF_8)));
        assertTrue(messages.contains(101));
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws Exception {
        // Entries are written with the stream's default compression, as UTF-8 text.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    @Test
    public void mobiTextIsDecompressedAndSplitAtPageBreaks() throws Exception {
        // The mbp:pagebreak tag is where the text splits into two chapters.
        byte[] html = ("<html><body><h1>第一章 开端</h1><p>Hello hello hello hello world.</p><mbp:pagebreak/>"
                + "<h1>第二章 结局</h1><p>The end.</p></body></html>").getBytes(StandardCharsets.UTF_8);
        byte[] author = "王五".getBytes(StandardCharsets.UTF_8), name = "测试之书".getBytes(StandardCharsets.UTF_8);
        // Record 0 is 16 + 232 + 12 + 8 + 6 + 12 + 4 = 290 bytes, as the author is 6 UTF-8 bytes
        // and the name 12; the EXTH block starts at 248 and the name at 248 + 20 + 6 = 274.
        ByteBuffer rec0 = ByteBuffer.allocate(16 + 0xE8 + 12 + 8 + author.length + name.length + 4);
        rec0.putShort((short) 2).putShort((short) 0).putInt(html.length).putShort((short) 1).putShort((short) 4096).putInt(0);
        int exth = 16 + 0xE8, nameOffset = exth + 12 + 8 + author.length;
        rec0.put("MOBI".getBytes(StandardCharsets.US_ASCII)).putInt(0xE8).putInt(2).putInt(65001);
        // These are absolute puts at fixed offsets in record 0, so they leave the buffer position
        // at the end of the MOBI header; offsets 84 and 88 hold the name's position and length.
        rec0.putInt(84, nameOffset).putInt(88, name.length).putInt(128, 0x40).putShort(0xF2, (short) 0);
        rec0.position(exth);
        // One EXTH record of type 100 holds the author; its length counts its own 8-byte header,
        // and the name follows right after it.
        rec0.put("EXTH".getBytes(StandardCharsets.US_ASCII)).putInt(12 + 8 + author.length).putInt(1).putInt(100).putInt(8 + author.length).put(author).put(name);
        byte[] rec1 = palmDoc(html);
        // A 78-byte database header, two 8-byte record entries and 2 pad bytes put record 0 at
        // byte 96 and record 1 at 96 + 290 = 386.
        ByteBuffer pdb = ByteBuffer.allocate(78 + 16 + 2 + rec0.capacity() + rec1.length);
        pdb.put("test".getBytes(StandardCharsets.US_ASCII)).position(60);
        pdb.put("BOOKMOBI".getBytes(StandardCharsets.US_ASCII)).position(76);
        // The record count of 2 comes first, then each record's offset followed by an int of 0 or
        // 1, then the two pad bytes.
        pdb.putShort((short) 2).putInt(96).putInt(0).putInt(96 + rec0.capacity()).putInt(1).putShort((short) 0);
        pdb.put(rec0.array()).put(rec1);

        BookState book = open(write("book.mobi", pdb.array()));
        assertEquals(java.util.Arrays.asList("第一章 开端", "第二章 结局"), titles(book));
        assertEquals("测试之书", book.getBookFilePath());
        assertEquals("王五", book.getAuthor());
        assertEquals("第一章 开端\nHello hello hello hello world.\n", text(book, 0));
        assertEquals("第二章 结局\nThe end.\n", text(book, 1));
    }

    /** PalmDOC compression: back references, space + letter pairs and counted literal runs. */
    private static byte[] palmDoc(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; ) {
            int best = 0, distance = 0;
            // Distances stop at i, so a match never reads before the input, and at 2047, the
            // largest value the code's distance bits can hold.
            for (int d = 1; d <= Math.min(i, 2047); d++) {
                int n = 0;
                while (n < 10 && i + n < in.length && in[i + n - d] == in[i + n]) n++;
                // Only a strictly longer match replaces the best, so on a tie the shortest
                // distance wins.
                if (n > best) { best = n; distance = d; }
            }
            int c = in[i] & 0xFF;
            if (best >= 3) {
                // For example, a 5-byte match 6 bytes back gives 0x8000 | 6 << 3 | 2 = 0x8032,
                // written as 0x80 then 0x32.
                int code = 0x8000 | distance << 3 | (best - 3);
                out.write(code >> 8);
                out.write(code & 0xFF);
                i += best;
            } else if (c == ' ' && i + 1 < in.length && in[i + 1] >= 0x40 && in[i + 1] < 0x80) {
                out.write(in[i + 1] ^ 0x80);
                i += 2;
            } else if (c >= 0x80 || (c >= 1 && c <= 8)) {
                out.write(1);
                out.write(c);
                i++;
            } else {
                out.write(c);
                i++;
            }
        }
        return out.toByteArray();
    }

    @Test
    public void umdTitlesAndInflatedTextMakeTheChapters() throws Exception {
        // Each string is 11 and 12 UTF-16 units long, so the content is 46 bytes; U+2029 ends each
        // paragraph and is read back as a newline.
        String one = "第一章\u2029夜里下了雨。\u2029", two = "第二章\u2029早上出了太阳。\u2029";
        byte[] content = (one + two).getBytes("UTF-16LE");
        Deflater deflater = new Deflater();
        deflater.setInput(content);
        deflater.finish();
        // A 46-byte input deflates well within 4096 bytes, so one deflate call gets all of it.
        byte[] packed = new byte[4096];
        int packedLength = deflater.deflate(packed);
        ByteArrayOutputStream umd = new ByteArrayOutputStream();
        umd.write(new byte[] {(byte) 0x89, (byte) 0x9B, (byte) 0x9A, (byte) 0xDE});
        segment(umd, 1, new byte[] {1, 0, 0});
        segment(umd, 2, "雨天".getBytes("UTF-16LE"));
        segment(umd, 3, "赵六".getBytes("UTF-16LE"));
        // Carries the full uncompressed length, 46.
        segment(umd, 0x0B, le(content.length));
        // A segment's data names the check value of the block that follows it; 0x3001 holds the
        // chapter offsets, here 0 and 11 × 2 = 22 bytes.
        segment(umd, 0x83, le(0x3001));
        block(umd, 0x3001, concat(le(0), le(one.length() * 2)));
        segment(umd, 0x84, le(0x3002));
        byte[] t1 = "第一章".getBytes("UTF-16LE"), t2 = "第二章".getBytes("UTF-16LE");
        // Each title is written as its byte length in one byte and then its UTF-16LE bytes, 6
        // bytes for each three-character title here.
        block(umd, 0x3002, concat(new byte[] {(byte) t1.length}, t1, new byte[] {(byte) t2.length}, t2));
        block(umd, 0x1000, java.util.Arrays.copyOf(packed, packedLength));
        segment(umd, 0x81, le(0x3003));
        // Block 0x3003 lists 0x1000, the check of the block that holds the deflated text.
        block(umd, 0x3003, le(0x1000));
        // umd.size() + 9 is the file length once this last segment, a 5-byte header plus 4 data
        // bytes, is written.
        segment(umd, 0x0C, le(umd.size() + 9));

        BookState book = open(write("book.umd", umd.toByteArray()));
        assertEquals(java.util.Arrays.asList("第一章", "第二章"), titles(book));
        assertEquals("雨天", book.getBookFilePath());
        assertEquals("赵六", book.getAuthor());
        assertTrue(text(book, 0).startsWith("第一章\n夜里下了雨。\n"));
        assertTrue(text(book, 1).startsWith("第二章\n早上出了太阳。\n"));
        assertTrue(messages.contains(103));
    }

    private static void segment(ByteArrayOutputStream out, int type, byte[] data) {
        out.write('#');
        out.write(type & 0xFF);
        out.write(type >> 8);
        out.write(type >= 0x81 ? 1 : 0);
        // The length byte counts the 5 header bytes, and write keeps only the low 8 bits, so data
        // must stay within 250 bytes.
        out.write(5 + data.length);
        out.write(data, 0, data.length);
    }

    private static void block(ByteArrayOutputStream out, int check, byte[] data) {
        out.write('$');
        out.write(le(check), 0, 4);
        // The length counts the 9-byte header: the '$' and two 4-byte fields.
        out.write(le(9 + data.length), 0, 4);
        out.write(data, 0, data.length);
    }

    private static byte[] le(int value) {
        // Little-endian, so 0x3001 becomes 01 30 00 00.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }
}
