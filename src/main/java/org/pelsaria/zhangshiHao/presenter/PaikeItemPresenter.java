/*
 * Sends like, comment and reply requests for one article list entry and shows each success on a
 * TextView. Each method reads the login token from shared preferences, with an empty string as the
 * default. It passes the token to the Api singleton along with an Rx Subscriber. On a non-null
 * result the Subscriber updates the counter text and shows a success toast, and any error only
 * shows a failure toast. Comment and reply also write the incremented comment count back into the
 * entry.
 */
package org.pelsaria.zhangshiHao.presenter;

import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.AddComemntInfo;
import org.pelsaria.zhangshiHao.bean.AddReplyinfo;
import org.pelsaria.zhangshiHao.bean.CommentsBean;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.Subscriber;

public class PaikeItemPresenter {

    /**
     * Set on a successful like and shared by all calls made on this presenter instance.
     */
    private boolean isLike = false;

    public void newsLike(final TextView likeView, final NewsInfo.ListEntity listEntity) {

        String token = (String) SPUtils.get(likeView.getContext(), "token", "");
        Api.getInstance(likeView.getContext()).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(likeView.getContext(), "点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isLike = true;

                    likeView.setCompoundDrawablesWithIntrinsicBounds(likeView.getResources().getDrawable(R.mipmap.icon_like_pre), null, null, null);
                    // Shows like_count plus one without storing it in listEntity, so 9 becomes
                    // "10" on screen while the entry still holds 9.
                    int likeCount = (listEntity.getLike_count()+1);
                    likeView.setText(likeCount +"");
                    ToastUtil.getInstance().showToast(likeView.getContext(), "点赞成功 ");
                }
            }
        }, token, listEntity.getId(), "article", "顶");
    }

    public void comment(final TextView tvComm, String msg, final NewsInfo.ListEntity listEntity, final Runnable susscedRunnable) {
        String token = (String) SPUtils.get(tvComm.getContext(), "token", "");
        Api.getInstance(tvComm.getContext()).comment(new Subscriber<AddComemntInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(tvComm.getContext(), "评论失败");

            }

            @Override
            public void onNext(AddComemntInfo addComemntInfo) {
                if (addComemntInfo != null) {
                    // The callback is optional and runs before the counter is updated.
                    if (null != susscedRunnable) {
                        susscedRunnable.run();
                    }
                    // Stored back so later successes keep counting: 5 becomes 6, and a second
                    // comment then makes it 7.
                    int commCount = (listEntity.getComm_count() + 1);
                    listEntity.setComm_count(commCount);
                    tvComm.setText(commCount + "");
                    ToastUtil.getInstance().showToast(tvComm.getContext(), "评论成功 ");
                }
            }
        }, token, listEntity.getId(), msg, "article");
    }

    public void reply(final TextView tvComm, String msg, final NewsInfo.ListEntity listEntity, CommentsBean oldReplyInfo, final Runnable susscedRunnable) {
        // Without the earlier comment and its author there is nothing to reply to, so no request
        // is sent and no toast is shown.
        if (null == oldReplyInfo || oldReplyInfo.getCommentsUser() == null) {
            return;
        }
        String token = (String) SPUtils.get(tvComm.getContext(), "token", "");
        // Besides the comment arguments, the request carries the replied-to author's user id and
        // that comment's id, both as strings.
        Api.getInstance(tvComm.getContext()).reply(new Subscriber<AddReplyinfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(tvComm.getContext(), "回复失败");

            }

            @Override
            public void onNext(AddReplyinfo addReplyinfo) {
                if (addReplyinfo != null) {
                    if (null != susscedRunnable) {
                        susscedRunnable.run();
                    }
                    int commCount = (listEntity.getComm_count() + 1);
                    listEntity.setComm_count(commCount);
                    tvComm.setText(commCount + "");
                    ToastUtil.getInstance().showToast(tvComm.getContext(), "回复成功 ");
                }

            }
        }, token, listEntity.getId(), msg, "article", String.valueOf(oldReplyInfo.getCommentsUser().getUserId()), String.valueOf(oldReplyInfo.getCommentsId()));
    }
}
