/*
 * Queries the latest app version details for a splash view. The request carries a fixed system
 * type and goes through a new MainService from RetrofitUtil. RxObservableUtil's scheduler and
 * response-result transformers are applied, and the subscription is registered with addSubscribe.
 * Success passes the VersionsDetailsBean to the view. Failure runs BaseObserver's handling and
 * then reports the message through showError.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.SplashContract;
import com.calrovex.onion.entity.VersionsDetailsBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {
  private SplashContract.View mView;
  private Context mContext;

  public SplashPresenter(SplashContract.View mView) {
    this.mView = mView;
    this.mContext = mView.getContext();
  }

  /**
   * 查询最新版本详情
   */
  @Override
  public void versionsSelectAppDetails() {
    // The system type is hard-coded to 1, and changing it changes which version record is
    // requested.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getSystemTypeJson(1), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .versionsSelectAppDetails(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<VersionsDetailsBean>>(mView) {
              @Override
              public void onNext(BaseResponse<VersionsDetailsBean> response) {
                // The unwrapped version details go straight to the view.
                mView.showAppDetails(response.getData());
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                // Unlike most presenters here, failure also reaches the view. The message is
                // passed as is and may be null, since Throwable.getMessage allows that.
                mView.showError(e.getMessage());
              }
            }));
  }
}
