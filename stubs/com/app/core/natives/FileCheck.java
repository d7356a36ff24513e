// Replacement for the native library libFileCheck (not here): MD5 digests of a file's bytes and of
// a string, as lower-case hex, through java.security.MessageDigest.
package com.app.core.natives;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileCheck {

    private FileCheck() {
    }

    /** The digest of the file's contents; "" when it can't be read. */
    public static String fileDigest(String filename) {
        try (InputStream in = new FileInputStream(filename)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[65536];
            for (int n; (n = in.read(buf)) > 0; ) md5.update(buf, 0, n);
            return hex(md5.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String stringDigest(String message) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(String.valueOf(message).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
