/*
 * Runs the login screen: account/password login, entry points to registration, password reset,
 * quick login and two web pages, and third-party login through UMShareAPI. Password login checks
 * the agreement box and inputs, then sends a step flag taken from mStepsBean, which an earlier
 * getLoginStep request fills. Third-party login chains two UMAuthListener callbacks (authorize,
 * then fetch profile) into thirdLogin, with type and platform set by the tapped icon. Each success
 * path stores the phone and token, posts LOGIN_SUCCEES on RxBus, ensures MainActivity exists and
 * finishes, and RxManager subscriptions also close this screen when other flows report success.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.HttpResult;
import org.pelsaria.zhangshiHao.bean.LoginInfo;
import org.pelsaria.zhangshiHao.bean.LoginStepsBean;
import org.pelsaria.zhangshiHao.bean.ThirdLoginInfo;
import org.pelsaria.zhangshiHao.ui.activity.mine.SettingActivity;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.RegexValidateUtil;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

public class LoginActivity extends BaseActivity  {
    /**
     * Package-private so the view binder in the same package can assign them directly; all are
     * null until ButterKnife.bind runs and again after unbind.
     */
    ImageView commonTitleIvBack;
    ImageView commonTitleIvSetting;
    EditText etAccount;
    EditText etPassword;
    TextView tvForgetPwd;
    TextView tvRegist;
    TextView tvLogin;
    TextView tvQuickLogin;
    TextView tvProtocol;
    ImageView ivWx;
    ImageView ivWb;
    ImageView ivQq;
    LinearLayout llThird;
    ImageView ivPhoneCancle;
    ImageView ivPwdCancle;
    CheckBox mCbAgree;

    /**
     * platform and type are set together by the icon taps: WEIXIN with "1", SINA with "2", QQ with
     * "3"; type is then sent to thirdLogin and to BindPhoneActivity.
     */
    SHARE_MEDIA platform = null;
    private UMShareAPI mShareAPI;
    private String type = "1";
    /**
     * Null until getLoginStep answers; if that request fails or returns no data it stays null and
     * login sends step "0".
     */
    private LoginStepsBean mStepsBean;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Slide-in from the right; onBackPressed and the back icon play the reverse pair.
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity,
        // which is why this overload adds it and plays no transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Checks run in order (agreement, empty mobile, phone format, empty password) and the first
     * failure shows a toast and stops. Inputs are trimmed first, so "  " counts as empty.
     */
    public void login() {
        if (!mCbAgree.isChecked()) {
            ToastUtil.getInstance().showToast(this, "请先阅读并同意协议");
            return;
        }
        final String mobile = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        }
        if (!RegexValidateUtil.phoneNumberValid(mobile)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstance().showToast(this, "密码不能为空");
            return;
        }
        String step;
        // step is "1" only when the step bean arrived and isNeed() is true; e.g. a null bean or
        // isNeed() false gives "0".
        if (mStepsBean != null && mStepsBean.isNeed()) {
            step = "1";
        } else {
            step = "0";
        }
        // The loading dialog opens in onStart and closes on both onError and onNext; onError shows
        // no message.
        Api.getInstance(this).login(new Subscriber<LoginInfo>() {

            @Override
            public void onStart() {
                LoadingDialogShow.loading(LoginActivity.this, R.string.loging);
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(LoginInfo loginInfo) {
                LoadingDialogShow.hideLoading();
                if (loginInfo != null) {
                    // With step "0" the response is a finished login and its token is stored. With
                    // step "1" nothing is stored yet; the mobile and loginInfo's hash go to
                    // LoginVerifyActivity and this screen stays open until a success event
                    // arrives.
                    if (!"1".equals(step)) {
                        SPUtils.put(LoginActivity.this, "phone", mobile);
                        MyUtils.setToken(LoginActivity.this, loginInfo.getToken());
                        ToastUtil.getInstance().showToast(LoginActivity.this, "登录成功");
                        RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                        // MainActivity is started only if AppManager does not already hold one, so
                        // finishing here never leaves the task without a main screen and never
                        // stacks a second one.
                        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                            MainActivity.startAction(LoginActivity.this);
                        }
                        finish();
                    } else {
                        LoginVerifyActivity.launch(LoginActivity.this, mobile, loginInfo.getHash());
                    }
                }

            }
        }, mobile, password, step);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mShareAPI = UMShareAPI.get(this);
        llThird.setVisibility(View.VISIBLE);
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivPhoneCancle.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the clear icon's space, so the input does
                    // not shift as text appears or disappears.
                    ivPhoneCancle.setVisibility(View.INVISIBLE);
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

        requestLoginSteps();
    }

    /**
     * Errors and completion are ignored; only onNext stores the data, which login reads later for
     * the step flag.
     */
    private void requestLoginSteps() {
        Api.getInstance(this).getLoginStep(new Subscriber<HttpResult<LoginStepsBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<LoginStepsBean> obj) {
                mStepsBean = obj.getData();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are filled only by this bind, so code that reads them before it would see null.
        ButterKnife.bind(this);
        // Each of these five events closes the login screen once another screen (reset, quick
        // login, registration, third-party login, phone binding) reports success; a null event is
        // ignored.
        mRxManager.on("FORGET_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    finish();
                }
            }
        });
        mRxManager.on("QUICK_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    finish();
                }
            }
        });
        mRxManager.on("REGIST_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    finish();
                }
            }
        });
        mRxManager.on("THRID_LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    finish();
                }
            }
        });

        mRxManager.on("BIND_MOBILE_SUCCESS", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    finish();
                }
            }
        });
    }

    /**
     * super is not called: finish() with the reverse slide replaces the default back handling,
     * after making sure MainActivity exists.
     */
    @Override
    public void onBackPressed() {
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    /**
     * The agreement check guards login, the three platform icons and iv_zsh; registration,
     * password reset, quick login, settings and the two web pages open without it.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_regist:
                RegistActivity.startAction(this);
                break;
            case R.id.tv_forgetPwd:
                ForgetPasswordActivity.startAction(this);
                break;
            case R.id.tv_quickLogin:
                QuickLoginActivity.startAction(this);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.commonTitle_iv_back:
                if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                    MainActivity.startAction(this);
                }
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.commonTitle_iv_setting:
                SettingActivity.startAction(this);
                break;
            case R.id.tv_protocol://用户服务协议
                // Reuses the intent field; isDetail is passed as the string "false", not a
                // boolean.
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", Api.RIGIST_URL);
                intent.putExtra("isDetail", "false");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;
            case R.id.tv_private:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", Api.PRIVATE_URL);
                intent.putExtra("isDetail", "false");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;
            case R.id.iv_wx:
                if (!mCbAgree.isChecked()) {
                    ToastUtil.getInstance().showToast(this, "请先阅读并同意协议");
                    return;
                }
                type = "1";
                platform = SHARE_MEDIA.WEIXIN;
                // Starts the chain: umAuthListener.onComplete asks for the profile, and
                // umAuthListenerInfo.onComplete passes it to thirdLogin.
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.iv_wb:
                if (!mCbAgree.isChecked()) {
                    ToastUtil.getInstance().showToast(this, "请先阅读并同意协议");
                    return;
                }
                type = "2";
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.iv_qq:
                if (!mCbAgree.isChecked()) {
                    ToastUtil.getInstance().showToast(this, "请先阅读并同意协议");
                    return;
                }
                type = "3";
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.iv_phone_cancle:
                // Clearing the text fires the watcher, which hides the clear icon again.
                etAccount.setText("");
                break;
            case R.id.iv_pwd_cancle:
                etPassword.setText("");
                break;
            case R.id.iv_zsh:
                if (!mCbAgree.isChecked()) {
                    ToastUtil.getInstance().showToast(this, "请先阅读并同意协议");
                    return;
                }
                LoginByZztAuthActivity.launch(view.getContext(), "漳州通用户登录", Api.LOGIN_BY_ZZT_H5);
                break;
        }
    }

    private Intent intent;

    /**
     * On success only the profile request follows, using the platform handed back by the callback;
     * error and cancel just show a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListenerInfo);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };
    private UMAuthListener umAuthListenerInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Missing keys give null values, which are passed on to thirdLogin and the bind-phone
            // intent as they are.
            if (data != null) {
                String uid = data.get("uid");
                String name = data.get("name");
                String iconurl = data.get("iconurl");
                thirdLogin(uid, name, iconurl);
                LogUtils.loge("个人信息" + uid + name + iconurl);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "获取失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "获取取消", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * type is read from the field when the request is built and again when a bind-phone response
     * arrives, so it follows the most recently tapped icon. Errors are ignored and no loading
     * dialog is shown.
     */
    private void thirdLogin(final String uid, final String name, final String iconurl) {
        Api.getInstance(this).thirdLogin(new Subscriber<ThirdLoginInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ThirdLoginInfo thirdLoginInfo) {
                if (thirdLoginInfo != null) {
                    // A non-empty token means the account is complete: the same success steps as
                    // password login run, but the stored phone comes from the response, not from
                    // etAccount.
                    if (!TextUtils.isEmpty(thirdLoginInfo.getToken())) {
                        SPUtils.put(LoginActivity.this, "phone", thirdLoginInfo.getMobile());
                        MyUtils.setToken(LoginActivity.this, thirdLoginInfo.getToken());
                        ToastUtil.getInstance().showToast(LoginActivity.this, "授权成功");
                        RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                            MainActivity.startAction(LoginActivity.this);
                        }
                        finish();
                    } else {
                        // No token yet: the account still needs a phone number bound
                        Intent mIntent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        mIntent.putExtra("type", type);
                        mIntent.putExtra("name", name);
                        mIntent.putExtra("head", iconurl);
                        mIntent.putExtra("openid", uid);
                        BaseActivity.startAction(LoginActivity.this, mIntent);
                    }
                }
            }
        }, type, uid);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the UMShareAPI instance once the screen is gone; super runs first.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so UMShareAPI can finish the authorization and profile requests started here
        // and call the listeners above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
