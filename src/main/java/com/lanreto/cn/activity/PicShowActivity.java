/*
 * Shows a preview of the "url" extra, either as a zoomable PhotoView image loaded by Glide or in a
 * WebView, under a title bar whose back button closes the screen.
 */
package com.lanreto.cn.activity;

import android.view.View;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanreto.cn.R;

import org.xutils.x;

public class PicShowActivity extends BaseActivity {
    PhotoView photoView;
    WebView webView;
    /**
     * Read only in initData, so it picks the display path only if set before that runs; by default
     * the image path is used.
     */
    public boolean isWebView = false;

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        if (isWebView) {
            webView = (WebView) findViewById(R.id.web_view);
            webView.loadUrl(url);
        } else {
            photoView = (PhotoView) findViewById(R.id.photoView);
            Glide.with(this).load(url).into(photoView);
        }
    }

    @Override
    protected void initTitle() {
        li_tobTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("预览");
        ivTitleSetting.setVisibility(View.INVISIBLE);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        x.view().inject(this);
        return R.layout.activity_pic_show;
    }
}
