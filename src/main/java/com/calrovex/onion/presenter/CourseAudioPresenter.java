/*
 * Sends the network requests behind one view for lesson details, lesson lists, collections,
 * comments, history and orders, and reports each result back to that view. Each method wraps its
 * arguments as JSON through MapJsonUtils and calls a freshly created MainService. It applies
 * rxSchedulerHelper and then handleResponseResult, and hands the subscribed BaseObserver to
 * addSubscribe. The only shared state is the view and context captured in the constructor, which
 * every callback reads. The requests are independent and nothing here chains them, so the order
 * number given to selectwxPayment must come from the caller.
 */
package com.calrovex.onion.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.CourseAudioContract;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.LessonListBean;
import com.calrovex.onion.entity.NotesBean;
import com.calrovex.onion.entity.PlayDetailsBean;
import com.calrovex.onion.entity.WxPayBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;
import com.calrovex.onion.util.DialogUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseAudioPresenter extends BasePresenter<CourseAudioContract.View> implements CourseAudioContract.Presenter {

    /**
     * View that every callback reports to; it is assigned only in the constructor and never
     * replaced.
     */
    private CourseAudioContract.View mView;
    /**
     * Context taken from the view once; each progress dialog is created and dismissed against this
     * same instance.
     */
    private Context mContext;

    /**
     * view.getContext() is called here, so the view must already be able to supply its context,
     * and a null view fails at once with a NullPointerException.
     */
    public CourseAudioPresenter(CourseAudioContract.View view) {
        mView = view;
        mContext = view.getContext();
    }

    @Override
    public void lessonSelectAppDetails(String lessonId) {
        // The dialog goes up before the request is built, and the onNext and onError overrides
        // below are the only places that take it down.
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        // The lesson id becomes a JSON body from MapJsonUtils, sent with the media type string
        // held in Config.
        RequestBody body = RequestBody.create(MapJsonUtils.getLessonIdJson(lessonId), MediaType.parse( Config.MEDIA_TYPE));
        // A new MainService is created on every call, and the observer returned by subscribeWith
        // is registered through addSubscribe from BasePresenter.
        addSubscribe(RetrofitUtil.init().create(MainService.class).lessonSelectAppDetails(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<PlayDetailsBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<PlayDetailsBean> response) {
                        DialogUtil.dismissDialog(mContext);
                        mView.showDetailsBean(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so BaseObserver's own handling still applies;
                        // without the dismissal that follows, a failed request would leave the
                        // dialog on screen.
                        super.onError(e);
                        DialogUtil.dismissDialog(mContext);
                    }
                }));
    }

    @Override
    public void lessonSelectLesson(String lessonId) {
        // There is no dialog and no onError override, so failures reach only BaseObserver's
        // default handling.
        RequestBody body = RequestBody.create(MapJsonUtils.getLessonIdJson(lessonId), MediaType.parse( Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).lessonSelectLesson(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<LessonListBean>>>(mView) {

                    @Override
                    public void onNext(BaseResponse<List<LessonListBean>> response) {
                        mView.showListData(response.getData());
                    }
                }));
    }

    @Override
    public void collectionAddOrCancel(String folderId) {
        // Unlike CourseIntroPresenter's version of this call, there is no dialog and no onError
        // override here.
        RequestBody body = RequestBody.create(MapJsonUtils.getFolderIdJson(folderId), MediaType.parse( Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).collectionAddOrCancel(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The payload is not read; any successful response triggers collectionSuc.
                        mView.collectionSuc();
                    }
                }));
    }

    @Override
    public void lessonCommentSelectPage(String lessonId, int type, int pageNo, int pageSize) {
        // lessonId, type, pageNo and pageSize go into the JSON unchanged; for example pageNo 2 and
        // pageSize 10 are sent as those two numbers, and no offset is computed here.
        RequestBody body = RequestBody.create(MapJsonUtils.getLessonCommentListJson(lessonId, type, pageNo, pageSize), MediaType.parse( Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).lessonCommentSelectPage(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<NotesBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<NotesBean> response) {
                        // The page's list and the total are both read from the same NotesBean and
                        // passed to the view together.
                        mView.showCommentList(response.getData().getList(), response.getData().getTotal());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The CourseAudioPresenter.this qualifier makes this use the presenter's
                        // view field rather than any member of that name the anonymous
                        // BaseObserver subclass might inherit.
                        CourseAudioPresenter.this.mView.commentListFail();
                    }
                }));
    }

    @Override
    public void lessonCommentAdd(String folderId, String lessonId, String content) {
        RequestBody body = RequestBody.create(MapJsonUtils.getLessonCommentJson(folderId, lessonId, content), MediaType.parse( Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).lessonCommentAdd(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // TextUtils.isEmpty is true for null and for an empty string, so a missing
                        // server message shows no toast, and commentAddSuc runs either way.
                        if(!TextUtils.isEmpty(response.getMessage())){
                            ToastUtils.show(response.getMessage());
                        }
                        mView.commentAddSuc();
                    }
                }));
    }

    @Override
    public void collectionAddHistory(String folderId, String lessonId) {
        RequestBody body = RequestBody.create(MapJsonUtils.getAddHistoryRecordJson(folderId, lessonId), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).collectionAddHistory(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {

                    // Nothing happens on success, so the view is not told of the outcome, and
                    // errors go only to BaseObserver's handling.
                    @Override
                    public void onNext(BaseResponse<Object> response) {

                    }
                }));
    }

    @Override
    public void selectwxPayment(String orderSn) {
        // The dialog is shown first and dismissed in both callbacks below.
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        RequestBody body = RequestBody.create(MapJsonUtils.getOrderSnJson(orderSn), MediaType.parse( Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).selectwxPayment(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<WxPayBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<WxPayBean> response) {
                        DialogUtil.dismissDialog(mContext);
                        mView.startWxPay(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.dismissDialog(mContext);
                        // The exception's message is toasted only when it is non-null and
                        // non-empty, after the base handling and the dismissal have run.
                        if(!TextUtils.isEmpty(e.getMessage())){
                            ToastUtils.show(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void addOrder(int type, String goodsId) {
        // Creates the order and passes the returned CreateGiftBean to the view; unlike
        // CourseIntroPresenter.addOrder, no server message is toasted on success.
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        RequestBody body = RequestBody.create(MapJsonUtils.getAddOrderJson(type, goodsId), MediaType.parse( Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).addOrder(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<CreateGiftBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<CreateGiftBean> response) {
                        DialogUtil.dismissDialog(mContext);
                        mView.addOrderSuc(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.dismissDialog(mContext);
                        if(!TextUtils.isEmpty(e.getMessage())){
                            ToastUtils.show(e.getMessage());
                        }
                    }
                }));
    }
}
