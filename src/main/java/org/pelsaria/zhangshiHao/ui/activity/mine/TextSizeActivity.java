package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.SPUtils;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.app.AppConstant;
import org.pelsaria.zhangshiHao.bean.Event;

/**
 * Text size choice for the article readers. Saves SP "textsize" as "small", "mid", "big" or
 * "large" and posts CHANNEL_TEXT_SIZE so the settings screen refreshes its label.
 */
public class TextSizeActivity extends BaseActivity {

    /**
     * Stored values, in the same order as BUTTONS.
     */
    private static final String[] SIZES = {"small", "mid", "big", "large"};
    private static final int[] BUTTONS = {R.id.rb_small, R.id.rb_mid, R.id.rb_big, R.id.rb_large};

    public static void startAction(Activity activity) {
        startAction(activity, TextSizeActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_size;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.commonTitle_tv_tittle)).setText("字体大小");
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalFinish();
            }
        });
        RadioGroup rgTextSize = (RadioGroup) findViewById(R.id.rg_text_size);
        String current = (String) SPUtils.get(this, "textsize", "mid");
        for (int i = 0; i < SIZES.length; i++) {
            if (SIZES[i].equals(current)) {
                rgTextSize.check(BUTTONS[i]);
            }
        }
        // Set after the initial check, so only the user's choice is saved and posted.
        rgTextSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < BUTTONS.length; i++) {
                    if (BUTTONS[i] == checkedId) {
                        SPUtils.put(TextSizeActivity.this, "textsize", SIZES[i]);
                        RxBus.getInstance().post(AppConstant.CHANNEL_TEXT_SIZE, new Event(SIZES[i]));
                    }
                }
            }
        });
    }
}
