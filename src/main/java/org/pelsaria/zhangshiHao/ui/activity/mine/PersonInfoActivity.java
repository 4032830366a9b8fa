/*
 * Shows and edits the signed-in member's profile: nickname, birthday, sex, address and avatar.
 * initView builds the sex and birthday pickers, then fetches the profile with the stored token,
 * fills the fields and keeps the reply in mMemberInfo. Both the avatar-upload error path and the
 * account-deletion click read that reply later. Clicks arrive through the generated binder at
 * onClick. The avatar flow runs choosePhoto, then onActivityResult, then postHead (compression),
 * then upload. Saving sends the current field text to editUserInfo, and a successful upload or
 * save posts INFO_CHANGE on RxBus.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.security.Md5Security;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.pelsaria.zhangshiHao.GlideApp;
import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.MemberInfo;
import org.pelsaria.zhangshiHao.ui.activity.AccountVerifyCodeActivity;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseActivity {
    /**
     * Package-private so the generated binder in this package can assign them. They are set during
     * binding in onCreate and reset to null by the binder's unbind.
     */
    ImageView commonTitleIvBack;
    ImageView ivHead;
    EditText etName;
    TextView tvBirth;
    RelativeLayout rlBirth;
    TextView tvSex;
    RelativeLayout rlSex;
    ImageView ivWx;
    ImageView ivWb;
    ImageView ivQq;
    RelativeLayout rlBind;
    TextView tvAddress;
    RelativeLayout rlAddress;
    TextView tvSave;
    EditText etAddress;

    /**
     * Passed to ImgSelActivity.startActivity and matched again in onActivityResult, so a result
     * for any other request is ignored.
     */
    private static final int REQUEST_CODE = 10;
    private OptionsPickerView pvSexOptions;

    /**
     * The sex picker reports a selected index, and that index is looked up in this list, so the
     * order of the entries decides which text is shown.
     */
    private ArrayList<String> sexList;
    private TimePickerView pvTime;
    /**
     * Stays null until getUserInfo receives a non-null reply. The readers in upload's error path
     * and in onClick check for null first.
     */
    private MemberInfo mMemberInfo;

    /**
     * Renders thumbnails for the image selector with disk caching turned off, so each path is
     * decoded anew, with a 500 ms cross-fade over the placeholder.
     */
    private ImageLoader loader = new ImageLoader() {

        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            GlideApp.with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .placeholder(R.drawable.default1_1)
                    .transition(DrawableTransitionOptions.withCrossFade(500))//渐现效果
                    .into(imageView);
        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields used by initView's callbacks and by onClick. Each lookup is
        // required, so every bound id must be present in activity_person_info.
        ButterKnife.bind(this);
    }

    /**
     * Opens the screen with a slide animation. The back click in onClick plays the mirrored pair
     * of animations when leaving.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, PersonInfoActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * sexList is filled before initSexPicker because setPicker reads it, and both pickers exist
     * before the profile request is sent.
     */
    @Override
    public void initView() {
        sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        initTimePicker();
        initSexPicker();
        getUserInfo();
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // The session token is read from shared preferences under the key "token" and passed as
        // the request's last argument.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getUserInfo(new Subscriber<MemberInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(PersonInfoActivity.this, "获取个人信息失败");
            }

            @Override
            public void onNext(MemberInfo info) {
                // The fields are filled only on a non-null reply. On error a toast is shown, and
                // mMemberInfo can stay null.
                if (info != null) {
                    mMemberInfo = info;
                    // The avatar from the server is drawn as a circle. This is the same icon that
                    // upload's error path restores.
                    ImageLoaderUtils.displayCircle(PersonInfoActivity.this, ivHead, info.getMember_icon());
                    etName.setText(info.getNickname());
                    tvBirth.setText(info.getBirthday());
                    tvSex.setText(info.getSex());
                    etAddress.setText(info.getAddress());
                }
            }
        }, token);

    }

    /**
     * 性别选择
     */
    private void initSexPicker() {
        // options1 is the index in the single-level sexList, and the other two indices are unused.
        // setSelectOptions(0, 0) preselects the first entry.
        pvSexOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvSex.setText(sexList.get(options1));
            }
        })
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .isCenterLabel(false)//是否只显示中间选中项的label
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        pvSexOptions.setPicker(sexList);//添加数据源

    }

    /**
     * 日期选择器
     */

    private void initTimePicker() {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // The selectable range runs from 1 January 1900 to 31 December of the current year.
        // Calendar months are zero-based, so 0 means January and 11 means December.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();//当前年份
        // The year comes from parsing the text that TimeUtil returns for the pattern "yyyy".
        // Integer.valueOf throws NumberFormatException if that text is not numeric.
        int currentYear = Integer.valueOf(TimeUtil.getCurrentDate("yyyy"));
        endDate.set(currentYear, 11, 31);


        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is written as text in yyyy-MM-dd form, and savaUserInfo later
                // sends that text unchanged.
                tvBirth.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)//设置是否居中
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setDate(selectedDate)//系统当前时间
                .setRangDate(startDate, endDate)//设置可以选择的范围
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();

    }


    /**
     * 将Date转化为String类型
     * 指定格式
     */
    private String getTime(Date date) {//获取时间
        // A new formatter is made on each call, using the default locale and time zone. The month
        // and day are padded to two digits, so the 5th of March gives "-03-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 选择个人头像 ，修改完成之后直接上传
     */
    private void choosePhoto() {
        // Crop and camera are enabled, and only single selection is allowed. Thumbnails are drawn
        // by the loader field.
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                // 是否裁剪图片
                .needCrop(true)
                // 是否支持显示拍照按钮
                .needCamera(true)
                // 单选
                .multiSelect(false)
                .btnBgColor(Color.TRANSPARENT)
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .title("图片")
                .build();
        // The picked path comes back to onActivityResult under REQUEST_CODE. The slide animation
        // matches the other forward transitions.
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
        overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for any other request code, leaves the avatar and the
        // server untouched.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList.size() > 0) {
                    // Only the first path is used. Because multiSelect is false, this is the
                    // single image that was picked.
                    String imgPath = pathList.get(0);
                    // The local image is shown right away, before the upload finishes.
                    ImageLoaderUtils.displayCircle(this, ivHead, imgPath);
                    postHead(imgPath);
                }
            }
        }
    }

    /**
     * 压缩并且上传头像
     * @param imgPath
     */
    private void postHead(String imgPath) {
        final File file = new File(imgPath);
        // Compression runs after launch() and reports back through the listener. Only onSuccess
        // goes on to upload, and it uploads the compressed file, not the original.
        Luban.get(this)
                .load(file)
                .putGear(3)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {// 压缩成功后调用，返回压缩后的图片文件
                        upload(file);
                    }

                    @Override
                    public void onError(Throwable e) {// 当压缩过程出现问题时调用
                        ToastUtil.getInstance().showToast(PersonInfoActivity.this, "图片上传失败");
                    }
                }).launch();
    }

    /**
     * 上传头像
     * @param file
     */
    private void upload(File file) {
        // LinkedHashMap keeps insertion order, so the parts go out as icon, then ts, then sig.
        Map<String, RequestBody> params = new LinkedHashMap<>();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String token = (String) SPUtils.get(this, "token", "");
        // When the parts are named by their keys, the quote in this key ends the name and adds a
        // filename. For a file "a.jpg" this gives name="icon"; filename="a.jpg".
        params.put("icon\"; filename=\"" + file.getName(), requestFile);
        // The same timeStamp string is sent as ts and is also used in the signature below. Both
        // must come from this one call.
        String timeStamp = TimeUtil.getTimeStamp();
        RequestBody tsBody = RequestBody.create(MediaType.parse("text/plain"), timeStamp);
        params.put("ts", tsBody);
        // The signature is the MD5 of the literal "ts", the timestamp sent as ts, and the
        // fixed suffix. It is sent next to ts.
        RequestBody sigBody = RequestBody.create(MediaType.parse("text/plain"), Md5Security.getMD5("ts"+timeStamp+"YOUR_SIGN_SALT"));
        params.put("sig", sigBody);
        Api.getInstance(this).uploadAvatar(new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Only a non-null reply broadcasts INFO_CHANGE. On failure a toast is shown and
                // the previous avatar is restored when it is known.
                if (o != null) {
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The log tag is an empty string. The message carries the throwable's description.
                Log.e("", "上传失败：" + e.toString());
                ToastUtil.getInstance().showToast(PersonInfoActivity.this, "图片上传失败");
                if (mMemberInfo != null) {
                    ImageLoaderUtils.displayCircle(PersonInfoActivity.this, ivHead, mMemberInfo.getMember_icon());
                }
            }
        }, token, params);
    }

    /**
     * All bound click listeners arrive here, and the case is chosen by view id. The back case
     * closes the screen with the slide animations reversed.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.iv_head:
                choosePhoto();
                break;
            case R.id.rlDestroyAccount:
                // 注销账号
                if (mMemberInfo == null) {
                    return;
                }
                AccountVerifyCodeActivity.launch(this, mMemberInfo.getMobile());
                break;
            case R.id.rl_sex:
                // Both pickers are created in initView, so these cases depend on initView having
                // run.
                pvSexOptions.show();
                break;
            case R.id.rl_birth:
                pvTime.show();
                break;
            case R.id.tv_save:
                savaUserInfo();
                break;
        }
    }

    /**
     * 保存用户信息
     */
    private void savaUserInfo() {
        // The values are read as trimmed text at click time. Birthday and sex hold whatever the
        // pickers or the loaded profile last wrote into them.
        String name = etName.getText().toString().trim();
        String birth = tvBirth.getText().toString().trim();
        String sex = tvSex.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String token = (String) SPUtils.get(this, "token", "");

        // The arguments after the callback go in the order token, sex, name, birth, address.
        Api.getInstance(this).editUserInfo(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(PersonInfoActivity.this, "保存失败");
            }

            @Override
            public void onNext(Object obj) {
                // The screen closes and INFO_CHANGE is broadcast only on a non-null reply. On
                // error a toast is shown and the screen stays open.
                if (obj != null) {
                    ToastUtil.getInstance().showToast(PersonInfoActivity.this, "保存成功");
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    // The screen is closed only after the success toast and the INFO_CHANGE post.
                    finish();
                }
            }
        }, token, sex, name, birth, address);

    }

}
