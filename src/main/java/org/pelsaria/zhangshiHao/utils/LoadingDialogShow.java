/*
 * Shows a centred loading dialog and keeps the latest one in a static field, so hideLoading can
 * close it from any caller. The three shorter loading overloads fill in the R.string.loading text
 * and a non-cancelable default, then delegate to the four-argument version that builds and shows
 * the dialog.
 */
package org.pelsaria.zhangshiHao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.pelsaria.zhangshiHao.R;

public class LoadingDialogShow {
    /**
     * Only the most recent dialog is referenced. Calling loading again overwrites it without
     * dismissing the earlier one, and hideLoading then reaches only the newer dialog.
     */
    private static Dialog dlg;

    public static Dialog getInstance(){

        return dlg;
    }

    public static Dialog loading(Activity activity) {
        return loading(activity, activity.getResources().getString(R.string.loading), false);
    }

    public static Dialog loading(Activity activity, boolean isCancel) {
        return loading(activity, activity.getResources().getString(R.string.loading), isCancel);
    }

    public static Dialog loading(Activity activity, Object msg) {
        return loading(activity, msg, false);
    }

    public static Dialog loading(Activity activity, Object msg, boolean isCancel) {
        dlg = new Dialog(activity, R.style.loading_dialog);
        dlg.setCancelable(isCancel);
        dlg.getWindow().setGravity(Gravity.CENTER);
        View view = View.inflate(activity, R.layout.view_loading_dialog, null);
        TextView tv_msg = (TextView) view.findViewById(R.id.loadingDialog_tv_text);
        // An Integer msg is used as a string resource id. Any other type, including null, leaves
        // the layout's own text in place.
        if (msg instanceof Integer) {
            tv_msg.setText(Integer.parseInt(msg.toString()));
        } else if (msg instanceof String) {
            tv_msg.setText(msg.toString());
        }
        dlg.setContentView(view);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is two fifths of the screen width, and the integer division runs first. For
        // example, a 1080-pixel screen gives 1080 / 5 = 216, then 216 * 2 = 432 pixels.
        lp.width = DensityUtil.getScreenMetrics(activity).x / 5 * 2;
        window.setAttributes(lp);
        // Touches outside never close the dialog, even when isCancel allows the back key to cancel
        // it.
        dlg.setCanceledOnTouchOutside(false);

        dlg.show();

        return dlg;
    }

    public static void hideLoading() {
        // Does nothing if no dialog was ever created or the last one is already closed.
        if (dlg != null)
            if (dlg.isShowing())
                dlg.dismiss();
    }
}
