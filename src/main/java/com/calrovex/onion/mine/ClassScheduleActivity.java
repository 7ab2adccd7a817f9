/*
 * Shows the user's class schedule as three tabs. Each tab pairs a title with a
 * ClassScheduleTabFragment built with 1, 2 or 3. CommonTabLayout switches these fragments inside
 * base_tab_frame_layout. Whenever the selection changes, setTextSize restyles every tab title so
 * only the selected one stands out.
 */
package com.calrovex.onion.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.entity.TabEntity;
import com.calrovex.onion.mine.fragment.ClassScheduleTabFragment;
import com.calrovex.onion.util.CommonUtil;

import java.util.ArrayList;

public class ClassScheduleActivity extends BaseActivity{

    private TextView titleNameTv;
    private CommonTabLayout baseTabLayout;
    private FrameLayout baseTabFrameLayout;
    /**
     * Index of the selected tab; it starts at 0, the first tab.
     */
    private int tabPosition;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The order of the titles must match the order of the fragments added in initEvent, since the
     * tab layout pairs them by index.
     */
    private String[] mTitles = {"上课中", "未开课", "回放中"};

    public static void launch(Context context) {
        Intent intent = new Intent(context, ClassScheduleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(ClassScheduleActivity.this);

        findViewById(R.id.title_back_iv).setOnClickListener(v -> finish());
        titleNameTv = findViewById(R.id.title_name_tv);
        titleNameTv.setText("我的课表");

        baseTabLayout = findViewById(R.id.base_tab_layout);
        baseTabFrameLayout = findViewById(R.id.base_tab_frame_layout);
    }

    @Override
    protected void initEvent() {
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        // Arguments 1, 2 and 3 line up with tabs 0, 1 and 2 in mTitles.
        mFragments.add(ClassScheduleTabFragment.newInstance(1));
        mFragments.add(ClassScheduleTabFragment.newInstance(2));
        mFragments.add(ClassScheduleTabFragment.newInstance(3));

        // The tab layout receives both lists and places the fragments in the given frame, so the
        // two lists must be the same length.
        baseTabLayout.setTabData(mTabEntities, this, R.id.base_tab_frame_layout, mFragments);
        baseTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabPosition = position;
                setTextSize(tabPosition);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The styling is also applied directly, so the first tab is emphasized before any
        // selection event.
        baseTabLayout.setCurrentTab(tabPosition);
        setTextSize(tabPosition);
    }

    // 选中的标签文字加大加粗，其余恢复常规
    private void setTextSize(int position) {
        // Each title is restyled on every call. For example, selecting position 1 makes tab 1 15sp
        // bold and tabs 0 and 2 13sp normal.
        for (int index = 0; index < mTabEntities.size(); index++) {
            TextView textView = baseTabLayout.getTitleView(index);
            if (position == index) {
                textView.setTextSize(15);
                textView.setTypeface(null, Typeface.BOLD);
            } else {
                textView.setTextSize(13);
                textView.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.act_class_schedule;
    }

    @Override
    protected void initPresenter() {

    }
}
