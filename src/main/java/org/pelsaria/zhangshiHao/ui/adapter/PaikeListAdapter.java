/*
 * Binds feed entries: author avatar and nickname, like and comment counts, absolute and relative
 * times, HTML content, inline comments, and either a video thumbnail or an image grid. The
 * constructor installs default like and comment listeners that check login and then call
 * PaikeItemPresenter. showReplyPop builds the comment input, either in a bottom dialog or on a
 * view set through setCommentInputView. Its send button first runs checkWork on the text and only
 * then calls requestComment, which posts a comment or a reply depending on the tag on the send
 * button. launchDetails is static and picks the detail screen for an entry, then reports a view.
 */
package org.pelsaria.zhangshiHao.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.zero.smallvideorecord.StringUtils;

import java.util.ArrayList;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.CommentsBean;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.presenter.PaikeItemPresenter;
import org.pelsaria.zhangshiHao.service.SplashAdHelper;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.ui.activity.PaikeDetailsActivity;
import org.pelsaria.zhangshiHao.ui.activity.VideoPlayActivity;
import org.pelsaria.zhangshiHao.ui.activity.WebActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.AudioContentActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.LiveDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsPhotoDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.SpecialActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.VideoDetailActivity;
import org.pelsaria.zhangshiHao.ui.view.CommentsView;
import org.pelsaria.zhangshiHao.utils.GlideImageUtils;
import org.pelsaria.zhangshiHao.utils.MyUtils;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.utils.UiUtils;

import rx.Subscriber;

public class PaikeListAdapter extends CommonRecycleViewAdapter<NewsInfo.ListEntity> {

    /**
     * When true, tapping an item does nothing and the inline comment list is expanded.
     */
    private boolean mIsShowInDetails = false;
    private OnLikeButtonClickListener onLBClickListener;
    private OnCommentButtonClickListener onCBClickListener;
    private RequestOptions videoThumbOptions = new RequestOptions()
            .placeholder(R.mipmap.loading)
            .error(R.mipmap.emptyimage)
            .centerInside();
    /**
     * Carries out the like, comment and reply requests for the listeners and requestComment.
     */
    private final PaikeItemPresenter mItemPersenter;
    /**
     * When set, showReplyPop reuses this view instead of building a dialog; it must contain
     * et_search and tv_send.
     */
    private View mCommentInputView;
    private Context context;
    /**
     * When true, like and comment taps are not wired and inline comments are hidden.
     */
    private boolean mIsIgnoreComment = false;
    /**
     * Defaults to true; item taps then go to PaikeDetailsActivity, and inline comments are allowed
     * whatever the category.
     */
    private boolean mIsShowInPaike = true;

    public PaikeListAdapter(Context context) {
        super(context, R.layout.item_paike_new);
        this.context = context;
        mItemPersenter = new PaikeItemPresenter();
        // An entry already liked (if_like == 1) only gets a toast, and that check runs before the
        // login check; otherwise the presenter likes it if MyUtils.isLogin returns true.
        setOnLBClickListener(new OnLikeButtonClickListener() {
            @Override
            public void onLikeClick(TextView tv_like_num, NewsInfo.ListEntity listEntity, int position) {
                if (listEntity.getIf_like() == 1) {
                    ToastUtil.getInstance().showToast(UiUtils.getContext(), "您已点赞");
                    return;
                }
                if (MyUtils.isLogin(context)) {
                    mItemPersenter.newsLike(tv_like_num, listEntity);
                }
            }
        });
        // A tap on the comment count opens the input with no reply target, so the send becomes a
        // top-level comment; a tap on an inline comment passes that comment, so the send becomes a
        // reply.
        setOnCBClickListener(new OnCommentButtonClickListener() {
            @Override
            public void onCommentClick(TextView tvComm, NewsInfo.ListEntity listEntity, int position) {
                if (MyUtils.isLogin(context)) {
                    showReplyPop(tvComm, listEntity, null);
                }
            }

            @Override
            public void onReplyClick(TextView tvComm, NewsInfo.ListEntity listEntity, CommentsBean comment) {
                if (MyUtils.isLogin(context)) {
                    comment.getCommentsUser();
                    showReplyPop(tvComm, listEntity, comment);
                }
            }

        });


    }


    /**
     * These flags are read in convert, so they only affect items bound after the call.
     */
    public void setIgnoreComment(boolean isIgnoreComment) {
        this.mIsIgnoreComment = isIgnoreComment;
    }

    public void setShowInDetails(boolean isShowInDetails) {
        this.mIsShowInDetails = isShowInDetails;
    }

    public void setShowInPaike(boolean isShowInPaike) {
        this.mIsShowInPaike = isShowInPaike;
    }

    /**
     * Replaces the default like handler installed by the constructor.
     */
    public void setOnLBClickListener(OnLikeButtonClickListener onLBClickListener) {
        this.onLBClickListener = onLBClickListener;
    }

    /**
     * Replaces the default comment and reply handler installed by the constructor.
     */
    public void setOnCBClickListener(OnCommentButtonClickListener onCBClickListener) {
        this.onCBClickListener = onCBClickListener;
    }

    public void setCommentInputView(View commentInputView) {
        this.mCommentInputView = commentInputView;
    }

    @Override
    public void convert(final ViewHolderHelper helper, final NewsInfo.ListEntity listEntity) {
        System.out.println(" listEntity " + listEntity);
        ImageView icon = helper.getView(R.id.icon);
        final TextView tvTitle = helper.getView(R.id.content);
        final TextView tvType = helper.getView(R.id.tv_zancount);
        //设置是否点赞
        if (listEntity.getIf_like() == 1) {
            tvType.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getResources().getDrawable(R.mipmap.icon_like_pre), null, null, null);
        } else {
            tvType.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getResources().getDrawable(R.mipmap.icon_like), null, null, null);
        }
        final TextView commNum = helper.getView(R.id.tv_pinglun);
        final TextView tv_nickname = helper.getView(R.id.title);
        final TextView vote_time = helper.getView(R.id.vote_time);
        final TextView tv_time = helper.getView(R.id.tv_time);
        NewsInfo.MemberInfo memberInfo = listEntity.getMember();
        // With no member the nickname is set to an empty string, so a recycled row does not keep
        // another author's name.
        tv_nickname.setText(memberInfo != null ? memberInfo.getNickname() : "");
        tvType.setText(String.valueOf(listEntity.getLike_count()));
        commNum.setText(String.valueOf(listEntity.getComm_count()));
        vote_time.setText(TimeUtil.formatDate(listEntity.getCreated_at()));

        if (!StringUtils.isEmpty(listEntity.getCreated_at())) {
            // Parses created_at with dateFormatYMDHMS into milliseconds and shows it as relative
            // time; an empty value clears the field.
            tv_time.setText(TimeUtil.getfriendlyTime(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, listEntity.getCreated_at())));
        } else {
            tv_time.setText("");
        }

        // getPosition(helper) runs inside each click, so the reported position is the holder's
        // position at tap time, not at bind time.
        if (!mIsIgnoreComment) {
            tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onLBClickListener) {
                        onLBClickListener.onLikeClick(tvType, listEntity, getPosition(helper));
                    }
                }
            });

            commNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onCBClickListener) {
                        onCBClickListener.onCommentClick(commNum, listEntity, getPosition(helper));
                    }
                }
            });
        }

        // Both a null and an empty icon fall back to the default head drawable.
        if (memberInfo != null && memberInfo.getIcon() != null && !memberInfo.getIcon().equals("")) {
            GlideImageUtils.DisplayCircle(mContext, memberInfo.getIcon(), icon);
        } else {
            GlideImageUtils.DisplayCircle(mContext, R.drawable.defaulthead, icon);
        }
        // Content is rendered as HTML markup, not shown as plain text.
        tvTitle.setText(Html.fromHtml(listEntity.getContent()));

        CommentsView commentsView = helper.getView(R.id.commentView);
        // && binds tighter than ||, so the list is hidden when the adapter is not in paike mode
        // and the category is not "66", or comments are ignored, or there are no comments or none
        // in the list. With paike mode off, category "66", not ignoring and two comments, the list
        // is shown.
        if (!mIsShowInPaike && !"66".equals(listEntity.getCategory_id()) || mIsIgnoreComment || listEntity.getComments() == null || listEntity.getComments().getComment_list().size() <= 0) {
            commentsView.setVisibility(View.GONE);
        } else {
            commentsView.setVisibility(View.VISIBLE);
            commentsView.setComments(listEntity.getComments());
            commentsView.setExpandMore(mIsShowInDetails);
            // Tapping an inline comment starts a reply through onReplyClick, anchored on the
            // comment count view.
            commentsView.setOnItemClickListener(new CommentsView.onItemClickListener() {
                @Override
                public void onItemClick(int position, CommentsBean comment) {
                    if (null != onCBClickListener) {
                        onCBClickListener.onReplyClick(commNum, listEntity, comment);
                    }
                }
            });
            commentsView.notifyDataSetChanged();
        }
        FrameLayout flvideo = helper.getView(R.id.flVideo);
        NineGridView nineGridView = helper.getView(R.id.nineGrid);

        // Entries whose type is the video string show only the video frame; the thumbnail is the
        // first thumb, or an empty URL when there are none.
        if ("视频".equals(listEntity.getType())) {
            flvideo.setVisibility(View.VISIBLE);
            flvideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayActivity.launch(view.getContext(), listEntity.getPlayuri());
                }
            });
            ImageView ivVideo = helper.getView(R.id.ivVideo);
            String url = "";
            if (listEntity.getThumbs() != null && listEntity.getThumbs().size() > 0) {
                url = listEntity.getThumbs().get(0);
            }
            GlideImageUtils.display(mContext, url, ivVideo);
            nineGridView.setVisibility(View.GONE);
        } else {
            // Each thumb URL serves as both thumbnail and full image in the grid; this branch
            // expects getThumbs to be non-null.
            flvideo.setVisibility(View.GONE);
            nineGridView.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (String str : listEntity.getThumbs()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(str);
                info.setBigImageUrl(str);
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }

        // A tap on the whole row opens details unless the adapter is already shown inside a
        // details screen.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsShowInDetails) {
                    return;
                }
                launchDetails(v.getContext(), listEntity, mIsShowInPaike);
            }
        });

        // In grey mode the like and comment row is made INVISIBLE, so it keeps its space in the
        // layout.
        if (SplashAdHelper.isAppGrey()) {
            helper.getView(R.id.home_circle_ll_zan).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the screen in this order: paike mode or category "66" goes to PaikeDetailsActivity.
     * Otherwise a non-empty link opens WebActivity. Otherwise the type selects the video, audio,
     * live or photo-gallery screen. Otherwise a special entry (is_special "是") opens
     * SpecialActivity, or a plain entry opens NewsDetailActivity. Every non-paike route uses the
     * current activity from AppManager, so one must be present.
     */
    public static void launchDetails(Context context, NewsInfo.ListEntity listEntity, boolean mIsShowInPaike) {
        final Activity build = AppManager.getAppManager().currentActivity();
        if (mIsShowInPaike || "66".equals(listEntity.getCategory_id())) {
            PaikeDetailsActivity.launch(context, listEntity);
        } else {
            if (!TextUtils.isEmpty(listEntity.getLink())) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", listEntity.getLink());
                intent.putExtra("title", listEntity.getTitle());
                // The web route starts from the given context but applies the slide transition to
                // the current activity.
                context.startActivity(intent);
                build.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
            } else if (listEntity.getType().equals("视频")) {
                VideoDetailActivity.startAction(build, listEntity.getId());
            } else if (listEntity.getType().equals("音频")) {
                AudioContentActivity.startAction(build, listEntity.getId(), 0, 0, listEntity.getTitle());
            } else if (listEntity.getType().equals("直播")) {
                LiveDetailActivity.startAction(build, listEntity.getId());
            } else if (listEntity.getType().equals("图集")) {
                NewsPhotoDetailActivity.startAction(build, listEntity.getId());
            } else {
                if (listEntity.getIs_special().equals("是")) {
                    // A special entry with no thumbs opens no screen, because SpecialActivity
                    // needs the first thumb as its image.
                    if (listEntity.getThumbs().size() > 0) {
                        SpecialActivity.startAction(build, listEntity.getSpecial_id(), listEntity.getTitle(), listEntity.getThumbs().get(0), listEntity.getShareurl(), listEntity.getId());
                    }
                } else {
                    NewsDetailActivity.startAction(build, listEntity.getId());
                }
            }
        }
        // The view count is incremented after every route, including one that opened nothing; the
        // subscriber ignores both result and error.
        Api.getInstance(context).incViewsForPaike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object status) {

            }
        }, listEntity.getId());
    }


    /**
     * Without a shared input view, the layout is inflated into a Dialog placed at the root view's
     * height, full width and wrap height, with ADJUST_RESIZE so the keyboard does not cover it.
     * With a shared view, dialog stays null, and requestComment later treats that null as "hide
     * the keyboard instead of dismissing".
     */
    public void showReplyPop(TextView tvComm, final NewsInfo.ListEntity listEntity, final CommentsBean reply) {
        View v = mCommentInputView;
        final Dialog dialog;
        if (v == null) {
            v = LayoutInflater.from(tvComm.getContext()).inflate(R.layout.popwin_critical_add, null);
            dialog = new Dialog(tvComm.getContext(), R.style.Dialogs);
            dialog.setContentView(v);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = tvComm.getRootView().getHeight();
            dialog.onWindowAttributesChanged(lp);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().setLayout(-1, -2);
            dialog.show();
        } else {
            dialog = null;
        }


        final EditText etSearch = (EditText) v.findViewById(R.id.et_search);
        // The reply target is stored as a tag on both the edit text and the send button;
        // requestComment reads the send button's tag to choose comment or reply.
        etSearch.setTag(reply);
        KeyBordUtil.showSoftKeyboard(etSearch);
        // A reply target with a user gets a "回复" hint with that user's name; anything else gets
        // the generic add-comment hint.
        if (reply != null && reply.getCommentsUser() != null) {
            etSearch.setHint("回复" + reply.getCommentsUser().getUserName());
        } else {
            etSearch.setHint("添加评论...");
        }
        final Dialog finalDialog = dialog;
        v.findViewById(R.id.tv_send).setTag(reply);
        // Each call sets a new click listener, so a shared input view always sends for the entry
        // from the latest call.
        v.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // An empty stored token sends the user to LoginActivity instead of posting.
                if (!TextUtils.isEmpty((String) SPUtils.get(tvComm.getContext(), "token", ""))) {
                    // Text is trimmed first, so whitespace-only input counts as empty and gets the
                    // empty-content toast.
                    final String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // The comment is posted only from onNext of this content check; onError
                        // tells the user it failed and leaves the text in place.
                        Api.getInstance(mContext).checkWork(new Subscriber<Object>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.getInstance().showToast(tvComm.getContext(), "评论失败");

                            }

                            @Override
                            public void onNext(Object status) {
                                requestComment(v, content, tvComm, listEntity, finalDialog, etSearch);
                            }
                        }, content);
                    } else {
                        ToastUtil.getInstance().showToast(tvComm.getContext(), "内容不能为空");
                    }
                } else {
                    LoginActivity.startAction(tvComm.getContext());
                }

            }
        });

    }

    /**
     * v is the clicked send button; a null tag posts a new comment on the entry and a CommentsBean
     * tag posts a reply to that comment.
     */
    private void requestComment(View v, String content, TextView tvComm, NewsInfo.ListEntity listEntity, final Dialog finalDialog, final EditText etSearch) {
        CommentsBean com = (CommentsBean) v.getTag();
        if (com == null) {
            mItemPersenter.comment(tvComm, content, listEntity, new Runnable() {
                @Override
                public void run() {
                    // The Runnable handed to the presenter closes the dialog, or hides the
                    // keyboard when the shared input view is used, then clears the text and
                    // restores the default hint.
                    if (finalDialog != null) {
                        finalDialog.dismiss();
                    } else {
                        KeyBordUtil.hideSoftKeyboard(etSearch);
                    }
                    etSearch.setText("");
                    etSearch.setHint("添加评论...");
                }
            });
        } else {
            mItemPersenter.reply(tvComm, content, listEntity, com, new Runnable() {
                @Override
                public void run() {
                    // Both tags are cleared so the next send from a shared input view is a
                    // top-level comment unless a new reply target is set.
                    etSearch.setTag(null);
                    v.setTag(null);
                    if (finalDialog != null) {
                        finalDialog.dismiss();
                    } else {
                        KeyBordUtil.hideSoftKeyboard(etSearch);
                    }
                    etSearch.setText("");
                    etSearch.setHint("添加评论...");
                }
            });
        }
    }


    /**
     * Called with the like count view so the handler can update the count and icon in place.
     */
    public interface OnLikeButtonClickListener {
        void onLikeClick(TextView tvLike, NewsInfo.ListEntity listEntity, int position);
    }

    /**
     * onCommentClick starts a new comment and onReplyClick answers an existing one; both get the
     * comment count view.
     */
    public interface OnCommentButtonClickListener {
        void onCommentClick(TextView tvComm, NewsInfo.ListEntity listEntity, int position);

        void onReplyClick(TextView tvComm, NewsInfo.ListEntity listEntity, CommentsBean comment);
    }
}
