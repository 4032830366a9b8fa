/*
 * Turns a chooser Uri into a readable file path in up to three steps. A file Uri gives its own
 * path. A content Uri gives its DATA column when that file exists, and otherwise its content is
 * streamed into a cache file named after its display name. Any other scheme, a null stream or a
 * failed copy yields null.
 */
package org.pelsaria.zhangshiHao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File path for a Uri returned by the file chooser. A content Uri without a file path behind it
 * is copied into the app's cache directory, and the copy's path is returned.
 */
public class PickUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        // The DATA column can be absent or name a file that does not exist here, so the path is
        // used only after the exists check.
        String path = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        if (path != null && new File(path).exists()) {
            return path;
        }
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // Wrapping the name in File and taking getName keeps only its last segment, so "a/b.pdf"
        // becomes b.pdf in the cache directory. A later pick with the same name overwrites the
        // earlier copy.
        File copy = new File(context.getCacheDir(), new File(name == null ? "picked" : name).getName());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                OutputStream out = new FileOutputStream(copy);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns -1 at end of stream.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first row's value of the single requested column. It returns null when there is
     * no row, the cursor is null or the query throws.
     */
    private static String queryColumn(Context context, Uri uri, String column) {
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
