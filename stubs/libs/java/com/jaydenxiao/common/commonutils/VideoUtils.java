// Stand-in for the com.jaydenxiao.common.commonutils.VideoUtils library class: file path of a picked document Uri.
package com.jaydenxiao.common.commonutils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class VideoUtils {
    /** Local path behind a documents-provider Uri (the one caller checks isDocumentUri first), or null. */
    public static String getPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = docId.split(":", 2);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority) && split.length == 2) {
            return Environment.getExternalStorageDirectory() + "/" + split[1];
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            try {
                Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return dataColumn(context, content, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority) && split.length == 2) {
            Uri content;
            if ("image".equals(split[0])) {
                content = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                content = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                content = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            return dataColumn(context, content, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return dataColumn(context, uri, null, null);
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            LogUtils.loge("getPath " + uri + ": " + e);
        }
        return null;
    }
}
