/*
 * Unpacks a zip archive on a background thread named "Unzip" and reports progress, success or
 * failure to one listener. unzipFile works out the destination folder, stores it with the zip
 * path, listener and flags in static fields, then starts the thread, which runs unzip through
 * runUnzip. Because that state is static, only one unpack runs at a time: isUnzipping is set
 * before the thread starts and cleared in unzip's finally block. cancelUnziping sets a flag that
 * the loop checks before each entry.
 */
package com.dradatro.android.voicefeedback.internal;

import com.dradatro.android.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@Deprecated
public class Unzip {

    private static final int BUFFER_SIZE = 4096;
    /**
     * Set from another thread by cancelUnziping and read by the unzip loop, hence volatile;
     * unzipFile resets it to false before each run.
     */
    private static volatile boolean cancel;
    private static boolean deleteZipAfterUnpacking;
    private static String destFolder;
    private static volatile boolean isUnzipping;
    private static UnzipProgressListener listener;
    private static String zipFileStr;

    public interface UnzipProgressListener {
        void onError(int statusCode, Exception exception, String message);

        void onSuccess(int status, Object response);

        void updateProgress(int percent);
    }

    public static void runUnzip() {
        unzip();
    }

    public static void cancelUnziping() {
        cancel = true;
    }

    /**
     * Creates the folder for a directory entry by cutting the path at its last separator. For
     * entry "a/b/" under "/sd/voice/" the string is "/sd/voice/a/b/", so "/sd/voice/a/b" is
     * created. Errors from mkdirs are ignored.
     */
    private static void createDir(String entryName) {
        if (!new File(destFolder + entryName).isDirectory()) {
            String substring = (destFolder + entryName).substring(0, (destFolder + entryName).lastIndexOf(File.separator));
            try {
                new File(substring).mkdirs();
            } catch (Exception e) {
            }
        }
    }

    private static void unzip() {
        ZipInputStream zipInputStream = null;
        try {
            int entryCount = 0;
            // A first pass with ZipFile only counts the entries, directories included, to scale
            // the progress percent.
            try (ZipFile zipFile = new ZipFile(zipFileStr)) {
                entryCount = zipFile.size();
            }
            zipInputStream = new ZipInputStream(new FileInputStream(zipFileStr));
            // The added separator keeps a sibling such as "/sd/voice2" from passing the prefix
            // check for "/sd/voice".
            String canonicalDest = new File(destFolder).getCanonicalPath() + File.separator;
            int unzippedCount = 0;
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                // Cancelling stops before the next entry; an entry already being copied is
                // finished first.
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
                        byte[] buffer = new byte[BUFFER_SIZE];
                        while (true) {
                            int read = zipInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                            fileOutputStream.flush();
                        }
                        zipInputStream.closeEntry();
                    } finally {
                        fileOutputStream.close();
                    }
                    unzippedCount++;
                    // With 4 entries and 3 files written the percent is (3/4)*100 = 75. Directory
                    // entries count in entryCount but not in unzippedCount, so the value can stay
                    // below 100 until the call after the loop.
                    listener.updateProgress((int) (((float) unzippedCount / entryCount) * 100.0f));
                }
            }
            if (!cancel) {
                zipInputStream.close();
                listener.updateProgress(100);
                listener.onSuccess(1, "successfully unzipped");
            } else {
                // On cancel the whole destination folder is deleted, so no partly unpacked files
                // remain.
                listener.onError(0, new Exception("canceled"), "user canceled unziping progress");
                FileUtil.deleteFileOrDirectory(new File(destFolder));
            }
            // Reached after success or cancel; an exception jumps to the catch, and then the zip
            // is kept.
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
            // Cleared on every path, so the next unzipFile call is accepted.
            isUnzipping = false;
        }
    }

    /**
     * Does nothing while an unzip is running or when the path or listener is null. With an empty
     * subFolder, "/sd/voice.zip" unpacks into "/sd/voice/". With subFolder "de" it unpacks into "/sd/de/"
     * next to the zip.
     */
    public static synchronized void unzipFile(String zipFilePath, String subFolder, UnzipProgressListener unzipProgressListener, boolean deleteZip) {
        if (!isUnzipping && zipFilePath != null && unzipProgressListener != null) {
            if (subFolder == null || subFolder.equals("")) {
                try {
                    // Without ".zip" in the path lastIndexOf returns -1, substring throws, and the
                    // listener is told the file is not a zip file.
                    destFolder = zipFilePath.substring(0, zipFilePath.lastIndexOf(".zip")) + File.separator;
                } catch (IndexOutOfBoundsException e) {
                    unzipProgressListener.onError(0, e, "file not a zip file");
                    return;
                }
            } else {
                try {
                    destFolder = new File(zipFilePath).getCanonicalFile().getParent() + File.separator + subFolder + File.separator;
                } catch (IOException e2) {
                    // If the canonical path cannot be resolved, the parent is found by cutting the
                    // raw path at its last separator.
                    destFolder = zipFilePath.substring(0, zipFilePath.lastIndexOf(File.separator)) + File.separator + subFolder + File.separator;
                }
            }
            try {
                new File(destFolder).mkdirs();
            } catch (Exception e3) {
            }
            zipFileStr = zipFilePath;
            // Set inside this synchronized method before the thread starts, so a second call
            // cannot start another unpack that would overwrite the shared fields.
            isUnzipping = true;
            listener = unzipProgressListener;
            deleteZipAfterUnpacking = deleteZip;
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
