/*
 * Shows the user's profile on the 我的 tab and opens the personal screens. initView finds the views,
 * sends every entry's click to onClick and fetches the profile with the saved token. onCreateView
 * subscribes to INFO_CHANGE through mRxManager, so each later change fetches again the same way.
 * The reply fills the avatar, drawn as a circle, and the nickname. The static ivUnread badge is
 * assigned in initView and cleared in onDestroyView, so code elsewhere that toggles it has to
 * check for null.
 */
package org.pelsaria.zhangshiHao.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.api.Api;
import org.pelsaria.zhangshiHao.app.AppConstant;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.bean.MemberInfo;
import org.pelsaria.zhangshiHao.ui.activity.mine.MyCollectActivity;
import org.pelsaria.zhangshiHao.ui.activity.mine.MyCommentActivity;
import org.pelsaria.zhangshiHao.ui.activity.mine.MyHistoryActivity;
import org.pelsaria.zhangshiHao.ui.activity.mine.MyManuscriptActivity;
import org.pelsaria.zhangshiHao.ui.activity.mine.MyMessageActivity;
import org.pelsaria.zhangshiHao.ui.activity.mine.MyPraiseActivity;
import org.pelsaria.zhangshiHao.ui.activity.mine.MyShareActivity;
import org.pelsaria.zhangshiHao.ui.activity.mine.PersonInfoActivity;
import org.pelsaria.zhangshiHao.ui.activity.mine.SettingActivity;
import org.pelsaria.zhangshiHao.utils.MyUtils;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 我的: the logged-in user's avatar and nickname, and the entries to the personal screens.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Unread-message badge beside 我的消息. A "系统" push shows it (MyReceiver) and opening
     * MyMessageActivity hides it. Null while no view exists.
     */
    public static ImageView ivUnread;

    private ImageView ivHead;
    private TextView tvName;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        ivHead = (ImageView) rootView.findViewById(R.id.iv_head);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        ivUnread = (ImageView) rootView.findViewById(R.id.iv_unread);
        // Each id must exist in fragment_mine, since a null from findViewById throws on
        // setOnClickListener. Each id also needs a case in onClick, or its tap does nothing.
        int[] entries = {R.id.tv_person, R.id.tv_setting, R.id.tv_collect, R.id.tv_comment,
                R.id.tv_history, R.id.tv_praise, R.id.tv_share, R.id.tv_manuscript, R.id.tv_message};
        for (int id : entries) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        // Fetches each time the view is built, so a rebuilt tab shows current data.
        getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new subscription is added each time the view is created.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Profile, avatar and comment changes all post INFO_CHANGE.
        mRxManager.on(AppConstant.INFO_CHANGE, new Action1<Event>() {
            @Override
            public void call(Event event) {
                // Any non-null event causes a full refetch, whatever it carries; null events are
                // ignored.
                if (event != null) {
                    getUserInfo();
                }
            }
        });
        return view;
    }

    private void getUserInfo() {
        // Read on every call, so the profile always uses the current login token.
        String token = MyUtils.getToken(getActivity());
        Api.getInstance(getActivity()).getUserInfo(new Subscriber<MemberInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MemberInfo info) {
                // The reply may arrive after the fragment has left its activity.
                if (info != null && getActivity() != null) {
                    // getActivity() is the loader's context here, which is why the check above
                    // must come first.
                    ImageLoaderUtils.displayCircle(getActivity(), ivHead, info.getMember_icon());
                    tvName.setText(info.getNickname());
                }
            }
        }, token);
    }

    @Override
    public void onClick(View v) {
        // MyCommentActivity opens through the base class's generic startAction with its class. The
        // other screens open through their own static startAction.
        switch (v.getId()) {
            case R.id.tv_person:
                PersonInfoActivity.startAction(getActivity());
                break;
            case R.id.tv_setting:
                SettingActivity.startAction(getActivity());
                break;
            case R.id.tv_collect:
                MyCollectActivity.startAction(getActivity());
                break;
            case R.id.tv_comment:
                startAction(getActivity(), MyCommentActivity.class);
                break;
            case R.id.tv_history:
                MyHistoryActivity.startAction(getActivity());
                break;
            case R.id.tv_praise:
                MyPraiseActivity.startAction(getActivity());
                break;
            case R.id.tv_share:
                MyShareActivity.startAction(getActivity());
                break;
            case R.id.tv_manuscript:
                MyManuscriptActivity.startAction(getActivity());
                break;
            case R.id.tv_message:
                MyMessageActivity.startAction(getActivity());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the static field does not keep the destroyed view, and through it the
        // activity, alive.
        ivUnread = null;
    }
}
