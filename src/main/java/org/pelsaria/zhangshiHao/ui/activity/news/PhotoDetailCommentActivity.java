/*
 * Lists the comments on an article and lets the user like or unlike a comment, post a new comment
 * and reply to one, all through the Api singleton with the token read from SPUtils. init,
 * initAdapter, initListener and loadDataForNet override hooks of BaseRefreshActivity, and
 * loadDataForNet hands its list to returnData. After a write succeeds, the code changes the
 * adapter's entries in place (or inserts one) and calls notifyDataSetChanged instead of reloading.
 * Likes and new comments also post INFO_CHANGE on RxBus. The compose dialog is kept in one field
 * so that a successful post and onDestroy can dismiss it.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.AddComemntInfo;
import org.pelsaria.zhangshiHao.bean.AddReplyinfo;
import org.pelsaria.zhangshiHao.bean.CommentInfo;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;

import rx.Subscriber;
import rx.functions.Action1;

public class PhotoDetailCommentActivity extends BaseRefreshActivity {
    /**
     * Article id taken from the launching intent. It keys the comment list request, new comments,
     * replies and the reply screen. If the extra is missing it stays null and is passed as-is to
     * every request.
     */
    private String id;
    private PopupWindow popWnd;
    /**
     * Most recently built compose or reply dialog, kept so a successful post and onDestroy can
     * dismiss it.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Reloads the list after a login event, so it is requested again with whatever token is
        // now stored.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event s) {
                if (s != null) {
                    rereshData();
                }
            }
        });
    }

    @Override
    protected void init() {
        commonTitleTvTittle.setText("评论列表");
        id = getIntent().getStringExtra("id");
        viewBottom.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.VISIBLE);
        // Tapping the bottom bar opens the compose dialog for a new top-level comment.
        rlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCriticalAddPop();
            }
        });
    }

    @Override
    protected void initAdapter() {
        // Each row shows one comment, its first reply if there is one, and a like toggle. Clicks
        // on the row itself are handled in initListener.
        commonAdapter = new CommonRecycleViewAdapter<CommentInfo.CommentListEntity>(this, R.layout.item_news_detail_comment) {
            @Override
            public void convert(ViewHolderHelper helper, final CommentInfo.CommentListEntity info) {
                ImageView imageView = helper.getView(R.id.iv_head);
                ImageView ivLike = helper.getView(R.id.iv_like);
                ImageLoaderUtils.displayCircle(PhotoDetailCommentActivity.this, imageView, info.getMember_icon());
                // The time field holds seconds as text. It is parsed and multiplied by 1000 to get
                // milliseconds, so "1500" becomes 1500000 ms. A non-numeric value makes
                // Long.valueOf throw.
                helper.setText(R.id.tv_name, info.getNc_memberName())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000))
                        .setText(R.id.tv_like_num, info.getNc_dings())
                        .setText(R.id.tv_content, info.getNc_content());
                // Only the first reply is shown in the row, with the total from reply_count in the
                // more link. reply_info must not be null here.
                if (info.getReply_info().size() > 0) {
                    helper.setVisible(R.id.tv_reply_content, true);
                    helper.setVisible(R.id.ll_more, true);
                    // The text is the name, then " @ " and the replied-to name with a full-width
                    // colon, then the reply body. The empty-string prefix turns a null name into
                    // the word null instead of failing.
                    String content1 = "" + info.getReply_info().get(0).getNc_memberName();
                    String content2 = " @ " + info.getReply_info().get(0).getReply_name() + "：";
                    String content3 = info.getReply_info().get(0).getNc_content();
                    SpannableString sp1 = new SpannableString(content1 + content2 + content3);
                    TextView textView = helper.getView(R.id.tv_reply_content);
                    // Span ranges follow the string lengths. For name "Li" and reply name "Wang",
                    // content1 has length 2 and content2 (" @ Wang：") has length 8. So textstyle
                    // covers 0–2, textstyleblue covers 2–10, and the body after index 10 keeps the
                    // view's default style.
                    sp1.setSpan(new TextAppearanceSpan(PhotoDetailCommentActivity.this, R.style.textstyle), 0, content1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp1.setSpan(new TextAppearanceSpan(PhotoDetailCommentActivity.this, R.style.textstyleblue), content1.length(), content1.length() + content2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(sp1, TextView.BufferType.SPANNABLE);
                    helper.setText(R.id.tv_more_num, info.getReply_count());
                } else {
                    helper.setVisible(R.id.tv_reply_content, false);
                    helper.setVisible(R.id.ll_more, false);
                }
                // if_like 1 shows the red icon; any other value shows the plain one.
                if (info.getIf_like() == 1) {
                    ivLike.setImageResource(R.mipmap.icon_samllgood_red);
                } else {
                    ivLike.setImageResource(R.mipmap.icon_samllgood);
                }
                helper.setOnClickListener(R.id.rl_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The like button toggles: if_like 0 sends a like, and any other value
                        // sends an unlike. The helper position is read at click time and runs two
                        // ahead of the data index, so 2 is subtracted to reach the same entry in
                        // commonAdapter.
                        if (info.getIf_like() == 0) {
                            commentLike(helper.getPosition() - 2, info.getNc_id());
                        } else {
                            cancleCommentLike(helper.getPosition() - 2, info.getNc_id());
                        }
                    }
                });
                helper.setOnClickListener(R.id.ll_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the full reply thread for this comment, passing both the article
                        // id and the comment id.
                        NewsReplyActivity.startAction(PhotoDetailCommentActivity.this, id, info.getNc_id());
                    }
                });
            }
        };
    }

    @Override
    protected void initListener() {
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Tapping a row opens the reply dialog for that comment. As in the like handler,
                // position is two ahead of the data index, so the entry is looked up with position
                // - 2.
                showReplyPop(position - 2, ((CommentInfo.CommentListEntity) commonAdapter.get(position - 2)).getNc_id(), ((CommentInfo.CommentListEntity) commonAdapter.get(position - 2)).getNc_memberName(), ((CommentInfo.CommentListEntity) commonAdapter.get(position - 2)).getNc_memberId());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning true consumes long clicks, so nothing further happens for them.
                return true;
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // An empty token is still sent when nothing is stored.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getCommentList(new Subscriber<CommentInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The loading tip is stopped on both outcomes, so it does not stay up after a
                // failure.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(CommentInfo commentInfo) {
                stopLoading(loadedTip);
                // A null body only stops the loading tip; the list is left as it was.
                if (commentInfo != null) {
                    returnData(commentInfo.getComment_list());
                }
            }
        }, token, id, startPage, "article");
    }

    /**
     * Launches the list for one article id with a right-in, left-out slide transition.
     */
    public static void startAction(Activity activity, String id) {
        Intent intent = new Intent(activity, PhotoDetailCommentActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in,
                R.anim.anim_slider_left_out);
    }

    /**
     * Shows a full-screen popup anchored at the bottom of the activity_live_theme view. Tapping
     * its view_blank area dismisses it. The popup is held only in the local variable.
     */
    private void showPopWin() {
        final PopupWindow popWnd = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_critical, null);
        view.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(view);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.showAtLocation(findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置
    }

    /**
     * Builds a bottom dialog for writing a new comment and stores it in dialog, replacing the
     * previous reference.
     */
    private void showCriticalAddPop() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        // Moves the window down by the display height so that it sits against the bottom edge.
        lp.y = getWindowManager().getDefaultDisplay().getHeight();// 新位置Y坐标
        dialog.onWindowAttributesChanged(lp);
        // Lets the dialog resize when the soft keyboard opens, keeping the input and send button
        // visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etSearch = (EditText) dialogView.findViewById(R.id.et_search);
        dialogView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at send time, not when the dialog opens. With no stored token
                // the login screen opens and this dialog is not dismissed.
                if (!TextUtils.isEmpty((String) SPUtils.get(PhotoDetailCommentActivity.this, "token", ""))) {
                    // Content is trimmed, so input made only of spaces counts as empty and shows a
                    // toast instead of posting.
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        comment(content);
                    } else {
                        ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "评论内容不能为空");
                    }
                } else {
                    LoginActivity.startAction(PhotoDetailCommentActivity.this);
                }
            }
        });
        dialog.show();
    }

    /**
     * pos is a data index into commonAdapter, not a view position.
     */
    private void commentLike(final int pos, String nc_id) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    // nc_dings is a count stored as text: "5" is parsed, becomes 6, and is written
                    // back as "6". if_like is set to 1 so the next tap sends an unlike.
                    int nc_dings = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_dings()) + 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setNc_dings(nc_dings + "");
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setIf_like(1);
                    commonAdapter.notifyDataSetChanged();
                    // Notifies RxBus subscribers to INFO_CHANGE that the article's data changed.
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "点赞成功 ");
                }
            }
        }, token, nc_id, "comment", "顶");
    }

    /**
     * Posts a new top-level comment on the article with type "article". On success, the comment
     * returned by the server is shown without reloading.
     */
    private void comment(String content) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).comment(new Subscriber<AddComemntInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "评论失败");
            }

            @Override
            public void onNext(AddComemntInfo addComemntInfo) {
                if (addComemntInfo != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Index 0 is the first data entry, so the new comment appears at the top of
                    // the list.
                    commonAdapter.addAt(0, addComemntInfo.getComment_info());
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "评论成功 ");
                }
            }
        }, token, id, content, "article");
    }

    /**
     * Mirrors commentLike: the same type and label arguments go to the unlike endpoint. On success
     * the count goes down and if_like is cleared.
     */
    private void cancleCommentLike(final int pos, String nc_id) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "取消点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    // For example, "6" becomes "5" and if_like drops to 0, so the next tap likes
                    // again.
                    int nc_dings = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_dings()) - 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setNc_dings(nc_dings + "");
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setIf_like(0);
                    commonAdapter.notifyDataSetChanged();
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "取消点赞 ");
                }
            }
        }, token, nc_id, "comment", "顶");
    }

    /**
     * Builds the same dialog as showCriticalAddPop, but the hint names the member being answered.
     * Sending goes to reply with the comment's index, id and member id.
     */
    private void showReplyPop(final int pos, final String nc_id, String nc_memberName, final String nc_memberId) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight();// 新位置Y坐标
        dialog.onWindowAttributesChanged(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etSearch = (EditText) dialogView.findViewById(R.id.et_search);
        // The hint only shows the target; the typed content is sent without the @ prefix.
        etSearch.setHint(" @ " + nc_memberName);
        dialogView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty((String) SPUtils.get(PhotoDetailCommentActivity.this, "token", ""))) {
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        reply(pos, nc_id, content, nc_memberId);
                    } else {
                        ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "回复内容不能为空");
                    }
                } else {
                    LoginActivity.startAction(PhotoDetailCommentActivity.this);
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends a reply to comment nc_id, addressed to member nc_memberId, together with the article
     * id.
     */
    private void reply(final int pos, String nc_id, String content, String nc_memberId) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).reply(new Subscriber<AddReplyinfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "回复失败");
            }

            @Override
            public void onNext(AddReplyinfo addReplyinfo) {
                if (addReplyinfo != null) {
                    if (dialog != null) dialog.dismiss();
                    // The new reply goes first in the comment's reply list, so the row's preview,
                    // which shows element 0, now displays it.
                    List<CommentInfo.CommentListEntity.ReplyInfoEntity> list = ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getReply_info();
                    list.add(0, addReplyinfo.getComment_info());
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setReply_info(list);
                    // reply_count is also stored as text: "3" becomes "4", which the row shows in
                    // tv_more_num.
                    int reply_count = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getReply_count()) + 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setReply_count(reply_count + "");
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "回复成功 ");
                }
            }
        }, token, id, content, "article", nc_memberId, nc_id);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here, before super.onDestroy, keeps the dialog window from outliving the
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
