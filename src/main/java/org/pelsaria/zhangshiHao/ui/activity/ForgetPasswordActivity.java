/*
 * Runs the password-reset screen: the user enters a phone number, requests a verification code,
 * then submits a new password twice along with that code. Tapping the get-code label validates the
 * number, starts a countdown that locks the label, and asks the server to send a code. Tapping the
 * confirm label validates every field and has the server check the code; only on success does it
 * call forget to submit the reset. A successful reset stores the returned token and phone, posts
 * forget- and login-success events on RxBus, starts MainActivity unless AppManager already lists
 * it, and closes this screen. All these paths share one countdown timer, which is cancelled on
 * success, on server errors and in onDestroy.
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

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Each view field starts null and is filled by ButterKnife.bind in onCreate through the view
     * binder.
     */
    ImageView commonTitleIvBack;
    ImageView commonTitleIvSetting;
    EditText etAccount;
    EditText etCode;
    TextView tvGetcode;
    EditText etPassword;
    EditText etSurepassword;
    TextView tvSure;
    TextView tvProtocol;
    ImageView ivWx;
    ImageView ivWb;
    ImageView ivQq;
    ImageView ivActCancle;
    ImageView ivCodeCancle;
    ImageView ivPwdCancle;
    ImageView ivSpwdCancle;

    /**
     * Opens this screen from activity with a slide-in-from-right transition; the back case in
     * onClick plays the reverse pair.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * Counts down from 60900 ms in 1000 ms ticks. The first tick reads 60900 / 1000 = 60, so the
     * label shows 60S, 59S and so on until onFinish restores the prompt. One timer is created per
     * activity and reused by every code request.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the milliseconds, so 45300 ms left shows 45S.
            tvGetcode.setText(millisUntilFinished / 1000 + "S");
            // Keeps the label unclickable for the whole countdown, so tapping it during the count
            // does not reach getCode.
            tvGetcode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Guarded because the binder's unbind can clear the label field.
            if (tvGetcode != null) {
                tvGetcode.setText(getString(R.string.get_code));
                tvGetcode.setClickable(true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void initPresenter() {

    }

    //忘记密码
  public void forget() {
        // Re-reads all four fields at submit time instead of reusing the values validated in
        // onClick, so it sends whatever they hold when the code check returns. mobile is final
        // because onNext stores it.
        final String mobile = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etSurepassword.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The loading dialog is hidden in both onNext and onError, while onCompleted does nothing.
        LoadingDialogShow.loading(this, R.string.submiting);
        Api.getInstance(this).forget(new Subscriber<LoginInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
                ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "修改失败，请稍后重试");
            }

            @Override
            public void onNext(LoginInfo registerInfo) {
                LoadingDialogShow.hideLoading();
                // A null response hides the dialog but leaves the user on this screen with no
                // message.
                if (registerInfo != null) {
                    // Stores the token from the response and saves the phone under the "phone"
                    // key, then stops the countdown.
                    MyUtils.setToken(ForgetPasswordActivity.this, registerInfo.getToken());
                    SPUtils.put(ForgetPasswordActivity.this, "phone", mobile);
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "修改成功");
                    if (codeTimer != null) {
                        codeTimer.cancel();
                    }

                    // MainActivity is started only when AppManager does not already list it.
                    // Either way, this screen finishes below.
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                        MainActivity.startAction(ForgetPasswordActivity.this);
                    }
                    // Both events are posted, and each event's name doubles as its RxBus tag, so
                    // subscribers to either the reset tag or the login tag are notified.
                    RxBus.getInstance().post("FORGET_SUCCEES", new Event("FORGET_SUCCEES"));
                    RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                    finish();
                }
            }
        }, mobile, password, confirmPassword, code);
    }

    @Override
    public void initView() {
        // Each of the four inputs shows its clear icon only while it has text. INVISIBLE rather
        // than GONE keeps the icon's space in the layout.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty is true for null or zero length, so clearing a field through
                // its icon's setText("") hides the icon again.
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

    //获取验证码
    public void getCode() {
        // Checks for an empty number first, then its format, stopping at the first failure with a
        // toast. The timer starts before the request, so the label locks at once.
        final String mobile = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "手机号不能为空");
            return;
        }
        if (!RegexValidateUtil.phoneNumberValid(mobile)) {
            ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, getString(R.string.input_phone_correct));
            return;
        }
        codeTimer.start();
        // The same "reset_password" purpose is passed here and to verificationCheck in onClick.
        Api.getInstance(ForgetPasswordActivity.this).verificationSend(new RxSubscriber<Object>(ForgetPasswordActivity.this) {
            @Override
            protected void _onNext(Object value) {
                ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "验证码已发送！请注意查收");
            }

            @Override
            protected void _onError(String message) {
                // Falls back to a fixed message when the server gives none.
                if (StringUtils.isEmpty(message)) {
                    message = "验证码发送失败，请稍后重试";
                }
                ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, message);
                // On failure the countdown stops and the label is restored at once, so the user
                // can retry without waiting. CountDownTimer.cancel does not call onFinish, which
                // is why the label is reset by hand.
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                if (tvGetcode != null) {
                    tvGetcode.setText(getString(R.string.get_code));
                    tvGetcode.setClickable(true);
                }
            }
        }, mobile, "reset_password");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the view fields and click listeners through
        // ForgetPasswordActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    /**
     * A single handler for every bound clickable view, dispatched on the view id; ids without a
     * case do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                // Plays the reverse of the transition used by startAction.
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.iv_act_cancle:
                // Clearing the text fires the field's TextWatcher, which hides this icon.
                etAccount.setText("");
                break;
            case R.id.iv_code_cancle:
                etCode.setText("");
                break;
            case R.id.iv_pwd_cancle:
                etPassword.setText("");
                break;
            case R.id.iv_spwd_cancle:
                etSurepassword.setText("");
                break;
            case R.id.tv_sure:
                // Validation runs in this order: phone present and well formed, code present,
                // password present and passing passwordValid, confirmation present and equal. The
                // first failure shows a toast and returns.
                String mobile = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String confirmPassword = etSurepassword.getText().toString().trim();

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "手机号不能为空");
                    return;
                } else if (!RegexValidateUtil.phoneNumberValid(mobile)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, getString(R.string.input_phone_correct));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, getString(R.string.input_code_empty));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "密码不能为空");
                    return;
                } else if (!RegexValidateUtil.passwordValid(password)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "请输入8位以上及大小写字母数字的密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "确认密码不能为空");
                    return;
                } else if (!confirmPassword.equals(password)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "确认密码必须与密码一致");
                    return;
                }
                // Only a successful code check continues to forget. A failed check stops the
                // countdown and re-enables the code label, so a new code can be requested.
                Api.getInstance(ForgetPasswordActivity.this).verificationCheck(new RxSubscriber<Object>(ForgetPasswordActivity.this) {
                    @Override
                    protected void _onNext(Object value) {
                        forget();
                    }

                    @Override
                    protected void _onError(String message) {
                        if (StringUtils.isEmpty(message)) {
                            message = "验证码发送失败，请稍后重试";
                        }
                        ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, message);
                        if (codeTimer != null) {
                            codeTimer.cancel();
                        }
                        if (tvGetcode != null) {
                            tvGetcode.setText(getString(R.string.get_code));
                            tvGetcode.setClickable(true);
                        }
                    }
                }, mobile, "reset_password", code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks. Nulling the field is what the codeTimer null checks in
        // the callbacks rely on if those callbacks run after destroy.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }
}
