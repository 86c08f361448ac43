/*
 * Hosts the app's main page in a WebView and bridges it to native file uploads. initTitle sets up
 * the title bar and copies a stored flag into Environments.isJZB. findView hands the WebView to
 * WebHelper, passing this activity for both extra arguments, and loads the configured URL. A
 * finished file goes to completed, which wraps it in an AttachInfo for UploadFile. A successful
 * upload is reported to the page by calling the JavaScript function named in the static method
 * field. The back key walks the WebView history before it closes the activity.
 */
package com.lanreto.cn.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanreto.cn.R;
import com.lanreto.cn.model.AttachInfo;
import com.lanreto.cn.model.AttachInfoCollection;
import com.lanreto.cn.utils.CompletedListener;
import com.lanreto.cn.utils.ConstantUrl;
import com.lanreto.cn.utils.Environments;
import com.lanreto.cn.utils.ShareUtil;
import com.lanreto.cn.utils.UploadFile;
import com.lanreto.cn.utils.WebHelper;
import com.lanreto.cn.utils.XUtilHttp;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity implements CompletedListener ,XUtilHttp.XutilsHttpCallback{
    public WebView webView;
    private ProgressBar pBar;
    public static String path;
    public static UUID sFileID ;
    private AttachInfoCollection attachInfoCollection;

    /**
     * Name of the page's JavaScript function that onSuccess calls with an upload result. It is
     * static and is not assigned in this class, so it has to be set before an upload succeeds.
     */
    public static String method;
    private ProgressBar webBar;

    @Override
    protected void initData() {
        findView();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("主页");
        ivTitleSetting.setVisibility(View.INVISIBLE);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();

            }
        });
        initUrl();
    }

    /**
     * Only reads the stored boolean preference and publishes it through the static
     * Environments.isJZB. Any code that reads that flag sees this value once the title is set up.
     */
    private void initUrl() {
        boolean checkValue = ShareUtil.getBoolean(this);
        Environments.isJZB = checkValue;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    public void findView() {
        webView = (WebView) findViewById(R.id.webView);
        webBar = (ProgressBar) findViewById(R.id.webBar);
        // Attaches the progress bar to the WebView as its tag, so code holding only the WebView
        // can reach the bar through getTag.
        webView.setTag(webBar);
        WebHelper.getInstance().initWebView(webView, this, this);
        Log.d("333", ConstantUrl.getInstance().getWebUrl());
        Log.d("ddd", "http://"+ShareUtil.getIP(WebActivity.this).ip+":" +ShareUtil.getIP(WebActivity.this).port+"/WebWechat/mobile/sm/main_app.html") ;
        webView.loadUrl(ConstantUrl.getInstance().getWebUrl());

        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(ShareUtil.getUserInfo(WebActivity.this).loginName)) {
                }
            }
        },10000);

    }

    /**
     * Returns true when a history step was taken. Returns false after calling finish(), which
     * onKeyDown uses to decide whether to pass the key on.
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            finish();
            return false;
        }
    }

    @Override
    public void completed(final File path) {
        Log.d("ddd",path.getAbsolutePath());
        final AttachInfo info = new AttachInfo();
        info.fileLength = (int) path.length();
        info.uri = path.getAbsolutePath();
        info.fileName = path.getName();
        info.type = 0;
        UploadFile.uploadFile(WebActivity.this,info);

    }

    @Override
    public void mediaRecord() {
    }

    @Override
    public void localCompleted(final String method, final String json) {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.d("ddd",json);
                callJs(method, json);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // If the WebView went back, the key is consumed. Otherwise the activity has already
            // been told to finish and the default key handling still runs.
            return goBack() ? true : super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSuccess(String result, AttachInfo response,String whereRequest) {
            if(!result.equalsIgnoreCase("ok")){
                Toast.makeText(WebActivity.this,"上传附件失败",Toast.LENGTH_SHORT).show();
                return;
            }else{
                Log.d("Yafff","dd");
                Toast.makeText(WebActivity.this,"上传附件成功",Toast.LENGTH_SHORT).show();
                JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sFileID", response.sFileID);
                jsonObject.put("path", response.uri);
                callJs(method, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(String result,String whereRequest) {

    }

    /**
     * Passes argument to the page as a single JavaScript string literal. JSONObject.quote adds the
     * surrounding quotes and escapes. U+2028 and U+2029 are also escaped because older JavaScript
     * treats them as line breaks inside a string. For example, argument {"a":1} and function f
     * give f("{\"a\":1}"), so the page receives text to JSON.parse. evaluateJavascript exists from
     * KitKat on, and older versions fall back to a javascript: URL.
     */
    private void callJs(String function, String argument) {
        String literal = JSONObject.quote(argument)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        String script = function + "(" + literal + ")";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    @Override
    public void onError(String errorMsg,String whereRequest) {
        Toast.makeText(WebActivity.this,"上传附件失败",Toast.LENGTH_SHORT).show();
    }
}
