/*
 * Runs the course-play screen's server requests and hands each result to its
 * CoursePlayContract.View. Every method turns its arguments into a JSON RequestBody with
 * MapJsonUtils and calls the matching MainService endpoint. It then applies RxObservableUtil's
 * scheduler and result transformers and hands the subscription to BasePresenter through
 * addSubscribe. The details, payment and order calls open a progress dialog on the Context
 * captured at construction and close it in both onNext and onError. The other calls run without a
 * dialog and report to the view only from onNext, unless an onError override adds a view callback.
 */
package com.calrovex.onion.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.CoursePlayContract;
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

public class CoursePlayPresenter extends BasePresenter<CoursePlayContract.View> implements CoursePlayContract.Presenter {
    /**
     * View that every anonymous observer below reports to, reached through this field rather than
     * through anything passed into the callbacks.
     */
    private CoursePlayContract.View mView;
    /**
     * Read once from the view; in this class it is used only to open and dismiss progress dialogs.
     */
    private Context mContext;

    public CoursePlayPresenter(CoursePlayContract.View view) {
        this.mView = view;
        // The view must already be able to give a Context when the presenter is built, because it
        // is read here once and never refreshed.
        mContext = mView.getContext();
    }

    @Override
    public void lessonSelectAppDetails(String id) {
        // The dialog opens before the request is built, so every outcome path below has to dismiss
        // it or it stays on screen.
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        // The body is built from the lesson id alone and sent with Config.MEDIA_TYPE as its
        // content type.
        RequestBody body = RequestBody.create(MapJsonUtils.getLessonIdJson(id), MediaType.parse(Config.MEDIA_TYPE));
        // The return value of subscribeWith goes to addSubscribe, so BasePresenter holds this
        // subscription alongside the presenter's other requests.
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .lessonSelectAppDetails(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<PlayDetailsBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<PlayDetailsBean> response) {
                        // The dialog is dismissed before the view is updated, so it is gone by the
                        // time the details are shown.
                        DialogUtil.dismissDialog(mContext);
                        mView.showDetailsBean(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first so BaseObserver's own error handling still
                        // happens, and only then is the dialog closed.
                        super.onError(t);
                        DialogUtil.dismissDialog(mContext);
                    }
                }));
    }

    @Override
    public void lessonSelectLesson(String id) {
        // No dialog here; the lesson list loads quietly next to the details request.
        RequestBody body = RequestBody.create(MapJsonUtils.getLessonIdJson(id), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .lessonSelectLesson(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<LessonListBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<LessonListBean>> response) {
                        // The list is passed on as received, so an empty list reaches showListData
                        // unchanged.
                        mView.showListData(response.getData());
                    }
                }));
    }

    @Override
    public void collectionAddOrCancel(String id) {
        // The id is serialized with getFolderIdJson, and collectionSuc carries no payload, so the
        // view has to track the resulting collected state itself.
        RequestBody body = RequestBody.create(MapJsonUtils.getFolderIdJson(id), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .collectionAddOrCancel(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        mView.collectionSuc();
                    }
                }));
    }

    @Override
    public void lessonCommentSelectPage(String id, int type, int pageNumber, int pageSize) {
        // pageNumber and pageSize go straight into the body; the presenter keeps no paging state,
        // so the caller decides which page comes next.
        RequestBody body = RequestBody.create(MapJsonUtils.getLessonCommentListJson(id, type, pageNumber,
                pageSize), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .lessonCommentSelectPage(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<NotesBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<NotesBean> response) {
                        // NotesBean is split into its list and its total; with the total, the view
                        // can compare the items loaded so far against the full count.
                        mView.showCommentList(response.getData().getList(), response.getData().getTotal());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The qualified this reaches the presenter's view from inside the
                        // observer; only this list call tells the view about a failure.
                        CoursePlayPresenter.this.mView.commentListFail();
                    }
                }));
    }

    /**
     * folderId, lessonId and content all go into one JSON body. The view only learns of success, and no
     * created item is returned to it.
     */
    @Override
    public void lessonCommentAdd(String folderId, String lessonId, String content) {
        RequestBody body = RequestBody.create(MapJsonUtils.getLessonCommentJson(folderId, lessonId, content),
                MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .lessonCommentAdd(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        mView.commentAddSuc();
                    }
                }));
    }

    @Override
    public void collectionAddHistory(String folderId, String lessonId) {
        // Sends the folder and lesson pair with getAddHistoryRecordJson; no dialog is shown and no
        // result is used.
        RequestBody body = RequestBody.create(MapJsonUtils.getAddHistoryRecordJson(folderId, lessonId),
                MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .collectionAddHistory(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    // Empty on purpose for this request: success is never reported to the view,
                    // and failures are left to BaseObserver.
                    @Override
                    public void onNext(BaseResponse<Object> response) {

                    }
                }));
    }

    @Override
    public void selectwxPayment(String id) {
        // The id is serialized with getOrderSnJson, so it has to be the order value the payment
        // endpoint expects, not a lesson id.
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        RequestBody body = RequestBody.create(MapJsonUtils.getOrderSnJson(id), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .selectwxPayment(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<WxPayBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<WxPayBean> response) {
                        DialogUtil.dismissDialog(mContext);
                        // The WxPayBean from the server goes to startWxPay unchanged; the
                        // presenter neither reads nor checks it.
                        mView.startWxPay(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        DialogUtil.dismissDialog(mContext);
                        // A toast appears only when the Throwable has text; a null or empty
                        // message closes the dialog without a toast.
                        if (!TextUtils.isEmpty(t.getMessage())) {
                            ToastUtils.show(t.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void addOrder(int type, String id) {
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        // type and id are serialized together by getAddOrderJson, and the dialog stays up until
        // one of the callbacks below dismisses it.
        RequestBody body = RequestBody.create(MapJsonUtils.getAddOrderJson(type, id), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .addOrder(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<CreateGiftBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<CreateGiftBean> response) {
                        DialogUtil.dismissDialog(mContext);
                        // The CreateGiftBean from the server reaches the view unchanged through
                        // addOrderSuc.
                        mView.addOrderSuc(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        DialogUtil.dismissDialog(mContext);
                        // Same toast rule as the payment call: only a message with text is shown.
                        if (!TextUtils.isEmpty(t.getMessage())) {
                            ToastUtils.show(t.getMessage());
                        }
                    }
                }));
    }
}
