/*
 * Fetches one notice's details by id and passes them to the view. getNoticeIdJson builds the body,
 * which a new MainService from RetrofitUtil sends. RxObservableUtil's scheduler and
 * response-result transformers are applied before the BaseObserver is registered with
 * addSubscribe.
 */
package com.calrovex.onion.presenter;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.MsgDetailsContract;
import com.calrovex.onion.entity.MsgCenterListBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MsgDetailsPresenter extends BasePresenter<MsgDetailsContract.View> implements MsgDetailsContract.Presenter {
  private MsgDetailsContract.View mView;

  public MsgDetailsPresenter(MsgDetailsContract.View mView) {
    // Only the view is kept; this presenter takes no Context.
    this.mView = mView;
  }

  /**
   * 消息详情
   *
   * @param id 消息id
   */
  @Override
  public void noticeSelectDetails(String id) {
    // The id is handed to the JSON helper without any check for null or empty.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getNoticeIdJson(id), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .noticeSelectDetails(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<MsgCenterListBean>>(mView) {
              @Override
              public void onNext(BaseResponse<MsgCenterListBean> response) {
                // The unwrapped MsgCenterListBean goes straight to the view.
                mView.showDetails(response.getData());
              }
            }));
  }
}
