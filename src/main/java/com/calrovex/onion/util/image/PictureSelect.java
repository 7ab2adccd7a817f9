/*
 * Wraps the PictureSelector gallery, camera and preview screens behind one shared instance whose
 * fields hold the current selection settings. Each go*Select method overwrites some of those
 * fields and then calls one of three private builders. The builder copies the fields into a
 * PictureSelector request and starts it with CHOOSE_REQUEST, so the result arrives in the caller's
 * onActivityResult. The instance is shared and each method resets only the fields it sets, so
 * limits, durations, ratio and crop shape carry over from earlier calls. The camera and preview
 * methods ignore these fields and use fixed values.
 */
package com.calrovex.onion.util.image;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.calrovex.onion.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 此类是对PictureSelect相关操作的封装以适应整个系统
 * */
public class PictureSelect {


    /**
     * Created lazily by getInstance and held in a static field, so its settings are shared by
     * every caller.
     */
    private static PictureSelect pictureSelect;
    /**
     * Media type for both the gallery and clearCache. Each selection method sets it, so clearCache
     * acts on the type of the last gallery opened.
     */
    private int OPEN_GALLEY = PictureMimeType.ofImage(); // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()、.ofPicture
    private int themeStyle = R.style.picture_default_style;
    /**
     * Passed to selectionData so items the caller chose earlier show as already selected. The
     * caller's list is stored by reference.
     */
    private List<LocalMedia> localMediaList; // 记录已经选中的图片
    /**
     * Only goMultipleSelectPicture changes the max and min limits, and the values it sets stay in
     * place for every later call.
     */
    private int maxSelectNum = 9;// 最大图片选择数量
    private int minSelectNum = 1;// 最小选择数量

    private int imageSpanCount = 3;// 每行显示个数
    private int selectionMode = PictureConfig.SINGLE;// 多选 or 单选
    private boolean enableCrop = false; // 是否启用截图功能
    private boolean compress = true;// 是否压缩
    /**
     * Crop aspect ratio. Only the rectangular branch of the cropping goSingSelectPicture overload
     * changes it, so a circular crop passes whatever ratio was set last.
     */
    private int aspect_ratio_x = 1; // 默认1:1
    private int aspect_ratio_y = 1; // 默认1:1
    /**
     * The three crop-shape flags are set together by the cropping overload: a circle with no frame
     * or grid, or a rectangle with both.
     */
    private boolean circleDimmedLayer = false;// 是否圆形裁剪
    private boolean showCropFrame = false;// 是否显示裁剪边框 circleDimmedLayer=true时为false
    private boolean showCropGrid = false;// 是否显示裁剪矩阵边框 circleDimmedLayer=true时为false

    private int videoQuality = 1; //视频录制质量 0 or 1 int
    private int recordVideoSecond = 30; //录制视频秒数
    //设置最大上传视频时长
    private int videoMaxSecond = 30;
    //设置最短视频时长
    private int videoMinSecond = 5;
    private String setOutputCameraPath = "/CustomPath";//自定义相机输出目录
    private int minimumCompressSize = 100;// 小于kb的图片不压缩


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static PictureSelect getInstance() {
        if (pictureSelect == null) {
            pictureSelect = new PictureSelect();
        }
        return pictureSelect;
    }


    /**
     * 选择图片
     *
     * @param activity
     */
    public void goSingSelectPicture(Activity activity, List<LocalMedia> selectMedias) {
        // Plain single-image pick. Crop is switched off, but the crop-shape and ratio fields keep
        // their previous values and are still passed to the builder.
        this.OPEN_GALLEY = PictureMimeType.ofImage();
        this.localMediaList = selectMedias;
        this.selectionMode = PictureConfig.SINGLE;
        this.enableCrop = false;
        init(activity);
    }

    /**
     * ifRadius chooses a circular crop with no frame or grid; otherwise the crop is a framed,
     * gridded rectangle with the given ratio, such as 16 and 9 for a 16:9 cover. The ratio
     * arguments are not used in the circular case.
     */
    public void goSingSelectPicture(Activity activity, List<LocalMedia> selectMedias, boolean ifRadius, int mAspect_ratio_x, int mAspect_ratio_y) {
        this.OPEN_GALLEY = PictureMimeType.ofImage();
        this.localMediaList = selectMedias;
        this.selectionMode = PictureConfig.SINGLE;
        this.enableCrop = true;
        if (ifRadius) {
            this.circleDimmedLayer = true;
            this.showCropFrame = false;
            this.showCropGrid = false;
        } else {
            this.circleDimmedLayer = false;
            this.showCropFrame = true;
            this.showCropGrid = true;
            this.aspect_ratio_x = mAspect_ratio_x;
            this.aspect_ratio_y = mAspect_ratio_y;
        }
        init(activity);
    }

    /**
     * Switches to MULTIPLE mode with the caller's limits. For example, maxNum 9 and minNum 1 let
     * the user confirm between one and nine images.
     */
    public void goMultipleSelectPicture(Activity activity, List<LocalMedia> selectMedias, int maxNum, int minNum) {
        this.OPEN_GALLEY = PictureMimeType.ofImage();
        this.localMediaList = selectMedias;
        this.selectionMode = PictureConfig.MULTIPLE;
        this.maxSelectNum = maxNum;
        this.minSelectNum = minNum;
        this.enableCrop = false;
        init(activity);
    }

    /**
     * The recording limit is tied to maxDuration, so a video shot from the camera button is
     * limited to the same length as the longest pick. With 30 and 5, picks of 5 to 30 s are
     * allowed and recordings stop at 30 s.
     */
    public void goSingSelectVideo(Activity activity, List<LocalMedia> selectMedias, int maxDuration, int minDuration) {
        this.OPEN_GALLEY = PictureMimeType.ofVideo();
        this.localMediaList = selectMedias;
        this.selectionMode = PictureConfig.SINGLE;
        //设置最大上传视频时长
        this.videoMaxSecond = maxDuration;
        //设置最短视频时长
        this.videoMinSecond = minDuration;
        this.recordVideoSecond = maxDuration;
        this.enableCrop = false;
        init(activity);
    }

    /**
     * Uses the same video limits as goSingSelectVideo but hides the camera button through
     * initIsCamera. enableCrop is not set here, so it keeps the value from the previous call.
     */
    public void goSingSelectVideoNoCamera(Activity activity, List<LocalMedia> selectMedias, int maxDuration, int minDuration) {
        this.OPEN_GALLEY = PictureMimeType.ofVideo();
        this.localMediaList = selectMedias;
        this.selectionMode = PictureConfig.SINGLE;
        //设置最大上传视频时长
        this.videoMaxSecond = maxDuration;
        //设置最短视频时长
        this.videoMinSecond = minDuration;
        this.recordVideoSecond = maxDuration;
        initIsCamera(activity, false);
    }

    /**
     * Fragment variant: the request is created from the fragment, so the result returns to that
     * fragment. isHaveCamera decides whether the camera button shows.
     */
    public void goSingSelectVideo(Fragment fragment, List<LocalMedia> selectMedias, int maxDuration, int minDuration, boolean isHaveCamera) {
        this.OPEN_GALLEY = PictureMimeType.ofVideo();
        this.localMediaList = selectMedias;
        this.selectionMode = PictureConfig.SINGLE;
        //设置最大上传视频时长
        this.videoMaxSecond = maxDuration;
        //设置最短视频时长
        this.videoMinSecond = minDuration;
        this.recordVideoSecond = maxDuration;
        this.enableCrop = false;
        init(fragment, isHaveCamera);
    }

    /**
     * 直接调用系统拍摄照片的方法
     *
     * @param activity
     */
    public void goCamera(Activity activity) {
        // Opens the camera directly with fixed options. No shared fields are read, and the photo
        // is compressed before it is returned.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 直接调用系统拍摄照片的方法
     * circleDimmed 是否圆形裁剪 true/false
     * mAspect_ratio_x 裁剪比例x
     * mAspect_ratio_y 裁剪比例y
     *
     * @param activity
     */
    public void goCamera(Activity activity, boolean circleDimmed, int mAspect_ratio_x, int mAspect_ratio_y) {
        // Cropped camera capture. The frame and grid are always shown, even when circleDimmed is
        // true, whereas the gallery crop hides them for circles.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)// 是否裁剪
                .circleDimmedLayer(circleDimmed)
                .withAspectRatio(mAspect_ratio_x, mAspect_ratio_y)
                .showCropFrame(true)
                .showCropGrid(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 直接调用系统拍摄视频的方法
     * 录制60秒
     */
    public void goVideo(Activity activity) {
        // Recording length is fixed at 60 seconds; the overload below takes another length.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .recordVideoSecond(60)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 直接调用系统拍摄视频的方法
     *
     * @param Second 录制多少秒
     */
    public void goVideo(Activity activity, int Second) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .recordVideoSecond(Second)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 预览图片
     *
     * @param activity
     * @param listUrl
     * @param position
     */
    public void imagePreview(Activity activity, int position, List<LocalMedia> listUrl) {
        // Full-screen preview that starts at position in listUrl, with the download option turned
        // off.
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, listUrl);
    }

    /**
     * 预览图片
     *
     * @param activity
     * @param listUrl
     * @param position
     */
    public void imagePreview2(Activity activity, int position, List<String> listUrl) {
        // A null list opens nothing. Each string becomes a LocalMedia with only its path set.
        if (listUrl != null) {
            List<LocalMedia> localMediaList = new ArrayList<>();
            for (String url : listUrl) {
                LocalMedia media = new LocalMedia();
                media.setPath(url);
                localMediaList.add(media);
            }
            PictureSelector.create(activity)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, localMediaList);
        }
    }

    /**
     * 外部预览视频
     *
     * @param mActivity
     * @param videoPath
     */
    public void videoPreview(Activity mActivity, String videoPath) {
        // Plays videoPath in the library's external video preview screen.
        PictureSelector.create(mActivity).externalPictureVideo(videoPath);
    }


    /**
     * Builds the Activity gallery request from the fields as they are at this moment, so callers
     * must set the fields before calling it. The camera button is always shown and captures use
     * the .png format.
     */
    private void init(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(OPEN_GALLEY)// 全部.PictureMimeType.ofAll() 、图片.ofImage()、视频.ofVideo()、音频.ofAudio()、.ofPicture
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(themeStyle)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(minSelectNum)// 最小选择数量
                .imageSpanCount(imageSpanCount)// 每行显示个数
                .isAndroidQTransform(true)
                .selectionMode(selectionMode)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .setCameraImageFormat(".png")
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(enableCrop)// 是否裁剪
                .isCompress(compress)// 是否压缩
                .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .circleDimmedLayer(circleDimmedLayer)// 是否圆形裁剪
                .showCropFrame(showCropFrame)// 是否显示裁剪边框 circleDimmedLayer=true时为false
                .showCropGrid(showCropGrid)// 是否显示裁剪矩阵边框 circleDimmedLayer=true时为false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .selectionData(localMediaList)// 是否传入已选图片
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于kb的图片不压缩
                .synOrAsy(true)//同步或异步true/false
                .rotateEnabled(false)
                .scaleEnabled(true)
                .videoQuality(videoQuality)
                .videoMaxSecond(videoMaxSecond)
                .videoMinSecond(videoMinSecond)
                .recordVideoSecond(recordVideoSecond)
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult
    }

    /**
     * Same request as init(Activity), with three differences: isCamera is a parameter, the format
     * is set through imageFormat, and freeStyleCropEnabled(true) is used where init(Activity) uses
     * isDragFrame(false).
     */
    private void initIsCamera(Activity activity, boolean isCamera) {
        PictureSelector.create(activity)
                .openGallery(OPEN_GALLEY)// 全部.PictureMimeType.ofAll() 、图片.ofImage()、视频.ofVideo()、音频.ofAudio()、.ofPicture
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(themeStyle)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(minSelectNum)// 最小选择数量
                .imageSpanCount(imageSpanCount)// 每行显示个数
                .isAndroidQTransform(true)
                .selectionMode(selectionMode)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(isCamera)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(enableCrop)// 是否裁剪
                .isCompress(compress)// 是否压缩
                .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(circleDimmedLayer)// 是否圆形裁剪
                .showCropFrame(showCropFrame)// 是否显示裁剪边框 circleDimmedLayer=true时为false
                .showCropGrid(showCropGrid)// 是否显示裁剪矩阵边框 circleDimmedLayer=true时为false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .selectionData(localMediaList)// 是否传入已选图片
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于kb的图片不压缩
                .synOrAsy(true)//同步或异步true/false
                .rotateEnabled(false)
                .scaleEnabled(true)
                .videoQuality(videoQuality)
                .videoMaxSecond(videoMaxSecond)
                .videoMinSecond(videoMinSecond)
                .recordVideoSecond(recordVideoSecond)
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult
    }

    /**
     * Fragment counterpart of initIsCamera with the same options. An option changed in one of the
     * three builders has to be changed in the other two to keep the screens alike.
     */
    private void init(Fragment fragment, boolean isCamera) {
        PictureSelector.create(fragment)
                .openGallery(OPEN_GALLEY)// 全部.PictureMimeType.ofAll() 、图片.ofImage()、视频.ofVideo()、音频.ofAudio()、.ofPicture
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(themeStyle)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(minSelectNum)// 最小选择数量
                .imageSpanCount(imageSpanCount)// 每行显示个数
                .isAndroidQTransform(true)
                .selectionMode(selectionMode)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(isCamera)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(enableCrop)// 是否裁剪
                .isCompress(compress)// 是否压缩
                .withAspectRatio(aspect_ratio_x, aspect_ratio_y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(circleDimmedLayer)// 是否圆形裁剪
                .showCropFrame(showCropFrame)// 是否显示裁剪边框 circleDimmedLayer=true时为false
                .showCropGrid(showCropGrid)// 是否显示裁剪矩阵边框 circleDimmedLayer=true时为false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .selectionData(localMediaList)// 是否传入已选图片
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于kb的图片不压缩
                .synOrAsy(true)//同步或异步true/false
                .rotateEnabled(false)
                .scaleEnabled(true)
                .videoQuality(videoQuality)
                .videoMaxSecond(videoMaxSecond)
                .videoMinSecond(videoMinSecond)
                .recordVideoSecond(recordVideoSecond)
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult
    }

    /**
     * 清理相册缓存
     */
    public void clearCache(Context context) {
        // Deletes the library's cache for the current OPEN_GALLEY type. For example, after
        // goSingSelectVideo the type is video, so the video cache is removed instead of the image
        // cache.
        PictureFileUtils.deleteCacheDirFile(context, OPEN_GALLEY);
    }

}
