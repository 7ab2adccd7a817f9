/*
 * Builds a Dialog from a theme, a content view and a size given in dp. The setters only store
 * values; create applies them, converting the size to pixels with the screen density before
 * writing it to the window attributes.
 */
package com.calrovex.onion.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 自定义样式、宽高（dp）和内容View的Dialog，由Builder创建
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        private int mStyle;
        private int mWidth;
        private int mHeight;
        private View mContentView;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setDialogStyle(int style) {
            this.mStyle = style;
            return this;
        }

        public Builder setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.mHeight = height;
            return this;
        }

        public Builder setContentView(View view) {
            this.mContentView = view;
            return this;
        }

        public BaseDialog create() {
            // An unset style passes 0 as the theme id.
            BaseDialog dialog = new BaseDialog(mContext, mStyle);
            dialog.setContentView(mContentView);
            Window window = dialog.getWindow();
            float density = mContext.getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams params = window.getAttributes();
            // Pixels are dp times density, truncated: 300 dp at density 2.75 gives 825 px. A width
            // or height that was never set stays 0 and becomes 0 px.
            params.width = (int) (mWidth * density);
            params.height = (int) (mHeight * density);
            window.setAttributes(params);
            return dialog;
        }
    }
}
