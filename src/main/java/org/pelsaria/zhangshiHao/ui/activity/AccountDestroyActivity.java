/*
 * Shows the account-removal notice in a web view. Once the user ticks the agreement box and taps
 * next, it asks the server to remove the account with the verification code passed in the launch
 * intent. On success it drops the saved token, resets the stored account id to 0, closes every
 * open activity and opens the login screen. On failure it only shows a toast and leaves the
 * session untouched.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.SPUtils;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;

public class AccountDestroyActivity extends BaseActivity {
    public static final String VERIFI_CODE = "verifi_code";
    CheckBox cbAgree;

    Button btnNext;

    private String mVerifiCode;

    /**
     * Callers must pass the code the user has just verified; it is stored under VERIFI_CODE and
     * read back in initView.
     */
    public static void launch(Context context, String code) {
        Intent intent = new Intent(context, AccountDestroyActivity.class);
        intent.putExtra(VERIFI_CODE, code);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        TextView textView = (TextView) findViewById(R.id.commonTitle_tv_tittle);
        textView.setText("注销申请");
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This is null if the activity was started without the extra; the value is handed to
        // destroyAccount unchanged.
        mVerifiCode = getIntent().getStringExtra(VERIFI_CODE);

        ((WebView) findViewById(R.id.webview)).loadUrl(Api.DESTROY_URL);
    }
    public void  onViewClick(View view){
        if (view.getId() == R.id.btnNext){
            // Stops with a hint until the box is ticked, so no removal request is sent without
            // agreement.
            if (!cbAgree.isChecked()){
                ToastUtil.getInstance().showToast(this,"请先阅读并同意《注销须知》");
                return;
            }

            // mVerifiCode goes in as the last argument; onNext handles success, onError handles
            // failure, and onCompleted does nothing.
            Api.getInstance(this).destroyAccount(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.getInstance().showToast(AccountDestroyActivity.this,"注销失败，请稍后重试");
                }

                @Override
                public void onNext(Object o) {
                    ToastUtil.getInstance().showToast(AccountDestroyActivity.this,"注销成功");
                    // Clears the removed account's stored session: the token entry is deleted and
                    // the saved account id is reset to 0.
                    SPUtils.remove(AccountDestroyActivity.this,"token");
                    MyUtils.saveAccountId(0);
                    AppManager.getAppManager().finishAllActivity();
                    // Uses this activity as the context even though finishAllActivity has just
                    // been asked to close it.
                    LoginActivity.startAction(AccountDestroyActivity.this);

                }
            }, mVerifiCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_destroy_activity;
    }

    @Override
    public void initPresenter() {

    }
}
