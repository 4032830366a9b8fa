// Stand-in for the com.jaydenxiao.common.commonwidget.IosAlertDialog library class: rounded confirm dialog with optional title, message and one or two buttons.
package com.jaydenxiao.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.DisplayUtil;

public class IosAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private View buttonLine;
    private TextView btnNeg;
    private View btnDivider;
    private TextView btnPos;
    private View.OnClickListener posListener;
    private View.OnClickListener negListener;
    private boolean showPos;
    private boolean showNeg;
    private boolean ignoreDismiss;

    public IosAlertDialog(Context context) {
        this.context = context;
    }

    public IosAlertDialog builder() {
        int pad = DisplayUtil.dip2px(context, 15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DisplayUtil.dip2px(context, 10));
        root.setBackground(bg);

        tvTitle = text(18, Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(pad, pad, pad, 0);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvMsg = text(16, Color.BLACK);
        tvMsg.setPadding(pad, pad, pad, pad);
        tvMsg.setVisibility(View.GONE);
        root.addView(tvMsg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonLine = new View(context);
        buttonLine.setBackgroundColor(0xFFDDDDDD);
        root.addView(buttonLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int height = DisplayUtil.dip2px(context, 44);
        btnNeg = text(16, 0xFF333333);
        btnNeg.setVisibility(View.GONE);
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, height, 1));
        btnDivider = new View(context);
        btnDivider.setBackgroundColor(0xFFDDDDDD);
        btnDivider.setVisibility(View.GONE);
        buttons.addView(btnDivider, new LinearLayout.LayoutParams(1, height));
        btnPos = text(16, 0xFF037BFF);
        btnPos.setVisibility(View.GONE);
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posListener != null) {
                    posListener.onClick(v);
                }
                if (!ignoreDismiss) {
                    dialog.dismiss();
                }
            }
        });
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negListener != null) {
                    negListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView text(int sp, int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }

    public IosAlertDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public IosAlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(View.VISIBLE);
        return this;
    }

    /** When true, the positive button does not close the dialog. */
    public IosAlertDialog ignoreDismiss(boolean ignore) {
        this.ignoreDismiss = ignore;
        return this;
    }

    public IosAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** May be called again while shown: the button's text changes at once. */
    public IosAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showPos = true;
        posListener = listener;
        btnPos.setText(text);
        layoutButtons();
        return this;
    }

    public IosAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showNeg = true;
        negListener = listener;
        btnNeg.setText(text);
        layoutButtons();
        return this;
    }

    private void layoutButtons() {
        btnPos.setVisibility(showPos ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNeg ? View.VISIBLE : View.GONE);
        btnDivider.setVisibility(showPos && showNeg ? View.VISIBLE : View.GONE);
        buttonLine.setVisibility(showPos || showNeg ? View.VISIBLE : View.GONE);
    }

    public void show() {
        layoutButtons();
        dialog.show();
    }
}
