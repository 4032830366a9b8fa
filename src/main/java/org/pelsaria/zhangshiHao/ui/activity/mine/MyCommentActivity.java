/*
 * Lists the signed-in user's own comments in a paged, refreshable list and lets the user open or
 * delete each one. The base refresh activity drives the flow: init sets the title, initAdapter
 * supplies the row binder, initListener wires the taps, and loadDataForNet fetches one page using
 * the stored token and startPage, then hands the rows to returnData. A tap opens a detail screen
 * chosen by the comment's type. A long press asks for confirmation, deletes the comment on the
 * server and then reloads the list through rereshData.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.MyCommentInfo;
import org.pelsaria.zhangshiHao.ui.activity.news.AudioContentActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.LiveDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.NewsPhotoDetailActivity;
import org.pelsaria.zhangshiHao.ui.activity.news.VideoDetailActivity;
import org.pelsaria.zhangshiHao.utils.ToastUtil;
import org.pelsaria.zhangshiHao.widget.BaseRefreshActivity;

import rx.Subscriber;

public class MyCommentActivity extends BaseRefreshActivity {

    @Override
    protected void init() {
        commonTitleTvTittle.setText("我的评论");
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new CommonRecycleViewAdapter<MyCommentInfo.CommentListEntity>(this,R.layout.item_news_detail_comment) {
            @Override
            public void convert(ViewHolderHelper holder, MyCommentInfo.CommentListEntity item) {
                ImageView iv_head = holder.getView(R.id.iv_head);
                // The avatar is drawn cropped to a circle from the comment's user icon.
                ImageLoaderUtils.displayCircle(MyCommentActivity.this, iv_head,item.getUser_icon());
                // time holds seconds as a decimal string, and multiplying by 1000 gives the
                // milliseconds getfriendlyTime expects; for example "60" becomes 60000. A null or
                // non-numeric string makes Long.valueOf throw here.
                holder
                        .setText(R.id.tv_name,item.getUser_name())
                        .setText(R.id.tv_time,TimeUtil.getfriendlyTime(Long.valueOf(item.getTime())*1000))
                        .setText(R.id.tv_like_num,item.getUp())
                        .setText(R.id.tv_content,item.getContent());

            }
        };
    }

    @Override
    protected void initListener() {
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The list reports positions two higher than the adapter's data index, so position
                // 2 reads the first comment. The row's type picks the destination, and its
                // commentable_id, not its own id, is what the detail screen receives.
                MyCommentInfo.CommentListEntity commentListEntity = (MyCommentInfo.CommentListEntity) commonAdapter.get(position - 2);
                String type = commentListEntity.getType();
                String title = commentListEntity.getContent();
                String id = commentListEntity.getCommentable_id();
                // The type is matched against fixed labels, and any label not listed falls through
                // to the plain news detail screen. type must be non-null because equals is called
                // on it.
                if (type.equals("图集")) {
                    NewsPhotoDetailActivity.startAction(MyCommentActivity.this,id);
                } else if (type.equals("视频")) {
                    VideoDetailActivity.startAction(MyCommentActivity.this,id);
                }else if(type.equals("音频")) {
                    // The audio screen also receives the comment's content as its title argument,
                    // with both numeric arguments fixed at 0.
                    AudioContentActivity.startAction(MyCommentActivity.this, id, 0, 0, title);
                }else if(type.equals("直播")) {
                    LiveDetailActivity.startAction(MyCommentActivity.this, id);
                }else {
                    NewsDetailActivity.startAction(MyCommentActivity.this,id);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // This uses the same two-row offset as a tap, but here the comment's own id is
                // used, unlike a tap, which uses commentable_id. Returning true consumes the long
                // press.
                MyCommentInfo.CommentListEntity commentListEntity = (MyCommentInfo.CommentListEntity) commonAdapter.get(position - 2);
                String id = commentListEntity.getId();
                delete(id);
                return true;
            }
        });
    }

    /**
     * Shows a confirmation dialog and sends the delete request only from the positive button,
     * using the stored token (defaulting to "" when none is saved) and the comment id. Cancelling
     * sends nothing.
     */
    private void delete(final String id) {
        new IosAlertDialog(this).builder().setMsg("是否删除此条评论？").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) SPUtils.get(MyCommentActivity.this, "token", "");
                Api.getInstance(MyCommentActivity.this).deleteComment(new Subscriber<Object>(){
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.getInstance().showToast(MyCommentActivity.this,"删除失败");
                    }

                    @Override
                    public void onNext(Object object) {
                        // Only a non-null response counts as success. It shows a toast, posts an
                        // INFO_CHANGE event on RxBus for other subscribers, and reloads this list.
                        // A null response changes nothing and shows no message.
                        if (object != null){
                            ToastUtil.getInstance().showToast(MyCommentActivity.this,"删除成功");
                            RxBus.getInstance().post("INFO_CHANGE", new Event("INFO_CHANGE"));
                            rereshData();
                        }
                    }
                },token,id);
            }
        })
                .setNegativeButton("取消",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用户取消
                    }
                }).show();
    }

    @Override
    protected void loadDataForNet() {
        // Requests page startPage of the "article" comments. Both callbacks stop the loading tip
        // first so it never stays up, an error shows the error tip, and a null response adds no
        // rows.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getMyComment(new Subscriber<MyCommentInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(MyCommentInfo myCommentInfo) {
                stopLoading(loadedTip);
                if (myCommentInfo != null){
                    returnData(myCommentInfo.getComment_list());
                }
            }
        },token,"article",startPage);

    }
}
