/*
 * Lets a user pick a video of up to 60 seconds, shows its thumbnail, and publishes it with a title
 * and text. The submit button first sends the text to checkWork; its onNext calls requestUpload.
 * requestUpload sends a user without a token to login; otherwise it shows a loading dialog and
 * either compresses the video on a worker thread or uploads directly. upload starts two
 * UploadHelper jobs, one for the video at path and one for the cover JPEG saved by saveBitmapFile.
 * request posts the manuscript once both returned URLs are in the shared list, image first. path
 * is shared state: onActivityResult sets it, compression replaces it, and delete or any server
 * response clears it.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.VideoUtils;
import com.jaydenxiao.common.security.Md5Security;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;
import com.zero.smallvideorecord.LocalMediaCompress;
import com.zero.smallvideorecord.model.AutoVBRMode;
import com.zero.smallvideorecord.model.LocalMediaConfig;
import com.zero.smallvideorecord.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.service.UploadHelper;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.ui.activity.VideoPlayActivity;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.utils.ToastUtils;

import rx.Subscriber;

/**
 * 发布投票视频
 */
public class PunishVideoVoteActivity extends BaseActivity {

    private static final String TAG = "PunishVideoVoteActivity";
    /**
     * Assigned by the generated ViewBinder when ButterKnife.bind runs in onCreate, so they are
     * null before that and must not be private.
     */
    TextView tvTitle;
    TextView tvRight;
    EditText etTitle;
    EditText etContent;
    ImageView ivPic;
    ImageView ivAdd;
    ImageView ivDel;
    ImageView ivVideo;

    private String cate_id;
    /**
     * Local path of the chosen video; empty means none is chosen. After compression it holds the
     * compressed output instead.
     */
    private String path;
    /**
     * Reused for both the player launch and the gallery picker.
     */
    private Intent intent;

    /**
     * Kept so a new upload or onDestroy can destroy the previous jobs.
     */
    private UploadHelper mImageUploadHelper;
    private UploadHelper mVideoUploadHelper;
    /**
     * Request code for the gallery pick; onActivityResult acts only on this code.
     */
    private static final int VIDEO_CAPTURE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_video_vote;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        tvRight.setClickable(false);
    }

    /**
     * Compresses the video at path to H.264 with auto VBR at 15 fps, capturing the thumbnail at
     * time 1, then uploads the result. The config is built from path before the thread starts, so
     * a later change to path does not affect this run.
     */
    private void compressVideo() {
       final LocalMediaConfig config = new LocalMediaConfig.Buidler()
                .setVideoPath(path)
                .captureThumbnailsTime(1)
                .doH264Compress(new AutoVBRMode())
                .setFramerate(15)
                .build();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                //压缩耗时，开启子线程处理最佳
                OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(config).startCompress();
                //处理结束，主线程中操作开始上传
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replacing path with the compressed file on the UI thread before upload
                        // means the video job sends the compressed video, not the original.
                        path = onlyCompressOverBean.getVideoPath();
                        upload();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Absolute path of the saved cover JPEG. It stays empty until saveBitmapFile completes a
     * write, and upload sends it as the image.
     */
    private String imgFile = "";
    /**
     * Writes the bitmap as a JPEG at quality 100 into foldName under the external storage root,
     * then records the file's path in imgFile. A failed mkdirs is only logged. If the stream can't
     * be opened or written, the exception is printed and imgFile keeps its previous value.
     */
    public void saveBitmapFile(Bitmap bitmap , String foldName , String name){
        // ThumbnailUtils returns null when it cannot decode the video; that case writes nothing
        // and leaves imgFile unchanged.
        if(bitmap == null){
            return;
        }
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(dir, foldName);
        if(!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (mkdirs) {
                Log.e("MyUtils", "成功");
            } else {
                Log.e("MyUtils", "失败");
            }
        }

        try {
            File f = new File(file, name);
            FileOutputStream fos = new FileOutputStream(f);
            // The inner finally closes the stream even if compress or flush throws, and imgFile is
            // set only after a complete write.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG,100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            imgFile = f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 上传
     */
    private void upload() {
        // Destroys helpers from an earlier submit before new ones replace them.
        if (null != mVideoUploadHelper) {
            mVideoUploadHelper.destroy();
        }
        if (null != mImageUploadHelper) {
            mImageUploadHelper.destroy();
        }
        // Each submit gets a fresh list captured by both new listeners, so results from different
        // submits never share a list.
        final List<String> successList = new ArrayList<>();
        mVideoUploadHelper = new UploadHelper();
        mVideoUploadHelper.setFiles(path);
        mVideoUploadHelper.setType("video");
        mVideoUploadHelper.setOnUploadListener(new UploadHelper.OnUploadListener() {
            @Override
            public void onSuccess(List<String> success) {
                if (null != success && !success.isEmpty()) {
                    // Each listener calls request(); only the second completion reaches the size-2
                    // threshold and submits. The lock keeps the two upload threads from adding or
                    // checking at once.
                    synchronized (successList) {
                        successList.addAll(success);
                        request(successList);
                    }
                } else {
                    ToastUtil.getInstance().showToast(PunishVideoVoteActivity.this, "发布失败");
                    LoadingDialogShow.hideLoading();
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstance().showToast(PunishVideoVoteActivity.this, "发布失败");
                LoadingDialogShow.hideLoading();
            }
        }).start();
        mImageUploadHelper = new UploadHelper();
        mImageUploadHelper.setFiles(imgFile);
        mImageUploadHelper.setType("image");
        mImageUploadHelper.setOnUploadListener(new UploadHelper.OnUploadListener() {
            @Override
            public void onSuccess(List<String> success) {
                if (null != success && !success.isEmpty()) {
                    synchronized (successList) {
                        // The image URL is inserted at index 0 whatever the finish order, so
                        // request can read the image at 0 and the video at 1. Example: the video
                        // finishes first and gives [v]; the image then makes it [i, v].
                        successList.addAll(0, success);
                        request(successList);
                    }
                } else {
                    ToastUtil.getInstance().showToast(PunishVideoVoteActivity.this, "发布失败");
                    LoadingDialogShow.hideLoading();
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstance().showToast(PunishVideoVoteActivity.this, "发布失败");
                LoadingDialogShow.hideLoading();
            }
        }).start();
    }

    /**
     * Returns until the list holds two URLs, then fills the form: title, content, images, video,
     * type, category_ids fixed at 66, ts and sig. sig is the MD5 of title, content and ts joined
     * with their key names, with the sign suffix appended. The form goes to uploadManuscript with
     * the saved token.
     */
    private void request(List<String> successList) {
        // The first upload to finish calls this with one entry and returns here, so only the
        // second call submits.
        if (null == successList || successList.size() < 2) {
            return;
        }
        // LinkedHashMap keeps the fields in the order they are put.
        Map<String, String> info = new LinkedHashMap<>();
        final String title = etTitle.getText().toString();
        final String content = etContent.getText().toString();
        RequestBody body_title = RequestBody.create(MediaType.parse("text/plain"), title);
        info.put("title", title);
        RequestBody body_content = RequestBody.create(MediaType.parse("text/plain"), content);
        info.put("content", content);
        RequestBody body_img = RequestBody.create(MediaType.parse("text/plain"), successList.get(0));
        info.put("images", successList.get(0));
        RequestBody videoUrl = RequestBody.create(MediaType.parse("text/plain"), successList.get(1));
        info.put("video", successList.get(1));
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "视频");
        info.put("type", "视频");
        RequestBody category_ids = RequestBody.create(MediaType.parse("text/plain"), "66");
        info.put("category_ids", "66");
        // The one timeStamp value is used both as ts and inside the signed string, so the two
        // always match.
        final String timeStamp = TimeUtil.getTimeStamp();
        RequestBody ts = RequestBody.create(MediaType.parse("text/plain"), timeStamp);
        info.put("ts", timeStamp);
        RequestBody sig;
        // Example: title "a", content "b" and ts "123" give "titleacontentbts123" before the
        // suffix is added and hashed.
        String signOld = "title" + title + "content" + content + "ts" + timeStamp;
        sig = RequestBody.create(MediaType.parse("text/plain"), Md5Security.getMD5(signOld + "YOUR_SIGN_SECRET"));
        info.put("sig", Md5Security.getMD5(signOld + "YOUR_SIGN_SECRET"));

        String token = MyUtils.getToken(this);
        Api.getInstance(this).uploadManuscript(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // path is kept so a later submit can retry with the same video.
                ToastUtil.getInstance().showToast(PunishVideoVoteActivity.this, "发布失败");
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                // path is cleared on any response, including a null one that reports failure.
                path = "";
                LoadingDialogShow.hideLoading();
                // A null payload counts as failure; the activity finishes only on a non-null
                // result.
                if (null != o) {
                    ToastUtil.getInstance().showToast(PunishVideoVoteActivity.this, "发布成功");
                    finish();
                } else {
                    ToastUtil.getInstance().showToast(PunishVideoVoteActivity.this, "发布失败");
                }
            }
        }, token, info);
    }

    /**
     * Reads the saved token; an empty or missing one opens login without showing the dialog. With
     * a token the dialog is shown first, and the upload or request callbacks hide it.
     */
    private void requestUpload() {
        if (TextUtils.isEmpty((String) SPUtils.get(this, "token", ""))) {
            LoginActivity.startAction(this);
        } else {
            LoadingDialogShow.loading(this, R.string.submiting);
            // An empty path skips compression and uploads directly with the current path and
            // imgFile.
            if (!TextUtils.isEmpty(path)) {
                compressVideo();
            }else {
                upload();
            }
        }
    }

    @Override
        public void onActivityResult (int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked; a null intent is what stops processing here.
        if (requestCode == VIDEO_CAPTURE) {
            if (intent != null) {
                File file = getFileByUri(intent.getData());
                if (null == file) {
                    ToastUtil.getInstance().showToast(this, "您选择的视频存在异常，请重新选择");
                    return;
                }
                // Duration is in milliseconds, and getVideoDuration returns 0 when the file could
                // not be prepared.
                int duration = getVideoDuration(file.getAbsolutePath());
                // Accepts 1 ms to 60000 ms inclusive: a 60000 ms clip passes, and a 60001 ms clip
                // does not.
                boolean durationNormal = duration <=60*1000 && duration>0;
                double v = Double.valueOf(getFileSize(file.toString()));
                double less = Double.valueOf(50);
                if (v<less) {

                } else if (v==less) {

                } else {

                }
                // On success the thumbnail replaces the add button, and the cover is saved under
                // the same fixed name each time, overwriting any earlier cover.
                if (durationNormal) {
                    path = file.toString();
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.toString(), MediaStore.Video.Thumbnails.MINI_KIND);
                    ivPic.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    ivDel.setVisibility(View.VISIBLE);
                    ivVideo.setVisibility(View.VISIBLE);
                    ivPic.setImageBitmap(thumb);
                    saveBitmapFile(thumb, "zhangshiHao", "video_cover.jpg");
                } else {
                    // A positive duration here can only mean longer than 60 s; zero or below means
                    // the file could not be read.
                    if (duration > 0) {
                        ToastUtil.getInstance().showToast(this, "您选择的视频大于60秒，请重新选择");
                    } else {
                        ToastUtil.getInstance().showToast(this, "您选择的视频存在异常，请重新选择");
                    }
                }
            }
        }
    }
    /**
     * Prepares a MediaPlayer synchronously on the calling thread to read the duration in
     * milliseconds. It returns 0 if setDataSource or prepare throws IOException, and release in
     * finally frees the player in either case.
     */
    public int getVideoDuration(String uri) {
        int duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }
    /**
     * 获取文件容量
     * @param fileName
     * @return 返回 容量 单位 MB
     */
    public static String getFileSize(String fileName) {
        // Size in MB as a float string: 52428800 bytes gives "50.0", and a missing file gives "0".
        File file = new File(fileName);
        if (!file.exists()) {
            return "0";
        }
        return file.length() / 1024f / 1024f + "";
    }
    /**
     * Resolves a picked uri to a local File. A file uri uses its decoded path, which a matching
     * DATA row in the MediaStore images table may replace. A content uri goes through
     * VideoUtils.getPath when it is a document uri; otherwise the DATA column of the first row is
     * read. Returns null for other schemes or when no path is found.
     */
    public  File getFileByUri(Uri uri) {
        File file =null;
        if ("file".equals(uri.getScheme())) {
            String path = uri.getEncodedPath();
            if (null != path) {
                final String filePath = Uri.decode(path);
                path = filePath;
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{filePath}, null);
                int index = 0;
                // If several rows match, the last row's _id and DATA win.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                    path = cur.getString(cur
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (null != path) {
                file = new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            String path = null;
            // DocumentsContract needs API 19, so older devices always take the cursor route.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, uri)) {
                path = VideoUtils.getPath(this, uri);
            }else{
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                // An empty cursor leaves path null, so the method returns null.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            //至此已经拿到path了 在本地找到了对应的文件路径，可以做之后的事情了
            if (null != path) {
                file = new File(path);
            }
        }
        return file;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and click listeners through the generated ViewBinder.
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        normalFinish();
    }

    /**
     * Submit handler. Only content is checked for emptiness, so the title may be empty. checkWork
     * receives the content, and any onNext result starts the upload; onError leaves the screen as
     * it is.
     */
    public void onViewClicked1() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().showToast(PunishVideoVoteActivity.this, "内容不能为空");
        }else {
            Api.getInstance(PunishVideoVoteActivity.this).checkWork(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    requestUpload();
                }
            }, content);
        }
    }

    /**
     * Dispatches on view id. The thumbnail or play icon opens the player with the current path.
     * Add asks for storage permissions, then opens the gallery picker. Delete clears path and
     * restores the add button.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
            case R.id.iv_video:
                intent = new Intent(PunishVideoVoteActivity.this, VideoPlayActivity.class);
                intent.putExtra("url", path);
                VideoPlayActivity.startAction(PunishVideoVoteActivity.this, intent);
                break;
            case R.id.iv_add:
                // When the user has permanently denied, PermissionX calls onForwardToSettings so
                // the dialog can offer the app settings page.
                PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(ForwardScope forwardScope, List<String> strings) {
                                forwardScope.showForwardToSettingsDialog(strings, "相册选择需要存储权限，去设置页面打开权限？", "去设置", "取消");
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean b, List<String> list, List<String> list1) {
                                // b is true only when all requested permissions were granted.
                                if (b) {
                                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(intent, VIDEO_CAPTURE);
                                } else {
                                    ToastUtils.showToast("需要存储权限才能进行，请重试");
                                }
                            }
                        });
                break;
            case R.id.iv_del:
                // Clearing path makes the next submit skip compression, while imgFile still holds
                // the old cover.
                path = "";
                ivPic.setVisibility(View.GONE);
                ivDel.setVisibility(View.GONE);
                ivVideo.setVisibility(View.GONE);
                ivAdd.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys any upload jobs along with the activity.
        if (null != mVideoUploadHelper) {
            mVideoUploadHelper.destroy();
        }
        if (null != mImageUploadHelper) {
            mImageUploadHelper.destroy();
        }
    }
}
