/*
 * Uploads local files to an OBS bucket on a background thread of its own and reports the keys or
 * URLs through a listener. Callers set it up with the chained setters and then call start. The
 * thread uploads the files in order, stops at the first failure and reports the result; destroy
 * then closes the client and quits the thread, so each instance serves one start. Object names
 * come from getName: a dated folder plus an MD5 of the time and a random number.
 */
package org.pelsaria.zhangshiHao.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.jaydenxiao.common.security.Md5Security;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.PutObjectResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class UploadHelper {

    private static final String TAG = "UploadHelper";

    /**
     * Produces a year-and-month folder followed by a day folder, each ending in a slash.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMM/dd/");
    private String mType = Type.IMAGE;
    private OnUploadListener mOnUploadListener;
    private List<String> mFiles;
    /**
     * When set, the results hold the full object URL instead of the object key.
     */
    private boolean mWidthHost = false;
    private final HandlerThread mHandlerThread = new HandlerThread("obs-upload");
    private Handler mThreadHandler;
    private ObsClient mObsClient;

    public UploadHelper() {
        mHandlerThread.start();
        // The handler posts to this thread's looper, so uploads run off the caller's thread, one
        // after another.
        mThreadHandler = new Handler(mHandlerThread.getLooper());
        String ak = "YOUR_ACCESS_KEY";
        String sk = "YOUR_SECRET_KEY";
        mObsClient = new ObsClient(ak, sk, System.getProperty("obs.endpoint", "https://obs.cn-south-1.myhuaweicloud.com"));
    }

    public UploadHelper setType(String type) {
        mType = type;
        return this;
    }

    public UploadHelper setFiles(String path) {
        mFiles = new ArrayList<>();
        mFiles.add(path);
        return this;
    }

    public UploadHelper setFiles(List<String> files) {
        this.mFiles = files;
        return this;
    }

    public UploadHelper setOnUploadListener(OnUploadListener onUploadListener) {
        mOnUploadListener = onUploadListener;
        return this;
    }

    public UploadHelper withHost() {
        mWidthHost = true;
        return this;
    }

    public void start() {
        mThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                List<String> keys = new ArrayList<>();
                // Files upload in list order. An empty list collects no keys, so the listener gets
                // onFailure.
                for (int i = 0; i < mFiles.size(); i++) {
                    try {
                        String path = mFiles.get(i);
                        File file = new File(path);
                        String name = getName(file);
                        Log.i(TAG, "run: name: " + name);
                        //第三个参数是上传的文件
                        PutObjectResult result = mObsClient.putObject("zhangshihao", name, file);
                        Log.i(TAG, "run: url: " + result.toString().replace("http", ""));
                        // Only status 200 counts as success. Any other status clears the keys
                        // gathered so far, so the listener never receives a partial list.
                        if (result.getStatusCode() == 200) {
                            if (mWidthHost) {
                                keys.add(result.getObjectUrl());
                            } else {
                                keys.add(name);
                            }
                        } else {
                            // 任一文件失败则整体视为失败
                            keys.clear();
                            break;
                        }
                    } catch (ObsException | IllegalArgumentException e) {
                        e.printStackTrace();
                        // An upload error or an illegal argument also empties the list and ends
                        // the loop, so it is reported as a failure.
                        keys.clear();
                        break;
                    }
                }
                if (mOnUploadListener != null) {
                    // The listener is called on the upload thread, not the main thread.
                    if (keys.isEmpty()) {
                        mOnUploadListener.onFailure();
                    } else {
                        mOnUploadListener.onSuccess(keys);
                    }
                }
                // After this the thread has quit and the client is closed, so calling start again
                // on this instance uploads nothing.
                destroy();
            }
        });
    }

    public String getName(File file) {
        //文件名 MD5(时间 + 随机数) + 扩展名
        long key = System.currentTimeMillis();
        Random r = new Random();
        // The random value, 0 to 99999, is appended to the time in ms; time 1000 with random 42
        // gives "100042" before hashing.
        int md5Random = r.nextInt(100000);
        String md5RandomStr = String.valueOf(key) + md5Random;
        md5RandomStr = Md5Security.getMD5(md5RandomStr);

        // Images go under images/; every other type, VIDEO included, goes under files/.
        String fileLocation = (Type.IMAGE.equals(mType) ? "images/" : "files/") + mDateFormat.format(new Date(key));
        int i = file.getName().lastIndexOf(".");
        String format = "";
        // The extension keeps its dot, so "a.jpg" gives ".jpg". A name with no dot gets no
        // extension.
        if (i != -1) {
            format = file.getName().substring(i);
        }
        return fileLocation + md5RandomStr + format;
    }

    public void destroy() {
        mOnUploadListener = null;
        try {
            mObsClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // quit drops any tasks still queued on the thread.
        mHandlerThread.quit();
    }

    public interface OnUploadListener {

        void onSuccess(List<String> keys);

        void onFailure();
    }

    /**
     * Only the two string constants are used; the type is passed around as a plain String.
     */
    public @interface Type {
        String IMAGE = "image";
        String VIDEO = "video";
    }
}
