/*
 * Main screen with three bottom tabs, each showing one fragment. initView fills a list of tab
 * entries and a list of fragments in the same order and hands both to CommonTabLayout, which swaps
 * the chosen fragment into main_frame, starting on tab 0. The back key sends the whole task to the
 * background instead of finishing this activity.
 */
package com.calrovex.onion.main;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.entity.TabEntity;
import com.calrovex.onion.util.CommonUtil;

import java.util.ArrayList;

/**
 * 主页: 底部tab 首页 / 消息 / 我的
 */
public class MainActivity extends BaseActivity {

    /**
     * Entry i here pairs with fragment i in mFragments, so both lists must be filled in the same
     * order.
     */
    private final ArrayList<CustomTabEntity> mTitles = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int initLayout() {
        return R.layout.act_main;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(this);
        CommonTabLayout tabLayout = findViewById(R.id.main_tab_layout);
        mTitles.add(new TabEntity("首页"));
        mTitles.add(new TabEntity("消息"));
        mTitles.add(new TabEntity("我的"));
        mFragments.add(new HomeFragment());
        mFragments.add(new MsgFragment());
        mFragments.add(new MineFragment());
        tabLayout.setTabData(mTitles, this, R.id.main_frame, mFragments);
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 acts only on the first press, not on auto-repeats while the key is
        // held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
