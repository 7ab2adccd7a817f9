/*
 * Shows the user's own courses in a single list with no paging. initView builds the list and its
 * empty view, then calls getData. getData asks the presenter for the courses only when a network
 * connection exists and the presenter is set. The presenter answers through showListData, which
 * replaces the whole list. Tapping an item that carries a folder id opens that course's intro
 * screen.
 */
package com.calrovex.onion.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.calrovex.onion.R;
import com.calrovex.onion.adapter.MultiCourseListAdapter;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.contract.MyCourseContract;
import com.calrovex.onion.course.CourseIntroActivity;
import com.calrovex.onion.entity.MyCollectionBean;
import com.calrovex.onion.presenter.MyCoursePresenter;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.ViewUtil;

import java.util.List;

public class MyCourseActivity extends BaseActivity<MyCoursePresenter> implements MyCourseContract.View {
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCourseActivity.class);
        context.startActivity(intent);
    }

    private MultiCourseListAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.act_my_course;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyCoursePresenter(this);
    }

    @Override
    protected void initView() {
        CommonUtil.initStatusBar(this);
        TextView titleTv = findViewById(R.id.title_name_tv);
        titleTv.setText("我的课程");
        findViewById(R.id.title_back_iv).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.base_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Uses the same adapter and row layout as the history and collection screen, so the rows
        // are FolderVosBean entries.
        mAdapter = new MultiCourseListAdapter(R.layout.item_list_course);
        recyclerView.setAdapter(mAdapter);
        // The adapter shows this layout whenever its list is empty, including when no request was
        // sent because the device was offline.
        mAdapter.setEmptyView(R.layout.view_emty_course);
        getData();
    }

    private void getData() {
        if (NetworkUtils.isConnected() && mPresenter != null) {
            mPresenter.selectMyCourse();
        }
    }

    @Override
    protected void initEvent() {
        //item 点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps that arrive too soon after a previous tap are ignored, so one quick double tap
            // opens the intro screen only once.
            if (ViewUtil.isFastClick()) {
                return;
            }
            MyCollectionBean.FolderVosBean entity = mAdapter.getData().get(position);
            // Entries with no folder id do nothing when tapped.
            if (entity != null && !TextUtils.isEmpty(entity.getFolderId())) {
                CourseIntroActivity.launch(MyCourseActivity.this, entity.getFolderId());
            }
        });
        if (mAdapter.getEmptyLayout() != null) {
            mAdapter.getEmptyLayout().setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {

                }
            });
        }
    }

    @Override
    public void showListData(List<MyCollectionBean.FolderVosBean> list) {
        // Each response replaces every row; no page or count state is kept between calls.
        mAdapter.setList(list);
    }
}
