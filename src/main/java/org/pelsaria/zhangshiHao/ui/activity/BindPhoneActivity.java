/*
 * Links a phone number to an account, using the openid, name, head image and type passed in as
 * Intent extras. The user enters a number and asks for a code through the no-argument onClick,
 * then taps bind. onClick(View) validates the input and checks the code on the server, and only
 * after that succeeds does bindMobile send type, openid, mobile, invitation code and code. When
 * that call returns a LoginInfo, the activity stores the phone and token, opens MainActivity if
 * needed, posts two RxBus events and finishes. codeTimer is shared by the send and check paths:
 * sending starts it, errors cancel it and reset the button, and onDestroy cancels it and sets it
 * to null.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.zero.smallvideorecord.StringUtils;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.LoginInfo;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.RegexValidateUtil;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;

public class BindPhoneActivity extends BaseActivity {
    ImageView commonTitleIvBack;
    TextView commonTitleTvTittle;
    ImageView commonTitleIvSetting;
    ImageView ivHead;
    EditText etAccount;
    EditText etCode;
    TextView tvBind;
    TextView tvGetcode;
    EditText etIvtationcode;
    ImageView ivActCancle;
    ImageView ivCodeCancle;
    /**
     * Both are read from extras in initView and passed unchanged to bindMobile.
     */
    private String openid;
    private String type;

    /**
     * Starts the screen with no extras, so when it is launched this way getStringExtra returns
     * null for openid, name, head and type.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    // Shows the remaining wait on the get-code button and blocks it until the countdown ends
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division of milliseconds left: the first tick comes at about 60900, giving
            // 60900 / 1000 = 60 and showing "60S", and a later tick at about 59900 shows "59S".
            tvGetcode.setText(l / 1000 + "S");
            // Set on every tick so the button stays blocked for the whole countdown.
            tvGetcode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // At the end, the label and clickability return so another code can be requested.
            tvGetcode.setText(getString(R.string.get_code));
            tvGetcode.setClickable(true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        openid = getIntent().getStringExtra("openid");
        commonTitleTvTittle.setText(getIntent().getStringExtra("name"));
        ImageLoaderUtils.displayCircle(this, ivHead, getIntent().getStringExtra("head"));
        type = getIntent().getStringExtra("type");
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty is true for null or zero length, so the clear icon hides
                // whenever the field becomes empty, including when onViewClicked sets it to "".
                // INVISIBLE keeps the icon's space in the layout.
                if (!TextUtils.isEmpty(s)) {
                    ivActCancle.setVisibility(View.VISIBLE);
                } else {
                    ivActCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivCodeCancle.setVisibility(View.VISIBLE);
                } else {
                    ivCodeCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Called only from a successful code check, and it reads the fields again at that point, so
     * the text sent is whatever the inputs hold then. The loading dialog shown here is hidden in
     * both onError and onNext.
     */
    private void bindMobile() {
        LoadingDialogShow.loading(this, "绑定中...");
        final String mobile = etAccount.getText().toString().trim();
        String invitationCode = etIvtationcode.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        // Arguments follow the parameter order type, openid, mobile, invitationCode, code; mobile
        // is final so onNext can store it.
        Api.getInstance(this).bindMobile(new Subscriber<LoginInfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(BindPhoneActivity.this, "绑定失败");
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(LoginInfo bean) {
                LoadingDialogShow.hideLoading();
                // A null bean only hides the dialog, and the screen stays open with nothing
                // stored.
                if (bean != null) {
                    SPUtils.put(BindPhoneActivity.this, "phone", mobile);
                    MyUtils.setToken(BindPhoneActivity.this, bean.getToken());
                    ToastUtil.getInstance().showToast(BindPhoneActivity.this, "绑定成功");
                    // MainActivity is started only when AppManager does not report it as already
                    // added, so binding from inside the app returns to the existing one.
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                        MainActivity.startAction(BindPhoneActivity.this);
                    }
                    // Both events are posted before finish so subscribers learn that the bind and
                    // the login succeeded.
                    RxBus.getInstance().post("BIND_MOBILE_SUCCESS", new Event("BIND_MOBILE_SUCCESS"));
                    RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                    finish();
                }

            }
        }, type, openid, mobile, invitationCode, code);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds views in this activity, so the layout must already be set; the
        // binder then fills the view fields and attaches the click handlers.
        ButterKnife.bind(this);
    }


    /**
     * Receives clicks from the back, setting and bind views; the setting id has no case, so it is
     * ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                // The reverse slide mirrors the animation used in startAction.
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.tv_bind:
                final String account = etAccount.getText().toString().trim();
                final String code = etCode.getText().toString().trim();
                // The checks run in order (number empty, number format, code empty), and each
                // returns after a toast, so the server sees only a non-empty, valid number with a
                // non-empty code.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.getInstance().showToast(BindPhoneActivity.this, "手机号不能为空");
                    return;
                }
                if (!RegexValidateUtil.phoneNumberValid(account)) {
                    ToastUtil.getInstance().showToast(BindPhoneActivity.this, getString(R.string.input_phone_correct));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showToast(BindPhoneActivity.this, "验证码不能为空");
                    return;
                }

                // The code is checked under the "bind_phone" purpose, and the binding itself
                // starts only from _onNext.
                Api.getInstance(BindPhoneActivity.this).verificationCheck(new RxSubscriber<Object>(BindPhoneActivity.this) {
                    @Override
                    protected void _onNext(Object o) {
                        bindMobile();
                    }

                    @Override
                    protected void _onError(String msg) {
                        // A null or empty message falls back to a default text. This path also
                        // cancels the countdown and re-enables the get-code button so a new code
                        // can be requested at once.
                        if (StringUtils.isEmpty(msg)) {
                            msg = "验证码发送失败，请稍后重试";
                        }
                        ToastUtil.getInstance().showToast(BindPhoneActivity.this, msg);
                        // codeTimer can be null here because onDestroy sets it to null.
                        if (codeTimer != null) {
                            codeTimer.cancel();
                        }
                        if (tvGetcode != null) {
                            tvGetcode.setText(getString(R.string.get_code));
                            tvGetcode.setClickable(true);
                        }
                    }

                }, account, "bind_phone", code);

                break;

        }
    }

    /**
     * Reached from the get-code view through the binder; it validates the number the same way as
     * the bind path, but a code is not needed yet.
     */
    public void onClick() {
        final String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.getInstance().showToast(BindPhoneActivity.this, "手机号不能为空");
            return;
        }
        if (!RegexValidateUtil.phoneNumberValid(account)) {
            ToastUtil.getInstance().showToast(BindPhoneActivity.this, getString(R.string.input_phone_correct));
            return;
        }

        // The countdown starts before the request, so the button is locked while the request is in
        // flight; _onError cancels it again.
        codeTimer.start();
        Api.getInstance(BindPhoneActivity.this).verificationSend(new RxSubscriber<Object>(BindPhoneActivity.this) {
            @Override
            protected void _onNext(Object o) {
                ToastUtil.getInstance().showToast(BindPhoneActivity.this, "验证码已发送！请注意查收");
            }

            @Override
            protected void _onError(String msg) {
                if (StringUtils.isEmpty(msg)) {
                    msg = "验证码发送失败，请稍后重试";
                }
                ToastUtil.getInstance().showToast(BindPhoneActivity.this, msg);
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                if (tvGetcode != null) {
                    tvGetcode.setText(getString(R.string.get_code));
                    tvGetcode.setClickable(true);
                }
            }

        }, account, "bind_phone");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, which would otherwise keep setting text on the get-code
        // view after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    /**
     * Clearing a field makes its TextWatcher hide the clear icon that was tapped.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_act_cancle:
                etAccount.setText("");
                break;
            case R.id.iv_code_cancle:
                etCode.setText("");
                break;
        }
    }
}
