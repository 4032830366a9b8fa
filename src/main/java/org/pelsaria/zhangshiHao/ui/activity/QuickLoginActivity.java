/*
 * Screen for logging in with a phone number and an SMS code. checkedPhone validates the phone
 * field before either request. getCode starts a countdown on the code button and asks Api to send
 * a code, and login sends the phone and code through Api.quicklogin. On success the screen stores
 * the phone and token, posts two RxBus events, opens MainActivity unless AppManager already holds
 * one, and finishes. The countdown timer is shared by the send flow, its error path and onDestroy,
 * which cancels the timer and clears it.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.SPUtils;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.app.AppConstant;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.LoginInfo;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.RegexValidateUtil;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;

/**
 * Quick login with the phone number and an SMS code (purpose "login"), no password.
 */
public class QuickLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in initView and null before it runs; the timer and onClick only touch these after
     * initView.
     */
    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;

    public static void startAction(Activity activity) {
        startAction(activity, QuickLoginActivity.class);
    }

    /**
     * Same countdown as the other SMS screens: 60900 ms so the first tick shows "60S".
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors, e.g. 60900 ms left shows "60S" and 59900 shows "59S".
            tvGetCode.setText(millisUntilFinished / 1000 + "S");
            // Blocks taps while counting; onFinish makes the button clickable again.
            tvGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // onError also calls this directly, so it must only reset the button and not assume
            // the full time has passed.
            tvGetCode.setText(getString(R.string.get_code));
            tvGetCode.setClickable(true);
        }
    };

    @Override
    public int getLayoutId() {
        // The layout must hold every id that initView looks up, or findViewById returns null and
        // initView throws.
        return R.layout.activity_quick_login;
    }

    /**
     * Left empty because this screen calls Api directly and has no presenter.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.commonTitle_tv_tittle)).setText("快捷登录");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_getCode);
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through with no action.
        switch (v.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    /**
     * Returns the trimmed phone number, or null after a toast when it is empty or malformed.
     */
    private String checkedPhone() {
        String phone = etPhone.getText().toString().trim();
        // The empty check comes first, so an empty field gets its own message instead of the
        // malformed-number one.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return null;
        }
        if (!RegexValidateUtil.phoneNumberValid(phone)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
            return null;
        }
        return phone;
    }

    private void getCode() {
        // Null means the user has already been shown a toast, so just stop.
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        // Started before the request so repeated taps cannot send several codes; onError undoes it.
        codeTimer.start();
        // The phone and the "login" purpose are the request arguments; the button stays in
        // countdown while it runs.
        Api.getInstance(this).verificationSend(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The null check matters because onDestroy sets codeTimer to null, so an error
                // arriving after the screen is gone leaves the timer alone.
                if (codeTimer != null) {
                    codeTimer.cancel();
                    // cancel() alone would leave the countdown text in place; calling onFinish
                    // resets the label and makes the button clickable again at once.
                    codeTimer.onFinish();
                }
            }

            @Override
            public void onNext(Object o) {
                // Shows only a toast; the countdown that is already running continues.
                ToastUtil.getInstance().showToast(QuickLoginActivity.this, "验证码已发送！请注意查收");
            }
        }, phone, "login");
    }

    private void login() {
        // final so the anonymous subscriber can store the number on success.
        final String mobile = checkedPhone();
        if (mobile == null) {
            return;
        }
        // The code is only checked for being empty; its length and digits are left to the server.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_code_empty));
            return;
        }
        Api.getInstance(this).quicklogin(new Subscriber<LoginInfo>() {
            @Override
            public void onStart() {
                // Shown before super.onStart(); onNext and onError each hide it.
                LoadingDialogShow.loading(QuickLoginActivity.this, R.string.loging);
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // This handler hides the dialog and shows no message of its own.
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(LoginInfo loginInfo) {
                LoadingDialogShow.hideLoading();
                // A null body leaves the user on this screen with nothing stored.
                if (loginInfo != null) {
                    // The phone and token are stored before the events below are posted, so
                    // listeners that handle them already see both values.
                    SPUtils.put(QuickLoginActivity.this, "phone", mobile);
                    MyUtils.setToken(QuickLoginActivity.this, loginInfo.getToken());
                    ToastUtil.getInstance().showToast(QuickLoginActivity.this, "登录成功");
                    // QUICK_SUCCEES closes LoginActivity underneath; LOGIN_SUCCEES refreshes the rest.
                    RxBus.getInstance().post(AppConstant.QUICK_SUCCEES, new Event(AppConstant.QUICK_SUCCEES));
                    RxBus.getInstance().post(AppConstant.LOGIN_SUCCEES, new Event(AppConstant.LOGIN_SUCCEES));
                    // Avoids a second MainActivity when one is already on AppManager's stack.
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                        MainActivity.startAction(QuickLoginActivity.this);
                    }
                    finish();
                }
            }
        }, mobile, code);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would write to tvGetCode after the screen is gone;
        // setting the field to null is what the onError check looks for.
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }
}
