/*
 * Sends the phone-binding requests: a verification code, a registration built from the view's
 * RegisterParam, and a user update. Each method serialises its input to JSON and wraps it in an
 * OkHttp RequestBody typed with Config.MEDIA_TYPE. It then calls the matching MainService endpoint
 * through the two RxObservableUtil transformers and hands the subscription to addSubscribe.
 * Results reach the view through its success callbacks. add and updateUser open a progress dialog
 * on mContext and close it in both onNext and onError.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.BindPhoneContract;
import com.calrovex.onion.entity.RegisterParam;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;
import com.calrovex.onion.litepal.WxLoginBean;
import com.calrovex.onion.util.ConvertMapUtil;
import com.calrovex.onion.util.DialogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {
    private BindPhoneContract.View mView;
    private Context mContext;

    /**
     * The Context is read from the view once, here, so the view must be able to supply it when the
     * presenter is built.
     */
    public BindPhonePresenter(BindPhoneContract.View view){
        this.mView = view;
        mContext = mView.getContext();
    }

    @Override
    public void selectCode(String phone) {
        // No progress dialog is opened for the code request, and its onError only delegates to
        // BaseObserver.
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
                        // Runs only on a successful response; the response data is not read.
                        BindPhonePresenter.this.mView.selectCodeSuc();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void add() {
        RegisterParam param = mView.getRegisterParam();
        Map<String, String> map;
        try {
            // RegisterParam is flattened into a string map. If that throws, a toast is shown and
            // the method returns before any dialog opens or any request is sent.
            map = ConvertMapUtil.objectToMap(param);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("查询参数异常");
            return;
        }
        // The dialog opens only after the conversion has succeeded, so the early return above
        // leaves nothing to dismiss.
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);
        // Each map key becomes a JSON field name with its string value.
        String json = new JSONObject(map).toString();
        RequestBody requestBody = RequestBody.Companion.create(json, MediaType.Companion.parse(Config.MEDIA_TYPE));
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .add(requestBody)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<WxLoginBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<WxLoginBean> response) {
                        super.onNext(response);
                        // Dismissing first means the dialog is already gone when the view handles
                        // the returned login data.
                        DialogUtil.dismissDialog(BindPhonePresenter.this.mContext);
                        BindPhonePresenter.this.mView.registerSuc(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onNext never runs on failure, so without this the dialog would stay open
                        // after a failed request.
                        DialogUtil.dismissDialog(BindPhonePresenter.this.mContext);
                    }
                })
        );
    }

    @Override
    public void updateUser(String unionId, String parentId, String phone, String nickname, String headPic) {
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_MSG);

        // The body is built by hand from the five keys unionid, parentId, phone, nickname and
        // headPic, rather than by converting an object to a map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("unionid", unionId);
        map.put("parentId", parentId);
        map.put("phone", phone);
        map.put("nickname", nickname);
        map.put("headPic", headPic);

        String json = new JSONObject(map).toString();
        RequestBody requestBody = RequestBody.Companion.create(json, MediaType.Companion.parse(Config.MEDIA_TYPE));

        addSubscribe(RetrofitUtil.init()
                .create(MainService.class)
                .updateUser(requestBody)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<Object>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // Closes the dialog, then tells the view the update succeeded; the
                        // response data is not used.
                        DialogUtil.dismissDialog(BindPhonePresenter.this.mContext);
                        BindPhonePresenter.this.mView.updateSuc();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.dismissDialog(BindPhonePresenter.this.mContext);
                    }
                })
        );
    }
}
