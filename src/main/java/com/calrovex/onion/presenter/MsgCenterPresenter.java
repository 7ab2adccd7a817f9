/*
 * Drives a message-center view: it fetches one page of notices and marks all notices as read. Each
 * call follows the same steps. MapJsonUtils builds a JSON body, and a fresh MainService from
 * RetrofitUtil sends it. RxObservableUtil's scheduler and response-result transformers are
 * applied, and the BaseObserver subscription is registered with addSubscribe. Results reach the
 * view only through onNext; errors go to BaseObserver.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.MsgCenterContract;
import com.calrovex.onion.entity.MsgCenterBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MsgCenterPresenter extends BasePresenter<MsgCenterContract.View> implements MsgCenterContract.Presenter {
  private MsgCenterContract.View mView;
  private Context mContext;

  public MsgCenterPresenter(MsgCenterContract.View mView) {
    // The view is kept for the callbacks below, and its Context is read once here.
    this.mView = mView;
    this.mContext = mView.getContext();
  }

  /**
   * 获取消息列表/消息中心分页
   *
   * @param pageNo   页码
   * @param pageSize 每页条数
   */
  @Override
  public void noticeSelectPage(int pageNo, int pageSize) {
    // pageNo and pageSize go into the body unchanged and unchecked, so the caller chooses the page
    // numbering and size.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getPageNoAndSizeJson(pageNo, pageSize), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .noticeSelectPage(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<MsgCenterBean>>(mView) {

              @Override
              public void onNext(BaseResponse<MsgCenterBean> response) {
                // The payload is split into its list and total count. For example, total 45 with
                // pageSize 20 spans three pages, the third holding 5 items.
                mView.showListData(response.getData().getList(), response.getData().getTotal());
              }
            }));
  }

  /**
   * 全部已读
   */
  @Override
  public void noticeUpdateAllRead() {
    // Marking all as read takes no parameters, so the body comes from getJsonObjectNull.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getJsonObjectNull(), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .noticeUpdateAllRead(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
              @Override
              public void onNext(BaseResponse<Object> response) {
                // The response payload is ignored; reaching onNext is itself the success signal to
                // the view.
                mView.allReadSuc();
              }
            }));
  }
}
