/*
 * Handles the login screen's requests: a login by unionId, a dictionary lookup and an app version
 * details query. Each builds a JSON body with MapJsonUtils, calls MainService, applies
 * RxObservableUtil's transformers and registers the subscription through addSubscribe. The login
 * call reports both outcomes to the view, the version call reports its error text, and the
 * dictionary call reports only success. No dialog is shown here.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.LoginContract;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.VersionsDetailsBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;
import com.calrovex.onion.litepal.WxLoginBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    private LoginContract.View mView;
    /**
     * Captured from the view at construction; no request in this class reads it.
     */
    private Context mContext;

    public LoginPresenter(LoginContract.View view) {
        this.mView = view;
        mContext = mView.getContext();
    }

    @Override
    public void loginForWx(String unionId) {
        // Only the unionId is sent; the server's WxLoginBean answer drives both callbacks below.
        RequestBody body = RequestBody.create(MapJsonUtils.getUnionIdJson(unionId), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .loginToWx(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<WxLoginBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<WxLoginBean> response) {
                        // Unlike the other observers in these presenters, this one runs
                        // BaseObserver's onNext before handing the data on.
                        super.onNext(response);
                        mView.loginSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The raw Throwable goes to loginFail after BaseObserver has handled it,
                        // so the view can read more than the message.
                        mView.loginFail(t);
                    }
                }));
    }

    /**
     * 请求字典
     *
     * @param type 字典类型
     */
    @Override
    public void getDictByType(int type) {
        // Same selectDict request as HomePresenter's; the int type picks which dictionary comes
        // back.
        RequestBody body = RequestBody.create(MapJsonUtils.getTypeToJson(type), MediaType.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .selectDict(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<DictBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<DictBean>> response) {
                        mView.onGetDictSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Delegates only, so on failure the view receives nothing and
                        // onGetDictSuccess simply never fires.
                        super.onError(t);
                    }
                }));
    }

    @Override
    public void versionsSelectAppDetails() {
        // The system type is fixed to 1 for every call; callers have no way to ask for another
        // value.
        RequestBody body = RequestBody.create(MapJsonUtils.getSystemTypeJson(1),
                MediaType.parse(Config.MEDIA_TYPE));

        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .versionsSelectAppDetails(body)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<VersionsDetailsBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<VersionsDetailsBean> response) {
                        mView.showAppDetails(response.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The message is passed as it is, so showError receives null when the
                        // Throwable carries no message.
                        mView.showError(t.getMessage());
                    }
                }));
    }
}
