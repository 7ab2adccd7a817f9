/*
 * Hosts a single X5 WebView screen that shows either a remote page or an HTML fragment. The three
 * launch helpers put url, type or content extras into the Intent, and initPresenter reads them
 * back and builds the JavaScript bridge. initView must run after that, because it registers the
 * bridge under "andView", applies initX5Setting and then chooses what to load. Back presses step
 * through the page history first, and onDestroy empties and destroys the WebView.
 */
package com.calrovex.onion.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.calrovex.onion.Config;
import com.calrovex.onion.R;
import com.calrovex.onion.base.BaseActivity;
import com.calrovex.onion.util.CommonUtil;
import com.calrovex.onion.util.SpUtil;

public class LoadWebViewActivity extends BaseActivity {

    private WebView mX5WebView;
    private BaseJs2NativeInterface mJs2NativeInterface;
    private int type;
    private String url;

    private String mContent;

    private TextView titleTv;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context, such as the application
     * context. No type extra is set, so it reads back as 0 and the given url is kept.
     */
    public static void launch(Context context, String url,String phoe) {
        Intent intent = new Intent(context, LoadWebViewActivity.class);
        intent.putExtra("url",url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A type of 1 or 2 makes initView ignore this url and set a title. Any other type keeps the
     * url.
     */
    public static void launch(Context context, int type,String url) {
        Intent intent = new Intent(context, LoadWebViewActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Only content is set, so url reads back as null and initView falls through to render this
     * HTML fragment.
     */
    public static void launch(Context context,String content) {
        Intent intent = new Intent(context, LoadWebViewActivity.class);
        intent.putExtra("content",content);
        context.startActivity(intent);
    }

    /**
     * 交互
     */
    @Override
    protected void initPresenter() {
        // When extras are absent, url and mContent stay null and type takes the default 0.
        Intent intent = getIntent();
        if (intent != null) {
             url = intent.getStringExtra("url");
             type = intent.getIntExtra("type",0);
             mContent = intent.getStringExtra("content");
        }
        mJs2NativeInterface = new BaseJs2NativeInterface(this);
    }

    @Override
    protected void initView() {
        //设置状态栏透明
        CommonUtil.initStatusBar(this);

        titleTv = findViewById(R.id.title_name_tv);
        //web view
        mX5WebView = findViewById(R.id.base_x5_webView);
        //用来支持js交互
        mX5WebView.addJavascriptInterface(mJs2NativeInterface, "andView");
        //设置
        initX5Setting();

        SpUtil.instance().getString("token");
        SpUtil.instance().getString("phone");
        // Type overrides any url that was passed in. For example, launch(ctx, 2, x) discards x and
        // loads Config.YSXY under the second title.
        if(type == 1){
            titleTv.setText("用户协议");
            url = Config.YHXY;
        }else if(type == 2){
            titleTv.setText("隐私协议");
            url = Config.YSXY;
        }

        // url takes priority, so content is rendered only when url is null or empty. If both are
        // empty, the WebView stays blank.
        if(!TextUtils.isEmpty(url)){
            mX5WebView.loadUrl(url);

        }else if(!TextUtils.isEmpty(mContent)){
            // The fragment first passes through CommonUtil.setWebViewTextImage and is then loaded
            // as UTF-8 HTML with no base URL.
            mX5WebView.loadDataWithBaseURL(null, CommonUtil.setWebViewTextImage(mContent), "text/html", "UTF-8", null);
        }

    }

    @Override
    protected int initLayout() {
        return R.layout.act_x5_webview;
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.title_back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for request code 101 with RESULT_OK, non-null data and a code
        // extra of 3. A missing code extra defaults to 1, so the page is not reloaded.
        if(requestCode == 101 && resultCode == RESULT_OK && data != null) {
            //刷新页面
            int code = data.getIntExtra("code", 1);
            if (code == 3) {
                mX5WebView.reload();
            }
        }
    }

    /**
     * Turns on JavaScript and DOM storage and lays the page out in a single column without a wide
     * viewport. File access is allowed, but file URLs are kept from reaching other origins. Cache
     * and database share files/web_cache, and X5 video options are set when the extension is
     * present.
     */
    private void initX5Setting() {
        //X5全局设置
        WebSettings webSettings = mX5WebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false); // 是否支持多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //是否可以打开窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0：始终允许混合内容
            webSettings.setMixedContentMode(0);
        }

        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setDomStorageEnabled(true);
        // The limit is 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setDatabaseEnabled(true);
        String appCachePath = LoadWebViewActivity.this.getFilesDir().getAbsolutePath() + "/web_cache";
        webSettings.setDatabasePath(appCachePath);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setBlockNetworkImage(false);

        mX5WebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mX5WebView.setVerticalScrollBarEnabled(false); //垂直不显示
        mX5WebView.setDrawingCacheEnabled(true);

        mX5WebView.setWebChromeClient(getX5WebChromeClient());
        // With a plain WebViewClient, links the user follows load inside this WebView instead of
        // being handed to another app.
        mX5WebView.setWebViewClient(new WebViewClient());

        // Video parameters are passed only when an X5 extension object is available; otherwise
        // this block is skipped.
        if (mX5WebView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true); // true表示标准全屏, false表示X5全屏
            data.putBoolean("supportLiteWnd", false); // false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放
            mX5WebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    private WebChromeClient getX5WebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // The dialog cannot be cancelled, so OK is the only way out. Pressing it calls
                // confirm(), which lets the page script continue past its alert() call.
                AlertDialog.Builder builder = new AlertDialog.Builder(LoadWebViewActivity.this.getContext());
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    jsResult.confirm();
                    dialog.dismiss();
                });
                builder.setCancelable(false);
                builder.create().show();
                // Handled here, so the engine shows no alert of its own.
                return true;
            }
        };
    }

    /**
     * 点击物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, Back steps back through it. Only at the first page does the
        // key reach the activity, which then closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && mX5WebView.canGoBack()) {
            mX5WebView.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mX5WebView != null) {
            //销毁webView
            mX5WebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mX5WebView.clearHistory();
            mX5WebView.clearCache(true);
            mX5WebView.clearFormData();
            mX5WebView.removeAllViews();
            ((ViewGroup) mX5WebView.getParent()).removeView(mX5WebView);
            mX5WebView.setTag(null);
            // destroy() runs only after the view has been detached from its parent. Setting the
            // field to null afterwards makes the null check above skip a second teardown.
            mX5WebView.destroy();
            mX5WebView = null;
        }
    }


}
