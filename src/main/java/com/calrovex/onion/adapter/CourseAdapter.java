/*
 * Renders each course category as a title plus a nested vertical list of its folders, built by a
 * fresh CourseListAdapter on each bind. Taps inside the nested list go to the
 * ChildItemClickListener set through setOnChildItemClickListener, with both the outer category
 * position and the inner folder position. Taps on the more icon go through the base adapter's own
 * item-child click listener.
 */
package com.calrovex.onion.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.calrovex.onion.R;
import com.calrovex.onion.entity.TabFolderBean;
import com.calrovex.onion.listener.ChildItemClickListener;

public class CourseAdapter extends BGARecyclerViewAdapter<TabFolderBean> {

    /**
     * Optional; nested clicks are dropped while it is null.
     */
    private ChildItemClickListener mChildItemClickListener;

    public CourseAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_course_list);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, TabFolderBean model) {
        helper.setText(R.id.item_course_list_title_name_tv, model.getLessonClassName());
        RecyclerView baseRecyclerView = helper.getView(R.id.base_recyclerview);
        if (model.getFolderVos() != null && model.getFolderVos().size() > 0) {
            baseRecyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every bind, so a recycled row never
            // keeps the previous category's folders.
            baseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            CourseListAdapter adapter = new CourseListAdapter(baseRecyclerView);
            baseRecyclerView.setAdapter(adapter);
            adapter.setData(model.getFolderVos());
            // The more icon appears only when the category holds five or more folders: 5 shows it,
            // 4 hides it.
            if (model.getFolderVos().size() >= 5) {
                helper.setVisibility(R.id.item_course_list_title_more_iv, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.item_course_list_title_more_iv, View.GONE);
            }

            adapter.setOnItemChildClickListener((parent, childView, childPosition) -> {
                if (mChildItemClickListener != null) {
                    // position is the outer row index captured by the lambda, and childPosition is
                    // the index within this category's folder list.
                    mChildItemClickListener.onChildItemClick(parent, childView, position, childPosition);
                }
            });
        } else {
            // A null or empty folder list hides both the nested list and the more icon, leaving
            // just the title.
            baseRecyclerView.setVisibility(View.GONE);
            helper.setVisibility(R.id.item_course_list_title_more_iv, View.GONE);
        }
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.item_course_list_title_more_iv);
    }

    public void setOnChildItemClickListener(ChildItemClickListener childItemClickListener) {
        this.mChildItemClickListener = childItemClickListener;
    }
}
