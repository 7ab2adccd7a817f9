/*
 * Shows course chapters, each with its name, its lesson count and a nested list of lessons
 * rendered by CourseIntroListChildAdapter. The lesson id set through setCurrentLesson is handed to
 * every nested adapter so it can highlight that lesson. The id is read at bind time, so rows bound
 * before a change keep the old highlight until they are bound again. Lesson taps reach the
 * ChildItemClickListener with the chapter and lesson positions.
 */
package com.calrovex.onion.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.calrovex.onion.R;
import com.calrovex.onion.entity.LessonBean;
import com.calrovex.onion.listener.ChildItemClickListener;

public class CourseIntroListAdapter extends BGARecyclerViewAdapter<LessonBean> {

    /**
     * Refers to the nested adapter of whichever chapter was bound last, because each bind replaces
     * it.
     */
    private CourseIntroListChildAdapter childAdapter;
    private ChildItemClickListener mChildItemClickListener;
    /**
     * Copied into each nested adapter when its chapter is bound.
     */
    private String currentLessonId;

    public CourseIntroListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_course_intro_list_layout);
    }

    public void setCurrentLesson(String currentLessonId) {
        this.currentLessonId = currentLessonId;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, LessonBean model) {
        helper.setText(R.id.item_lesson_name_tv, model.getChapterName());
        helper.setText(R.id.item_lesson_num_tv, model.getLessonNumber() + "节课");
        // Chapters with a null or empty lesson list get no inner adapter, so a recycled row shows
        // none of the lessons that it held before.
        if (model.getVos() != null && model.getVos().size() > 0) {
            RecyclerView baseRecyclerView = helper.getView(R.id.base_recyclerview);
            // Nested scrolling is turned off, so the inner list does not take part in nested
            // scrolling with the outer list.
            baseRecyclerView.setNestedScrollingEnabled(false);
            baseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            childAdapter = new CourseIntroListChildAdapter(baseRecyclerView);
            baseRecyclerView.setAdapter(childAdapter);
            // The id is set before setData, which refreshes the rows, so the first drawing of the
            // lessons already uses it.
            childAdapter.setCurrentLesson(currentLessonId);
            childAdapter.setData(model.getVos());
            childAdapter.setOnItemChildClickListener((parent, childView, childPosition) -> {
                // Passes the outer position captured for this chapter and the lesson's index
                // inside it; the listener has to be set before any lesson is tapped.
                mChildItemClickListener.onChildItemClick(parent, childView, position, childPosition);
            });
        } else {
            ((RecyclerView) helper.getView(R.id.base_recyclerview)).setAdapter(null);
        }
    }

    public void setOnChildItemClickListener(ChildItemClickListener childItemClickListener) {
        this.mChildItemClickListener = childItemClickListener;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }
}
