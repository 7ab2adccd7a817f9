/*
 * Builds the app's DialogX dialogs: comment input, two-option confirm, contact, nickname edit,
 * photo source, share and update prompt. Most report the user's choice through one
 * OnDialogWithValueListener stored on the single shared instance. Callers take the instance from
 * getInstance, optionally chain the listener setter, then call an init method. The listener set
 * most recently is used by every dialog opened afterwards. onSure gets either the entered text or
 * a fixed code naming the button, such as "1" or "2". Every button shown here dismisses its
 * dialog.
 */
package com.calrovex.onion.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.calrovex.onion.R;
import com.calrovex.onion.listener.OnDialogWithValueListener;

import java.util.HashMap;

/**
 * DialogX 弹框相关封装
 */

public class DialogXUtil {

    /**
     * Lazily created on first getInstance call and then reused, so the listener field is shared by
     * all callers.
     */
    private static DialogXUtil mDialogX;
    /**
     * Never cleared when a dialog closes; it keeps its last value until replaced, and a null value
     * makes every callback a no-op.
     */
    private OnDialogWithValueListener onDialogWithValueListener;

    private DialogXUtil() {
    }

    public static DialogXUtil getInstance() {
        if (mDialogX == null) {
            synchronized (DialogXUtil.class) {
                mDialogX = new DialogXUtil();
            }
        }
        return mDialogX;
    }

    /**
     * Returns this so the call chains, e.g.
     * getInstance().setOnDialogWithValueListener(l).initOptionTwo(...).
     */
    public DialogXUtil setOnDialogWithValueListener(OnDialogWithValueListener onDialogWithValueListener) {
        this.onDialogWithValueListener = onDialogWithValueListener;
        return this;
    }

    /**
     * 评论弹框
     */
    public void initEtCommentDialog() {
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.view_bottom_comment_layout) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
                EditText etContent = v.findViewById(R.id.id_dialog_comment_content_et);
                TextView sendBtn = v.findViewById(R.id.id_dialog_comment_send_btn);
                // The keyboard is opened as soon as the view is bound, so the user can type
                // straight away.
                KeyboardUtils.showSoftInput(etContent);
                // The debouncing listener drops rapid repeat taps, so a double tap does not send
                // twice.
                sendBtn.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View view) {
                        String msg = etContent.getText().toString().trim();
                        // Whitespace-only input is rejected because of the trim. Accepted text
                        // still reaches onSure untrimmed, so "  hi " arrives as "  hi ".
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtils.show("内容不能为空！");
                            return;
                        }
                        if (onDialogWithValueListener != null) {
                            onDialogWithValueListener.onSure(etContent.getText().toString());
                        }
                        // The keyboard is hidden before dismissing, while etContent is still
                        // attached.
                        KeyboardUtils.hideSoftInput(etContent);
                        dialog.dismiss();
                    }
                });
            }
        }).setDialogLifecycleCallback(new DialogLifecycleCallback<BottomDialog>() {
            @Override
            public void onDismiss(BottomDialog dialog) {
                // onDismiss runs however the dialog closes and hides the keyboard if it is still
                // up. Calling super keeps the library's own dismiss handling.
                if (KeyboardUtils.isSoftInputVisible(dialog.getOwnActivity())) {
                    KeyboardUtils.hideSoftInput(dialog.getOwnActivity());
                }
                super.onDismiss(dialog);
            }
        }).setAllowInterceptTouch(false);
    }

    /**
     * 两个选项的提示弹框
     */
    public void initOptionTwo(String message, String sureMsg, String cancelMsg) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.view_dialog_two_option) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView cancelTv = v.findViewById(R.id.dialog_cancel_tv);
                TextView sureTv = v.findViewById(R.id.dialog_sure_tv);
                TextView dialogMsgTv = v.findViewById(R.id.dialog_msg_tv);
                dialogMsgTv.setText(message);
                sureTv.setText(sureMsg);
                // When cancelMsg is null or empty, the layout's default cancel text stays; sureMsg
                // is always applied.
                if (!TextUtils.isEmpty(cancelMsg)) {
                    cancelTv.setText(cancelMsg);
                }
                // Cancel calls onCancel and sure calls onSure("1"), so the listener tells the two
                // apart by which method runs.
                v.findViewById(R.id.dialog_cancel_tv).setOnClickListener(v1 -> {
                    if (onDialogWithValueListener != null) {
                        onDialogWithValueListener.onCancel();
                    }
                    dialog.dismiss();
                });
                sureTv.setOnClickListener(v1 -> {
                    if (onDialogWithValueListener != null) {
                        onDialogWithValueListener.onSure("1");
                    }
                    dialog.dismiss();
                });
            }
        }).setAlign(CustomDialog.ALIGN.CENTER)
          .setCancelable(false)
          .setMaskColor(ColorUtils.getColor(R.color.black30));
    }

    /**
     * 联系我们的提示框
     *
     * @param number
     */
    public void initContactBottomDialog(String number) {
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_contact_us) {
            @Override
            public void onBind(BottomDialog dialog, View view) {
                TextView phoneTv = view.findViewById(R.id.dialog_contact_us_phone_tv);
                // The number is read back from phoneTv when dialing, so it is the same string that
                // was passed in.
                phoneTv.setText(number);
                view.findViewById(R.id.dialog_contact_us_cancel_tv).setOnClickListener(v -> dialog.dismiss());
                view.findViewById(R.id.dialog_contact_us_sure_tv).setOnClickListener(v -> {
                    PhoneUtils.call(phoneTv.getText().toString());
                    dialog.dismiss();
                });
            }
        });
    }

    /**
     * 修改用户昵称
     */
    public void initModifyNickNameBottomDialog() {
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_modify_nick_name) {
            @Override
            public void onBind(BottomDialog dialog, View view) {
                EditText mEtNickName = view.findViewById(R.id.dialog_nick_et);
                TextView sureBtn = view.findViewById(R.id.dialog_sure_btn);
                KeyboardUtils.showSoftInput(mEtNickName);
                sureBtn.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View view) {
                        // Unlike the comment dialog, there is no empty check, so onSure may
                        // receive "".
                        if (onDialogWithValueListener != null) {
                            onDialogWithValueListener.onSure(mEtNickName.getText().toString());
                        }
                        KeyboardUtils.hideSoftInput(mEtNickName);
                        dialog.dismiss();
                    }
                });
            }
        }).setDialogLifecycleCallback(new DialogLifecycleCallback<BottomDialog>() {
            @Override
            public void onDismiss(BottomDialog dialog) {
                if (KeyboardUtils.isSoftInputVisible(dialog.getOwnActivity())) {
                    KeyboardUtils.hideSoftInput(dialog.getOwnActivity());
                }
                super.onDismiss(dialog);
            }
        });
    }


    /**
     * 底部的选择照片的弹框
     */
    public void initSelectPhotoBottomDialog() {
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.base_dialog_select_photo) {
            @Override
            public void onBind(BottomDialog dialog, View view) {
                TextView takePhotoTv = view.findViewById(R.id.dialog_take_photo);
                TextView takePhotoFromAlbumTv = view.findViewById(R.id.dialog_take_photo_from_album);
                TextView cancelBtn = view.findViewById(R.id.dialog_cancel_btn);
                takePhotoTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View view) {
                        // "1" means take a photo and "2" means pick from the album; cancel closes
                        // the dialog without notifying the listener.
                        if (onDialogWithValueListener != null) {
                            onDialogWithValueListener.onSure("1");
                        }
                        dialog.dismiss();
                    }
                });
                takePhotoFromAlbumTv.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View view) {
                        if (onDialogWithValueListener != null) {
                            onDialogWithValueListener.onSure("2");
                        }
                        dialog.dismiss();
                    }
                });
                cancelBtn.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /*******************************分享 ******************************************/

    public void initShareBottomDialog(String sharePic, String shareUrl, String folderName, String shareDesc) {
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.view_share) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                        v.findViewById(R.id.id_share_pyq_ll).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View view) {
                                // The dialog is closed before sharing starts; type 0 goes to
                                // WechatMoments and 1 to Wechat.
                                dialog.dismiss();
                                shareByWx(0, sharePic, shareUrl, folderName, shareDesc);
                            }
                        });

                        v.findViewById(R.id.id_share_wx_ll).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View view) {
                                dialog.dismiss();
                                shareByWx(1, sharePic, shareUrl, folderName, shareDesc);
                            }
                        });

                        v.findViewById(R.id.tv_cancel).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setAllowInterceptTouch(false);
    }

    /**
     * 微信分享
     */
    private void shareByWx(int type, String sharePic, String shareUrl, String foldName, String shareDesc) {
        // The content is shared as a web page: folderName is the title, together with the image
        // URL, the link and the description.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(foldName);
        shareParams.setImageUrl(sharePic);
        shareParams.setUrl(shareUrl);
        shareParams.setText(shareDesc);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        // Only 0 selects WechatMoments; any other value, such as 1 or 5, selects Wechat.
        String wxName = (type == 0) ? WechatMoments.NAME : Wechat.NAME;
        Platform platform = ShareSDK.getPlatform(wxName);
        // The result is only shown as a toast, and onError appends the throwable's message; the
        // result is not passed to onDialogWithValueListener.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.show("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.show("分享失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        platform.share(shareParams);
    }

    /*******************************分享 ******************************************/


    /**
     * 更新App的对话框
     * @param isMustUpdate
     * @param newVersionName
     * @param updateDesc
     */
    public void initUpdateAppDialog(boolean isMustUpdate, String updateDesc, String newVersionName) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.base_dialog_update_app) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView newVersionTv = v.findViewById(R.id.id_dialog_new_version_tv);
                        TextView updateDescBtn = v.findViewById(R.id.id_dialog_update_desc_btn);
                        TextView cancelBtn = v.findViewById(R.id.id_dialog_cancel_btn);
                        TextView sureBtn = v.findViewById(R.id.id_dialog_sure_btn);
                        // The version name is inserted into the header text; an empty updateDesc
                        // keeps the layout's default description.
                        newVersionTv.setText("发现最新版本(版本号:" + newVersionName + ")");
                        if (!TextUtils.isEmpty(updateDesc)) {
                            updateDescBtn.setText(updateDesc);
                        }
                        // A forced update hides cancel, and because the dialog is not cancelable,
                        // the update button becomes the only way out.
                        cancelBtn.setVisibility(isMustUpdate ? View.GONE : View.VISIBLE);
                        cancelBtn.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View v) {
                                if (onDialogWithValueListener != null) {
                                    onDialogWithValueListener.onCancel();
                                }
                                dialog.dismiss();
                            }
                        });
                        sureBtn.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View v) {
                                // Confirming sends onSure("1"), the same code the two-option
                                // dialog uses for its sure button.
                                if (onDialogWithValueListener != null) {
                                    onDialogWithValueListener.onSure("1");
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }).setAlign(CustomDialog.ALIGN.CENTER)
                .setCancelable(false)
                .setMaskColor(ColorUtils.getColor(R.color.black30));
    }

}
