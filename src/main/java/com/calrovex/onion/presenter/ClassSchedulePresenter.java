/*
 * Loads the user's paged live list and the LiveSignBean for one liveManageId. selectMyLPage posts
 * type and paging values and hands the page's list and total to showLiveData. selectSign posts the
 * id while a progress dialog is open and passes the result to showSign. Both send JSON from
 * MapJsonUtils through MainService, the two RxObservableUtil transformers and addSubscribe. Only
 * selectSign also closes its dialog from onError.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.ClassScheduleContract;
import com.calrovex.onion.entity.LiveBean;
import com.calrovex.onion.entity.LiveSignBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;
import com.calrovex.onion.util.DialogUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClassSchedulePresenter extends BasePresenter<ClassScheduleContract.View> implements ClassScheduleContract.Presenter {
    private ClassScheduleContract.View mView;
    private Context mContext;

    /**
     * The Context taken from the view is used only to open and dismiss selectSign's dialog.
     */
    public ClassSchedulePresenter(ClassScheduleContract.View view){
        this.mView = view;
        mContext = mView.getContext();
    }

    /**
     * Paging runs without a progress dialog, unlike selectSign. getTypeNoSizeJson receives the
     * three ints in the order queryType, pageNo, pageSize.
     */
    @Override
    public void selectMyLPage(int queryType, int pageNo, int pageSize) {
        String json = MapJsonUtils.getTypeNoSizeJson(queryType, pageNo, pageSize);
        RequestBody requestBody = RequestBody.Companion.create(json, MediaType.Companion.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .selectMyLPage(requestBody)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<LiveBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<LiveBean> response) {
                        // getData() is read twice, so the view receives the page's items and the
                        // overall total in one call; failures reach only BaseObserver's onError
                        // because it is not overridden.
                        ClassSchedulePresenter.this.mView.showLiveData(response.getData().getList(), response.getData().getTotal());
                    }
                })
        );
    }

    @Override
    public void selectSign(String liveManageId) {
        // The dialog opens before the body is built, so every outcome after this point must
        // dismiss it; onNext and onError both do.
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        String json = MapJsonUtils.getLiveManageIdJson(liveManageId);
        RequestBody requestBody = RequestBody.Companion.create(json, MediaType.Companion.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .selectSign(requestBody)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<LiveSignBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<LiveSignBean> response) {
                        // Dismissed before showSign, so the view handles the result with the
                        // dialog already closed.
                        DialogUtil.dismissDialog(ClassSchedulePresenter.this.mContext);
                        ClassSchedulePresenter.this.mView.showSign(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.dismissDialog(ClassSchedulePresenter.this.mContext);
                    }
                })
        );
    }
}
