/*
 * Feeds the home banner carousel. Each page is one full-size, center-cropped ImageView wrapped in
 * a BannerImageHolder, and binding loads the banner's cover through ImageLoader.bindCoverImg169.
 */
package com.calrovex.onion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrovex.onion.entity.BannerListBean;
import com.calrovex.onion.util.image.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<BannerListBean, BannerImageHolder> {

    /**
     * Used for image loading; the holder's own context is not consulted.
     */
    private Context mContext;

    public HomeBannerAdapter(Context context, List<BannerListBean> datas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
        this.mContext = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // Center crop fills the page and trims the part of the image that does not fit its aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerListBean data,int position, int size) {
        // A null item leaves the view untouched, so it may still show an earlier banner.
        if (data != null) {
            // A null or empty cover URL is replaced by a fixed non-empty string, so ImageLoader is
            // never handed an empty path.
            ImageLoader.bindCoverImg169(mContext,
                    TextUtils.isEmpty(data.getCoverPic())?"123":data.getCoverPic(),
                    holder.imageView);
        }
    }
}
