/*
 * Builds a small zip holding two files and no folder entries, then checks how XDUncompressMode
 * lists and extracts it. makeZip writes the archive into the JUnit temporary folder, and both
 * tests start from it. paths turns entity lists into strings that can be compared, marking folders
 * with a trailing slash. The listing test expects folders to be derived from the file paths. The
 * extraction test covers a full extract, the extract of one chosen folder, and the code returned
 * for a zero-byte file passed as a zip.
 */
package com.hu.p7zip;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XDUncompressModeTest {

    /**
     * A fresh folder is made for each test and removed after it, so the fixed names t.zip, all and
     * some never meet a leftover file from another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A zip without folder entries: a.txt, sub/deep/c.txt. */
    private String makeZip() throws Exception {
        File zip = tmp.newFile("t.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // Only file entries are written, so any folder the code under test reports must come from
        // the "sub/" and "sub/deep/" prefixes of the second name.
        for (String name : new String[] {"a.txt", "sub/deep/c.txt"}) {
            out.putNextEntry(new ZipEntry(name));
            out.write(("text of " + name).getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        out.close();
        return zip.getPath();
    }

    private static List<String> paths(List<XDArchiveEntityInfo> list) {
        List<String> names = new ArrayList<>();
        for (XDArchiveEntityInfo e : list) {
            // A folder's path gets a trailing slash, so a folder "/sub" is compared as "/sub/" and
            // can't be confused with a file of the same path.
            names.add(e.getPath() + (e.isDirectory() ? "/" : ""));
        }
        return names;
    }

    @Test
    public void listsEntriesByFolderWithTheirFolders() throws Exception {
        String zip = makeZip();
        // The raw map is keyed by folder path; the casts below assume every value is a List of
        // XDArchiveEntityInfo.
        HashMap map = XDUncompressMode.getInstance(zip).getArchiveEntityMap(zip);
        List<String> root = paths((List<XDArchiveEntityInfo>) map.get("/"));
        // Keys and folder paths start with "/", while file paths keep the entry name as stored, so
        // the root holds "a.txt" and the derived folder "/sub/" and nothing else.
        assertTrue(root.toString(), root.contains("a.txt") && root.contains("/sub/"));
        assertEquals(2, root.size());
        // No file sits directly under sub, so its list holds only the derived folder for deep.
        List<String> sub = paths((List<XDArchiveEntityInfo>) map.get("/sub"));
        assertEquals("[/sub/deep/]", sub.toString());
        XDArchiveEntityInfo c = ((List<XDArchiveEntityInfo>) map.get("/sub/deep")).get(0);
        assertEquals("sub/deep/c.txt", c.getPath());
        // The text is ASCII, so its length equals its UTF-8 byte count: "text of " (8) plus
        // "sub/deep/c.txt" (14) gives 22 bytes uncompressed.
        assertEquals("text of sub/deep/c.txt".length(), c.getUncompressedSize());
    }

    @Test
    public void extractsAllOrTheSelectedFolder() throws Exception {
        String zip = makeZip();
        XDUncompressMode mode = XDUncompressMode.getInstance(zip);
        File all = tmp.newFolder("all");
        // With null as the last argument every entry is extracted, and 0 is the code for success;
        // nested files land under their relative path.
        assertEquals(0, mode.extractArchive(zip, all.getPath(), null));
        assertEquals("text of sub/deep/c.txt",
                new String(Files.readAllBytes(new File(all, "sub/deep/c.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(all, "a.txt").isFile());

        File some = tmp.newFolder("some");
        // The selection uses the folder key form with a leading slash; only files under it are
        // written, so a.txt from the root must not appear.
        assertEquals(0, mode.extractFileArray(zip, some.getPath(), new String[] {"/sub/deep"}));
        assertTrue(new File(some, "sub/deep/c.txt").isFile());
        assertFalse(new File(some, "a.txt").exists());

        // newFile creates an empty file, so broken.zip has zero bytes; the call returns code 2
        // instead of throwing.
        assertEquals(2, mode.extractArchive(tmp.newFile("broken.zip").getPath(), all.getPath(), null));
    }
}
