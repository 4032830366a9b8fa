/*
 * Second step of phone login, shown after an SMS code has been sent. launch passes the mobile
 * number and a hash. Tapping login sends the mobile, hash and entered code through Api.login. A
 * non-null LoginInfo stores the phone and token, posts LOGIN_SUCCEES, finishes the tracked
 * activities and may open MainActivity.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.LoginInfo;
import org.pelsaria.zhangshiHao.utils.LoadingDialogShow;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;

/**
 * 登录验证
 */
public class LoginVerifyActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These fields are not private so that the generated ViewBinder can assign them before
     * initView runs.
     */
    TextView commonTitleTvTittle;

    public EditText mEtCode;
    public TextView mTvInfo;

    /**
     * The hash is only carried from the launch extra into the login request unchanged.
     */
    private String mHash;
    private String mMobile;
    public static void launch(Context context,String mobile, String hash) {
        Intent intent = new Intent(context, LoginVerifyActivity.class);
        intent.putExtra("hash",hash);
        intent.putExtra("mobile",mobile);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("登录验证");
        mHash = getIntent().getStringExtra("hash");
        mMobile = getIntent().getStringExtra("mobile");
        findViewById(R.id.tvLogin).setOnClickListener(this);
        // If the "mobile" extra is absent, mMobile is null and String.format prints "null" in the
        // prompt.
        mTvInfo.setText(String.format("已向手机%s发送短信验证码，请输入验证码",mMobile));
        KeyBordUtil.showSoftKeyboard(mEtCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_verify;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                requestLogin();
                break;
        }
    }

    private void requestLogin() {
        String code = mEtCode.getText().toString().trim();
        // Input is trimmed first, so an input of only spaces counts as empty and no request is
        // sent.
        if(TextUtils.isEmpty(code)){
            ToastUtil.getInstance().showToast(this, getString(R.string.input_code_empty));
            return;
        }
        // Arguments after the subscriber go in this order: mobile, an empty string, "2", the hash
        // and the entered code.
        Api.getInstance(this).login(new Subscriber<LoginInfo>() {
            @Override
            public void onStart() {
                // The dialog is shown here and hidden in onError and onNext, and onCompleted does
                // nothing.
                LoadingDialogShow.loading(LoginVerifyActivity.this,R.string.loging);
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request only hides the dialog and shows no message, leaving the user on
                // this screen.
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(LoginInfo loginInfo) {
                LoadingDialogShow.hideLoading();
                // A null result hides the dialog but keeps the screen open with nothing stored.
                if(loginInfo != null){
                    LogUtils.logd(loginInfo.getToken());
                    SPUtils.put(LoginVerifyActivity.this, "phone", mMobile);
                    MyUtils.setToken(LoginVerifyActivity.this,loginInfo.getToken());
                    ToastUtil.getInstance().showToast(LoginVerifyActivity.this, "登录成功");
                    RxBus.getInstance().post("LOGIN_SUCCEES",new Event("LOGIN_SUCCEES"));
                    // All tracked activities are finished before the MainActivity check, so
                    // whether MainActivity starts depends on what AppManager still records after
                    // that call.
                    AppManager.getAppManager().finishAllActivity();
                    if(!AppManager.getAppManager().isAddActivity(MainActivity.class)){
                        MainActivity.startAction(LoginVerifyActivity.this);
                    }
                    finish();
                }
            }
        }, mMobile,"","2",mHash,code);
    }
}
