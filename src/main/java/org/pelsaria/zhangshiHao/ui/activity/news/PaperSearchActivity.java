/*
 * Runs a search screen that switches among three fragments stacked in one container: history when
 * the query is empty, keyword suggestions while typing, and full results after a search. Typing,
 * the keyboard search action, a suggestion event from RxBus and the clear icon each post the query
 * text on RxBus under a tag. Each then calls changeFragment to show the matching fragment.
 * initView must create and add the fragments before any listener calls changeFragment, because
 * that method hides and shows those fields. A touch outside the focused field dismisses the soft
 * keyboard.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.pelsaria.zhangshiHao.R;
import org.pelsaria.zhangshiHao.bean.Event;
import org.pelsaria.zhangshiHao.ui.fragment.search.PaperSearchContentFragment;
import org.pelsaria.zhangshiHao.ui.fragment.search.PaperSearchHistoryFragment;
import org.pelsaria.zhangshiHao.ui.fragment.search.PaperSearchKeyFragment;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.functions.Action1;

public class PaperSearchActivity extends BaseActivity {


    EditText etSearch;
    FrameLayout flFragment;
    ImageView ivCancel;
    /**
     * These are the codes changeFragment accepts. A value that matches none of them still commits
     * an empty transaction and leaves the visible fragment unchanged.
     */
    public static int FMSEARCHHISTORY=1;
    public static int FMSEARCHCONTENT=2;
    public static int FMSEARCHKEY=3;

    private Fragment searchHistoryFragment;
    private Fragment searchContentFragment;
    private Fragment searchKeyFragment;



    /**
     * Hides two fragments and shows the third in a single transaction, so one fragment is visible
     * at a time. For example, FMSEARCHKEY (3) hides content and history and shows the key
     * fragment. All three fields must be non-null, which is true only after initView.
     */
    private void changeFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (position == FMSEARCHHISTORY) {
            ft.hide(searchContentFragment);
            ft.hide(searchKeyFragment);
            ft.show(searchHistoryFragment);
        }
        if (position == FMSEARCHCONTENT) {
            ft.show(searchContentFragment);
            ft.hide(searchKeyFragment);
            ft.hide(searchHistoryFragment);
        }
        if (position == FMSEARCHKEY) {
            ft.hide(searchContentFragment);
            ft.hide(searchHistoryFragment);
            ft.show(searchKeyFragment);
        }
        ft.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        searchHistoryFragment = new PaperSearchHistoryFragment();
        searchContentFragment = new PaperSearchContentFragment();
        searchKeyFragment = new PaperSearchKeyFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // All three fragments go into the same container and are later toggled with hide and show
        // instead of replace, so each keeps its state across switches.
        ft.add(R.id.fl_fragment, searchHistoryFragment);
        ft.add(R.id.fl_fragment, searchContentFragment);
        ft.add(R.id.fl_fragment, searchKeyFragment);
        ft.commit();
        // A second transaction starts the screen with history visible and the other two fragments
        // hidden.
        changeFragment(FMSEARCHHISTORY);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search action is handled. It returns true and is consumed even when
                // the input is empty; any other action returns false and falls through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming makes input of only spaces count as empty, so it shows the toast
                    // instead of running a search.
                    String editString = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(editString)) {
                        ivCancel.setVisibility(View.VISIBLE);
                        //显示全部搜索结果
                        RxBus.getInstance().post("PAPER_SEARCH_CONTENT", new Event(editString));
                        changeFragment(FMSEARCHCONTENT);
                        ycjp();
                    } else {
                        ToastUtil.getInstance().showToast(PaperSearchActivity.this,"请输入有效的关键词");
                    }
                    flag = true;
                }
                return flag;
            }
        });

        //输入框获取焦点事件监听
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        //输入框内容监听
        etSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // The switch happens only when the key fragment is hidden. Further characters
                    // typed while suggestions are already showing just re-post the text without a
                    // new transaction.
                    if (searchKeyFragment.isHidden()) {
                        ivCancel.setVisibility(View.VISIBLE);
                        //显示关键字Fragment
                        changeFragment(FMSEARCHKEY);
                    }
                } else {
                    // Empty text, for example after deleting the last character or after
                    // onViewClicked's setText(""), hides the clear icon and the keyboard and
                    // returns to history.
                    ivCancel.setVisibility(View.GONE);
                    tcjp();
                    //显示历史记录Fragment
                    changeFragment(FMSEARCHHISTORY);
                }
                // Posted on every change, including an empty string, so the suggestion subscriber
                // always receives the current text.
                RxBus.getInstance().post("PAPER_SEARCH_KEY", new Event(s.toString()));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    //隐藏输入法
    private void tcjp() {
        // Differs from ycjp only in passing HIDE_NOT_ALWAYS instead of 0 as the hide flags.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //隐藏输入法
    private void ycjp() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Registered on the base class's mRxManager in onCreate, after ButterKnife.bind, so
        // etSearch and ivCancel are already set when an event arrives.
        mRxManager.on("PAPER_SEARCH_KEY_CLICK", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    // setText runs the TextWatcher synchronously, which posts PAPER_SEARCH_KEY and
                    // may switch to the key fragment. The content switch below runs after it, so
                    // the results fragment ends up visible.
                    etSearch.setText(event.getValue());
                    ivCancel.setVisibility(View.VISIBLE);
                    //显示全部搜索结果
                    RxBus.getInstance().post("PAPER_SEARCH_CONTENT", new Event(event.getValue()));
                    changeFragment(FMSEARCHCONTENT);
                }
            }
        });
    }


    public void onViewClicked() {
        //当点击清空按钮时,清空输入,显示历史搜索
        etSearch.setText("");
        ivCancel.setVisibility(View.GONE);
        tcjp();
        changeFragment(FMSEARCHHISTORY);
    }

    public void onClick() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first. Only when it does not consume it does the
        // activity close with the slide-out animation.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }


    //当点击屏幕时,隐藏输入法
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. Every event is still passed to super, so the touch reaches
        // its target whether or not the keyboard was hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && shouldHideInputMethod(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The decor view's token is used, so the keyboard is hidden whichever view
                    // holds focus.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true when the touch lies outside v. For an EditText at window position (100,200)
     * with size 300x50, a touch at (150,220) is inside and returns false, while (150,260) is
     * outside. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean shouldHideInputMethod(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // Other views are tested against their hit rectangle. Rect.contains includes the left and
        // top edges and excludes the right and bottom edges.
        Rect r = new Rect();
        v.getHitRect(r);
        return !r.contains((int) event.getX(), (int) event.getY());
    }
}
