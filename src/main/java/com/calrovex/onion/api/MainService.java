/*
 * Declares the Retrofit endpoints the app calls on its backend. Each method is a POST whose path
 * is a module prefix constant joined to an action name. Each takes one prebuilt RequestBody, which
 * Retrofit sends as given, and returns an RxJava 3 Observable of BaseResponse wrapping a typed
 * payload. Unpaged lookups return Lists, paged ones return page beans, and calls where only
 * success matters use Object. Nothing runs until the returned Observable is subscribed.
 */
package com.calrovex.onion.api;

import com.calrovex.onion.entity.BannerListBean;
import com.calrovex.onion.entity.CourseIntroBean;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.FolderVosBean;
import com.calrovex.onion.entity.ImInfoBean;
import com.calrovex.onion.entity.LessonListBean;
import com.calrovex.onion.entity.LiveBean;
import com.calrovex.onion.entity.LiveSignBean;
import com.calrovex.onion.entity.MsgCenterBean;
import com.calrovex.onion.entity.MsgCenterListBean;
import com.calrovex.onion.entity.MyCollectionBean;
import com.calrovex.onion.entity.NotesBean;
import com.calrovex.onion.entity.PageFolderBean;
import com.calrovex.onion.entity.PlayDetailsBean;
import com.calrovex.onion.entity.PopupDetailsBean;
import com.calrovex.onion.entity.RichTextBean;
import com.calrovex.onion.entity.TabFolderBean;
import com.calrovex.onion.entity.TopTabBean;
import com.calrovex.onion.entity.UserBean;
import com.calrovex.onion.entity.UserDetailBean;
import com.calrovex.onion.entity.VersionsDetailsBean;
import com.calrovex.onion.entity.WxPayBean;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.litepal.WxLoginBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Annotation values must be compile-time constants, so the prefixes are interface fields, which
 * are implicitly public static final. Each prefix ends in "/" and has no leading slash, so DICT +
 * "selectList" gives "dict/selectList", and Retrofit resolves it against the base URL the client
 * was built with. Several prefixes share action names such as selectAppDetails, selectPage and
 * selectLesson, so the prefix alone decides which server path is hit.
 */
public interface MainService {

    //通用配置
    String DICT = "dict/";
    //app版本控制
    String VERSIONS = "versions/";
    //登录
    String PARENT_USER = "parentUser/";
    //首页
    String BANNER = "banner/";//横幅
    /**
     * NOTICE backs three calls: noticeSelectDetails returns one message as MsgCenterListBean,
     * noticeSelectPage returns the paged MsgCenterBean list, and noticeUpdateAllRead marks
     * everything read and returns only Object.
     */
    String NOTICE = "notice/";//消息中心
    /**
     * POPUP pairs a fetch with an acknowledgement: popupSelectAppDetails returns PopupDetailsBean,
     * and popupUpdateRead records that it was read.
     */
    String POPUP = "popup/";//弹窗
    /**
     * Within this interface, LIVE_MANAGE serves selectAppPage and selectMyLPage, which both return
     * LiveBean, and selectSign, which returns LiveSignBean for reservation info.
     */
    String LIVE_MANAGE = "liveManage/";//直播
    /**
     * LESSON_CLASS has two category calls: lessonClassSelectList returns every first- and
     * second-level category as TopTabBean, and selectAppClassList returns a filtered, unpaged
     * TabFolderBean list.
     */
    String LESSON_CLASS = "lessonClass/";//分类教室及一级二级分类相关
    //课文
    String LESSON_FOLDER = "lessonFolder/";

    /**
     * Rich text is fetched one record at a time through the "selectOne" action.
     */
    String RICH_TEXT = "richText/";//富文本
    /**
     * In this interface only tencentSelectImSign uses this prefix, and it returns the IM signature
     * as ImInfoBean.
     */
    String TENCENT = "tencent/";
    //支付接口
    String ORDER = "order/";
    /**
     * LESSON and LESSON_FOLDER both define selectLesson returning List<LessonListBean>.
     * lessonSelectLesson goes to "lesson/selectLesson" and lessonFolderSelectLesson to
     * "lessonFolder/selectLesson". Because the types match, calling the wrong one still compiles
     * but hits a different path.
     */
    String LESSON = "lesson/";//课详细信息
    /**
     * LESSON_COMMENT serves lessonCommentSelectPage, which returns a NotesBean page, and
     * lessonCommentAdd, which returns only Object.
     */
    String LESSON_COMMENT = "lessonComment/";//课笔记

    //历史收藏
    String PARENT_HISTORY_COLLECTION = "parentHistoryCollection/";

    //-------------------系统配置相关接口 start----------------------------------------------------

    /**
     * 查询系统相关字典配置
     */
    @POST(DICT + "selectList")
    Observable<BaseResponse<List<DictBean>>> selectDict(@Body RequestBody body);

    //-------------------系统配置相关接口 end----------------------------------------------------

    //-------------------系统app版本控制相关接口 start------------------------------------------

    /**
     * app版本控制
     */
    @POST(VERSIONS + "selectAppDetails")
    Observable<BaseResponse<VersionsDetailsBean>> versionsSelectAppDetails(@Body RequestBody body);

    //-------------------系统app版本控制相关接口 end--------------------------------------------

    //-------------------登陆模块相关接口 start----------------------------------------------------
    //新增用户
    @POST(PARENT_USER + "add")
    Observable<BaseResponse<WxLoginBean>> add(@Body RequestBody requestBody);

    /**
     * 获取详情信息
     */
    @POST(PARENT_USER + "selectDetails")
    Observable<BaseResponse<UserDetailBean>> selectDetails(@Body RequestBody body);

    //校验验证码
    @POST(PARENT_USER + "selectCode")
    Observable<BaseResponse<Object>> selectCode(@Body RequestBody body);

    //查询用户
    @POST(PARENT_USER + "selectParentUser")
    Observable<BaseResponse<UserBean>> selectUserInfo(@Body RequestBody requestBody);
    //更新用户
    @POST(PARENT_USER + "updateUser")
    Observable<BaseResponse<Object>> updateUser(@Body RequestBody requestBody);
    //注册查询用户登陆
    @POST(PARENT_USER + "selectLogin")
    Observable<BaseResponse<WxLoginBean>> selectLogin(@Body RequestBody requestBody);
    //更新用户信息
    @POST(PARENT_USER + "update")
    Observable<BaseResponse<Object>> userUpdate(@Body RequestBody requestBody);
    /**
     * 微信登录
     */
    @POST(PARENT_USER + "login")
    Observable<BaseResponse<WxLoginBean>> loginToWx(@Body RequestBody body);

    /**
     * 更新auroraId
     */
    @POST(PARENT_USER + "updateAuroraId")
    Observable<BaseResponse<Object>> updateAuroraId(@Body RequestBody body);


    /**
     * 更新手机信息
     */
    @POST(PARENT_USER + "updatePhone")
    Observable<BaseResponse<Object>> updatePhone(@Body RequestBody body);



    /**
     * 用户绑定 tpnsToken
     */
    @POST(PARENT_USER + "updateTpnsToken")
    Observable<BaseResponse<Object>> updateTpnsToken(@Body RequestBody body);


    //-------------------登陆模块相关接口 end----------------------------------------------------
    //-------------------主模块模块相关接口 start----------------------------------------------------

    /**
     * 获取课文所有一级二级分类
     */
    @POST(LESSON_CLASS + "selectList")
    Observable<BaseResponse<List<TopTabBean>>> lessonClassSelectList(@Body RequestBody body);

    /**
     * 查询轮播广告列表
     */
    @POST(BANNER + "selectAppList")
    Observable<BaseResponse<List<BannerListBean>>> selectAppList(@Body RequestBody body);

    /**
     * 查询消息中心详情
     */
    @POST(NOTICE + "selectDetails")
    Observable<BaseResponse<MsgCenterListBean>> noticeSelectDetails(@Body RequestBody body);

    /**
     * 一级二级分类筛选不分页
     */
    @POST(LESSON_CLASS + "selectAppClassList")
    Observable<BaseResponse<List<TabFolderBean>>> selectAppClassList(@Body RequestBody body);

    /**
     * 分页查询课文列表
     */
    @POST(LESSON_FOLDER + "selectPageP")
    Observable<BaseResponse<PageFolderBean>> lessonFolderSelectPageP(@Body RequestBody body);

    /**
     * 查询课文列表 不分页
     */
    @POST(LESSON_FOLDER + "selectList")
    Observable<BaseResponse<List<FolderVosBean>>> lessonFolderSelectList(@Body RequestBody body);

    /**
     * 查询课程详情
     */
    @POST(LESSON_FOLDER + "selectDetailsP")
    Observable<BaseResponse<CourseIntroBean>> lessonFolderSelectDetailsP(@Body RequestBody body);

    /**
     * 查询课文包含课程集合 （课程播放详情）
     */
    @POST(LESSON_FOLDER + "selectLesson")
    Observable<BaseResponse<List<LessonListBean>>> lessonFolderSelectLesson(@Body RequestBody body);

    /**
     * 获取直播房间
     */
    @POST(LIVE_MANAGE + "selectAppPage")
    Observable<BaseResponse<LiveBean>> selectAppPage(@Body RequestBody body);

    /**
     * 分页查询我的直播
     */
    @POST(LIVE_MANAGE + "selectMyLPage")
    Observable<BaseResponse<LiveBean>> selectMyLPage(@Body RequestBody body);
    //-------------------主模块模块相关接口 end----------------------------------------------------

    //-------------------富文本模块模块相关接口 start----------------------------------------------------

    /**
     * 获取富文本
     */
    @POST(RICH_TEXT + "selectOne")
    Observable<BaseResponse<RichTextBean>> selectRichText(@Body RequestBody body);

    //-------------------富文本模块模块相关接口 end----------------------------------------------------

    //-------------------腾讯账号相关接口 start----------------------------------------------------

    /**
     * 获取腾讯im签名
     */
    @POST(TENCENT + "selectImSign")
    Observable<BaseResponse<ImInfoBean>> tencentSelectImSign(@Body RequestBody body);

    //-------------------腾讯账号相关接口 end----------------------------------------------------

    //-------------------支付相关接口 start----------------------------------------------------

    /**
     * 微信支付
     */
    @POST(ORDER + "selectwxPayment")
    Observable<BaseResponse<WxPayBean>> selectwxPayment(@Body RequestBody body);

    /**
     * 新增订单
     */
    @POST(ORDER + "addOrder")
    Observable<BaseResponse<CreateGiftBean>> addOrder(@Body RequestBody body);

    //-------------------支付相关接口 end----------------------------------------------------


    //-------------------课播放详情相关接口 start----------------------------------------------------

    /**
     * 进入播放详情页调用
     */
    @POST(LESSON + "selectAppDetails")
    Observable<BaseResponse<PlayDetailsBean>> lessonSelectAppDetails(@Body RequestBody body);

    /**
     * 课详情分段列表
     */
    @POST(LESSON + "selectLesson")
    Observable<BaseResponse<List<LessonListBean>>> lessonSelectLesson(@Body RequestBody body);

    /**
     * 弹层详情
     */
    @POST(POPUP + "selectAppDetails")
    Observable<BaseResponse<PopupDetailsBean>> popupSelectAppDetails(@Body RequestBody body);

    /**
     * 更新公告已读
     */
    @POST(POPUP + "updateRead")
    Observable<BaseResponse<Object>> popupUpdateRead(@Body RequestBody body);

    /**
     * 消息中心列表
     */
    @POST(NOTICE + "selectPage")
    Observable<BaseResponse<MsgCenterBean>> noticeSelectPage(@Body RequestBody body);

    /**
     * 消息中心全部已读
     */
    @POST(NOTICE + "updateAllRead")
    Observable<BaseResponse<Object>> noticeUpdateAllRead(@Body RequestBody body);

    /**
     * 查询课笔记列表
     */
    @POST(LESSON_COMMENT + "selectPage")
    Observable<BaseResponse<NotesBean>> lessonCommentSelectPage(@Body RequestBody body);

    /**
     * 新增课笔记
     */
    @POST(LESSON_COMMENT + "add")
    Observable<BaseResponse<Object>> lessonCommentAdd(@Body RequestBody body);

    /**
     * 新增历史记录
     */
    @POST(PARENT_HISTORY_COLLECTION + "addHistory")
    Observable<BaseResponse<Object>> collectionAddHistory(@Body RequestBody body);

    /**
     * app 查询我的课列表（包含历史记录和收藏记录）
     */
    @POST(PARENT_HISTORY_COLLECTION + "selectAppPage")
    Observable<BaseResponse<MyCollectionBean>> selectMyList(@Body RequestBody body);

    /**
     * 新增或取消收藏
     */
    @POST(PARENT_HISTORY_COLLECTION + "addOrCancel")
    Observable<BaseResponse<Object>> collectionAddOrCancel(@Body RequestBody body);

    //-------------------课播放详情相关接口 end----------------------------------------------------

    //-------------------附加项相关接口 start--------------------------------------------------

    /**
     * 查询我的系列课程列表
     */
    @POST(LESSON_FOLDER + "selectMyList")
    Observable<BaseResponse<List<MyCollectionBean.FolderVosBean>>> selectMyCourse(@Body RequestBody body);

    /**
     * 查询预约信息
     */
    @POST(LIVE_MANAGE + "selectSign")
    Observable<BaseResponse<LiveSignBean>> selectSign(@Body RequestBody body);
    //-------------------附加项相关接口 end------------------------------------------------------
}
