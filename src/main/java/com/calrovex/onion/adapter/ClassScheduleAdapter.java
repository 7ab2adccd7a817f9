/*
 * Fills each class-schedule row from a LiveListBean with a title, a speaker, a class-type label, a
 * cover image, a time range and a live status. It also registers the join button as a child-click
 * target, so the hosting screen handles taps through the base adapter's item-child listener.
 */
package com.calrovex.onion.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.calrovex.onion.R;
import com.calrovex.onion.entity.LiveListBean;
import com.calrovex.onion.util.DateUtil;
import com.calrovex.onion.util.image.ImageLoader;

public class ClassScheduleAdapter extends BGARecyclerViewAdapter<LiveListBean> {

    public ClassScheduleAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_list_class_schedule);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, LiveListBean model) {
        helper.setText(R.id.tv_schedule_title, model.getClassName());
        helper.setText(R.id.tv_schedule_speaker, "主讲："+model.getName());
        // Class type 0 gets the interactive-class label; every other value, including unknown
        // ones, gets the public-class label.
        helper.setText(R.id.tv_schedule_label, (model.getClassType() == 0) ? "互动课堂" : "公开课堂");
        ImageLoader.bindImg(mContext, model.getPic(), (ImageView) helper.getView(R.id.riv_schedule_pic));

        String startTime = DateUtil.formatUnixToYmdHm2(model.getStartTime());
        String endTime = DateUtil.formatUnixToYmdHm2(model.getEndTime());
        // Keeps only the last five characters of the formatted end time, so the row shows the full
        // start time, a dash, then that short tail; a formatted string shorter than five
        // characters would make substring throw.
        String endHourMin = endTime.substring(endTime.length() - 5);
        helper.setText(R.id.tv_schedule_time, startTime + "-" + endHourMin);

        // Type 1 maps to the in-class label and type 2 to not-started; any other type falls
        // through to the replay label.
        String statusDesc = (model.getType() == 1) ? "上课中" : (model.getType() == 2) ? "未开课" : "回放中";
        helper.setText(R.id.tv_schedule_status, statusDesc);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.tv_schedule_join);
    }

}
