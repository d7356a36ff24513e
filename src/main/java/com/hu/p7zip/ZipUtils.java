/*
 * Static entry points to the 7-Zip engine. Native methods handle compressing, adding and deleting
 * files, password extraction and redirecting stdout and stderr, while Java wrappers route listing,
 * testing and plain extraction through P7zip. Two static fields hold state shared across calls:
 * the progress offset read by the extraction poller, and a password flag.
 */
package com.hu.p7zip;

public class ZipUtils {

    /**
     * Progress value shared by every caller; the extraction poller reads it and resets it to zero
     * when it finishes.
     */
    public static long ProgressOffset = 0;
    public static int PasswordFlag = 0;

    public static native int executeAddFileToPackage(String srcPath, String exc);

    public static native int executeCommand(String cmd);

    /*
     * zip package: src => zip
     */
    public static native int executeCompressCommand1(String[] src, String zip, String packageSize);

    public static native int executeCompressCommand2(String[] src, String password, String zip, String packageSize);

    public static native int executeCompressCommandWithPassword1(String[] src, String zip, String packageSize,
                                                                String password);

    public static native int executeCompressCommandWithPassword2(String[] src, String password, String zip,
                                                                 String packageSize, String passwordType);

    /*
     * unzip package: zip => dst
     */
    public static int executeDecompressCommand1(String zip, String dst) {
        return P7zip.extractAll(zip, dst);
    }

    public static int executeDecompressCommandMorefiles(String sourcePath, String destPath, String[] filePath) {
        return P7zip.extract(sourcePath, destPath, filePath);
    }

    public static native int executeDecompressCommand2(String zip, String dst, int type);

    public static int executeDecompressCommand3(String zip, String dst, String pathFromZip) {
        // Extracts a single archive path by wrapping it in a one-element array for P7zip.extract.
        return P7zip.extract(zip, dst, new String[] { pathFromZip });
    }

    public static native int executeDecompressCommandWithPassword1(String zip, String dst, String password);

    public static native int executeDecompressCommandWithPassword2(String zip, String dst, int type, String password);

    public static native int executeDecompressCommandWithPassword3(String zip, String dst, String pathFromZip,
                                                                   String password);

    public static native int executeDelFileFormPackage(String zPath, String exc);

    public static fileInfo[] executeGetListFile(String zPath) {
        return P7zip.list(zPath);
    }

    /*
     * check the zip package is good
     */
    public static int executePackageRight(String zipPath) {
        return P7zip.test(zipPath);
    }

    public static native int freopenStderr(String path, String mode);

    /**
     * Uses the C fopen mode "w+", which creates or truncates the file and opens it for reading and
     * writing.
     */
    public static int freopenStderr(String path) {
        return freopenStderr(path, "w+");
    }

    public static native int freopenStdout(String path, String mode);

    public static int freopenStdout(String path) {
        return freopenStdout(path, "w+");
    }

    public static void setPasswordFlag(int type) {
        // The reset is overwritten on the next line, so the net effect is PasswordFlag = type.
        if (PasswordFlag != 0)
            PasswordFlag = 0;
        PasswordFlag = type;
    }

    public static void setProgressOffset(long progressOffset) {
        ProgressOffset = progressOffset;
    }
}
