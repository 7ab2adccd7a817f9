/*
 * Drives the change-phone screen in two requests. selectCode posts a phone number to the
 * selectCode endpoint. updatePhoneByCode posts that number together with a code to the updatePhone
 * endpoint. Both build their JSON through MapJsonUtils, send it through MainService and the two
 * RxObservableUtil transformers, and register the subscription with addSubscribe. Neither shows a
 * progress dialog, and the view learns of success through selectCodeSuc and onUpdatePhoneSuccess.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.ChangePhoneContract;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangePhonePresenter extends BasePresenter<ChangePhoneContract.View> implements ChangePhoneContract.Presenter {
    private ChangePhoneContract.View mView;
    private Context mContext;

    public ChangePhonePresenter(ChangePhoneContract.View view){
        this.mView = view;
        mContext = mView.getContext();
    }

    @Override
    public void selectCode(String phone) {
        // Same request as the bind-phone screen's selectCode; the response data is ignored and
        // only selectCodeSuc is signalled.
        String json = MapJsonUtils.getPhoneJson(phone);
        RequestBody requestBody = RequestBody.Companion.create(json, MediaType.Companion.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .selectCode(requestBody)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        super.onNext(response);
                        ChangePhonePresenter.this.mView.selectCodeSuc();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }
    @Override
    public void updatePhoneByCode(String phone, String code) {
        // The phone and the code go into a single JSON object built by getPhoneCodeJson.
        String json = MapJsonUtils.getPhoneCodeJson(phone, code);
        RequestBody requestBody = RequestBody.Companion.create(json, MediaType.Companion.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .updatePhone(requestBody)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    // onError is not overridden here, so a failed update is handled only by
                    // BaseObserver's default and onUpdatePhoneSuccess is not called.
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        ChangePhonePresenter.this.mView.onUpdatePhoneSuccess();
                    }
                })
        );
    }
}
