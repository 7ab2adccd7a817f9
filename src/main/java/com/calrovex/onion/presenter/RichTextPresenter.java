/*
 * Serves a view that shows rich text, loads dictionary entries, creates orders and requests WeChat
 * Pay parameters. getRichText and getDictByType load without a dialog. selectWxPayment and
 * addOrder open a DialogUtil progress dialog first and close it on both success and failure. After
 * an error, they toast the message if it is non-empty. All four methods build a JSON body with
 * MapJsonUtils and send it through a MainService from RetrofitUtil. Each applies
 * RxObservableUtil's two transformers and registers the BaseObserver with addSubscribe.
 */
package com.calrovex.onion.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.RichTextContract;
import com.calrovex.onion.entity.CreateGiftBean;
import com.calrovex.onion.entity.DictBean;
import com.calrovex.onion.entity.RichTextBean;
import com.calrovex.onion.entity.WxPayBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;
import com.calrovex.onion.util.DialogUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RichTextPresenter extends BasePresenter<RichTextContract.View> implements RichTextContract.Presenter {
  private RichTextContract.View mView;
  private Context mContext;

  public RichTextPresenter(RichTextContract.View mView) {
    this.mView = mView;
    // mContext is used later to open and dismiss the progress dialogs, so the view must return a
    // usable Context at construction.
    this.mContext = mView.getContext();
  }

  /**
   * 获取富文本
   */
  @Override
  public void getRichText(int type) {
    // The rich-text type is the only field sent.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getRichTextJson(type), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .selectRichText(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<RichTextBean>>(mView) {
              @Override
              public void onError(Throwable e) {
                super.onError(e);
              }

              @Override
              public void onNext(BaseResponse<RichTextBean> response) {
                mView.onGetRichTextSuccess(response.getData());
              }
            }));
  }

  @Override
  public void getDictByType(int type) {
    // This is the same dictionary request shape as elsewhere, with the result delivered through
    // onGetDictSuccess.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getTypeToJson(type), MediaType.Companion.parse(Config.MEDIA_TYPE));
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
              public void onError(Throwable e) {
                super.onError(e);
              }
            }));
  }

  /**
   * 获取签名   然后调用微信支付
   *
   * @param orderSn 订单号
   */
  @Override
  public void selectWxPayment(String orderSn) {
    // The dialog opens before the request is built, so every outcome must dismiss it. Both onNext
    // and onError do, and any added exit path must too, or the dialog stays on screen.
    DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
    // The order number is the only field, and it is not checked for null or empty here.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getOrderSnJson(orderSn), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .selectwxPayment(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<WxPayBean>>(mView) {
              @Override
              public void onNext(BaseResponse<WxPayBean> response) {
                // The dialog is dismissed before the payment parameters reach the view, so it is
                // already closed when startWxPay runs.
                DialogUtil.dismissDialog(mContext);
                mView.startWxPay(response.getData());
              }

              @Override
              public void onError(Throwable e) {
                // BaseObserver's handling runs first, then the dialog closes. The message is
                // toasted only if non-empty, so an exception without a message shows no toast.
                super.onError(e);
                DialogUtil.dismissDialog(mContext);
                if (!TextUtils.isEmpty(e.getMessage()))
                  ToastUtils.show(e.getMessage());
              }
            }));
  }

  @Override
  public void addOrder(int productId, String orderType) {
    // The same dialog rule as selectWxPayment applies: it is opened here and closed in both onNext
    // and onError.
    DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
    // productId and orderType are combined into one body by getAddOrderJson.
    RequestBody body = RequestBody.Companion.create(MapJsonUtils.getAddOrderJson(productId, orderType), MediaType.Companion.parse(Config.MEDIA_TYPE));
    addSubscribe(RetrofitUtil.init().create(MainService.class)
            .addOrder(body)
            .compose(RxObservableUtil.rxSchedulerHelper())
            .compose(RxObservableUtil.handleResponseResult())
            .subscribeWith(new BaseObserver<BaseResponse<CreateGiftBean>>(mView) {
              @Override
              public void onNext(BaseResponse<CreateGiftBean> response) {
                DialogUtil.dismissDialog(mContext);
                // On success, the response's own message is toasted if non-empty before the
                // CreateGiftBean result goes to the view.
                if (!TextUtils.isEmpty(response.getMessage()))
                  ToastUtils.show(response.getMessage());
                mView.addOrderSuc(response.getData());
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.dismissDialog(mContext);
                if (!TextUtils.isEmpty(e.getMessage()))
                  ToastUtils.show(e.getMessage());
              }
            }));
  }


}
