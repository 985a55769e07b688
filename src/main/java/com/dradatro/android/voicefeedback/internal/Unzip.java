package com.dradatro.android.voicefeedback.internal;

import com.dradatro.android.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * All state is static, so only one unzip runs at a time. isUnzipping rejects new requests until
 * the worker thread's finally block clears it, and every result reaches the listener on that
 * worker thread.
 */
@Deprecated
public class Unzip {

    private static final int BUFFER_SIZE = 4096;
    private static volatile boolean cancel;
    private static boolean deleteZipAfterUnpacking;
    private static String destFolder;
    private static volatile boolean isUnzipping;
    private static UnzipProgressListener listener;
    private static String zipFileStr;

    public interface UnzipProgressListener {
        void onError(int i, Exception exc, String str);

        void onSuccess(int i, Object obj);

        void updateProgress(int i);
    }

    public static void runUnzip() {
        unzip();
    }

    public static void cancelUnziping() {
        cancel = true;
    }

    private static void createDir(String str) {
        if (!new File(destFolder + str).isDirectory()) {
            // Creates the directory by cutting at the last separator, which drops only the
            // trailing one. Example: destFolder "/a/b/" plus entry "x/y/" gives "/a/b/x/y". A
            // mkdirs failure is ignored here and only surfaces when a file inside is written.
            String substring = (destFolder + str).substring(0, (destFolder + str).lastIndexOf(File.separator));
            try {
                new File(substring).mkdirs();
            } catch (Exception e) {
            }
        }
    }

    private static void unzip() {
        ZipInputStream zipInputStream = null;
        try {
            int i = 0;
            // The entry count is read up front, and the ZipFile is closed before streaming starts,
            // so progress can be reported as a percentage.
            try (ZipFile size = new ZipFile(zipFileStr)) {
                i = size.size();
            }
            zipInputStream = new ZipInputStream(new FileInputStream(zipFileStr));
            String canonicalDest = new File(destFolder).getCanonicalPath() + File.separator;
            int i3 = 0;
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                // Cancel is checked only between entries, so the entry being written always
                // finishes first.
                if (nextEntry == null || cancel) {
                    break;
                } else if (nextEntry.isDirectory()) {
                    createDir(nextEntry.getName());
                } else {
                    // Reject entries that would be written outside the destination folder
                    File file = new File(destFolder, nextEntry.getName());
                    if (!file.getCanonicalPath().startsWith(canonicalDest)) {
                        throw new SecurityException();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(destFolder + nextEntry.getName());
                    try {
                        byte[] bArr = new byte[4096];
                        while (true) {
                            int read = zipInputStream.read(bArr);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                            fileOutputStream.flush();
                        }
                        zipInputStream.closeEntry();
                    } finally {
                        fileOutputStream.close();
                    }
                    i3++;
                    listener.updateProgress((int) (((float) i3 / i) * 100.0f));
                }
            }
            if (!cancel) {
                zipInputStream.close();
                listener.updateProgress(100);
                listener.onSuccess(1, "successfully unzipped");
            } else {
                listener.onError(0, new Exception("canceled"), "user canceled unziping progress");
                FileUtil.deleteFileOrDirectory(new File(destFolder));
            }
            // The zip is removed after success or cancel, but not when an exception jumps to the
            // catch block.
            if (deleteZipAfterUnpacking) {
                new File(zipFileStr).delete();
            }
        } catch (Exception e) {
            listener.onError(0, e, "error while unzipping - exception" + e.getMessage());
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                }
            }
            // Always cleared, even after errors, so a later unzipFile call can start.
            isUnzipping = false;
        }
    }

    /**
     * Does nothing while an unzip is running or when the path or listener is null. With an empty
     * str2, "/sd/voice.zip" unpacks into "/sd/voice/". With str2 "de" it unpacks into "/sd/de/"
     * next to the zip.
     */
    public static synchronized void unzipFile(String str, String str2, UnzipProgressListener unzipProgressListener, boolean z) {
        if (!isUnzipping && str != null && unzipProgressListener != null) {
            if (str2 == null || str2.equals("")) {
                try {
                    // A path without ".zip" makes lastIndexOf return -1, and substring then throws
                    // the caught exception.
                    destFolder = str.substring(0, str.lastIndexOf(".zip")) + File.separator;
                } catch (IndexOutOfBoundsException e) {
                    unzipProgressListener.onError(0, e, "file not a zip file");
                    return;
                }
            } else {
                try {
                    destFolder = new File(str).getCanonicalFile().getParent() + File.separator + str2 + File.separator;
                } catch (IOException e2) {
                    // If canonicalizing fails, this falls back to the raw path up to its last
                    // separator.
                    destFolder = str.substring(0, str.lastIndexOf(File.separator)) + File.separator + str2 + File.separator;
                }
            }
            try {
                new File(destFolder).mkdirs();
            } catch (Exception e3) {
            }
            // These are set before the thread starts, so the worker sees them. Resetting cancel
            // keeps an earlier cancel from stopping this run.
            zipFileStr = str;
            isUnzipping = true;
            listener = unzipProgressListener;
            deleteZipAfterUnpacking = z;
            cancel = false;
            new Thread("Unzip") {
                @Override // java.lang.Thread, java.lang.Runnable
                public final void run() {
                    Unzip.runUnzip();
                }
            }.start();
        }
    }
}
