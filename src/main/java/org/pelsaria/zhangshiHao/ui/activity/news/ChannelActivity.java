/*
 * Runs the news channel management screen. initView first fetches the channel groups. On success,
 * the channel lists come from the SPUtils cache, or from the network when either cached list is
 * missing; on a network load, channels marked "是" become "mine" and the rest become "more". Mine
 * is a draggable four-column grid, and more is one row per group, each holding a four-column
 * GridView. Tapping a channel moves it to the other list, and every move or drag swap rewrites the
 * cache and posts NEWS_CHANNEL_CHANGED with the current mine list.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.bean.ChannelItemMoveEvent;
import org.pelsaria.zhangshiHao.bean.Group;
import org.pelsaria.zhangshiHao.bean.MoreChannelInfo;
import org.pelsaria.zhangshiHao.bean.NewsChannelInfo;
import org.pelsaria.zhangshiHao.ui.adapter.ChannelAdapter;
import org.pelsaria.zhangshiHao.utils.CommonAdapter;
import org.pelsaria.zhangshiHao.utils.ViewHolders;
import org.pelsaria.zhangshiHao.widget.ItemDragHelperCallback;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 新闻的频道管理activity
 */
public class ChannelActivity extends BaseActivity {
    /**
     * Only used to post NEWS_CHANNEL_CHANGED; the CHANNEL_SWAP subscription in onCreate goes
     * through mRxManager instead.
     */
    public RxManager mRxManage = new RxManager();
    /***
     * 数据相关
     */
    List<Group.ItemsEntity> typeList;
    /**
     * 视图相关
     */
    ImageView commonTitleIvBack;//返回按钮
    RecyclerView newsChannelMineRv;//我的频道的recyclerView
    RecyclerView newsChannelMoreRv;//更多频道的recyclerView
    TextView commonTitleTvTittle;
    /**
     * Shows the loading state while groups are fetched, and the error state with its reload action
     * when a request fails.
     */
    LoadingTip loadedTip;

    /**
     * Each row is one group title plus its channels. getCategoryListEntities flattens this
     * adapter's rows back into the current more list, so this adapter is where that list lives
     * between saves.
     */
    private CommonRecycleViewAdapter<MoreChannelInfo> moreAdapter;
    private ChannelAdapter channelAdapterMine;
    private ChannelAdapter channelAdapterMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Drag swaps in the mine grid arrive as CHANNEL_SWAP events. The handler saves and
        // broadcasts channelAdapterMine's whole current list, so it relies on
        // returnMineNewsChannels having created that adapter.
        mRxManager.on("CHANNEL_SWAP", new Action1<ChannelItemMoveEvent>() {
            @Override
            public void call(ChannelItemMoveEvent pEvent) {
                if (pEvent != null) {
                    onItemSwap((ArrayList<NewsChannelInfo.CategoryListEntity>) channelAdapterMine.getAll(), pEvent.getFromPosition(), pEvent.getToPosition());
                }
            }
        });

    }

    /**
     * Opens the screen with a slide-in-from-right transition; onClick plays the mirrored slide
     * when leaving.
     */
    public static void startAction(Activity startingActivity) {
        startingActivity.startActivity(new Intent(startingActivity, ChannelActivity.class));
        startingActivity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("频道管理");
        typeList = new ArrayList<>();
        // Loading shows until one of getGroupInfo's callbacks stops it.
        showLoading(loadedTip);
        getGroupInfo();
    }


    /**
     * Groups are fetched before channels because grouping the more list matches each channel's
     * group_id against these group ids. The channel load is started from onNext, so typeList is
     * filled before any grouping runs. A null result stops loading and loads nothing further.
     */
    private void getGroupInfo() {
        Api.getInstance(this).getGroupList(new Subscriber<Group>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(Group pGroup) {
                stopLoading(loadedTip);
                if (pGroup != null) {
                    typeList = pGroup.getItems();
                    loadChannelsRequest();
                }
            }
        });
    }

    /**
     * 显示错误信息
     */
    public void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            // Reload restarts from the group request, so a failure in either the group or the
            // channel request retries both.
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {

                @Override
                public void reload() {
                    getGroupInfo();
                }
            });
        }
    }

    /**
     * 从本地读取频道列表，没有则从网络获取
     */
    public void loadChannelsRequest() {
        //从本地读取我的频道列表
        ArrayList<NewsChannelInfo.CategoryListEntity> cachedNewsChannels_mine = (ArrayList<NewsChannelInfo.CategoryListEntity>) SPUtils.readObject(this, "CHANNEL_MINE");
        ArrayList<NewsChannelInfo.CategoryListEntity> cachedNewsChannels_more = (ArrayList<NewsChannelInfo.CategoryListEntity>) SPUtils.readObject(this, "CHANNEL_MORE");
        // Both cached lists must be present; if only one was saved, both come from a fresh network
        // load, so mine and more always come from the same source.
        if (cachedNewsChannels_mine != null && cachedNewsChannels_more != null) {
            returnMineNewsChannels(cachedNewsChannels_mine);
            setMoreListData(cachedNewsChannels_more);
        } else {
            getNewChannel();
        }
    }

    private void getNewChannel() {
        /**
         * 没有频道列表则从网络获取
         */
        Api.getInstance(this).getChanel(new Subscriber<NewsChannelInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showErrorTip();
            }

            @Override
            public void onNext(NewsChannelInfo pNewsChannelInfo) {
                if (pNewsChannelInfo != null) {
                    ArrayList<NewsChannelInfo.CategoryListEntity> channel_mine = new ArrayList<NewsChannelInfo.CategoryListEntity>();
                    for (int i = 0; i < pNewsChannelInfo.getCategory_list().size(); i++) {
                        // Channels whose fix_state equals "是" become the default mine list. For
                        // example, of 10 channels with 3 so marked, mine gets those 3 in server
                        // order and more keeps the other 7.
                        if (pNewsChannelInfo.getCategory_list().get(i).getFix_state().equals("是")) {
                            channel_mine.add(pNewsChannelInfo.getCategory_list().get(i));
                        }
                    }
                    // removeAll strips the chosen entries from the server list in place, so what
                    // remains is exactly the more list passed on below.
                    pNewsChannelInfo.getCategory_list().removeAll(channel_mine);
                    returnMineNewsChannels(channel_mine);
                    setMoreListData(pNewsChannelInfo.getCategory_list());
                    //保存我的频道列表
                    SPUtils.saveObject(ChannelActivity.this, "CHANNEL_MINE", channel_mine);
                    // On the next visit, loadChannelsRequest finds both keys and skips the
                    // network.
                    SPUtils.saveObject(ChannelActivity.this, "CHANNEL_MORE", pNewsChannelInfo.getCategory_list());
                }
            }
        });

    }

    /**
     * 根据获得的数据设置更多频道的数据
     *
     * @param pNewsChannelInfo
     */
    private void setMoreListData(List<NewsChannelInfo.CategoryListEntity> pNewsChannelInfo) {
        // Builds one row per group in typeList order, holding the channels whose group_id equals
        // that group's id, and adds a row only when it has at least one channel. For example,
        // groups A, B, C with channels only in A and C give two rows, A then C. A channel whose
        // group_id matches no group ends up in no row, so it is also absent from later
        // CHANNEL_MORE saves, which read the rows back.
        ArrayList<MoreChannelInfo> moreChannelInfoList = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            ArrayList<NewsChannelInfo.CategoryListEntity> other = new ArrayList<NewsChannelInfo.CategoryListEntity>();
            for (int j = 0; j < pNewsChannelInfo.size(); j++) {
                if (pNewsChannelInfo.get(j).getGroup_id().equals(typeList.get(i).getId())) {
                    other.add(pNewsChannelInfo.get(j));
                }
            }
            if (other.size() > 0) {
                moreChannelInfoList.add(new MoreChannelInfo(typeList.get(i).getTitle(), other));
            }
        }
        returnMoreNewsChannels(moreChannelInfoList);
    }


    /**
     * 返回设置更多频道
     *
     * @param pMoreChannelInfoList 栏目的分类
     */
    public void returnMoreNewsChannels(ArrayList<MoreChannelInfo> pMoreChannelInfoList) {
        // Creates a new adapter and reattaches it, so the more list is rebuilt from scratch here.
        // Later moves go through setMoreChangeData, which reuses this adapter.
        moreAdapter = new CommonRecycleViewAdapter<MoreChannelInfo>(
                this, R.layout.item_more_channel) {
            @Override
            public void convert(ViewHolderHelper helper, final MoreChannelInfo item) {
                helper.setText(R.id.tv_name, item.getType());
                GridView gridView = (GridView) helper.getView(R.id.gv_content);
                // Four columns, to match the four-span mine grid.
                gridView.setNumColumns(4);
                gridView.setAdapter(new CommonAdapter<NewsChannelInfo.CategoryListEntity>(ChannelActivity.this, item.getList(), R.layout.item_news_channels) {
                    @Override
                    public void convert(ViewHolders holder, NewsChannelInfo.CategoryListEntity pCategoryListEntity) {
                        TextView textView = (TextView) holder.getView(R.id.news_channel_tv);
                        holder.setText(R.id.news_channel_tv, pCategoryListEntity.getName());
                        if (pCategoryListEntity.getFix_state().equals("是"))//不能编辑就显示所有字体灰
                            holder.setTextColor(R.id.news_channel_tv,ContextCompat.getColor(mContext,R.color.tv_talk_content) );
                        else//可以编辑 正常
                            holder.setTextColor(R.id.news_channel_tv, getResources().getColor(R.color.text_gray_deep));
                        // Shrinks long names so they fit a quarter-width cell: more than 5
                        // characters uses 11sp, exactly 5 uses 13sp, and 4 or fewer uses 15sp. A
                        // 6-character name gets 11sp.
                        int len = pCategoryListEntity.getName().length();
                        if (len > 5) {
                            textView.setTextSize(11);
                        } else {
                            if (len == 5) {
                                textView.setTextSize(13);
                            } else {
                                textView.setTextSize(15);
                            }
                        }
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped channel is picked from this row's list by GridView position.
                        // It is then removed, by equals, from a flattened copy of all more
                        // channels, and the more list is rebuilt from that copy.
                        NewsChannelInfo.CategoryListEntity name = item.getList().get(position);
                        List<NewsChannelInfo.CategoryListEntity> otherData = getCategoryListEntities();
                        otherData.remove(name);
                        setMoreChangeData(otherData);
                        // The channel goes to the end of mine. This runs after setMoreChangeData
                        // because onItemAddOrRemove reads the more list back from moreAdapter;
                        // otherwise the moved channel would be saved in both lists.
                        channelAdapterMine.add(name);
                        onItemAddOrRemove((ArrayList<NewsChannelInfo.CategoryListEntity>) channelAdapterMine.getAll());
                    }
                });
            }
        };
        newsChannelMoreRv.setLayoutManager(new LinearLayoutManager(this));
        newsChannelMoreRv.setAdapter(moreAdapter);
        moreAdapter.replaceAll(pMoreChannelInfoList);
    }

    /**
     * 获取其他频道列表
     */
    private ArrayList<NewsChannelInfo.CategoryListEntity> getCategoryListEntities() {
        // Flattens the rows in row order into a new list, so callers can add or remove entries
        // without changing the adapter's rows.
        ArrayList<MoreChannelInfo> all = (ArrayList<MoreChannelInfo>) moreAdapter.getAll();
        ArrayList<NewsChannelInfo.CategoryListEntity> otherData = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            for (int i1 = 0; i1 < all.get(i).getList().size(); i1++) {
                otherData.add(all.get(i).getList().get(i1));
            }
        }
        return otherData;
    }

    /**
     * 设置我的频道
     *
     * @param pCategoryList 设置我的频道列表
     */
    public void returnMineNewsChannels(List<NewsChannelInfo.CategoryListEntity> pCategoryList) {
        channelAdapterMine = new ChannelAdapter(this,R.layout.item_news_channel);
        // Four spans, vertical orientation (1 is RecyclerView.VERTICAL), not reversed.
        newsChannelMineRv.setLayoutManager(new GridLayoutManager(this, 4, 1, false));
        newsChannelMineRv.setItemAnimator(new DefaultItemAnimator());
        newsChannelMineRv.setAdapter(channelAdapterMine);
        channelAdapterMine.replaceAll(pCategoryList);
        channelAdapterMine.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The removed channel is appended to the flattened more list, and
                // setMoreChangeData re-sorts it, so it lands in its group at its sorted place
                // rather than at the end. The save runs only after both lists are updated.
                NewsChannelInfo.CategoryListEntity name = channelAdapterMine.get(position);
                ArrayList<NewsChannelInfo.CategoryListEntity> otherData = getCategoryListEntities();
                otherData.add(name);
                setMoreChangeData(otherData);
                channelAdapterMine.removeAt(position);
                onItemAddOrRemove((ArrayList<NewsChannelInfo.CategoryListEntity>) channelAdapterMine.getAll());
            }
        });
        ItemDragHelperCallback callback = new ItemDragHelperCallback(channelAdapterMine);
        // ItemTouchHelper drives drag reordering of the mine grid through this callback, which is
        // built around channelAdapterMine.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(newsChannelMineRv);
        channelAdapterMine.setItemDragHelperCallback(callback);
    }
    private class SortByNum implements Comparator<NewsChannelInfo.CategoryListEntity> {
        @Override
        public int compare(NewsChannelInfo.CategoryListEntity a, NewsChannelInfo.CategoryListEntity b) {
            // Compares sort values as Doubles in ascending order, so values 2, 10, 9 sort as 2, 9,
            // 10.
            return Double.valueOf(a.getSort()).compareTo(Double.valueOf(b.getSort()));
        }
    }
    /**
     * 排序后按分类重新设置更多频道
     *
     * @param pHIntegers3 其他频道的列表
     */
    private void setMoreChangeData(List<NewsChannelInfo.CategoryListEntity> pHIntegers3) {
        // Sorts the caller's list in place, then regroups it the way setMoreListData does, but
        // into the existing moreAdapter. Rows therefore follow sort order after the first move,
        // while the initial load keeps server or cache order.
        Collections.sort(pHIntegers3, new SortByNum());
        ArrayList<MoreChannelInfo> moreChannelInfoList = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            ArrayList<NewsChannelInfo.CategoryListEntity> other = new ArrayList<NewsChannelInfo.CategoryListEntity>();
            for (int j = 0; j < pHIntegers3.size(); j++) {
                if (pHIntegers3.get(j).getGroup_id().equals(typeList.get(i).getId())) {
                    other.add(pHIntegers3.get(j));
                }
            }
            if (other.size() > 0) {
                moreChannelInfoList.add(new MoreChannelInfo(typeList.get(i).getTitle(), other));
            }
        }
        moreAdapter.replaceAll(moreChannelInfoList);
    }

    /**
     * 添加或删除频道时保存我的频道并通知改变
     */
    private void onItemAddOrRemove(ArrayList<NewsChannelInfo.CategoryListEntity> pChannelDbList) {
        // Both CHANNEL_MINE and CHANNEL_MORE are rewritten here so the cached lists stay in step.
        SPUtils.saveObject(this, "CHANNEL_MINE", pChannelDbList);
        // Reads moreAdapter, so the more list must already reflect the move when this runs.
        SPUtils.saveObject(this, "CHANNEL_MORE", getCategoryListEntities());
        // The event carries only the mine list, giving listeners the user's new channel set and
        // order.
        mRxManage.post("NEWS_CHANNEL_CHANGED", pChannelDbList);
    }

    /**
     * 交换时改变数据
     *
     * @param pFromPosition 原始位置
     * @param pToPosition   目标位置
     */
    public void onItemSwap(ArrayList<NewsChannelInfo.CategoryListEntity> pChannelDbs, int pFromPosition, int pToPosition) {
        // A drag only reorders mine without changing which channels either list holds, so only
        // CHANNEL_MINE is rewritten.
        SPUtils.saveObject(this, "CHANNEL_MINE", pChannelDbs);
        mRxManage.post("NEWS_CHANNEL_CHANGED", pChannelDbs);
    }

    /**
     * The view binder connects the back button to this method; the exit slide mirrors the one in
     * startAction.
     */
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }
}
