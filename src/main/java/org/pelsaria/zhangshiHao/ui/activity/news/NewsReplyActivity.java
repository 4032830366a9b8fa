/*
 * Shows one comment with the paged list of replies under it, and lets a logged-in user like the
 * comment or a reply and post new replies. The base refresh activity drives the flow: init reads
 * the article and comment ids from the launching intent and adds a header view, and loadDataForNet
 * fetches one page at a time. Page one fills the header from the returned comment, and every
 * page's reply list goes to returnData. The fields name, rid, cid, likeCount and isLike are set by
 * page one and then read by the bottom bar, the header like button and the like callbacks. Each
 * like, unlike or send first reads the stored token and opens the login screen when it is empty,
 * and a LOGIN_SUCCEES event reloads the data.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.AddReplyinfo;
import org.pelsaria.zhangshiHao.bean.CommentInfo;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.ReplyListInfo;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;

import rx.Subscriber;
import rx.functions.Action1;

/*全部回复
* */

public class NewsReplyActivity extends BaseRefreshActivity {
    private TextView tvName, tvTime, tvLikeNum, tvContent;
    /**
     * newId is sent as the article id when posting a reply; ncId chooses whose replies are loaded
     * and is the parent comment for new replies.
     */
    private String newId, ncId;//记录文章ID,评论id;
    /**
     * Filled from the comment returned with page one. name and rid are that comment author's name
     * and member id, used as the default reply target from the bottom bar; cid is the comment id
     * the header like button acts on.
     */
    private String name, rid, cid;
    private ImageView ivHead, ivLike;
    private PopupWindow popWnd;
    /**
     * Holds the most recently built reply dialog so that a successful reply and onDestroy can
     * dismiss it; each showReplyPop call replaces it.
     */
    private Dialog dialog;
    /**
     * isLike and likeCount mirror the header comment's like state and count. They start from the
     * page-one response and are then changed locally by like and cancleLike, not reloaded.
     */
    private boolean isLike = false;
    int likeCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Reloads the list after a login so that the if_like flags in the response match the user
        // who just logged in.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    rereshData();
                }
            }
        });
    }

    @Override
    protected void init() {
        showEmpty = false;
        commonTitleTvTittle.setText("回复列表");
        // These keys match the extras written by startAction.
        newId = getIntent().getStringExtra("newid");
        ncId = getIntent().getStringExtra("ncid");
        viewBottom.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.VISIBLE);

        tvReply.setText("添加回复");
        // The bottom bar replies to the top comment itself. name and rid are only set once page
        // one has loaded.
        rlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyPop(ncId, name, rid);
            }
        });
        // The header view is added here, before any data loads. The click handlers below map list
        // positions to data indices by subtracting 2.
        initHeadView();
    }


    @Override
    protected void initAdapter() {
        commonAdapter = new CommonRecycleViewAdapter<CommentInfo.CommentListEntity.ReplyInfoEntity>(this, R.layout.item_news_reply) {
            @Override
            public void convert(final ViewHolderHelper helper, final CommentInfo.CommentListEntity.ReplyInfoEntity itemsEntity) {
                ImageView head = helper.getView(R.id.iv_head);
                ImageView like = helper.getView(R.id.iv_like);
                ImageLoaderUtils.displayCircle(NewsReplyActivity.this, head, itemsEntity.getMember_icon());
                // The server time is in seconds, and multiplying by 1000L gives milliseconds; for
                // example "1500000000" becomes 1500000000000.
                helper.setText(R.id.tv_name, itemsEntity.getNc_memberName())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(itemsEntity.getTime()) * 1000L))
                        .setText(R.id.tv_like_num, itemsEntity.getNc_dings());
                // An if_like of 1 means the current user already liked this reply, so the red icon
                // is shown.
                if (itemsEntity.getIf_like() == 1) {
                    like.setImageResource(R.mipmap.icon_samllgood_red);
                } else {
                    like.setImageResource(R.mipmap.icon_samllgood);
                }

                // With reply_name "Li", RE is " @ Li：" of length 6. Characters 0 to 5 get the blue
                // style, and the reply text after them keeps the default style.
                String RE = " @ " + itemsEntity.getReply_name() + "：";
                String content = RE + itemsEntity.getNc_content();
                SpannableString spannableString = new SpannableString(content);
                TextView tvContent = helper.getView(R.id.tv_reply_content);
                spannableString.setSpan(new TextAppearanceSpan(NewsReplyActivity.this, R.style.textstyleblue),
                        0, RE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString, TextView.BufferType.SPANNABLE);
                // helper.getPosition() minus 2 gives the data index the like callbacks update;
                // list position 2 is the first reply, at index 0. An if_like of 0 sends a like,
                // and any other value cancels it.
                helper.setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String token = (String) SPUtils.get(NewsReplyActivity.this, "token", "");
                        if (!TextUtils.isEmpty(token)) {
                            if (itemsEntity.getIf_like() == 0) {
                                commentLike(helper.getPosition() - 2, itemsEntity.getNc_id());
                            } else {
                                cancleCommentLike(helper.getPosition() - 2, itemsEntity.getNc_id());
                            }
                        } else {
                            LoginActivity.startAction(NewsReplyActivity.this);
                        }

                    }
                });

            }
        };

    }

    @Override
    protected void initListener() {
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Tapping a reply opens the dialog addressed to that reply's author, using the
                // same offset of 2. The reply id, the author's name and the author's member id are
                // passed on.
                showReplyPop(((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(position - 2)).getNc_id(),
                        ((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(position - 2)).getNc_memberName(),
                        ((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(position - 2)).getNc_memberId());//回复评论的人的
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // Reads the stored token, which defaults to an empty string, and requests page startPage
        // of the replies to ncId.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getReplyList(new Subscriber<ReplyListInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.loge("回复列表" + e.toString());
                // On failure the loading tip stops and the base class's error tip is shown.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(ReplyListInfo replyListInfo) {
                LogUtils.loge(replyListInfo.getReply_list().size() + "");
                stopLoading(loadedTip);
                if (replyListInfo != null) {
                    // Only page one fills the header and the fields used by the bottom bar and the
                    // header like button: the comment's author, avatar, like count, time, content
                    // and id. Later pages only add replies.
                    if (startPage == 1) {
                        name = replyListInfo.getComment_info().getNc_memberName();
                        tvReply.setText(" @ " + name);
                        rid = replyListInfo.getComment_info().getNc_memberId();
                        ImageLoaderUtils.displayCircle(NewsReplyActivity.this, ivHead, replyListInfo.getComment_info().getMember_icon());
                        tvLikeNum.setText(replyListInfo.getComment_info().getNc_dings());
                        // nc_dings arrives as a string. It is parsed here into likeCount, which
                        // like and cancleLike then change by one.
                        likeCount = Integer.valueOf(replyListInfo.getComment_info().getNc_dings());
                        // This uses the same seconds-to-milliseconds conversion as the reply rows.
                        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf((Long.valueOf(replyListInfo.getComment_info().getTime())) * 1000L)));
                        tvContent.setText(replyListInfo.getComment_info().getNc_content());
                        tvName.setText(name);
                        cid = replyListInfo.getComment_info().getNc_id();
                        if (replyListInfo.getComment_info().getIf_like() == 1) {
                            isLike = true;
                            ivLike.setImageResource(R.mipmap.icon_samllgood_red);
                        } else {
                            isLike = false;
                            ivLike.setImageResource(R.mipmap.icon_samllgood);
                        }

                        // The listener is set again on each page-one load. It reads isLike at
                        // click time, so it follows the latest like state.
                        ivLike.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String token = (String) SPUtils.get(NewsReplyActivity.this, "token", "");
                                if (!TextUtils.isEmpty(token)) {
                                    if (isLike) {
                                        cancleLike(cid);
                                    } else {
                                        like(cid);
                                    }
                                } else {
                                    LoginActivity.startAction(NewsReplyActivity.this);
                                }

                            }
                        });

                    }
                    // Each page's reply list, page one included, is handed to the base class
                    // through returnData.
                    returnData(replyListInfo.getReply_list());
                }
            }
        }, token, ncId, startPage);


    }

    /**
     * Launches this screen with the article id and comment id under the extra keys that init
     * reads.
     */
    public static void startAction(Activity activity, String newId, String ncId) {
        Intent intent = new Intent(activity, NewsReplyActivity.class);
        intent.putExtra("newid", newId);
        intent.putExtra("ncid", ncId);
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity so that the slide animation
        // applies to this launch.
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);

    }

    /**
     * Likes the reply at data index pos. On success that entry's nc_dings string rises by one (for
     * example "4" becomes "5"), if_like becomes 1 and the list is redrawn, with no reload. The
     * "comment" and "顶" arguments are the same ones used for unliking and for the header comment.
     */
    private void commentLike(final int pos, String comment_id) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsReplyActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object o) {
                // Only a non-null response counts as success, and the local count changes only
                // then.
                if (o != null) {
                    int like = Integer.valueOf(((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).getNc_dings()) + 1;
                    ((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).setNc_dings("" + like);
                    ((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).setIf_like(1);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(NewsReplyActivity.this, "点赞成功 ");
                }
            }
        }, token, comment_id, "comment", "顶");
    }

    /**
     * Undoes commentLike for the reply at index pos. On success nc_dings drops by one, so "5"
     * becomes "4", and if_like returns to 0.
     */
    private void cancleCommentLike(final int pos, String comment_id) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsReplyActivity.this, "取消点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    int like = Integer.valueOf(((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).getNc_dings()) - 1;
                    ((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).setNc_dings("" + like);
                    ((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).setIf_like(0);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(NewsReplyActivity.this, "取消点赞 ");
                }
            }
        }, token, comment_id, "comment", "顶");
    }

    /**
     * Likes the header comment. On success it sets isLike, adds one to likeCount, shows the red
     * icon and posts INFO_CHANGE on the RxBus for any subscriber of that tag.
     */
    private void like(String comment_id) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsReplyActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isLike = true;
                    likeCount = likeCount + 1;
                    tvLikeNum.setText("" + likeCount);
                    ivLike.setImageResource(R.mipmap.icon_samllgood_red);
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    ToastUtil.getInstance().showToast(NewsReplyActivity.this, "点赞成功 ");
                }
            }
        }, token, comment_id, "comment", "顶");
    }

    /**
     * Undoes like for the header comment. It resets isLike, takes one from likeCount, restores the
     * plain icon and posts the same INFO_CHANGE event.
     */
    private void cancleLike(String comment_id) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsReplyActivity.this, "取消点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isLike = false;
                    likeCount = likeCount - 1;
                    tvLikeNum.setText("" + likeCount);
                    ivLike.setImageResource(R.mipmap.icon_samllgood);
                    ToastUtil.getInstance().showToast(NewsReplyActivity.this, "取消点赞 ");
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                }
            }
        }, token, comment_id, "comment", "顶");
    }

    /**
     * Inflates the header layout and keeps references to its views. loadDataForNet writes into
     * these views when page one arrives, so this has to run before the first load.
     */
    private void initHeadView() {
        View header = getLayoutInflater().inflate(R.layout.view_news_reply_head_view, null);
        ivHead = (ImageView) header.findViewById(R.id.iv_head);
        ivLike = (ImageView) header.findViewById(R.id.iv_like);
        tvName = (TextView) header.findViewById(R.id.tv_name);
        tvTime = (TextView) header.findViewById(R.id.tv_time);
        tvLikeNum = (TextView) header.findViewById(R.id.tv_like_num);
        tvContent = (TextView) header.findViewById(R.id.tv_reply_content);
        rvContent.addHeaderView(header);
    }

    //回复
    private void reply(String commentId, String content, String hisId) {
        // Posts content for article newId under comment ncId, addressed to member hisId. On
        // success the dialog closes and the returned entry is inserted at index 0, so the new
        // reply shows first without a reload.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).reply(new Subscriber<AddReplyinfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsReplyActivity.this, "回复失败");
            }

            @Override
            public void onNext(AddReplyinfo replyinfo) {
                if (replyinfo != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    commonAdapter.addAt(0, replyinfo.getComment_info());
                    ToastUtil.getInstance().showToast(NewsReplyActivity.this, "回复成功 ");
                }
            }
        }, token, newId, content, "article", hisId, ncId);
    }

    /**
     * 回复
     */
    private void showReplyPop(final String commentId, final String name, final String memberId) {
        // Builds a fresh dialog on each call. Setting lp.y to the display height pushes the dialog
        // to the bottom edge, and the width fills the screen. SOFT_INPUT_ADJUST_RESIZE resizes the
        // window when the keyboard opens, so the input field stays in view.
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        dialog.onWindowAttributesChanged(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final EditText etSearch = (EditText) view.findViewById(R.id.et_search);
        // The hint shows whose comment the reply is addressed to.
        etSearch.setHint(" @ " + name);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is checked when Send is tapped. Without a token the login screen opens
                // and the dialog is left as it is.
                String token = (String) SPUtils.get(NewsReplyActivity.this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    // The text is trimmed, so input made only of spaces counts as empty and shows
                    // a toast instead of being sent.
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        reply(commentId, content, memberId);
                    } else {
                        ToastUtil.getInstance().showToast(NewsReplyActivity.this, "回复内容不能为空");
                    }
                } else {
                    LoginActivity.startAction(NewsReplyActivity.this);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity is destroyed, because a dialog still showing at
        // that point leaks its window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
