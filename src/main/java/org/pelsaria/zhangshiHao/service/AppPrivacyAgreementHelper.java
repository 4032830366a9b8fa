/*
 * Shows a one-time consent dialog for the service agreement and privacy policy and reports the
 * user's choice through a callback. check reads a stored flag: while it is still at its default,
 * the dialog is built and shown; otherwise the callback gets onAgreed(false) at once. Only the
 * positive button clears the flag, so after a refusal the next check shows the dialog again. The
 * two inline links open the web screen with a title and a URL taken from Api.
 */
package org.pelsaria.zhangshiHao.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;

public class AppPrivacyAgreementHelper {

    public static boolean isAgreed(Context context) {
        // The key "isTipsFirst" defaults to true when nothing is stored, so a fresh install counts
        // as not agreed. It becomes false only when the positive button is pressed.
        return !(Boolean) SPUtils.get(context, "isTipsFirst", true);
    }

    public static void check(Activity activity, OnPrivacyAgreementCallback callback) {
        // If consent is already stored and the callback is null, nothing happens.
        if (!isAgreed(activity)) {
            showTips(activity, callback);
        } else if (callback != null) {
            callback.onAgreed(false);
        }
    }

    private static void showTips(final Context context, final OnPrivacyAgreementCallback callback) {

        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);

        View view = LayoutInflater.from(context).inflate(R.layout.app_privacy_service_layout, null);
        // Back presses and outside taps cannot close the dialog, so it goes away only through one
        // of its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        TextView txtMsg = (TextView) view.findViewById(R.id.txt_msg);

        // Each span covers the whole bracketed title, from 0 to its length, so a tap anywhere on
        // it starts WebActivity, with isDetail passed as the string "false".
        SpannableString xy = new SpannableString("《服务协议》");
        xy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent(context, WebActivity.class);
                mIntent.putExtra("title", "服务协议");
                mIntent.putExtra("url", Api.RIGIST_URL);
                mIntent.putExtra("isDetail", "false");
                context.startActivity(mIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super keeps the link's default styling; only the color is replaced with
                // blue_check.
                ds.setColor(context.getResources().getColor(R.color.blue_check));
            }

        }, 0, xy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString yezm = new SpannableString("《隐私政策》");
        yezm.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent(context, WebActivity.class);
                mIntent.putExtra("title", "隐私政策");
                mIntent.putExtra("url", Api.PRIVATE_URL);
                mIntent.putExtra("isDetail", "false");
                context.startActivity(mIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.blue_check));
            }

        }, 0, yezm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These appends follow whatever text the layout already puts in txt_msg, so the links come
        // after that opening text.
        txtMsg.append(xy);
        txtMsg.append("和");
        txtMsg.append(yezm);
        txtMsg.append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务");
        // Without LinkMovementMethod the ClickableSpans are drawn, but taps on them are never
        // delivered.
        txtMsg.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout lLayoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        view.findViewById(R.id.btn_pos).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                SPUtils.put(v.getContext(), "isTipsFirst", false);
                if (callback != null) {
                    callback.onAgreed(true);
                }
            }
        });

        view.findViewById(R.id.btn_neg).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A refusal stores nothing, so the next check shows the dialog again.
                dialog.dismiss();
                if (callback != null) {
                    callback.onRefused();
                }
            }
        });

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The dialog is 70% of the display width, so 1080 px gives 756 px, cut to an int. Its
        // height wraps the content.
        double width = wm.getDefaultDisplay().getWidth() * 0.7;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayoutBg.setLayoutParams(params);
        dialog.show();
    }

    public interface OnPrivacyAgreementCallback {
        /**
         * isFirst is true only when the user has just agreed in the dialog, and false when consent
         * was already stored.
         */
        void onAgreed(boolean isFirst);

        void onRefused();
    }
}
