/*
 * Full-screen popup from popwin_share that shares one web page. The constructor wires five
 * platform buttons, a copy-link button and a blank area. showDialog creates the popup and shows it
 * over the activity. A platform tap dismisses the popup and starts a share, and mShareListener
 * reports the outcome as a toast. The hosting activity forwards its onActivityResult here so the
 * share API can report the result.
 */
package org.pelsaria.zhangshiHao.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.pelsaria.zhangshiHao.R;

/**
 * Full-screen share sheet (popwin_share): each platform button shares the web page through
 * ShareAction, the copy button puts the link on the clipboard, the blank area closes it.
 */
public class ShareDialog extends PopupWindow {
    /**
     * BUTTONS and PLATFORMS are parallel arrays: index i of one pairs with index i of the other,
     * so both must keep the same length and order.
     */
    private static final int[] BUTTONS = {R.id.iv_wx, R.id.iv_wxcircle, R.id.iv_qq, R.id.iv_qqzone, R.id.iv_wb};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    private final Activity mActivity;

    /**
     * Private, so callers go through showDialog. The thumbnail is built once, from imageUrl or
     * from the bundled drawable when imageUrl is null or empty, and every platform button reuses
     * it.
     */
    private ShareDialog(final Activity activity, final String title, final String desc, String imageUrl, final String shareUrl) {
        super(LayoutInflater.from(activity).inflate(R.layout.popwin_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mActivity = activity;
        final UMImage thumb = TextUtils.isEmpty(imageUrl) ? new UMImage(activity, R.drawable.sahreogo) : new UMImage(activity, imageUrl);
        View root = getContentView();
        for (int i = 0; i < BUTTONS.length; i++) {
            // A final local per iteration, so each listener keeps its own platform rather than
            // reading the loop index.
            final SHARE_MEDIA platform = PLATFORMS[i];
            root.findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // A new UMWeb is built on each tap from the captured URL, title and
                    // description, with the shared thumbnail.
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(title);
                    web.setThumb(thumb);
                    web.setDescription(desc);
                    ShareAction action = new ShareAction(activity);
                    action.withMedia(web);
                    action.setPlatform(platform).setCallback(mShareListener).share();
                }
            });
        }
        root.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the clipboard service is null nothing is copied, but the toast below is
                // still shown.
                ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (copy != null) copy.setText(shareUrl);
                ToastUtil.getInstance().showToast(activity, "链接复制成功");
            }
        });
        root.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A background is what lets PopupWindow dismiss on touches outside its content.
        // ColorDrawable(0) is fully transparent, so the layout's own look is unchanged.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public static ShareDialog showDialog(Activity activity, String title, String desc, String imageUrl, String shareUrl) {
        ShareDialog dialog = new ShareDialog(activity, title, desc, imageUrl, shareUrl);
        // Anchored to the decor view with BOTTOM gravity and no offset. The size is match_parent
        // both ways, so the sheet covers the whole window.
        dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return dialog;
    }

    /**
     * Hands the activity result to the share API, which reports it to the share callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by all platform buttons. It shows one toast per outcome and nothing on start. As a
     * field initializer it is set before the constructor body runs, so the click listeners never
     * see it null.
     */
    private final UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.getInstance().showToast(mActivity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.getInstance().showToast(mActivity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.getInstance().showToast(mActivity, "分享取消了");
        }
    };
}
