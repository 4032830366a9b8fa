package org.pelsaria.zhangshiHao.updata;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package from url into localFile on one background thread and reports to
 * the caller's handler: what=3 for each block received (arg1 = its bytes, obj = url) and what=5 on
 * failure (data "error"). The callers finish when their progress bar, whose max is the file size,
 * is full, and remove this downloader then; so no what=4 follows, as it would find it gone.
 */
public class Downloader {
    private static final int INIT = 1;
    private static final int DOWNLOADING = 2;

    private String urlstr;
    private String localFile;
    private Handler mHandler;
    private volatile int state = INIT;
    private volatile int fileSize = -1;
    private volatile int complete;

    /**
     * threadCount and context are taken for the callers; the download runs on one thread.
     */
    public Downloader(String urlstr, String localFile, int threadCount, Context context, Handler mHandler) {
        this.urlstr = urlstr;
        this.localFile = localFile;
        this.mHandler = mHandler;
    }

    public boolean isdownloading() {
        return state == DOWNLOADING;
    }

    /**
     * Asks the server for the size on the first call (so not on the main thread); null when that
     * fails, after reporting the error.
     */
    public LoadInfo getDownloaderInfors() {
        if (fileSize < 0) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urlstr).openConnection();
                int code;
                int length;
                try {
                    code = connection.getResponseCode();
                    length = connection.getContentLength();
                } finally {
                    connection.disconnect();
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new Exception("下载地址无效：" + code);
                }
                if (length <= 0) {
                    throw new Exception("文件大小未知");
                }
                fileSize = length;
            } catch (Exception e) {
                sendError(e);
                return null;
            }
        }
        return new LoadInfo(fileSize, complete);
    }

    public void download() {
        if (state == DOWNLOADING) {
            return;
        }
        state = DOWNLOADING;
        complete = 0;
        new Thread() {
            @Override
            public void run() {
                // Kept locally: the callers delete and reset this downloader as soon as the last
                // block fills their bar.
                int expected = fileSize;
                int received = 0;
                HttpURLConnection connection = null;
                try {
                    File file = new File(localFile);
                    file.getParentFile().mkdirs();
                    connection = (HttpURLConnection) new URL(urlstr).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            received += n;
                            complete = received;
                            mHandler.obtainMessage(3, n, 0, urlstr).sendToTarget();
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (received != expected) {
                        throw new Exception("文件下载出错，请重新下载");
                    }
                } catch (Exception e) {
                    complete = 0;
                    sendError(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    state = INIT;
                }
            }
        }.start();
    }

    /**
     * Forgets what was learned about url, so the next download asks for its size again.
     */
    public void delete(String url) {
        if (urlstr.equals(url)) {
            fileSize = -1;
        }
    }

    /**
     * Back to idle with nothing received.
     */
    public void reset() {
        state = INIT;
        complete = 0;
    }

    private void sendError(Exception e) {
        Message message = mHandler.obtainMessage(5);
        Bundle data = new Bundle();
        data.putString("error", e.getMessage() != null ? e.getMessage() : e.toString());
        message.setData(data);
        message.sendToTarget();
    }
}
