/*
 * A lazily created singleton that prepares a WebView. It enables JavaScript and exposes two Java
 * objects to page scripts. It also drives a progress bar and shows a reload view when a page fails
 * to load.
 */
package com.lanreto.cn.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanreto.cn.AndroidCall;

public class WebHelper {
    private static WebHelper instance;

    public static WebHelper getInstance() {
        if (instance == null) {
            instance = new WebHelper();
        }
        return instance;
    }

    /**
     * 开启js，注册js调用的接口（android、AndroidCall），进度条为webView的tag，加载失败时显示重新加载
     */
    public void initWebView(WebView webView, Activity activity, CompletedListener completed) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInteration(activity, completed), "android");
        webView.addJavascriptInterface(new AndroidCall(activity), "AndroidCall");
        // Before this call, the caller must store the ProgressBar as the WebView's tag. Otherwise
        // the first progress update throws.
        final ProgressBar bar = (ProgressBar) webView.getTag();
        final ReLoadHolder reLoadHolder = new ReLoadHolder(activity, webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                // The bar stays visible while progress is below 100 and is hidden once the page
                // finishes.
                bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failing URL is passed to the holder before it is shown.
                reLoadHolder.onReceivedError(failingUrl);
                reLoadHolder.show();
            }
        });
    }
}
