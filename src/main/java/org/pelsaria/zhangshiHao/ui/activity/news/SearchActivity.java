/*
 * A search screen that stacks three fragments in fl_fragment (history, suggested keys and results)
 * and shows one at a time. Typing shows the key fragment and posts "SEARCH_KEY" on every change.
 * The keyboard search action, or a "SEARCH_KEY_CLICK" event, posts "SEARCH_CONTENT" and shows the
 * results. Clearing the box returns to the history. A touch outside the focused view also hides
 * the soft keyboard.
 */
package org.pelsaria.zhangshiHao.ui.activity.news;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import org.pelsaria.zhangshiHao.ui.fragment.search.SearchContentFragment;
import org.pelsaria.zhangshiHao.ui.fragment.search.SearchHistoryFragment;
import org.pelsaria.zhangshiHao.ui.fragment.search.SearchKeyFragment;
import org.pelsaria.zhangshiHao.utils.ToastUtil;

import rx.functions.Action1;

public class SearchActivity extends BaseActivity {


    EditText etSearch;
    ImageView ivCancel;
    FrameLayout flFragment;

    /**
     * Values passed to changeFragment to choose which fragment is visible.
     */
    public static int FMSEARCHHISTORY = 1;// 搜索历史
    public static int FMSEARCHCONTENT = 2;//搜索内容
    public static int FMSEARCHKEY = 3;//搜索关键词
    private Fragment searchHistoryFragment;//搜索历史
    private Fragment searchContentFragment;//搜索内容页
    private Fragment searchKeyFragment;//搜索关键词页


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Shows the chosen fragment and hides the other two in one transaction; any other value
     * commits an empty transaction. All three fragment fields must already be set by initView.
     */
    private void changeFragment(int fragmentValue) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (fragmentValue == FMSEARCHHISTORY) {
            transaction.hide(searchContentFragment);
            transaction.hide(searchKeyFragment);
            transaction.show(searchHistoryFragment);
        }
        if (fragmentValue == FMSEARCHCONTENT) {
            transaction.show(searchContentFragment);
            transaction.hide(searchKeyFragment);
            transaction.hide(searchHistoryFragment);
        }
        if (fragmentValue == FMSEARCHKEY) {
            transaction.hide(searchContentFragment);
            transaction.hide(searchHistoryFragment);
            transaction.show(searchKeyFragment);
        }
        transaction.commit();


    }


    @Override
    public void initView() {
        // Reuses fragments that the fragment manager already holds under these tags, for example
        // after the activity is recreated.
        searchHistoryFragment = getSupportFragmentManager().findFragmentByTag("searchHistory");
        searchContentFragment = getSupportFragmentManager().findFragmentByTag("searchContent");
        searchKeyFragment = getSupportFragmentManager().findFragmentByTag("searchKey");

        // If any of the three is missing, the survivors are removed and all three are created
        // again, so the tags and fields always refer to one matching set.
        if (searchHistoryFragment == null || searchContentFragment == null || searchKeyFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (searchHistoryFragment != null) {
                transaction.remove(searchHistoryFragment);
            }
            if (searchContentFragment != null) {
                transaction.remove(searchContentFragment);
            }
            if (searchKeyFragment != null) {
                transaction.remove(searchKeyFragment);
            }
            searchHistoryFragment = new SearchHistoryFragment();
            searchContentFragment = new SearchContentFragment();
            searchKeyFragment = new SearchKeyFragment();
            transaction.add(R.id.fl_fragment, searchHistoryFragment, "searchHistory");
            transaction.add(R.id.fl_fragment, searchContentFragment, "searchContent");
            transaction.add(R.id.fl_fragment, searchKeyFragment, "searchKey");
            transaction.commit();
        }
        // Starts on the history page.
        changeFragment(FMSEARCHHISTORY);




        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true); other editor actions fall
                // through to the default handling.
                if (actionId ==  EditorInfo.IME_ACTION_SEARCH){
                    String keyword = etSearch.getText().toString().trim();
                    // Input is trimmed, so a query of only spaces is rejected like an empty one.
                    if (TextUtils.isEmpty(keyword)){
                        ToastUtil.getInstance().showToast(SearchActivity.this,"请输入有效的关键词");
                    }else {
                        ivCancel.setVisibility(View.VISIBLE);
                        RxBus.getInstance().post("SEARCH_CONTENT", new Event(keyword));
                        changeFragment(FMSEARCHCONTENT);
                        ycjp();
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // fragment 切换
                if (TextUtils.isEmpty(s)) {
                    ivCancel.setVisibility(View.GONE);
                    tcjp();
                    changeFragment(FMSEARCHHISTORY);

                } else {
                    if (searchKeyFragment.isHidden()) {
                        ivCancel.setVisibility(View.VISIBLE);
                        changeFragment(FMSEARCHKEY);
                    }

                }
                // Posted on every change, including the empty text, so the listeners of
                // "SEARCH_KEY" always see the current box contents.
                RxBus.getInstance().post("SEARCH_KEY", new Event(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Hides the keyboard with HIDE_NOT_ALWAYS, which leaves a keyboard that was opened with
     * SHOW_FORCED on screen.
     */
    private void tcjp() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Hides the keyboard with no flags, so it closes in every case; used after a search is
     * submitted.
     */
    private void ycjp() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // setText below fires the text watcher first, which shows the key fragment and posts
        // "SEARCH_KEY"; the following changeFragment then switches to the results.
        mRxManager.on("SEARCH_KEY_CLICK", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    etSearch.setText(event.getValue());
                    ivCancel.setVisibility(View.VISIBLE);
                    RxBus.getInstance().post("SEARCH_CONTENT", new Event(event.getValue()));
                    changeFragment(FMSEARCHCONTENT);
                }
            }

        });
    }

    public void onViewClicked() {
        // Clearing the text already runs the watcher's empty-text branch; the next three lines
        // repeat the same steps.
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
        // Lets the video player handle back first; when it reports the press as handled, the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the keyboard if the touch lands outside the focused view; the
        // event is still dispatched normally afterwards.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if(v != null && shouldHideInputMethod(v, ev)) {
                InputMethodManager im = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
                if(im != null) {
                    im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * For an EditText the bounds come from its position in the window and the check is strict: a
     * field at left 20 with width 300 treats a touch at x = 320 as outside. Other views use their
     * hit rectangle in the parent's coordinates.
     */
    private boolean shouldHideInputMethod(View v, MotionEvent ev) {
        if(v instanceof EditText) {
            int[] pos = {0, 0};
            v.getLocationInWindow(pos);
            int left = pos[0];
            int top = pos[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        } else {
            Rect rect = new Rect();
            v.getHitRect(rect);
            return !rect.contains((int)ev.getX(), (int)ev.getY());
        }
    }
}
