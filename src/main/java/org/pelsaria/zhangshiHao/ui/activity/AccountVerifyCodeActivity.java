/*
 * Runs the first step of account removal. It shows the masked phone number, sends a code for the
 * "destroy_account" purpose when get-code is tapped, and checks the typed code with the server
 * when next is tapped. A passed check hands the same code to AccountDestroyActivity and closes
 * this screen. A countdown locks the get-code label for about a minute after each send, and the
 * countdown is cancelled early if sending fails or the activity is destroyed.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.KeyBordUtil;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;

import rx.Subscriber;

public class AccountVerifyCodeActivity extends BaseActivity {
    public static final String KEY_MOBILE = "mobile";

    TextView tvPhone;

    EditText etCode;

    TextView tvGetCode;

    Button btnNext;

    private String mMobile;

    /**
     * The total is 60900 ms rather than 60000 so the first tick reads 60s. With about 60900 ms
     * left, 60900 / 1000 is 60 in integer division, and the following ticks read 59, 58 and so on.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText("重新发送("
                    + millisUntilFinished / 1000 + "s)");
            // Clickable is switched off on every tick, so the label cannot start another send
            // while the countdown runs.
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(
                    R.color.text_gray_littlest));
        }

        @Override
        public void onFinish() {
            // Restores the idle text, colour and clickability, the same three steps the send error
            // path repeats.
            tvGetCode.setText(getString(R.string.get_code));
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(getResources().getColor(R.color.community_text_blue));
        }
    };

    public static void launch(Context context, String mobile) {
        Intent intent = new Intent(context, AccountVerifyCodeActivity.class);
        intent.putExtra(KEY_MOBILE, mobile);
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
        mMobile = getIntent().getStringExtra(KEY_MOBILE);
        // Masking keeps the first four and last four characters, so 13812345678 shows as +86
        // 1381****5678. A missing extra or a number of four characters or fewer leaves tvPhone
        // with its layout text.
        if (!TextUtils.isEmpty(mMobile) && mMobile.length() > 4){
            tvPhone.setText("+86 "+mMobile.substring(0,4)+"****"+mMobile.substring(mMobile.length() - 4,mMobile.length()));
        }

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background changes and btnNext stays enabled, so the empty check in
                // onClick is what blocks an empty submit.
                if (TextUtils.isEmpty(s)){
                    btnNext.setBackgroundResource(R.drawable.bg_btn_grey_selecter);
                }else {
                    btnNext.setBackgroundResource(R.drawable.bg_btn_red_selecter);
                }
            }
        });
        KeyBordUtil.showSoftKeyboard(etCode);
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnNext:
                // The text is trimmed, so a code made only of spaces counts as empty and nothing
                // is sent.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)){
                    return;
                }
                Api.getInstance(this).verificationCheck(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(AccountVerifyCodeActivity.this, "验证码校验失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The verified code is passed on because AccountDestroyActivity sends it
                        // with the removal request.
                        AccountDestroyActivity.launch(AccountVerifyCodeActivity.this,code);
                        finish();
                    }
                }, mMobile,"destroy_account",code);
                break;
            case R.id.tvGetCode:
                // The timer starts before the request, so the label locks at once; onError below
                // undoes this if sending fails.
                codeTimer.start();
                Api.getInstance(this).verificationSend(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // codeTimer is null once onDestroy has run, which this check allows for
                        // when the error arrives late.
                        if (codeTimer != null) {
                            codeTimer.cancel();
                        }
                        if (tvGetCode != null) {
                            tvGetCode.setText(getString(R.string.get_code));
                            tvGetCode.setClickable(true);
                            tvGetCode.setTextColor(getResources().getColor(R.color.community_text_blue));
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                }, mMobile,"destroy_account");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls on this screen's views. The null
        // tells the send callback that the timer is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_verify_code_activity;
    }

    @Override
    public void initPresenter() {

    }
}
