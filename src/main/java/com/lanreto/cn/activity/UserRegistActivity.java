/*
 * Registers a new account. The button handler trims and validates five fields, shows a loading
 * dialog and sends a UserRegistPara through ServiceHandle.userRegist with this activity as
 * callback. The reply is parsed as RegistRes: its message is shown, and the screen closes only
 * when IsSuccess is true.
 */
package com.lanreto.cn.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanreto.cn.R;
import com.lanreto.cn.model.AttachInfo;
import com.lanreto.cn.model.RegistRes;
import com.lanreto.cn.model.UserRegistPara;
import com.lanreto.cn.utils.JsonUtils;
import com.lanreto.cn.utils.LoadingDialog;
import com.lanreto.cn.utils.ServiceHandle;
import com.lanreto.cn.utils.UIUtils;
import com.lanreto.cn.utils.XUtilHttp;

import java.util.UUID;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserRegistActivity extends BaseActivity implements XUtilHttp.XutilsHttpCallback {
    @ViewInject(R.id.et_register_name)
    EditText etRegisterName;
    @ViewInject(R.id.et_register_number)
    EditText etRegisterNumber;
    @ViewInject(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @ViewInject(R.id.et_register_pwdagain)
    EditText etRegisterPwdagain;
    @ViewInject(R.id.btn_register)
    Button btnRegister;
    @ViewInject(R.id.et_net_name)
    EditText et_net_name;

    @Override
    protected void initData() {
        // Injection must precede the listener, which reads the injected fields.
        x.view().inject(this);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etRegisterName.getText().toString().trim();
                String phone = etRegisterNumber.getText().toString().trim();
                String pwd = etRegisterPwd.getText().toString().trim();
                String pwds = etRegisterPwdagain.getText().toString().trim();
                String netName = et_net_name.getText().toString().trim();
                // Values are trimmed first, so a field of only spaces counts as empty.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwds) || TextUtils.isEmpty(netName)) {
                    UIUtils.toast(UserRegistActivity.this, "填写的信息不能为空", false);
                    return;
                }
                if (!isPhone(phone)) {
                    UIUtils.toast(UserRegistActivity.this, "请输入正确的手机号码", false);
                    return;
                }
                // A mismatch clears both password fields and sends nothing.
                if (!pwd.equals(pwds)) {
                    UIUtils.toast(UserRegistActivity.this, "两次填写的密码不一致", false);
                    etRegisterPwd.setText("");
                    etRegisterPwdagain.setText("");
                    return;
                }
                // The dialog is closed at the start of both callbacks.
                LoadingDialog.createLoadingDialog(UserRegistActivity.this, "正在注册...").show();
                UserRegistPara userRegistPara = new UserRegistPara();
                userRegistPara.SmLoginName = name;
                userRegistPara.SmloginPwd = pwd;
                userRegistPara.SmName = netName;
                userRegistPara.SmPhone = phone;
                // A new random id is generated on each tap, so a resubmission after failure
                // carries a different SmId.
                userRegistPara.SmId = UUID.randomUUID();
                // The source name sent is fixed for every registration from this app.
                userRegistPara.SmFromName = "市民通App";
                ServiceHandle.userRegist(userRegistPara, UserRegistActivity.this);

            }
        });
    }

    @Override
    protected void initTitle() {
        li_tobTitle.setVisibility(View.VISIBLE);
        ivTitleBack.setVisibility(View.VISIBLE);
        tvTitle.setText("用户注册");
        ivTitleSetting.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_regist;
    }

    @Override
    public void onSuccess(String result, AttachInfo attachInfo, String whereRequest) {

    }

    @Override
    public void onSuccess(String result, String whereRequest) {
        // Closed before the tag check, so any reply ends the loading state.
        LoadingDialog.close();
        switch (whereRequest) {
            case "userRegist":
                processData(result);
                break;
        }
    }

    private void processData(String result) {
        RegistRes res = JsonUtils.GsonToBean(result, RegistRes.class);
        // A reply that does not parse closes the dialog with no message and keeps the screen open.
        if (res != null) {
            Toast.makeText(this, res.Msg, Toast.LENGTH_SHORT).show();
            if (res.IsSuccess) {
                finish();
            }
        }
    }

    @Override
    public void onError(String errorMsg, String whereRequest) {
        LoadingDialog.close();
        // The tag and error text are ignored; every failure shows the same toast and the form
        // stays filled for another try.
        Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
    }
}
