/*
 * Lets the user publish a recorded short video. The screen previews the file given by the path and
 * imgFile extras and pauses any background audio; on publish it checks title, content and login,
 * then compresses the video and posts it. Compression runs on a worker thread, which hands the
 * compressed path back to the main thread; the main thread then calls upload. upload builds a
 * field map with the two files, title, content, a timestamp and an MD5 signature, and sends it
 * with the stored token. Success closes the screen, while failure restores the original path so
 * that a retry compresses again.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.security.Md5Security;
import com.zero.smallvideorecord.LocalMediaCompress;
import com.zero.smallvideorecord.model.AutoVBRMode;
import com.zero.smallvideorecord.model.LocalMediaConfig;
import com.zero.smallvideorecord.model.OnlyCompressOverBean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.pelsaria.zhangshiHao.GlideApp;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.service.AudioEntity;
import org.pelsaria.zhangshiHao.service.PlayService;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;

public class PunishSmallVideoActivity extends BaseActivity {

    // 签名用的密钥
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    TextView tvRight;
    EditText etTitle;
    EditText etContent;
    JCVideoPlayerStandard videoplayer;
    /**
     * Starts as the recorded file, becomes the compressed file after compression, is reset to the
     * original on error and is emptied on a response.
     */
    private String path;
    /**
     * Thumbnail path from the intent; it is shown as the preview and uploaded as file_img_1 when
     * it is non-empty.
     */
    private String imgFile="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_small_video;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        tvRight.setClickable(false);
        path = getIntent().getStringExtra("path");
        imgFile = getIntent().getStringExtra("imgFile");
        // The path extra must be present, or replace throws; only the player's URL changes from
        // https to http, while path itself is left as is.
        String url = path.replace("https","http");

        // The thumbnail load and the audio pause run only when setUp accepts the URL.
        if (videoplayer.setUp(url, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL
                , ""
        )) {
            // Glide caches the thumbnail on disk, crops it to fill the view, falls back to
            // default16_9 on error and cross-fades it in over 500 ms.
            GlideApp.with(mContext).load(imgFile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .error(R.drawable.default16_9).transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(videoplayer.thumbImageView);
            AudioEntity audioEntity = (AudioEntity) ACache.get(this).getAsObject("audio");
            // Cached audio with a non-empty id leads to a pause order broadcast on the action that
            // PlayService's receiver listens for.
            if(audioEntity!=null&&!TextUtils.isEmpty(audioEntity.id)) {
                Intent intent = new Intent();
                intent.setAction(PlayService.AudioOrderBroadcastReceiver.ACTIONAUDIOORDER);//action与接收器相同
                intent.putExtra(PlayService.AudioOrderBroadcastReceiver.ORDERAUDIO, PlayService.AudioOrderBroadcastReceiver.ORDERPAUSE);
                intent.putExtra(AudioEntity.class.getName(), audioEntity);
                this.sendBroadcast(intent);
                // Replacing the cached audio with an empty entry makes the id check above fail on
                // later visits.
                ACache.get(this).put("audio",new AudioEntity());

            }
        }
    }
    private void compressVideo(){
        // Re-encodes the video as H.264 with automatic variable bitrate at 15 frames per second
        // and captures a thumbnail.
        LocalMediaConfig config = new LocalMediaConfig.Buidler()
                .setVideoPath(path)
                .captureThumbnailsTime(1)
                .doH264Compress(new AutoVBRMode())
                .setFramerate(15)
                .build();
        // startCompress blocks, so it runs off the main thread; path is set and upload is called
        // back on the UI thread, because upload reads the input fields.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                OnlyCompressOverBean onlyCompressOverBean= new LocalMediaCompress(config).startCompress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If compression yields no path, upload's isEmpty check leaves out the
                        // playfile entry.
                        path =onlyCompressOverBean.getVideoPath();
                        upload();
                    }
                });
            }
        }).start();

    }
    private void upload(){
        // A LinkedHashMap keeps insertion order: playfile, file_img_1, title, content, ts, sig.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if(!TextUtils.isEmpty(path)) {
            File file1 = new File(path);
            RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            // The key puts the file name inside the field name: for video.mp4 it becomes
            // playfile"; filename="video.mp4, which fits inside a quoted Content-Disposition name.
            // The value is the absolute path.
            params.put("playfile\"; filename=\"" + file1.getName(), file1.getAbsolutePath());
        }
        if(!TextUtils.isEmpty(imgFile)) {
            File file2 = new File(imgFile);
            RequestBody.create(MediaType.parse("multipart/form-data"), file2);
            params.put("file_img_1\"; filename=\"" + file2.getName(), file2.getAbsolutePath());
        }
        String title =etTitle.getText().toString();
        String content = etContent.getText().toString();
        RequestBody.create(MediaType.parse("text/plain"), title);
        params.put("title",title);
        RequestBody.create(MediaType.parse("text/plain"),content);
        params.put("content",content);
        // ts is part of the signed string, which ties the signature to the time of this request.
        String ts = TimeUtil.getTimeStamp();
        RequestBody.create(MediaType.parse("text/plain"),ts);
        params.put("ts",ts);
        // The signed text joins each name and value in order: title Hi, content Yo and ts 123 give
        // titleHicontentYots123. SIGN_KEY is appended before hashing, and the files are not
        // covered by the signature.
        String s = "title"+title+"content"+content+"ts"+ts;
        RequestBody.create(MediaType.parse("text/plain"), Md5Security.getMD5(s+SIGN_KEY));
        params.put("sig", Md5Security.getMD5(s+ SIGN_KEY));
        String token = MyUtils.getToken(this);
        Api.getInstance(this).uploadManuscript(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Restores the uncompressed path, so a retry compresses the original file again
                // instead of the compressed output.
                path = getIntent().getStringExtra("path");

                LoadingDialogShow.hideLoading();
                ToastUtil.getInstance().showToast(PunishSmallVideoActivity.this,"发布失败");
            }

            @Override
            public void onNext(Object o) {
                path = "";


                LoadingDialogShow.hideLoading();
                // A null response counts as failure, and the screen stays open.
                if(o!=null) {
                    ToastUtil.getInstance().showToast(PunishSmallVideoActivity.this,"发布成功");
                    finish();
                }else{
                    ToastUtil.getInstance().showToast(PunishSmallVideoActivity.this,"发布失败");
                }
            }
        },token,params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        normalFinish();
    }

    /**
     * The checks run in order (title, then content, then login); the first one that fails shows
     * its toast or opens login, and nothing is uploaded.
     */
    public void onViewClicked1() {
        if(TextUtils.isEmpty(etTitle.getText().toString())){
            ToastUtil.getInstance().showToast(this,"标题不能为空");
            return;
        }
        if(TextUtils.isEmpty(etContent.getText().toString())){
            ToastUtil.getInstance().showToast(this,"内容不能为空");
            return;
        }
        // The token is read from SPUtils under the key token; an empty value sends the user to
        // login instead of publishing.
        if(TextUtils.isEmpty((String)SPUtils.get(this,"token",""))){
            LoginActivity.startAction(this);
        }else {
            // The loading dialog shown here is hidden in upload's onNext or onError.
            LoadingDialogShow.loading(this,R.string.submiting);
            // An empty path skips compression, and only the thumbnail and the text fields are
            // uploaded.
            if(!TextUtils.isEmpty(path)) {
                compressVideo();
            }else {
                upload();
            }
        }
    }

}
