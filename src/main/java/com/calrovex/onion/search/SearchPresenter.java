/*
 * Sends a folder-name search to the server and hands the folder list back to the view. A progress
 * dialog opens before each request and closes when a result or an error arrives.
 */
package com.calrovex.onion.search;

import android.content.Context;

import com.calrovex.onion.Config;
import com.calrovex.onion.api.MainService;
import com.calrovex.onion.api.MapJsonUtils;
import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.entity.FolderVosBean;
import com.calrovex.onion.http.RetrofitUtil;
import com.calrovex.onion.http.response.BaseResponse;
import com.calrovex.onion.http.rx.BaseObserver;
import com.calrovex.onion.http.rx.RxObservableUtil;
import com.calrovex.onion.util.DialogUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {
    private SearchContract.View mView;
    private Context mContext;

    public SearchPresenter(SearchContract.View view) {
        mView = view;
        // The context is taken once here and reused to show and close the dialog.
        mContext = view.getContext();
    }

    @Override
    public void lessonFolderSelectList(String folderName) {
        DialogUtil.createProgressDialog(mContext, Config.DIALOG_SEARCH_MSG);
        // The name is wrapped as JSON and sent as the request body, with the media type taken from
        // Config.
        String json = MapJsonUtils.getFolderNameJson(folderName);
        RequestBody requestBody = RequestBody.Companion.create(json,
                MediaType.Companion.parse(Config.MEDIA_TYPE));
        // The subscription is passed to addSubscribe, and each response goes through both compose
        // steps before it reaches onNext.
        addSubscribe(RetrofitUtil.init()
                .create(MainService.class)
                .lessonFolderSelectList(requestBody)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<List<FolderVosBean>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<FolderVosBean>> listBaseResponse) {
                        DialogUtil.dismissDialog(mContext);
                        // getData() goes straight to the view, which treats null or empty as no
                        // results.
                        mView.showListData(listBaseResponse.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then the dialog is closed.
                        super.onError(e);
                        DialogUtil.dismissDialog(mContext);
                    }
                })
        );
    }
}
