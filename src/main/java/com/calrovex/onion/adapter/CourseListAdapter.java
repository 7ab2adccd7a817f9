/*
 * Renders one course folder row with its name, author and identity, cover, study count and a price
 * area whose two labels change by price tier. The root row is a child-click target, which
 * CourseAdapter forwards with both the outer and inner positions.
 */
package com.calrovex.onion.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.calrovex.onion.R;
import com.calrovex.onion.entity.FolderVosBean;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.image.ImageLoader;

public class CourseListAdapter extends BGARecyclerViewAdapter<FolderVosBean> {

    public CourseListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_list_course);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, FolderVosBean model) {
        helper.setText(R.id.item_course_name_tv, model.getFolderName());
        helper.setText(R.id.item_course_author_tv, model.getAuthor() + "  " + model.getIdentity());
        ImageLoader.bindImg(mContext, model.getCoverPic(), (ImageView) helper.getView(R.id.item_course_cover_iv));
        helper.setText(R.id.item_course_num_tv, model.getPlayNum() + "次学习");

        // Both price labels are hidden first, and each branch below sets both visibilities again,
        // so a recycled row never keeps the previous course's state.
        helper.setVisibility(R.id.item_course_price_tv, View.GONE);
        helper.setVisibility(R.id.item_course_vip_price_tv, View.GONE);
        // The tiers are checked in order. A price of 0 shows the free label whatever the VIP price
        // is; otherwise a VIP price of 0 shows the free-for-VIP label; otherwise both prices are
        // shown. For example, price 0 with VIP price 9 still shows the free label.
        if (model.getPrice() == 0) {
            helper.setVisibility(R.id.item_course_price_tv, View.GONE);
            helper.setVisibility(R.id.item_course_vip_price_tv, View.VISIBLE);
            helper.setText(R.id.item_course_price_tv, "");
            helper.setText(R.id.item_course_vip_price_tv, "免费");
        } else if (model.getVipPrice() == 0) {
            helper.setVisibility(R.id.item_course_price_tv, View.GONE);
            helper.setVisibility(R.id.item_course_vip_price_tv, View.VISIBLE);
            helper.setText(R.id.item_course_price_tv, "");
            helper.setText(R.id.item_course_vip_price_tv, "VIP免费");
        } else {
            helper.setVisibility(R.id.item_course_price_tv, View.VISIBLE);
            helper.setVisibility(R.id.item_course_vip_price_tv, View.VISIBLE);
            // Both amounts pass through CommonUtil.formatDouble1; with price 19.9 and VIP price
            // 9.9, the labels are the yuan sign plus formatted 19.9 and "VIP" plus formatted 9.9.
            helper.setText(R.id.item_course_price_tv, "¥" + CommonUtil.formatDouble1(model.getPrice()));
            helper.setText(R.id.item_course_vip_price_tv, "VIP" + CommonUtil.formatDouble1(model.getVipPrice()));
        }
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.item_course_list_root_rl);
    }
}
