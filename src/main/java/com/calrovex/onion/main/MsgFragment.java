/*
 * Shows the messages page as three tabs (chat, group, contacts) whose child fragments
 * CommonTabLayout swaps inside R.id.msg_frame. initView sets the title, hides the back button and
 * finds the tab layout. initDataAndEvent then builds the titles and fragments in matching order,
 * selects tab 0 and restyles the tab titles whenever the selection changes.
 */
package com.calrovex.onion.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseFragment;
import com.calrovex.onion.contract.MsgContract;
import com.calrovex.onion.entity.TabEntity;
import com.calrovex.onion.msg.ChatFragment;
import com.calrovex.onion.msg.ContactFragment;
import com.calrovex.onion.msg.GroupFragment;
import com.calrovex.onion.presenter.MsgPresenter;

import java.util.ArrayList;

/**
 * packgename: com.calrovex.onion.main
 * description: 消息
 */
public class MsgFragment extends BaseFragment<MsgPresenter> implements MsgContract.View {

    private CommonTabLayout tabLayout;
    /**
     * Index-aligned with mTitles: the fragment at position i belongs to the title at position i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTitles = new ArrayList<>();

    private int currentPosition = 0;

    @Override
    protected void initPresenter() {
        mPresenter = new MsgPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_msg, container, false);
    }

    @Override
    protected void loadFragment() {
    }

    @Override
    protected boolean initView(View view) {
        // 设置头部标题
        TextView tvTitleName = view.findViewById(R.id.title_name_tv);
        ImageView backIv = view.findViewById(R.id.title_back_iv);
        // INVISIBLE keeps the button's space, so the title stays in the same place.
        backIv.setVisibility(View.INVISIBLE);
        tvTitleName.setText("消息");

        tabLayout = view.findViewById(R.id.msg_tab_layout);

        return true;
    }

    @Override
    protected void initDataAndEvent() {
        initTopTab();
    }

    /**
     * 初始化顶部tab
     */
    private void initTopTab() {

        // Items are appended without clearing the lists, so initTopTab must run only once per
        // fragment instance; a second call would add a duplicate set of tabs.
        mTitles.add(new TabEntity("聊天"));
        mTitles.add(new TabEntity("群组"));
        mTitles.add(new TabEntity("通讯录"));

        // Each newInstance argument equals the tab index it is shown at.
        mFragments.add(ChatFragment.newInstance(0));
        mFragments.add(GroupFragment.newInstance(1));
        mFragments.add(ContactFragment.newInstance(2));

        // Passing the activity and container id lets the tab layout add and switch the child
        // fragments itself when a tab is selected.
        tabLayout.setTabData(mTitles, getActivity(), R.id.msg_frame, mFragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 设置tab字体变化
                setTextSize(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The initial title style is applied directly by setTextSize(0) rather than left to the
        // listener.
        tabLayout.setCurrentTab(0);

        // 设置字体大小
        setTextSize(0);
    }


    /**
     * The selected title becomes 15sp bold and the others 13sp normal. For example, selecting
     * position 1 makes 群组 15sp bold while 聊天 and 通讯录 become 13sp. The loop runs over mTitles, so
     * every title view is restyled.
     */
    private void setTextSize(int currentPosition) {
        for (int i = 0; i < mTitles.size(); i++) {
            TextView titleView = tabLayout.getTitleView(i);

            if (currentPosition == i) {
                titleView.setTextSize(15);
                titleView.setTypeface(null, Typeface.BOLD);
            } else {
                titleView.setTextSize(13);
                titleView.setTypeface(null, Typeface.NORMAL);
            }
        }

    }

}
