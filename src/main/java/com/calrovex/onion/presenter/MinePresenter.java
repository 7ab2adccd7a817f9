/*
 * Loads user details and a dictionary list for a given type, and sends each result to the view.
 * Both methods follow the same path. MapJsonUtils builds a JSON body sent with Config.MEDIA_TYPE,
 * and RetrofitUtil supplies a new MainService for each call. RxObservableUtil's scheduler and
 * response-result transformers are composed on the call, and the BaseObserver subscriber is passed
 * to addSubscribe. Failures are left to BaseObserver, which also receives the view.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.MineContract;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.UserDetailBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {
  private MineContract.View mView;
  private Context mContext;

  /**
   * Both the view and its Context are stored at construction, so mView must already return a
   * usable Context when the presenter is built.
   */
  public MinePresenter(MineContract.View mView) {
    this.mView = mView;
    this.mContext = mView.getContext();
  }

  /**
   * 查看用户详情
   */
  @Override
  public void selectDetails() {
    // The detail query sends no parameters; its body is whatever getJsonObjectNull returns.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getJsonObjectNull(), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .selectDetails(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<UserDetailBean>>(mView) {
              @Override
              public void onNext(BaseResponse<UserDetailBean> response) {
                // The payload is unwrapped from BaseResponse and forwarded as is.
                mView.showDetails(response.getData());
              }
            }));
  }

  @Override
  public void getDictByType(int type) {
    // The dictionary type is the only field sent, serialized by getTypeToJson.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getTypeToJson(type), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .selectDict(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<List<DictBean>>>(mView) {
              @Override
              public void onError(Throwable e) {
                // Failure handling is BaseObserver's alone; nothing view-specific is done here.
                super.onError(e);
              }

              @Override
              public void onNext(BaseResponse<List<DictBean>> response) {
                mView.onGetDictSuccess(response.getData());
              }
            }));
  }
}
