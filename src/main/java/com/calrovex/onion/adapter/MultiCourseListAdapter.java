/*
 * Binds each course folder entry to a list row for BaseQuickAdapter: title, author plus identity,
 * cover image through ImageLoader, play count, and a price area picked from price and vipPrice.
 * Rows are recycled, so the price part first hides both price views and then sets the visibility
 * and text of each one on every path. The result is a free label, a VIP-free label, or both
 * prices.
 */
package com.calrovex.onion.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calrovex.onion.R;
import com.calrovex.onion.entity.MyCollectionBean;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.image.ImageLoader;

/**
 * @Description 多人 / 一对多课程adapter
 */
public class MultiCourseListAdapter extends BaseQuickAdapter<MyCollectionBean.FolderVosBean, BaseViewHolder> {

    /**
     * layoutResId is the row layout, and it must contain every item_course_* view id that convert
     * looks up.
     */
    public MultiCourseListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCollectionBean.FolderVosBean bean) {
        //课程名称，作者
        holder.setText(R.id.item_course_name_tv, bean.getFolderName());
        // Two spaces separate author and identity; Java string concatenation turns a null from
        // either getter into the text "null".
        holder.setText(R.id.item_course_author_tv, bean.getAuthor()+"  "+bean.getIdentity());
        ImageLoader.bindImg(getContext(), bean.getCoverPic(), (ImageView) holder.getView(R.id.item_course_cover_iv));
        // A playNum of 12 shows as "12次学习".
        holder.setText(R.id.item_course_num_tv, bean.getPlayNum() + "次学习");
        //默认都是隐藏的，有的再显示
        holder.setVisible(R.id.item_course_price_tv, false);
        holder.setVisible(R.id.item_course_vip_price_tv, false);
        // Exact comparison with 0.0, and price is checked before vipPrice, so price 0 with
        // vipPrice 9.9 still shows "免费" and no VIP price.
        if (bean.getPrice() == 0.0) {
            holder.setVisible(R.id.item_course_price_tv, false);
            holder.setVisible(R.id.item_course_vip_price_tv, true);
            // The text is blanked as well as hidden, so a recycled row never keeps an old price
            // string.
            holder.setText(R.id.item_course_price_tv, "");
            holder.setText(R.id.item_course_vip_price_tv, "免费");
        } else if (bean.getVipPrice() == 0.0) {
            // Reached only when price is nonzero: vipPrice 0 puts "VIP免费" in the VIP view and
            // keeps the normal price view hidden.
            holder.setVisible(R.id.item_course_price_tv, false);
            holder.setVisible(R.id.item_course_vip_price_tv, true);
            holder.setText(R.id.item_course_price_tv, "");
            holder.setText(R.id.item_course_vip_price_tv, "VIP免费");
        } else {
            holder.setVisible(R.id.item_course_price_tv, true);
            holder.setVisible(R.id.item_course_vip_price_tv, true);
            // Both prices are nonzero here, so both views show, each formatted by
            // CommonUtil.formatDouble1 behind its "¥" or "VIP" prefix.
            holder.setText(R.id.item_course_price_tv, "¥" + CommonUtil.formatDouble1(bean.getPrice()));
            holder.setText(R.id.item_course_vip_price_tv, "VIP" + CommonUtil.formatDouble1(bean.getVipPrice()));
        }
    }
}
