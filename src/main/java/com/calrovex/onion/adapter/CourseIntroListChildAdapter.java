/*
 * Renders the lessons of one chapter with a trial badge, a one-based index formatted by
 * CommonUtil.formatNumAddZero, the name, the length and the study count. The lesson whose id
 * matches the current lesson id gets accent colors, and the others get the normal colors. The root
 * row is registered as a child-click target, which is how the parent adapter learns which lesson
 * was tapped.
 */
package com.calrovex.onion.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.calrovex.onion.R;
import com.calrovex.onion.entity.LessonListBean;
import com.calrovex.onion.util.CommonUtil;

public class CourseIntroListChildAdapter extends BGARecyclerViewAdapter<LessonListBean> {

    /**
     * Compared as a string with each lesson's id.
     */
    private String currentLessonId;

    public CourseIntroListChildAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_course_intro_list_child_layout);
    }

    public void setCurrentLesson(String currentLessonId) {
        this.currentLessonId = currentLessonId;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, LessonListBean model) {
        helper.setVisibility(R.id.item_intro_list_index_audition_tv, model.isTryFlag() ? View.VISIBLE : View.GONE);
        // position is zero-based, so the first lesson is numbered from 1.
        helper.setText(R.id.item_intro_list_index_tv, CommonUtil.formatNumAddZero(position + 1));
        helper.setText(R.id.item_intro_list_index_name_tv, model.getLessonName());
        helper.setText(R.id.item_intro_list_index_time_tv, model.getVideoLength());
        helper.setText(R.id.item_intro_list_index_study_num_tv, model.getFalsePlayNum() + "次学习");

        // With no current lesson id, no text color is set here, so rows keep whatever color the
        // layout or an earlier bind left them.
        if (!TextUtils.isEmpty(currentLessonId)) {
            // String.valueOf turns the lesson id into text before comparing, so an id of 12
            // matches a current lesson id of "12".
            if (currentLessonId.equals(String.valueOf(model.getLessonId()))) {
                helper.setTextColor(R.id.item_intro_list_index_name_tv, ContextCompat.getColor(mContext, R.color.color_238B9C));
                helper.setTextColor(R.id.item_intro_list_index_time_tv, ContextCompat.getColor(mContext, R.color.color_93d1db));
                helper.setTextColor(R.id.item_intro_list_index_study_num_tv, ContextCompat.getColor(mContext, R.color.color_93d1db));
            } else {
                helper.setTextColor(R.id.item_intro_list_index_name_tv, ContextCompat.getColor(mContext, R.color.color_333333));
                helper.setTextColor(R.id.item_intro_list_index_time_tv, ContextCompat.getColor(mContext, R.color.color_888888));
                helper.setTextColor(R.id.item_intro_list_index_study_num_tv, ContextCompat.getColor(mContext, R.color.color_888888));
            }
        }
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.item_intro_list_root_rl);
    }
}
