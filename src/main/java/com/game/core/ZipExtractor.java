/*
 * Unpacks the zip at zipPath into getFilesDir() through ZipArchiveReader, which writes each entry
 * under the name it has in the archive.
 */
package com.game.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.io.inputstream.ZipArchiveReader;

/**
 * Extracts a zip into the context's files directory. Errors are printed, not thrown.
 */
public class ZipExtractor {
    private final Context context;

    public ZipExtractor(Context context) {
        this.context = context;
    }

    /**
     * An empty password means none.
     */
    public void extract(String zipPath, String password) {
        try {
            char[] chars = TextUtils.isEmpty(password) ? null : password.toCharArray();
            new ZipArchiveReader(new File(zipPath), chars).extractAll(context.getFilesDir());
        } catch (IOException e) {
            // Entries extracted before the failing one stay on disk; only the failing entry's file
            // is removed.
            e.printStackTrace();
        }
    }
}
