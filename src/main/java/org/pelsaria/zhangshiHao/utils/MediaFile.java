/*
 * Classifies files in two steps. getMimeTypeForFile maps the text after a path's last dot to a
 * MIME type through a fixed table. getFileTypeForMimeType then maps that MIME type's prefix to one
 * of the FILE_TYPE constants. The is...FileType checks test that number, so callers chain the
 * calls from path to kind.
 */
package org.pelsaria.zhangshiHao.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File kind from the file name's extension: the extension gives a MIME type, the MIME type a
 * kind number (text files are 100).
 */
public class MediaFile {
    public static final int FILE_TYPE_UNKNOWN = 0;
    public static final int FILE_TYPE_AUDIO = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_IMAGE = 3;
    public static final int FILE_TYPE_TEXT = 100;

    /**
     * Filled once in the static block below; keys are lower-case extensions without the dot, and
     * each maps to one MIME type.
     */
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[][] table = {
                {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
                {"bmp", "image/bmp"}, {"webp", "image/webp"},
                {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"mkv", "video/x-matroska"}, {"avi", "video/avi"},
                {"mov", "video/quicktime"}, {"wmv", "video/x-ms-wmv"}, {"flv", "video/x-flv"},
                {"mp3", "audio/mpeg"}, {"wav", "audio/x-wav"}, {"aac", "audio/aac"}, {"amr", "audio/amr"},
                {"m4a", "audio/mp4"}, {"ogg", "audio/ogg"}, {"flac", "audio/flac"},
                {"txt", "text/plain"},
        };
        for (String[] row : table) {
            MIME_TYPES.put(row[0], row[1]);
        }
    }

    /**
     * MIME type from the extension of path, or null when the extension is not known.
     */
    public static String getMimeTypeForFile(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // Lower-cases with a fixed locale, so "PHOTO.JPG" finds "jpg" and gives "image/jpeg". A
        // dot in a folder name, as in "dir.v2/file", yields the key "v2/file", which is not in the
        // table, so the result is null.
        return MIME_TYPES.get(path.substring(dot + 1).toLowerCase(Locale.US));
    }

    /**
     * Decides by prefix, so any image/, video/ or audio/ type counts, even one not in the table.
     * Among text types only text/plain gives FILE_TYPE_TEXT, and null gives FILE_TYPE_UNKNOWN.
     */
    public static int getFileTypeForMimeType(String mimeType) {
        if (mimeType == null) {
            return FILE_TYPE_UNKNOWN;
        } else if (mimeType.startsWith("image/")) {
            return FILE_TYPE_IMAGE;
        } else if (mimeType.startsWith("video/")) {
            return FILE_TYPE_VIDEO;
        } else if (mimeType.startsWith("audio/")) {
            return FILE_TYPE_AUDIO;
        } else if (mimeType.equals("text/plain")) {
            return FILE_TYPE_TEXT;
        }
        return FILE_TYPE_UNKNOWN;
    }

    public static boolean isImageFileType(int fileType) {
        return fileType == FILE_TYPE_IMAGE;
    }

    public static boolean isVideoFileType(int fileType) {
        return fileType == FILE_TYPE_VIDEO;
    }

    public static boolean isAudioFileType(int fileType) {
        return fileType == FILE_TYPE_AUDIO;
    }
}
