/*
 * Shows one Paike list item in detail, reusing the list adapter's rendering. launch hands the
 * entity over through a static field, and initView inflates item_paike_new into a ScrollView and
 * fills it with PaikeListAdapter.convert in details mode. The share button opens a ShareDialog
 * built from the entity's title, first thumbnail and share URL. Activity results are forwarded to
 * that dialog. Clicking the comment input opens the adapter's reply popup, and finish clears the
 * static entity.
 */
package org.pelsaria.zhangshiHao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.jaydenxiao.common.base.BaseActivity;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.CommentsBean;
import org.pelsaria.zhangshiHao.bean.NewsInfo;
import org.pelsaria.zhangshiHao.ui.adapter.PaikeListAdapter;
import org.pelsaria.zhangshiHao.utils.ShareDialog;

public class PaikeDetailsActivity extends BaseActivity {
    public static void launch(Context context,NewsInfo.ListEntity entity) {
        // The entity goes through a static field rather than an Intent extra, so it must be set
        // before the activity starts, and later reads check it for null.
        sListEntity = entity;
        Intent intent = new Intent(context, PaikeDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shared by every instance of this class and cleared in finish.
     */
    private static NewsInfo.ListEntity sListEntity;
    private ShareDialog mShareDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paike_details;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView viewById2 = (ImageView) findViewById(R.id.commonTitle_iv_setting);
        viewById2.setImageResource(R.drawable.ic_share);
        viewById2.setVisibility(View.VISIBLE);
        viewById2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the entity was already cleared, tapping share does nothing.
                if (sListEntity == null) return;
                String imgurl = "";
                // Uses the first thumbnail when the list is non-empty, otherwise an empty image
                // URL.
                if(sListEntity.getThumbs() != null && !sListEntity.getThumbs().isEmpty()){
                    imgurl = sListEntity.getThumbs().get(0);
                }
                // The title is passed for two arguments, and the dialog is kept so
                // onActivityResult can reach it.
                mShareDialog = ShareDialog.showDialog(
                PaikeDetailsActivity.this,
                        sListEntity.getTitle(),
                        sListEntity.getTitle(),
                        imgurl,
                        sListEntity.getShareurl());
            }
        });
        ((TextView) findViewById(R.id.commonTitle_tv_tittle)).setText("详情");
        // Inflated without a parent and then added as the ScrollView's only direct child, which a
        // ScrollView requires.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_paike_new, null);
        ScrollView svDetails = (ScrollView) findViewById(R.id.svDetails);
        svDetails.addView(inflate);
        // Wrapping the view in ViewHolderHelper lets the list adapter's convert fill this single
        // view as if it were a list row.
        ViewHolderHelper viewHolderHelper = new ViewHolderHelper(this, inflate, null, 0);
        final PaikeListAdapter paikeListAdapter = new PaikeListAdapter(this);
        // The bottom input bar is handed to the adapter so its comment actions use this screen's
        // input.
        View rlParent = findViewById(R.id.rl_search);//输入框的父布局
        paikeListAdapter.setCommentInputView(rlParent);
        paikeListAdapter.setShowInDetails(true);
        // Without an entity the inflated item stays unfilled.
        if (sListEntity != null) {
            paikeListAdapter.convert(viewHolderHelper, sListEntity);

        }
        final EditText etSearch = (EditText) findViewById(R.id.et_search);
        // The comment-count view inside the inflated item is passed to showReplyPop below.
        final TextView tvPinglun = (TextView) viewHolderHelper.getView(R.id.tv_pinglun);
        //点击输入框弹窗
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever CommentsBean is tagged on the input is the reply target, and it is null
                // when no tag is set.
                CommentsBean itemlist = (CommentsBean) v.getTag();
                paikeListAdapter.showReplyPop(tvPinglun, sListEntity, itemlist);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing after finish stops the next launch from showing a stale entity and stops the
        // static field from keeping it alive.
        sListEntity = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after a share dialog has been opened, so the dialog can
        // handle the share result.
        if (mShareDialog != null) {
            mShareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
