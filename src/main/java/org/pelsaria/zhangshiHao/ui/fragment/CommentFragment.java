/*
 * Shows the comment list for one article and lets the user like, unlike and reply to comments.
 * loadDataForNet fetches a page of comments with the stored token and article id, and hands the
 * list to the inherited returnData; the adapter built in initAdapter then binds each row. Taps on
 * a row open a bottom reply dialog, and the like button calls newsLike or cancleNewsLike. On a
 * successful server answer, the callbacks edit the adapter's own entity and redraw. The whole flow
 * assumes each list position is two more than its adapter index. RxBus events from elsewhere
 * refresh the list after login and put a newly posted comment at the top.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.AddReplyinfo;
import org.pelsaria.zhangshiHao.bean.ComentEvent;
import org.pelsaria.zhangshiHao.bean.CommentInfo;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.ui.activity.LoginActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsReplyActivity;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.widget.BaseRefreshFragment;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * describe：评论fragment
 */
public class CommentFragment extends BaseRefreshFragment {
    /**
     * Article id read from the fragment arguments in init; it is sent both when loading comments
     * and when posting a reply.
     */
    private String id;
    private PopupWindow popWnd;
    /**
     * The most recently opened reply dialog; each showReplyPop call replaces it, and reply and
     * onDestroyView dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void init() {
        // The creator must put a String under "id" in the arguments; the cast fails for any other
        // serializable type.
        id = (String) getArguments().getSerializable("id");
    }

    @Override
    protected void initAdapter() {
        // Binds one comment row: avatar, name, relative time, like count, text, the latest reply
        // preview and the like state.
        commonAdapter = new CommonRecycleViewAdapter<CommentInfo.CommentListEntity>(getActivity(), R.layout.item_news_detail_comment) {
            @Override
            public void convert(final ViewHolderHelper helper, final CommentInfo.CommentListEntity info) {
                ImageView headView = (ImageView) helper.getView(R.id.iv_head);
                ImageView likeView = (ImageView) helper.getView(R.id.iv_like);
                ImageLoaderUtils.displayCircle(getActivity(), headView, info.getMember_icon());
                // The server time is read as whole seconds and multiplied by 1000 to get
                // milliseconds, so "1500" becomes 1,500,000 ms before the friendly format.
                helper.setText(R.id.tv_name, info.getNc_memberName())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getTime()) * 1000))
                        .setText(R.id.tv_like_num, info.getNc_dings())
                        .setText(R.id.tv_content, info.getNc_content());

                // Only a comment that has replies shows the preview line and the "more" block;
                // otherwise both are hidden, so a recycled row never keeps an old preview.
                if (info.getReply_info().size() > 0) {
                    helper.setVisible(R.id.tv_reply_content, true);
                    helper.setVisible(R.id.ll_more, true);
                    // The preview uses index 0 of reply_info, which reply() keeps as the newest
                    // reply by inserting there.
                    String first = "" + info.getReply_info().get(0).getNc_memberName();
                    String two = " @ " + info.getReply_info().get(0).getReply_name() + "：";
                    String three = first + two + info.getReply_info().get(0).getNc_content();
                    SpannableString spannableString = new SpannableString(three);
                    TextView tv_reply_content = (TextView) helper.getView(R.id.tv_reply_content);

                    // Span ranges follow the string lengths: for name "Ann" and reply name "Bo",
                    // the first style covers [0,3), the blue style covers " @ Bo：" at [3,9), and
                    // the reply text after that stays unstyled.
                    spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.textstyle),
                            0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.textstyleblue),
                            first.length(), first.length() + two.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_reply_content.setText(spannableString, TextView.BufferType.SPANNABLE);

                    // The shown count is the server's reply_count, not the size of reply_info.
                    helper.setText(R.id.tv_more_num, info.getReply_count());
                } else {
                    helper.setVisible(R.id.tv_reply_content, false);
                    helper.setVisible(R.id.ll_more, false);
                }

                // An if_like of 1 gives the red icon and any other value gives the plain one.
                if (info.getIf_like() == 1) {
                    likeView.setImageResource(R.mipmap.icon_samllgood_red);
                } else {
                    likeView.setImageResource(R.mipmap.icon_samllgood);
                }

                helper.setOnClickListener(R.id.rl_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An if_like of 0 sends a like, and any other value sends a cancel. The
                        // position minus two is the adapter index used later in the response
                        // callbacks.
                        if (info.getIf_like() == 0) {
                            commentLike(helper.getPosition() - 2, info.getNc_id());
                        } else {
                            cancleCommentLike(helper.getPosition() - 2, info.getNc_id());
                        }
                    }
                });

                helper.setOnClickListener(R.id.ll_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full reply thread for this comment, using its news id and
                        // comment id.
                        NewsReplyActivity.startAction(getActivity(), info.getNc_newsId(), info.getNc_id());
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
                // The clicked position is turned into a data index by subtracting two. For
                // example, position 5 gives commonAdapter.get(3), and that index is passed on so
                // reply() can update the same entity.
                int pos = position - 2;
                showReplyPop(pos, ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_id(), ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_memberName(), ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_memberId());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {

                // Returning true consumes long presses without any action.
                return true;
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // An empty token is sent when the user is not logged in; the list is still requested.
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Api.getInstance(getActivity()).getCommentList(new Subscriber<CommentInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(CommentInfo commentInfo) {
                stopLoading(loadedTip);
                // Loading stops on every answer, but a null response adds no rows.
                if (commentInfo != null) {
                    returnData(commentInfo.getComment_list());
                }
            }
        }, token, id, startPage, "article");
    }

    private void commentLike(final int pos, String nc_id) {
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Api.getInstance(getActivity()).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(getActivity(), "点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    // nc_dings is a numeric string that is parsed, incremented and written back as
                    // a string, so "7" becomes "8"; the row then shows the red icon after
                    // notifyDataSetChanged.
                    int likeNum = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_dings()) + 1;
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setNc_dings("" + likeNum);
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setIf_like(1);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(getActivity(), "点赞成功 ");
                }
            }
        }, token, nc_id, "comment", "顶");
    }

    private void cancleCommentLike(final int pos, String nc_id) {
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Api.getInstance(getActivity()).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(getActivity(), "取消点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    // The mirror of commentLike: the count goes down by one, for example "8" to
                    // "7", and if_like goes back to 0 so the next tap sends a like.
                    int likeNum = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_dings()) - 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setNc_dings("" + likeNum);
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setIf_like(0);
                    commonAdapter.notifyDataSetChanged();
                    RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                    ToastUtil.getInstance().showToast(getActivity(), "取消点赞 ");
                }
            }
        }, token, nc_id, "comment", "顶");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // After a login elsewhere, the list is reloaded so like flags match the new token.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    rereshData();
                }
            }
        });

        // A comment posted elsewhere arrives as an event and is put at index 0 without a reload,
        // so it appears at the top at once.
        mRxManager.on("COMMENT_SUCCESS", new Action1<ComentEvent>() {
            @Override
            public void call(ComentEvent event) {
                if (event != null) {
                    stopLoading(loadedTip);
                    commonAdapter.addAt(0,event.getValue());
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The reply dialog is dismissed before the view is torn down, so it does not stay on
        // screen after the fragment's view is gone.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void showReplyPop(final int pos, final String nc_id, String nc_memberName, final String nc_memberId) {
        View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_critical_add, null);

        // A new dialog is built on each tap, and the field then points only at the latest one.
        dialog = new Dialog(getActivity(), R.style.Dialogs);
        dialog.setContentView(dialog_view);
        Window window = dialog.getWindow();   //得到dialog的window
        WindowManager.LayoutParams params = window.getAttributes();    //得到布局的属性进行设置
        params.x = 0;
        // Setting y to the display height pushes the dialog to the bottom edge, where it acts as
        // an input bar.
        params.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();          //params.y表示dialog在y轴的坐标
        dialog.onWindowAttributesChanged(params);     //更新dialog在window中的显示位置
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, so the input and send
        // button stay visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText etSearch = (EditText) dialog_view.findViewById(R.id.et_search);
        etSearch.setHint(" @ " + nc_memberName);
        dialog_view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored token counts as logged in. Without one, the send tap opens
                // LoginActivity instead, and no request is made.
                if (!TextUtils.isEmpty((String) SPUtils.get(getActivity(), "token", ""))) {
                    String content = etSearch.getText().toString().trim();
                    // Input is trimmed first, so text made only of spaces counts as empty and is
                    // refused.
                    if (!TextUtils.isEmpty(content)) {
                        reply(pos, nc_id, content, nc_memberId);
                    } else {
                        ToastUtil.getInstance().showToast(getActivity(), "回复内容不能为空");
                    }
                } else {
                    LoginActivity.startAction(getActivity());
                }
            }
        });
        dialog.show();
    }

    private void reply(final int pos, final String nc_id, String content, String nc_memberId) {
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Api.getInstance(getActivity()).reply(new Subscriber<AddReplyinfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(getActivity(), "回复失败");
            }

            @Override
            public void onNext(AddReplyinfo replyinfo) {
                if (replyinfo != null) {
                    // The dialog closes only after the server confirms the reply, so a failed send
                    // leaves the typed text in place.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // The returned reply goes in at index 0 of the list, so the row preview, which
                    // reads index 0, shows it at once.
                    List<CommentInfo.CommentListEntity.ReplyInfoEntity> list = ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getReply_info();
                    list.add(0, replyinfo.getComment_info());
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setReply_info(list);

                    // reply_count is a numeric string that is raised by one, so "3" becomes "4",
                    // to match the new reply.
                    int num = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getReply_count()) + 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setReply_count(String.valueOf(num));

                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(getActivity(), "回复成功 ");
                }
            }
        }, token, id, content, "article", nc_memberId, nc_id);
    }
}
