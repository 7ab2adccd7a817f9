/*
 * Sends the requests behind a course introduction view: folder details, collection toggling, order
 * creation and payment lookup. Each method builds a JSON body with MapJsonUtils, calls a freshly
 * created MainService, and composes the scheduler and response-result transformers. Results go
 * back through the view captured in the constructor. All four methods show a progress dialog first
 * and dismiss it in both onNext and onError, so neither outcome leaves it on screen. addOrder and
 * selectwxPayment are separate requests, and nothing here chains them.
 */
package com.calrovex.onion.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.CourseIntroContract;
import com.calrovex.onion.entity.CourseIntroBean;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.WxPayBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;
import com.calrovex.onion.util.DialogUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseIntroPresenter extends BasePresenter<CourseIntroContract.View> implements CourseIntroContract.Presenter {

    private CourseIntroContract.View mView;
    /**
     * Context read from the view once; every dialog is created and dismissed against this same
     * instance.
     */
    private Context mContext;

    /**
     * view.getContext() runs here, so the view must be ready to hand over its context when the
     * presenter is built.
     */
    public CourseIntroPresenter(CourseIntroContract.View view) {
        mView = view;
        mContext = view.getContext();
    }

    @Override
    public void lessonFolderSelectDetailsP(String folderId) {
        // The dialog appears before the request is sent, and the two callbacks below are its only
        // dismissal points.
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        RequestBody body = RequestBody.create(MapJsonUtils.getFolderIdJson(folderId), MediaType.parse( Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).lessonFolderSelectDetailsP(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<CourseIntroBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<CourseIntroBean> response) {
                        DialogUtil.dismissDialog(mContext);
                        mView.showIntroData(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.dismissDialog(mContext);
                    }
                }));
    }

    @Override
    public void collectionAddOrCancel(String folderId) {
        // Unlike CourseAudioPresenter's version of this call, this one shows a dialog and
        // overrides onError so that the dialog is taken down on failure.
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        RequestBody body = RequestBody.create(MapJsonUtils.getFolderIdJson(folderId), MediaType.parse( Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).collectionAddOrCancel(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        DialogUtil.dismissDialog(mContext);
                        mView.collectionSuc();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first and the dialog is dismissed after; no
                        // toast is shown here, unlike in the payment and order calls.
                        super.onError(e);
                        DialogUtil.dismissDialog(mContext);
                    }
                }));
    }

    @Override
    public void selectwxPayment(String orderSn) {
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
                        // Null or empty messages are skipped, so no blank toast appears.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void addOrder(int type, String goodsId) {
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        RequestBody body = RequestBody.create(MapJsonUtils.getAddOrderJson(type, goodsId), MediaType.parse( Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class).addOrder(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<CreateGiftBean>>(mView) {

                    @Override
                    public void onNext(BaseResponse<CreateGiftBean> response) {
                        DialogUtil.dismissDialog(mContext);
                        // The server's message, if present, is toasted before the view receives
                        // the CreateGiftBean, and the dialog is already dismissed by then.
                        if(!TextUtils.isEmpty(response.getMessage())){
                            ToastUtils.show(response.getMessage());
                        }
                        mView.addOrderSuc(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.dismissDialog(mContext);
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                    }
                }));
    }
}
