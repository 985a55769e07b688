/*
 * Extracts a zip archive found in a directory into a subfolder of that same directory, creating
 * folders as entries need them. Each entry's path is resolved canonically and compared with the
 * output folder before anything is written. Files are copied in 1024-byte chunks, and existing
 * files are overwritten.
 */
package com.dradatro.android.content.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class ZipUtil {
    public static void unzip(String zipFileName, String directory, String outputFolder) throws IOException {
        // The zip is opened as directory/zipFileName, and the ZipInputStream closed in extractZip
        // also closes this file stream.
        extractZip(new FileInputStream(new File(directory, zipFileName)), directory, outputFolder);
    }

    private static void extractZip(InputStream inputStream, String directory, String outputFolder) throws IOException {
        byte[] buffer = new byte[1024];
        // A trailing separator lets entry names be appended directly, so "out" plus "a/b.txt"
        // gives "out/a/b.txt".
        if (!outputFolder.endsWith(File.separator)) {
            outputFolder = outputFolder + File.separator;
        }
        File outputDirectory = new File(directory, outputFolder);
        // mkdir creates only the last folder level, and its result is not checked.
        outputDirectory.mkdir();
        String outputPath = outputDirectory.getCanonicalPath();
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream, 1024));
        try {
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    return;
                }
                String entryPath = outputFolder + nextEntry.getName();
                File file = new File(directory, entryPath);
                // Skip entries that would end up outside the output folder
                String filePath = file.getCanonicalPath();
                // An entry named "../x" resolves to directory/x, which lies outside outputPath and
                // is skipped.
                if (!filePath.equals(outputPath) && !filePath.startsWith(outputPath + File.separator)) {
                    continue;
                }
                if (nextEntry.isDirectory()) {
                    if (!file.isDirectory()) {
                        file.mkdirs();
                    }
                    continue;
                }
                File parentFile = file.getParentFile();
                // Entries are not guaranteed to list their folders first, so the parent is created
                // before the file is opened.
                if (parentFile != null && !parentFile.isDirectory()) {
                    parentFile.mkdirs();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 1024);
                try {
                    int read;
                    while ((read = zipInputStream.read(buffer, 0, 1024)) != -1) {
                        bufferedOutputStream.write(buffer, 0, read);
                    }
                    // Closing the entry moves the stream to the next one; the finally block still
                    // closes the output file if copying throws.
                    zipInputStream.closeEntry();
                } finally {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                }
            }
        } finally {
            zipInputStream.close();
        }
    }
}
