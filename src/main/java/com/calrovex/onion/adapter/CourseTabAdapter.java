/*
 * Draws the course category tabs, each sized to a quarter of the screen width less 30dp, with a
 * label and an icon. A tab whose id equals the id set by setSelectIcon gets its checked icon and
 * accent color. The selected id is read during binding, so a change shows only on rows bound
 * afterwards. Taps arrive through the tab root, which is registered as a child-click target.
 */
package com.calrovex.onion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.calrovex.onion.R;
import com.calrovex.onion.entity.TopTabBean;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.image.ImageLoader;

public class CourseTabAdapter extends BGARecyclerViewAdapter<TopTabBean> {

    /**
     * Hides the base class's context field; every lookup in this class uses the context given to
     * the constructor.
     */
    private Context mContext;
    private int itemWidth;
    private String selectId;

    public CourseTabAdapter(RecyclerView recyclerView, Context mContext) {
        super(recyclerView, R.layout.item_course_tab);
        this.mContext = mContext;
        // Computed once. For example, a 1080 px screen where 30dp is 90 px gives (1080 - 90) / 4 =
        // 247 px, with integer division dropping the remainder.
        itemWidth = (CommonUtil.getScreenWidth() - CommonUtil.dp2px(mContext, 30.0F)) / 4;
    }

    public void setSelectIcon(String checkedId) {
        this.selectId = checkedId;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, TopTabBean model) {
        LinearLayout tabRootLl = helper.getView(R.id.item_course_tab_root_ll);
        TextView tabTv = helper.getView(R.id.item_course_tab_tv);
        // The fixed width makes four tabs fill the screen width less 30dp, whatever the label
        // length.
        tabRootLl.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabTv.setText(model.getLessonClassName());
        ImageLoader.bindImg(mContext, model.getIconUrl(), (ImageView) helper.getView(R.id.item_course_tab_icon_iv));
        // A null or empty selected id selects no tab, so every tab shows its normal icon and
        // color.
        if (!TextUtils.isEmpty(selectId) && selectId.equals(model.getLessonClassId())) {
            ImageLoader.bindImg(mContext, model.getCheckedIconUrl(), (ImageView) helper.getView(R.id.item_course_tab_icon_iv));
            tabTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_238B9C));
        } else {
            ImageLoader.bindImg(mContext, model.getIconUrl(), (ImageView) helper.getView(R.id.item_course_tab_icon_iv));
            tabTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
        helper.setItemChildClickListener(R.id.item_course_tab_root_ll);
    }
}
