/*
 * Lets the user write a title and content, attach up to MAXPHOTONUM images, and publish them. The
 * grid is driven by datas: picked paths sit in front, and one trailing empty entry draws the add
 * cell, so datas.size() - 1 is the number of real images. On publish, onViewClicked1 checks the
 * content with checkWork, and requestUpload then checks for a saved token. postHead compresses the
 * images one at a time, and checkFile collects their paths in files. When the last path arrives,
 * upload sends them through UploadHelper and request posts the signed form with the returned
 * values joined by commas. Both files and the loading dialog are reset on every end path.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.jaydenxiao.common.security.Md5Security;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.pelsaria.zhangshiHao.GlideApp;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.service.UploadHelper;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.utils.CommonAdapter;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.utils.ViewHolders;

import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PunishVoteActivity extends BaseActivity {
    /**
     * Matches the image picker's reply in onActivityResult to the request made in choosePhoto.
     */
    private static final int REQUEST_CODE = 10;

    NoScrollGridView noscrollgridview;
    TextView tvTitle;
    TextView tvRight;
    EditText etTitle;
    EditText etContent;
    private String cate_id;
    /**
     * Image paths in display order, always ending with the add-cell entry; at most MAXPHOTONUM + 1
     * items, because the picker is only asked for the free slots.
     */
    private ArrayList<String> datas;
    private CommonAdapter<String> adapter;
    /**
     * Holds the helper of the latest upload; upload replaces it and onDestroy releases it.
     */
    private UploadHelper mUploadHelper;

    /**
     * Caps the number of images; onNext also checks it to decide whether to post the question-list
     * event.
     */
    private static int MAXPHOTONUM = 9;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_vote;
    }

    @Override
    public void initPresenter() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and click handlers through PunishVoteActivity$$ViewBinder.
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        //初始化图片数据源
        datas = new ArrayList<>();
        // Seeds the add-cell entry so an empty grid still shows one cell to tap.
        datas.add("");
        adapter = new CommonAdapter<String>(this, datas, R.layout.item_vote_list) {
            @Override
            public void convert(final ViewHolders holder, String item) {
                // Each cell is first reset to the add-cell look (no rl_pic listener, empty image,
                // add icon shown, delete hidden), so nothing set for another item remains when the
                // holder is reused.
                holder.setOnClickListener(R.id.rl_pic, null);

                ImageLoaderUtils.displayNoPlaceholder(PunishVoteActivity.this, (ImageView) holder.getView(R.id.iv_pic), "");
                holder.getView(R.id.iv_add).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_del).setVisibility(View.INVISIBLE);
                // The last position is always the add-cell entry; every other position is a real
                // image.
                if (holder.getPosition() == datas.size() - 1) {
                    holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Full when there are MAXPHOTONUM images plus the add cell, e.g. 9 + 1
                            // = 10.
                            if (datas.size() == MAXPHOTONUM + 1) {
                                ToastUtil.getInstance().showToast(PunishVoteActivity.this, "只能选择" + MAXPHOTONUM + "张图片");
                            } else {
                                // Asks only for the free slots: with 3 images, datas has 4 entries
                                // and the picker allows 9 + 1 - 4 = 6 more.
                                choosePhoto(MAXPHOTONUM + 1 - datas.size());
                            }
                        }
                    });
                } else {
                    // Real images hide the add icon and load their own path in place of the empty
                    // one set above.
                    holder.getView(R.id.iv_add).setVisibility(View.INVISIBLE);
                    ImageLoaderUtils.displayNoPlaceholder(PunishVoteActivity.this, (ImageView) holder.getView(R.id.iv_pic), item);
                    //不是就显示删除的按钮，让其可以删除
                    holder.getView(R.id.iv_del).setVisibility(View.VISIBLE);
                    holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the item at this cell's current position; the add cell has
                            // no delete listener, so it can never be removed.
                            datas.remove(holder.getPosition());
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                holder.setOnClickListener(R.id.iv_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the preview list from the real images only, leaving out the
                        // trailing add-cell entry, and opens it at the tapped position.
                        List<String> his = new ArrayList<>();
                        for (int i=0;i<datas.size()-1;i++){
                            his.add(datas.get(i));
                        }
                        BigImagePagerActivity.startImagePagerActivity(PunishVoteActivity.this, his, holder.getPosition());
                    }
                });
            }
        };

        noscrollgridview.setNumColumns(3);
        noscrollgridview.setAdapter(adapter);
    }

    /**
     * Absolute paths of compressed images waiting for upload; checkFile fills it, and it is
     * cleared before compressing and after the server answers.
     */
    private List<String> files = new ArrayList<>();

    private void upload(){
        // Destroys any earlier helper before starting a new one, so two uploads never report into
        // this screen at the same time.
        if(mUploadHelper != null){
            mUploadHelper.destroy();
        }
        mUploadHelper = new UploadHelper();
        mUploadHelper.setFiles(files);
        mUploadHelper.setType("image");
        mUploadHelper.setOnUploadListener(new UploadHelper.OnUploadListener() {
            @Override
            public void onSuccess(List<String> list) {
                // Joins the returned values with commas and drops the trailing one: ["a","b"]
                // builds "a,b," and subSequence leaves "a,b".
                if (list != null && !list.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        builder.append(list.get(i));
                        builder.append(",");
                    }
                    request(builder.subSequence(0, builder.length() - 1).toString());
                } else {
                    ToastUtil.getInstance().showToast(PunishVoteActivity.this, "发布失败");
                    LoadingDialogShow.hideLoading();
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstance().showToast(PunishVoteActivity.this, "发布失败");
                LoadingDialogShow.hideLoading();
            }
        });

        mUploadHelper.start();
    }


    private void request(String images){


        // The form is sent as this map; LinkedHashMap keeps the fields in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();

        RequestBody textTitle = RequestBody.create(MediaType.parse("text/plain"), title);
        params.put("title", title);
        RequestBody textContent = RequestBody.create(MediaType.parse("text/plain"), content);
        params.put("content", content);

        RequestBody textImages = RequestBody.create(MediaType.parse("text/plain"), images);
        params.put("images", images);

        RequestBody textType = RequestBody.create(MediaType.parse("text/plain"), "多图");
        params.put("type", "多图");


        RequestBody textCateyId = RequestBody.create(MediaType.parse("text/plain"), "66");
        params.put("category_ids", "66");


        String ts = TimeUtil.getTimeStamp();
        RequestBody textTs = RequestBody.create(MediaType.parse("text/plain"), ts);
        params.put("ts", ts);

        // The signature covers only title, content and ts, each after its key name: title "A",
        // content "B", ts "123" give "titleAcontentBts123", which gets a fixed suffix and is then
        // MD5-hashed.
        String sig = "title" + title + "content" + content + "ts" + ts;
        RequestBody textSig = RequestBody.create(MediaType.parse("text/plain"), Md5Security.getMD5(sig + "<SIG_SALT>"));
        params.put("sig", Md5Security.getMD5(sig + "<SIG_SALT>"));
        String token = MyUtils.getToken(this);

        Api.getInstance(this).uploadManuscript(new Subscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                // Clears the collected paths so the next publish compresses from an empty list.
                files.clear();
                LoadingDialogShow.hideLoading();
                ToastUtil.getInstance().showToast(PunishVoteActivity.this, "发布失败");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object o) {
                files.clear();
                LoadingDialogShow.hideLoading();
                // A null response is treated as a failure, and the screen stays open so the user
                // can retry.
                if (o != null) {
                    // The "MY_ASK_CHANGE" event is posted only when the image limit is 3.
                    if (MAXPHOTONUM == 3){
                        //刷新“我的提问列表”
                        RxBus.getInstance().post("MY_ASK_CHANGE",new Event("MY_ASK_CHANGE"));
                    }
                    ToastUtil.getInstance().showToast(PunishVoteActivity.this, "发布成功");
                    finish();
                }else{
                    ToastUtil.getInstance().showToast(PunishVoteActivity.this, "发布失败");
                }
            }
        }, token, params);
    }

    /**
     * 选择图片
     */
    private void choosePhoto(int num) {
        // Configures the picker for multiple selection with the camera option, allowing at most
        // num images.
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                .multiSelect(true)// 是否多选
                .btnTextColor(ContextCompat.getColor(this, R.color.text_gray_deep))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .title("图片")
                .needCamera(true)
                .maxNum(num)// 最大选择图片数量
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
        overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * 资源加载的自定义实现，此处使用Glide图片加载框架
     */
    private ImageLoader loader = new ImageLoader() {
        // Loads picker thumbnails with Glide without disk caching, center-cropped, showing a
        // placeholder and fading in over 500 ms.
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            GlideApp.with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .placeholder(R.drawable.default1_1)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(imageView);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK reply to this screen's picker request that carries data.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            //把选中的图片加到上传集合里面
            if (pathList.size() > 0) {
                for (int i = 0; i < pathList.size(); i++) {
                    // Each path is inserted at index 0, so the add cell stays last and the picked
                    // order is reversed: picking [a, b] into [""] gives [b, a, ""].
                    datas.add(0, pathList.get(i));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Cancel closes the screen through the base class's normalFinish.
     */
    public void onViewClicked() {
        normalFinish();
    }

    public void onViewClicked1() {
        // Only the content is required; an empty title still goes on to publish.
        String ask = etContent.getText().toString();
        if(TextUtils.isEmpty(ask)){
            ToastUtil.getInstance().showToast(this, "内容不能为空");
        }else{
            // Publishing continues only from onNext; on error nothing is shown and no loading
            // dialog has been opened yet.
            Api.getInstance(this).checkWork(new Subscriber<Object>() {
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
            },ask);
        }
    }

    private void requestUpload() {
        String token = (String) SPUtils.get(this, "token", "");
        // Without a saved token the user is sent to log in and nothing is uploaded.
        if(TextUtils.isEmpty(token)){
            LoginActivity.startAction(PunishVoteActivity.this);
        }else{
            LoadingDialogShow.loading(this, R.string.submiting);
            // A size of 1 means only the add cell is present, so there is nothing to compress and
            // upload starts with the current files list.
            if (datas.size() == 1) {
                upload();
            } else {
                // Copies datas so postHead can consume the list without changing the grid, then
                // drops the trailing add-cell entry.
                ArrayList<String> params = new ArrayList<>(datas);
                if (params.size() > 1) {
                    params.remove(params.size() - 1);
                }
                // Empties files before compressing so checkFile's count matches datas.size() - 1
                // only once every image of this run is done.
                files.clear();
                postHead(params);
            }
        }
    }

    /**
     * Compresses images one after another: it takes the first path, and each compression success
     * records the file and calls postHead again with the shortened list; an empty or null list
     * ends the chain.
     */
    private void postHead(List<String> params) {
        if (params != null && !params.isEmpty()) {
            String path = params.remove(0);
            final File file = new File(path);//待压缩的图片
            Luban.get(this)
                    .load(file)                     //传入要压缩的图片
                    .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Records the file before moving on, so the last success is what
                            // triggers upload.
                            checkFile(file);
                            // 压缩成功后继续压缩下一张
                            postHead(params);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            LoadingDialogShow.hideLoading();
                            ToastUtil.getInstance().showToast(PunishVoteActivity.this, "图片上传失败");
                            return;
                        }
                    }).launch();    //启动压缩
        }
    }

    private void checkFile(File file){
        files.add(file.getAbsolutePath());
        // With 3 images, datas holds 4 entries and the upload starts when the third compressed
        // path is added.
        if(files.size() == datas.size()-1) {
            upload();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the helper so an upload still running does not report back to a destroyed
        // screen.
        if (mUploadHelper != null) {
            mUploadHelper.destroy();
            mUploadHelper = null;
        }
        super.onDestroy();
    }

}
