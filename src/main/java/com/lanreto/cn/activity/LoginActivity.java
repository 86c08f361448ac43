/*
 * Signs the user in. onCreate injects the views, wires the click listeners, refills saved
 * credentials and starts the update check. Pressing login validates the fields and hands a
 * LoginPara to ServiceHandle.login with this activity as the callback. The "login" reply is parsed
 * as LoginRes; on success the screen opens WebActivity, stores the response in
 * Environments.loginRes, saves the credentials and finishes. Other taps open registration,
 * password recovery or, after repeated taps on the icon, the IP settings page.
 */
package com.lanreto.cn.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.cn.R;
import com.lanreto.cn.model.AttachInfo;
import com.lanreto.cn.model.LoginPara;
import com.lanreto.cn.model.LoginRes;
import com.lanreto.cn.utils.Environments;
import com.lanreto.cn.utils.JsonUtils;
import com.lanreto.cn.utils.LoadingDialog;
import com.lanreto.cn.utils.MsgBox;
import com.lanreto.cn.utils.ServiceHandle;
import com.lanreto.cn.utils.ShareUtil;
import com.lanreto.cn.utils.StatusBarUtils;
import com.lanreto.cn.utils.UpdateManager;
import com.lanreto.cn.utils.XUtilHttp;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登陆页面
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, XUtilHttp.XutilsHttpCallback {
    private static final String TAG = "login";
    @ViewInject(R.id.et_uName)
    private EditText et_uName;
    @ViewInject(R.id.et_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.btn_login)
    private Button bt_login;
    @ViewInject(R.id.tv_zhuce)
    private TextView tv_zhuce;
    @ViewInject(R.id.setIp)
    private ImageView iv_setIp;
    @ViewInject(R.id.tv_findPwd)
    private TextView tv_findPwd;
    /**
     * When true, checkUI accepts empty fields but onLogin then sends nothing, so pressing login
     * has no effect.
     */
    private boolean debug = false;//debug模式下不校验输入，也不发起登录请求
    private boolean offLine = false;//离线模式的时候 直接网页
    private ProgressDialog pBar = null;
    private boolean isRemember = true;
    /**
     * Never reset, so the sixth tap opens the settings page and every tap after it opens it again.
     */
    int count = 0;// 点击图标进入ip设置页面的次数计数;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection must come before setListener and setConfig, which use the injected views.
        x.view().inject(this);
        StatusBarUtils.setWindowStatusBarColor(this);//设置通知栏颜色
        this.setListener();
        setConfig();
        UpdateManager.onCreate(this);
        UpdateManager.start(false, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setIp:
                count++;
                if (count > 5) {
                    startActivity(new Intent(this, SettingIpActivity.class));
                }
                break;
            case R.id.btn_login:
                if (offLine) {
                    Toast.makeText(this, "离线模式", Toast.LENGTH_SHORT).show();
                    offLineLogin();
                } else {
                    this.onLogin();
                }
                break;
            case R.id.tv_zhuce:
                startActivity(new Intent(this, UserRegistActivity.class));
                break;
            case R.id.tv_findPwd:
                startActivity(new Intent(this, PwdLookActivity.class));
                break;
            default:
                break;
        }
    }


    private void offLineLogin() {
        Intent intent = new Intent(this, WebActivity.class);
        String url = "http://www.baidu.com/";
        intent.putExtra("url", url);
        startActivity(intent);
        startActivity(new Intent(this, WebActivity.class));
    }

    /**
     * 设置登录
     */
    private void setConfig() {
        if (isRemember) {
            et_uName.setText(ShareUtil.getUserInfo(this).loginName);
            et_pwd.setText(ShareUtil.getUserInfo(this).password);
        }
    }

    private void setListener() {
        bt_login.setOnClickListener(this);
        pBar = new ProgressDialog(this);
        tv_zhuce.setOnClickListener(this);
        iv_setIp.setOnClickListener(this);
        tv_findPwd.setOnClickListener(this);
    }

    private boolean checkUI() {
        // Checks raw length, so a name of only spaces passes here and is then sent trimmed to an
        // empty string.
        if (!debug && (et_uName.getText().length() <= 0 || et_pwd.getText().length() <= 0)) {
            Toast.makeText(this, "账号、密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 登录请求
     */
    private void onLogin() {

        if (checkUI()) {

            // A fresh LoginPara per attempt carries only the trimmed name and password.
            LoginPara loginPara = new LoginPara();
            if (!debug) {
                loginPara.loginName = et_uName.getText().toString().trim();
                loginPara.password = et_pwd.getText().toString().trim();
                this.loginService(loginPara);
            }
        }
    }

    private void loginService(LoginPara loginPara) {
        // The dialog shown here is closed by the "login" branches of onSuccess and onError.
        LoadingDialog.createLoadingDialog(this, "正在登录...").show();
        ServiceHandle.login(loginPara, this, getApplicationContext());

    }


    private void processData(String result) {
        LoginRes res = JsonUtils.GsonToBean(result, LoginRes.class);
        // A null parse counts as failure, and the message then shows the raw response text instead
        // of Msg.
        if (res != null && res.IsSuccess) {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, WebActivity.class));
            Environments.loginRes = res;
            saveLogin(res);
            finish();
        } else {
            MsgBox.show(this, "提示", "登录失败：" + (res != null ? res.Msg : result));
        }
    }

    public void saveLogin(LoginRes res) {//保存用户信息
        // Saves the untrimmed field text, which setConfig later refills, together with the id and
        // phone from res.Data, so Data must be present on a successful reply.
        ShareUtil.saveUserInfo(this, new LoginPara(et_uName.getText().toString(), et_pwd.getText().toString(), String.valueOf(res.Data.C_ID), String.valueOf(res.Data.C_PHONE)));
    }

    @Override
    public void onSuccess(String result, AttachInfo attachInfo, String whereRequest) {

    }

    @Override
    public void onSuccess(String result, String whereRequest) {
        // Only the "login" tag is handled; replies with any other tag are ignored.
        switch (whereRequest) {
            case "login":
                Log.e(TAG, result + "--");
                LoadingDialog.close();
                processData(result);
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String whereRequest) {
        switch (whereRequest) {
            case "login":
                LoadingDialog.close();
                // The network error text is shown to the user and also written to the log.
                MsgBox.show(this, "提示", "网络请求错误:" + errorMsg);
                Log.e("login", "请求错误" + errorMsg);

                break;
        }
    }
}
