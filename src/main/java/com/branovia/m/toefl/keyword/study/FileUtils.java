/*
 * Unpacks a zip archive onto local storage; upZipFile streams each entry straight to its file
 * through one shared 8 KB buffer.
 */
package com.branovia.m.toefl.keyword.study;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers for the offline word-audio pack.
 */
public class FileUtils {

    /**
     * Unpacks every entry of zipFile below folderPath, creating folders as needed. Entries that
     * would land outside folderPath are refused.
     */
    public static void upZipFile(Context context, File zipFile, String folderPath) throws IOException {
        File dest = new File(folderPath);
        // Fails before the archive is opened when the target folder is missing and cannot be
        // created.
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + folderPath);
        }
        // The trailing separator makes the prefix test exact: with target /a/audio, an entry that
        // resolves to /a/audio2/x fails and /a/audio/x passes. Canonical paths also resolve any
        // ../ segments first.
        String destPath = dest.getCanonicalPath() + File.separator;
        ZipFile zf = new ZipFile(zipFile);
        try {
            byte[] buf = new byte[8192];
            for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // A refused entry stops the whole unpack; files already written for earlier
                // entries stay in place.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Needed because a file entry may arrive without a separate directory entry for
                // its folder.
                out.getParentFile().mkdirs();
                InputStream in = zf.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zf.close();
        }
    }
}
