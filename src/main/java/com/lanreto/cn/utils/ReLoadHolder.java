/*
 * Swaps a WebView for a reload panel after a failed page load and retries on tap. onReceivedError
 * records the URL, show hides the WebView behind the panel, and a tap on the reload button loads
 * the recorded URL and restores the WebView.
 */
package com.lanreto.cn.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.lanreto.cn.R;

public class ReLoadHolder implements android.view.View.OnClickListener {

    private View btnReload;
    private View btnReloadBody;
    private Activity mActivity;
    private WebView webView;

    public ReLoadHolder(Activity mActivity, WebView webView)
    {
        this.webView = webView;
        this.mActivity = mActivity;
        // Both views are looked up by id, so the activity's layout must already be set when this
        // constructor runs.
        btnReload = this.mActivity.findViewById(R.id.btnReload);
        btnReloadBody = this.mActivity.findViewById(R.id.btnReloadBody);
        btnReload.setOnClickListener(this);
    }

    private String url;
    public void onReceivedError(String url)
    {
        this.url = url;
    }

    public void onClick(View view)
    {
        webView.loadUrl(url);
        hide();
    }

    public void show()
    {
        webView.setVisibility(View.GONE);
        btnReloadBody.setVisibility(View.VISIBLE);
    }

    public void hide()
    {
        webView.setVisibility(View.VISIBLE);
        btnReloadBody.setVisibility(View.GONE);
    }
}
