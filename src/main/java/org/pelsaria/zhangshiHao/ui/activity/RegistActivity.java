/*
 * Runs phone-number registration: the user enters phone, SMS code, password twice and an optional
 * invitation code, and must tick the agreement box. getCode requests a code and starts a countdown
 * on the get-code label. On register, onClick checks the inputs locally, asks the server to verify
 * the code, and only on success calls retist to submit the account. On success retist stores the
 * token and phone, posts events over RxBus and closes the screen. codeTimer is state shared by
 * getCode, both error callbacks, the success path and onDestroy, and each of them may cancel it.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSubscriber;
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

public class RegistActivity extends BaseActivity {

    // Views are bound by RegistActivity$$ViewBinder
    ImageView commonTitleIvBack;
    ImageView commonTitleIvSetting;
    EditText etAccount;
    EditText etCode;
    TextView tvGetcode;
    EditText etPassword;
    EditText etSurepassword;
    TextView tvRegist;
    TextView tvProtocol;
    ImageView ivWx;
    ImageView ivWb;
    ImageView ivQq;
    EditText etIvtationcode;
    ImageView ivActCancle;
    ImageView ivCodeCancle;
    ImageView ivPwdCancle;
    ImageView ivSpwdCancle;

    /**
     * onClick checks this box before any other registration validation.
     */
    CheckBox mCbAgree;

    /**
     * Static entry point; the right-in/left-out slide is reversed by the back button in onClick.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, RegistActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Four watchers show each field's clear button only while that field has text. INVISIBLE
     * rather than GONE keeps the button's space, so the input does not shift. The invitation-code
     * field has no clear button and no watcher.
     */
    @Override
    public void initView() {

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw CharSequence is tested, not a trimmed copy, so a field holding only
                // spaces still shows its clear button.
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

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivPwdCancle.setVisibility(View.VISIBLE);
                } else {
                    ivPwdCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSurepassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivSpwdCancle.setVisibility(View.VISIBLE);
                } else {
                    ivSpwdCancle.setVisibility(View.INVISIBLE);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills every view field and click listener that the rest of the class uses.
        ButterKnife.bind(this);
    }

    /**
     * Single click handler for every bound clickable view, dispatched on view id.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                // Plays the reverse of the slide used by startAction.
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            // The privacy and service-agreement cases differ only in title and url. isDetail is
            // passed as the string "false", not a boolean.
            case R.id.tv_private:
                Intent intents = new Intent(this, WebActivity.class);
                intents.putExtra("title", "隐私政策");
                intents.putExtra("url", Api.PRIVATE_URL);
                intents.putExtra("isDetail", "false");
                startActivity(intents);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", Api.RIGIST_URL);
                intent.putExtra("isDetail", "false");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;
            // Checks run in order: agreement, phone empty, phone format, code empty, password
            // empty, password rule, confirmation empty, match. The first failure shows one toast
            // and returns, so the user sees a single message per tap.
            case R.id.tv_regist://regist
                if (!mCbAgree.isChecked()){
                    ToastUtil.getInstance().showToast(this, "请先阅读并同意协议");
                    return;
                }
                // All inputs are trimmed, so leading or trailing spaces never reach the validators
                // or the server.
                String account = etAccount.getText().toString().trim();
                String pwd = etPassword.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String pwdSure = etSurepassword.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.getInstance().showToast(this, "手机号不能为空");
                    return;
                } else {
                    if (!RegexValidateUtil.phoneNumberValid(account)) {
                        ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
                        return;
                    }
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.input_code_empty));
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.getInstance().showToast(this, "密码不能为空");
                    return;
                } else {
                    if (!RegexValidateUtil.passwordValid(pwd)) {
                        ToastUtil.getInstance().showToast(this, "请输入8位以上及大小写字母数字的密码");
                        return;
                    }
                }

                if (TextUtils.isEmpty(pwdSure)) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.input_surepwd_empty));
                    return;
                }

                // The comparison runs on trimmed values, so "Pass1234 " and "Pass1234" count as
                // equal.
                if (!pwdSure.equals(pwd)) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.input_surepwd));
                    return;
                }
                // The code is verified with purpose "register" before any account is submitted.
                // retist runs only from _onNext, so a rejected code never reaches registration.
                Api.getInstance(this).verificationCheck(new RxSubscriber<Object>(this) {
                    @Override
                    protected void _onNext(Object o) {
                        retist();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Falls back to a fixed message when the server gives none, so the toast
                        // is never blank.
                        if (StringUtils.isEmpty(message)) {
                            message = "验证码发送失败，请稍后重试";
                        }
                        ToastUtil.getInstance().showToast(RegistActivity.this, message);
                        // Stops the countdown and re-enables the label, so the user can request a
                        // new code at once.
                        if (codeTimer != null) {
                            codeTimer.cancel();
                        }
                        if (tvGetcode != null) {
                            tvGetcode.setText(getString(R.string.get_code));
                            tvGetcode.setClickable(true);
                        }
                    }
                }, account, "register", code);
                break;
            // Clearing a field fires its text watcher, which then hides this same button.
            case R.id.iv_act_cancle:
                etAccount.setText("");
                break;
            case R.id.iv_pwd_cancle:
                etPassword.setText("");
                break;
            case R.id.iv_spwd_cancle:
                etSurepassword.setText("");
                break;
            case R.id.iv_code_cancle:
                etCode.setText("");
                break;
            case R.id.tv_getCode:
                getCode();
                break;
        }
    }

    /**
     * With 60900 ms in 1000 ms steps, the first tick shows 60900 / 1000 = 60, i.e. "60S", and each
     * later tick one less. The label stays unclickable until onFinish restores its text and
     * clickability. The timer is created once per activity, and start() restarts the same
     * instance.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetcode.setText(millisUntilFinished / 1000 + "S");
            tvGetcode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetcode.setText(getString(R.string.get_code));
            tvGetcode.setClickable(true);
        }
    };

    /**
     * Reads the fields again instead of reusing onClick's values. The confirmation is sent along
     * with the password, and the invitation code may be empty. The loading dialog opened here is
     * closed in both onError and onNext.
     */
    public void retist() {
        final String mobile = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String rePassword = etSurepassword.getText().toString().trim();
        String invitationCode = etIvtationcode.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        LoadingDialogShow.loading(this, Integer.valueOf(R.string.submiting));
        // A plain rx Subscriber is used here, unlike the RxSubscriber on the verification calls,
        // so error text is fixed locally rather than taken from a message.
        Api.getInstance(this).register(new Subscriber<LoginInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors close the dialog and show a message. The user stays on the form.
                LoadingDialogShow.hideLoading();
                ToastUtil.getInstance().showToast(RegistActivity.this, "注册失败，请稍后重试");
            }

            @Override
            public void onNext(LoginInfo info) {
                LoadingDialogShow.hideLoading();
                // A null result closes the dialog but shows no message and leaves the user on the
                // form.
                if (info != null) {
                    // Token and phone are saved before any navigation or events, so screens
                    // reacting to the events below can already read them.
                    MyUtils.setToken(RegistActivity.this, info.getToken());
                    SPUtils.put(RegistActivity.this, "phone", mobile);
                    ToastUtil.getInstance().showToast(RegistActivity.this, "注册成功");
                    if (codeTimer != null) {
                        codeTimer.cancel();
                    }
                    // Starts MainActivity only when AppManager does not already track one, so no
                    // second instance is created.
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                        MainActivity.startAction(RegistActivity.this);
                    }
                    // Posting the login event as well lets subscribers treat the new account as
                    // signed in, without a separate login.
                    RxBus.getInstance().post("REGIST_SUCCEES", new Event("REGIST_SUCCEES"));
                    RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                    finish();
                }
            }
        }, mobile, password, rePassword, invitationCode, code);
    }

    /**
     * Applies the same phone checks as registration. The countdown starts before the request, so
     * the label is locked at once and repeat taps are ignored.
     */
    public void getCode() {
        String phone = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        } else {
            if (!RegexValidateUtil.phoneNumberValid(phone)) {
                ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
                return;
            }
        }

        codeTimer.start();
        Api.getInstance(this).verificationSend(new RxSubscriber<Object>(this) {
            @Override
            protected void _onNext(Object o) {
                ToastUtil.getInstance().showToast(RegistActivity.this, "验证码已发送！请注意查收");
            }

            @Override
            protected void _onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = "验证码发送失败，请稍后重试";
                }
                ToastUtil.getInstance().showToast(RegistActivity.this, message);
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                if (tvGetcode != null) {
                    tvGetcode.setText(getString(R.string.get_code));
                    tvGetcode.setClickable(true);
                }
            }
        }, phone, "register");

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Cancelling stops ticks from reaching the views after destroy. Setting the timer to null
        // makes the null checks in the callbacks skip it.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }
}
