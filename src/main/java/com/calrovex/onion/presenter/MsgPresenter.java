/*
 * Stores the view and the Context it returns, and defines no request methods of its own.
 */
package com.calrovex.onion.presenter;

import android.content.Context;

import com.calrovex.onion.base.BasePresenter;
import com.calrovex.onion.contract.MsgContract;

public class MsgPresenter extends BasePresenter<MsgContract.View> implements MsgContract.Presenter {
  private MsgContract.View mView;
  private Context mContext;

  public MsgPresenter(MsgContract.View mView) {
    this.mView = mView;
    this.mContext = mView.getContext();
  }

}
