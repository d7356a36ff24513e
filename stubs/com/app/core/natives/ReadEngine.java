// Replacement for the native library libReadEngine (not here): TXT chapter scan and encoding
// detection (juniversalchardet), EPUB (java.util.zip + jsoup), MOBI (PalmDOC + LZ77), UMD
// (java.util.zip.Inflater), cache set-up and archive entry extraction. Like the library it calls
// the readers' own callbacks by name (nativeCallBack, setChapter, onFinish, getTempFilePath, ...).
package com.app.core.natives;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Parser;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;
import org.mozilla.universalchardet.UniversalDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ReadEngine {

    private static final int OK = 103, FAILED = 101, BATCH = 100;
    /** A chapter heading: 第…章 (节, 回, 卷, ...) with its title, or a named part followed by a separator or nothing. */
    private static final Pattern HEADING = Pattern.compile(
            "第[0-9０-９零〇一二三四五六七八九十百千万两]+[章节回卷集部篇].*"
                    + "|(序章|楔子|引子|序言|前言|尾声|后记|番外|chapter\\s*\\d+)([\\s:：、.·—-].*)?",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern TRIM = Pattern.compile("^[\\s\u3000\uFEFF]+|[\\s\u3000]+$");
    private static final Set<Object> cancelled = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));
    private static final Map<Object, List<Object[]>> catalogs = Collections.synchronizedMap(new WeakHashMap<Object, List<Object[]>>());
    private static final Map<Object, String> mobiCharsets = Collections.synchronizedMap(new WeakHashMap<Object, String>());

    private ReadEngine() {
    }

    // ---- cache and archives

    public static void initCache(String storage, String program) {
        new File(storage + "/" + program + "/.cache/Images").mkdirs();
    }

    /** Extracts the first book (txt, epub, mobi, umd) of a zip archive into outDir; null if none. */
    public static String extractEntry(String type, String archive, String outDir) {
        if (!"zip".equalsIgnoreCase(type)) return null;
        try (ZipFile zip = new ZipFile(archive)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName().toLowerCase();
                if (!e.isDirectory() && name.matches(".*\\.(txt|epub|mobi|umd)")) {
                    File out = new File(outDir, new File(e.getName()).getName());
                    out.getParentFile().mkdirs();
                    Files.copy(zip.getInputStream(e), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    return out.getPath();
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    // ---- TXT

    public static String detectEncoding(String file) {
        try (InputStream in = new FileInputStream(file)) {
            UniversalDetector detector = new UniversalDetector();
            byte[] buf = new byte[8192];
            int n;
            while (!detector.isDone() && (n = in.read(buf)) > 0) detector.handleData(buf, 0, n);
            detector.dataEnd();
            return detector.getDetectedCharset();
        } catch (IOException e) {
            return null;
        }
    }

    public static void cancelTxt(Object reader) {
        cancelled.add(reader);
    }

    /**
     * Splits the file at chapter-heading lines (byte offsets) and hands the chapters on in batches;
     * "ready" follows the batch that holds chapter startChapter. Without headings the text is cut
     * into pieces of about 16 KB at line starts.
     */
    public static void scanTxt(Object reader, String file, String encoding, int startChapter) {
        byte[] data;
        Charset cs;
        try {
            data = Files.readAllBytes(new File(file).toPath());
            cs = Charset.forName(encoding);
        } catch (Exception e) {
            call(reader, "nativeFinishCallBack", FAILED);
            return;
        }
        int unit = cs.name().startsWith("UTF-16") ? 2 : 1;
        boolean bigEndian = unit == 2 && !cs.name().equals("UTF-16LE");
        List<String> titles = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        List<Integer> lineStarts = new ArrayList<>();
        String firstLine = null;
        for (int i = 0, from = 0; from < data.length; i += unit) {
            boolean end = i + unit > data.length;
            boolean newline = !end && (unit == 1 ? data[i] == 10
                    : bigEndian ? data[i] == 0 && data[i + 1] == 10 : data[i] == 10 && data[i + 1] == 0);
            if (!end && !newline) continue;
            String line = TRIM.matcher(new String(data, from, (end ? data.length : i) - from, cs)).replaceAll("");
            if (line.length() > 0 && line.length() <= 40 && HEADING.matcher(line).matches() && !line.matches(".*[。，；]")) {
                if (titles.isEmpty() && firstLine != null) {
                    titles.add(firstLine.length() > 20 ? firstLine.substring(0, 20) : firstLine);
                    starts.add(0);
                }
                titles.add(line);
                starts.add(from);
            } else if (firstLine == null && line.length() > 0) {
                firstLine = line;
            }
            lineStarts.add(from);
            from = i + unit;
        }
        if (titles.isEmpty() && firstLine != null) {
            for (int s : lineStarts) {
                if (starts.isEmpty() || s - starts.get(starts.size() - 1) >= 16 * 1024) {
                    starts.add(s);
                    titles.add("第 " + starts.size() + " 章");
                }
            }
        }
        if (titles.isEmpty()) {
            call(reader, "nativeFinishCallBack", FAILED);
            return;
        }
        boolean ready = false;
        for (int b = 0; b < titles.size(); b += BATCH) {
            int n = Math.min(BATCH, titles.size() - b);
            String[] names = new String[n];
            int[] from = new int[n], to = new int[n];
            for (int k = 0; k < n; k++) {
                names[k] = titles.get(b + k);
                from[k] = starts.get(b + k);
                to[k] = b + k + 1 < starts.size() ? starts.get(b + k + 1) : data.length;
            }
            if (cancelled.contains(reader)) return;
            call(reader, "nativeCallBack", names, from, to);
            if (!ready && (b + n > startChapter || b + n == titles.size())) {
                ready = true;
                call(reader, "nativeReadyCallBack");
            }
        }
        call(reader, "nativeFinishCallBack", OK);
    }

    // ---- EPUB

    /** Reads container, OPF and NCX (or the EPUB 3 nav); each spine item becomes a chapter. */
    public static void readEpub(Object reader, String bookPath, String cacheDir) {
        try (ZipFile zip = new ZipFile(bookPath)) {
            Document container = xml(zip, "META-INF/container.xml");
            String opfPath = byName(container, "rootfile").get(0).attr("full-path");
            Document opf = xml(zip, opfPath);
            Map<String, Element> items = new HashMap<>();
            for (Element item : byName(opf, "item")) items.put(item.attr("id"), item);
            call(reader, "setBookName", text(opf, "title"));
            call(reader, "setBookAuthor", text(opf, "creator"));
            call(reader, "setCreateTime", text(opf, "date"));
            call(reader, "setLanguage", text(opf, "language"));
            Element cover = null;
            for (Element meta : byName(opf, "meta")) if ("cover".equals(meta.attr("name"))) cover = items.get(meta.attr("content"));
            for (Element item : items.values()) if (cover == null && item.attr("properties").contains("cover-image")) cover = item;
            if (cover != null) {
                String entry = resolve(opfPath, cover.attr("href"));
                File out = new File(cacheDir + "/Images", Integer.toHexString(bookPath.hashCode()) + entry.substring(entry.lastIndexOf('.')));
                out.getParentFile().mkdirs();
                Files.copy(zip.getInputStream(zip.getEntry(entry)), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                call(reader, "setCoverImagePath", out.getPath());
            }
            Map<String, String> titles = new HashMap<>();
            for (Element item : items.values()) {
                String href = resolve(opfPath, item.attr("href"));
                if (item.attr("media-type").equals("application/x-dtbncx+xml")) {
                    for (Element point : byName(xml(zip, href), "navPoint")) {
                        Element content = byName(point, "content").get(0);
                        titles.putIfAbsent(resolve(href, content.attr("src")), byName(point, "text").get(0).text().trim());
                    }
                } else if (item.attr("properties").contains("nav")) {
                    for (Element a : xml(zip, href).select("nav a[href]")) titles.putIfAbsent(resolve(href, a.attr("href")), a.text().trim());
                }
            }
            int count = 0;
            for (Element ref : byName(opf, "itemref")) {
                Element item = items.get(ref.attr("idref"));
                if (item == null) continue;
                String entry = resolve(opfPath, item.attr("href"));
                String title = titles.get(entry);
                if (title == null) title = new File(entry).getName().replaceAll("\\.[^.]*$", "");
                call(reader, "setChapter", bookPath + "!/" + entry, title);
                count++;
            }
            call(reader, "onFinish", count > 0 ? OK : FAILED);
        } catch (Exception e) {
            call(reader, "onFinish", FAILED);
        }
    }

    /** Writes the plain text of one chapter ("book.epub!/entry") to a temporary file; "" on failure. */
    public static String epubChapter(String handle, String cacheDir) {
        int sep = handle.lastIndexOf("!/");
        try (ZipFile zip = new ZipFile(handle.substring(0, sep))) {
            Document page = Jsoup.parse(zip.getInputStream(zip.getEntry(handle.substring(sep + 2))), null, "");
            return writeTemp(cacheDir, plainText(page.body()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return "";
        }
    }

    // ---- MOBI

    /** Decompresses the text of a PalmDOC/MOBI book into the cache; 1 on success. */
    public static int parseMobi(Object reader, String bookPath, String cacheDir) {
        try {
            byte[] book = Files.readAllBytes(new File(bookPath).toPath());
            int records = u16(book, 76);
            int r0 = u32(book, 78);
            int compression = u16(book, r0), textLength = u32(book, r0 + 4), textRecords = u16(book, r0 + 8);
            if (u16(book, r0 + 12) != 0 || (compression != 1 && compression != 2)) return 0;
            String charset = mobiCharset(bookPath);
            boolean mobi = new String(book, r0 + 16, 4, StandardCharsets.ISO_8859_1).equals("MOBI");
            int headerLength = mobi ? u32(book, r0 + 20) : 0;
            int extraFlags = headerLength >= 0xE4 ? u16(book, r0 + 0xF2) : 0;
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            for (int i = 1; i <= textRecords && i < records; i++) {
                int start = u32(book, 78 + 8 * i);
                int end = i + 1 < records ? u32(book, 78 + 8 * (i + 1)) : book.length;
                end -= trailingSize(book, start, end, extraFlags);
                if (compression == 2) lz77(book, start, end, text); else text.write(book, start, end - start);
            }
            byte[] body = text.toByteArray();
            File out = new File(cacheDir, Integer.toHexString(bookPath.hashCode()) + ".mobi.html");
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), body.length > textLength ? java.util.Arrays.copyOf(body, textLength) : body);
            mobiCharsets.put(reader, charset);
            if (mobi) {
                call(reader, "getBookName", new String(book, r0 + u32(book, r0 + 84), u32(book, r0 + 88), charset));
                if ((u32(book, r0 + 128) & 0x40) != 0) {
                    int exth = r0 + 16 + headerLength, count = u32(book, exth + 8);
                    for (int i = 0, p = exth + 12; i < count; i++, p += u32(book, p + 4)) {
                        String value = new String(book, p + 8, u32(book, p + 4) - 8, charset);
                        if (u32(book, p) == 100) call(reader, "getBookAuthor", value);
                        else if (u32(book, p) == 106) call(reader, "getBookDate", value);
                    }
                }
            }
            call(reader, "getBookEncode", charset);
            call(reader, "getTempFilePath", out.getPath());
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Splits the decompressed text at page breaks; each part with text is a chapter, titled by its first heading. */
    public static int mobiCatalog(Object reader, String textPath, int[] param) {
        List<Object[]> chapters = new ArrayList<>();
        try {
            byte[] html = Files.readAllBytes(new File(textPath).toPath());
            String charset = mobiCharsets.containsKey(reader) ? mobiCharsets.get(reader) : "UTF-8";
            String latin = new String(html, StandardCharsets.ISO_8859_1);
            Matcher m = Pattern.compile("<mbp:pagebreak", Pattern.CASE_INSENSITIVE).matcher(latin);
            List<Integer> cuts = new ArrayList<>();
            cuts.add(0);
            while (m.find()) cuts.add(m.start());
            cuts.add(html.length);
            for (int i = 0; i + 1 < cuts.size(); i++) {
                Document part = Jsoup.parse(new String(html, cuts.get(i), cuts.get(i + 1) - cuts.get(i), charset));
                if (part.text().trim().isEmpty()) continue;
                Element heading = part.selectFirst("h1, h2, h3, h4, h5, h6");
                chapters.add(new Object[] {heading == null ? null : heading.text().trim(), (long) cuts.get(i), (long) cuts.get(i + 1)});
            }
        } catch (IOException e) {
            return 0;
        }
        catalogs.put(reader, chapters);
        param[0] = chapters.isEmpty() ? 0 : ((Long) chapters.get(0)[1]).intValue();
        return chapters.size();
    }

    /** Fills the array (its element type's public fields, as the library did) from the catalog; 1 on success. */
    public static int mobiChapterList(Object reader, Object[] items) {
        List<Object[]> chapters = catalogs.remove(reader);
        if (chapters == null || chapters.size() != items.length) return 0;
        try {
            Class<?> type = items.getClass().getComponentType();
            for (int i = 0; i < items.length; i++) {
                items[i] = type.getDeclaredConstructor().newInstance();
                type.getField("mChapterTitle").set(items[i], chapters.get(i)[0]);
                type.getField("mChapterStartOffset").set(items[i], chapters.get(i)[1]);
                type.getField("mChapterEndOffset").set(items[i], chapters.get(i)[2]);
            }
            return 1;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** Writes the plain text of bytes [start, end) of the decompressed book to a temporary file, in the book's encoding. */
    public static String mobiChapter(String bookPath, String textPath, long start, long end, String cacheDir) {
        try (java.io.RandomAccessFile in = new java.io.RandomAccessFile(textPath, "r")) {
            String charset = mobiCharset(bookPath);
            byte[] part = new byte[(int) (end - start)];
            in.seek(start);
            in.readFully(part);
            return writeTemp(cacheDir, plainText(Jsoup.parse(new String(part, charset)).body()).getBytes(charset));
        } catch (Exception e) {
            return "";
        }
    }

    /** The text encoding named in the MOBI header: 65001 is UTF-8, else (and for plain PalmDOC) CP1252. */
    private static String mobiCharset(String bookPath) throws IOException {
        try (java.io.RandomAccessFile book = new java.io.RandomAccessFile(bookPath, "r")) {
            book.seek(78);
            int r0 = book.readInt();
            byte[] magic = new byte[4];
            book.seek(r0 + 16);
            book.readFully(magic);
            book.seek(r0 + 28);
            return new String(magic, StandardCharsets.ISO_8859_1).equals("MOBI") && book.readInt() == 65001 ? "UTF-8" : "windows-1252";
        }
    }

    /** PalmDOC LZ77: each record is compressed on its own, so back references stay inside it. */
    private static void lz77(byte[] in, int from, int to, ByteArrayOutputStream out) {
        byte[] buf = new byte[8 * (to - from) + 16];
        int n = 0;
        for (int i = from; i < to; ) {
            int c = in[i++] & 0xFF;
            if (c >= 1 && c <= 8) {
                for (int k = 0; k < c && i < to; k++) buf[n++] = in[i++];
            } else if (c < 0x80) {
                buf[n++] = (byte) c;
            } else if (c >= 0xC0) {
                buf[n++] = ' ';
                buf[n++] = (byte) (c ^ 0x80);
            } else if (i < to) {
                c = (c << 8) | (in[i++] & 0xFF);
                int pos = n - ((c >> 3) & 0x7FF);
                for (int k = 0; k < (c & 7) + 3 && pos >= 0; k++) buf[n++] = buf[pos + k];
            }
        }
        out.write(buf, 0, n);
    }

    private static int trailingSize(byte[] data, int start, int end, int flags) {
        int size = 0;
        for (int f = flags >> 1; f != 0; f >>= 1) {
            if ((f & 1) == 0) continue;
            int value = 0, shift = 0;
            for (int p = end - size - 1; p >= start; p--) {
                value |= (data[p] & 0x7F) << shift;
                shift += 7;
                if ((data[p] & 0x80) != 0 || shift >= 28) break;
            }
            size += value;
        }
        if ((flags & 1) != 0) size += (data[end - size - 1] & 3) + 1;
        return size;
    }

    // ---- UMD

    /** Parses a UMD book: metadata and chapter titles as UTF-16LE bytes, the inflated text into the cache. */
    public static void parseUmd(Object reader, String bookPath, String cacheDir) {
        String text = umdText(reader, bookPath, cacheDir);
        if (text != null) call(reader, "getTempFilePath", text);
        call(reader, "onFinished", text != null ? OK : FAILED);
    }

    /** The inflated text of a UMD book, extracting it again when the cache lost it. */
    public static String umdMiddleware(String bookPath, String cacheDir) {
        File out = umdFile(bookPath, cacheDir);
        return out.exists() ? out.getPath() : umdText(null, bookPath, cacheDir);
    }

    private static File umdFile(String bookPath, String cacheDir) {
        return new File(cacheDir, Integer.toHexString(bookPath.hashCode()) + ".umd.txt");
    }

    private static String umdText(Object reader, String bookPath, String cacheDir) {
        try {
            byte[] umd = Files.readAllBytes(new File(bookPath).toPath());
            if (le32(umd, 0) != 0xDE9A9B89) return null;
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            int[] offsets = new int[0];
            int pending = 0;
            String[] names = {null, null, "getBookTitle", "getBookAuthor", "getBookYear", "getBookMonth", "getBookDay", null, "getBookPublisher"};
            for (int p = 4; p < umd.length; ) {
                if (umd[p] == '#') {
                    int type = le16(umd, p + 1), length = umd[p + 4] & 0xFF;
                    if (type >= 2 && type <= 8 && names[type] != null && reader != null) {
                        call(reader, names[type], java.util.Arrays.copyOfRange(umd, p + 5, p + length));
                    }
                    pending = type >= 0x81 && type <= 0x87 ? type : 0;
                    p += length;
                } else if (umd[p] == '$') {
                    int length = le32(umd, p + 5), data = p + 9, size = length - 9;
                    if (pending == 0x83) {
                        offsets = new int[size / 4];
                        for (int i = 0; i < offsets.length; i++) offsets[i] = le32(umd, data + 4 * i);
                    } else if (pending == 0x84 && reader != null) {
                        for (int q = data, i = 0; q < data + size && i < offsets.length; i++) {
                            int n = umd[q] & 0xFF;
                            call(reader, "getBookChapters", java.util.Arrays.copyOfRange(umd, q + 1, q + 1 + n), offsets[i]);
                            q += 1 + n;
                        }
                    } else if (pending == 0) {
                        Inflater inflater = new Inflater();
                        inflater.setInput(umd, data, size);
                        byte[] buf = new byte[32768];
                        while (!inflater.finished()) {
                            int n = inflater.inflate(buf);
                            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                            text.write(buf, 0, n);
                        }
                        inflater.end();
                    }
                    pending = 0;
                    p += length;
                } else {
                    return null;
                }
            }
            File out = umdFile(bookPath, cacheDir);
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), text.toByteArray());
            return out.getPath();
        } catch (IOException | DataFormatException | RuntimeException e) {
            return null;
        }
    }

    // ---- shared

    /** Calls a method of the reader by name, whatever its access, as the library did through JNI. */
    static Object call(Object target, String name, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                        if (cause instanceof Error) throw (Error) cause;
                        throw new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static String plainText(Element root) {
        final StringBuilder sb = new StringBuilder();
        NodeTraversor.traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                if (node instanceof TextNode) sb.append(((TextNode) node).text());
                else if (node.nodeName().equals("br") || node instanceof Element && ((Element) node).isBlock()) sb.append('\n');
            }

            @Override
            public void tail(Node node, int depth) {
                if (node instanceof Element && ((Element) node).isBlock()) sb.append('\n');
            }
        }, root);
        StringBuilder out = new StringBuilder();
        for (String line : sb.toString().split("\n")) {
            line = line.replaceAll("^[\\s\u3000\u00A0]+|[\\s\u00A0]+$", "");
            if (!line.isEmpty()) out.append(line).append('\n');
        }
        return out.toString();
    }

    private static String writeTemp(String cacheDir, byte[] data) throws IOException {
        File dir = new File(cacheDir);
        dir.mkdirs();
        File tmp = File.createTempFile("chapter", ".txt", dir);
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        return tmp.getPath();
    }

    private static Document xml(ZipFile zip, String entry) throws IOException {
        return Jsoup.parse(zip.getInputStream(zip.getEntry(entry)), "UTF-8", "", Parser.xmlParser());
    }

    private static List<Element> byName(Element root, String localName) {
        List<Element> found = new ArrayList<>();
        for (Element e : root.getAllElements()) {
            String name = e.tagName();
            if (name.substring(name.indexOf(':') + 1).equalsIgnoreCase(localName)) found.add(e);
        }
        return found;
    }

    private static String text(Document opf, String localName) {
        List<Element> found = byName(opf, localName);
        return found.isEmpty() ? null : found.get(0).text().trim();
    }

    private static String resolve(String base, String href) {
        String dir = base.contains("/") ? base.substring(0, base.lastIndexOf('/') + 1) : "";
        return URI.create("/" + dir.replace(" ", "%20")).resolve(href.replace(" ", "%20")).getPath().substring(1);
    }

    private static int u16(byte[] b, int p) {
        return (b[p] & 0xFF) << 8 | b[p + 1] & 0xFF;
    }

    private static int u32(byte[] b, int p) {
        return (b[p] & 0xFF) << 24 | (b[p + 1] & 0xFF) << 16 | (b[p + 2] & 0xFF) << 8 | b[p + 3] & 0xFF;
    }

    private static int le16(byte[] b, int p) {
        return b[p] & 0xFF | (b[p + 1] & 0xFF) << 8;
    }

    private static int le32(byte[] b, int p) {
        return le16(b, p) | le16(b, p + 2) << 16;
    }
}
