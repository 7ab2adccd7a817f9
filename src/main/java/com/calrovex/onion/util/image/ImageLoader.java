/*
 * Binds remote, local-resource or Uri images into views through Glide. Each method builds one
 * Glide request and hands it to the target view, and no state is kept between calls. Most variants
 * differ only in the placeholder and error mipmap matched to the view's aspect ratio, and in
 * whether corners are rounded or caching is turned off. The large-image path works differently: it
 * downloads the source to a file, reads its pixel size, and sets up a subsampling view to show it
 * either as a long scrollable image or as an ordinary zoomable one.
 */
package com.calrovex.onion.util.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.calrovex.onion.R;

import java.io.File;

public class ImageLoader {

    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void bindImg(Context context, String url, ImageView imageView) {
        // Plain load with Glide defaults: no placeholder, no error image, and caching left on.
        Glide.with(context).load(url).into(imageView);
    }


    public static void bindImg(Context context, String url, ImageView imageView, int radius) {
        // bitmapTransform installs RoundedCorners as the only transformation, so unlike
        // bindRoundImg no CenterCrop runs before the corners are cut. The radius is in pixels.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void bindRoundImg(Context context, String url, ImageView imageView, int radius) {
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the final cropped
        // shape. Both the disk and memory caches are bypassed, so every call fetches and decodes
        // the url again.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        // asBitmap decodes to a single still bitmap, so an animated source shows one frame. The
        // 3:4 mipmap covers both the loading state and the failed state.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.icon_load_3_4)
                .error(R.mipmap.icon_load_3_4)
                .apply(options)
                .into(imageView);
    }

    public static void bindImg(Context context, Uri uri, ImageView imageView) {
        // Disk caching is off for Uri loads, so the Uri is decoded afresh on each call, then
        // centre-cropped into the view.
        Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(imageView);
    }

    public static void bindCoverImg169(Context context, String url, ImageView imageView) {
        // 16:9 cover. It follows the same centre-crop pattern as the 1:1, 3:4 and 4:3 variants
        // below and differs only in the placeholder and error mipmap.
        Glide.with(context).load(url).placeholder(R.mipmap.icon_load_16_9).error(R.mipmap.icon_load_16_9).centerCrop().into(imageView);
    }

    public static void bindRoundImg169(Context context, String url, ImageView imageView, int radius) {
        // Same pipeline as bindRoundImg (crop, then round, with no caching), but with the 16:9
        // placeholder.
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.icon_load_16_9)
                .error(R.mipmap.icon_load_16_9)
                .apply(options)
                .into(imageView);
    }

    /**
     * 封面图（1：1）
     *
     * @param context
     * @param url
     * @param imageView
     */

    public static void bindCoverImg11(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.icon_load_1_1).error(R.mipmap.icon_load_1_1).centerCrop().into(imageView);
    }

    /**
     * 封面图（3:4）
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void bindCoverImg34(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.icon_load_3_4).error(R.mipmap.icon_load_3_4).centerCrop().into(imageView);
    }

    /**
     * 封面图（4:3）
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void bindCoverImg43(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.icon_load_4_3).error(R.mipmap.icon_load_4_3).centerCrop().into(imageView);
    }

    /**
     * 封面图（本地资源）
     *
     * @param context
     * @param drawableId
     * @param imageView
     */
    public static void bindImg(Context context, int drawableId, ImageView imageView) {
        // drawableId is a resource id loaded through Glide with no placeholder, error image or
        // transform.
        Glide.with(context).load(drawableId).into(imageView);
    }

    /**
     * 头像图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void bindHeadPicImg(Context context, String url, ImageView imageView) {
        // Avatar variant: the default head icon shows while loading and when the load fails.
        Glide.with(context).load(url).placeholder(R.mipmap.icon_touxiang).error(R.mipmap.icon_touxiang).centerCrop().into(imageView);
    }


    /**
     * 加载长图和大图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadLargeImage(Context context, String url, SubsamplingScaleImageView imageView) {
        // Zoom settings are applied before the download starts, so the view is configured when
        // onResourceReady sets the image. Quick scale is on and zoom is capped at 15x.
        imageView.setQuickScaleEnabled(true);
        imageView.setMaxScale(15f);
        imageView.setZoomEnabled(true);
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        // downloadOnly fetches the original bytes into Glide's cache and returns the File, because
        // SubsamplingScaleImageView reads its source from a file Uri rather than taking a Bitmap.
        Glide.with(context).load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // The downloaded file is decoded here only to read its pixel width and
                        // height for the long-image test below.
                        int width = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
                        int height = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
                        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                        //高不小于屏幕高度且高宽比大于等于三时按长图展示
                        if (height >= context.getResources().getDisplayMetrics().heightPixels && height / width >= 3) {
                            imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            // CENTER_CROP as the minimum scale type keeps the long image filling
                            // the view. The initial state opens at scale 0.5 with its centre at
                            // source point (0,0), unrotated.
                            imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0.5f, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                        } else {
                            // Ordinary images reset the minimum scale type to CUSTOM, which
                            // matters when the same view earlier showed a long image. Double tap
                            // zooms straight to the centre without animating.
                            imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                            imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                            imageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Failure only delegates to the base target, so the view is left with
                        // whatever it showed before.
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }
}
