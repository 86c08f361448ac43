/*
 * Resets a forgotten password in two requests. The code button checks the phone, locks itself
 * behind a two-minute countdown and asks ServiceHandle to send an SMS code. The confirm button
 * runs checkUI and submits the user name, phone, code and new password. Both replies come back
 * through the callbacks, told apart by their "SendSmsCode" or "UserFindPassword" tag, and a
 * successful reset closes the screen once its dialog is confirmed.
 */
package com.lanreto.cn.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanreto.cn.R;
import com.lanreto.cn.model.AttachInfo;
import com.lanreto.cn.model.LoginPara;
import com.lanreto.cn.model.SmsCode;
import com.lanreto.cn.model.UserFindPwdPara;
import com.lanreto.cn.utils.JsonUtils;
import com.lanreto.cn.utils.LoadingDialog;
import com.lanreto.cn.utils.MsgBox;
import com.lanreto.cn.utils.ServiceHandle;
import com.lanreto.cn.utils.UIUtils;
import com.lanreto.cn.utils.XUtilHttp;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PwdLookActivity extends BaseActivity implements XUtilHttp.XutilsHttpCallback {
    @ViewInject(R.id.et_userName)
    private EditText et_userName;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_ymz)
    private EditText et_ymz;
    @ViewInject(R.id.et_pwds)
    private EditText et_pwd;
    @ViewInject(R.id.et_pwdss)
    private EditText et_pwds;
    @ViewInject(R.id.btn_sure)
    private Button btn_sure;
    @ViewInject(R.id.btn_yzm)
    private Button btn_yzm;

    /**
     * Counts 120000 ms in 1000 ms steps; the label shows whole seconds left, so 45300 ms remaining
     * reads "45秒".
     */
    CountDownTimer timer = new CountDownTimer(120000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btn_yzm.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btn_yzm.setEnabled(true);
            btn_yzm.setText("发送验证码");
            btn_yzm.setTextColor(Color.parseColor("#f0f1f3"));
            btn_yzm.setClickable(true);
        }
    };

    @Override
    protected void initData() {
        // Views are injected before the listeners that use them are attached.
        x.view().inject(this);
        btn_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPhone(et_phone.getText().toString().trim())) {
                    btn_yzm.setTextColor(Color.parseColor("#dedfe1"));
                    // The button stays unclickable until onFinish, so a second code cannot be
                    // requested during the countdown.
                    btn_yzm.setClickable(false);
                    timer.start();
                    send();
                } else {
                    UIUtils.toast(PwdLookActivity.this, "请输入正确的手机号码", false);
                }
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUI()) {
                    // Both "UserFindPassword" callbacks close this dialog.
                    LoadingDialog.createLoadingDialog(PwdLookActivity.this, "正在更改中...").show();
                    UserFindPwdPara userFindPwdPara = new UserFindPwdPara();
                    userFindPwdPara.Phone = et_phone.getText().toString().trim();
                    userFindPwdPara.Password = et_pwd.getText().toString().trim();
                    userFindPwdPara.UserName = et_userName.getText().toString().trim();
                    userFindPwdPara.Code = et_ymz.getText().toString().trim();
                    ServiceHandle.UserFindPassword(userFindPwdPara, PwdLookActivity.this);
                }
            }
        });
    }

    private boolean checkUI() {
        String phone = et_phone.getText().toString().trim();
        String code = et_ymz.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String pwds = et_pwds.getText().toString().trim();
        String userName = et_userName.getText().toString().trim();
        // Trimmed values are checked in order: all present, phone valid, passwords equal; the
        // first failure shows its toast and stops.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwds) || TextUtils.isEmpty(code)) {
            UIUtils.toast(PwdLookActivity.this, "填写的信息不能为空", false);
            return false;
        }
        if (!isPhone(phone)) {
            UIUtils.toast(this, "请输入正确的手机号码", false);
            return false;
        }
        if (!pwd.equals(pwds)) {
            UIUtils.toast(this, "两次填写的密码不一致", false);
            // A mismatch clears both password fields so they are typed again together.
            et_pwd.setText("");
            et_pwds.setText("");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so no later tick or finish touches the button of a destroyed
        // screen.
        timer.cancel();
        super.onDestroy();
    }

    private void send() {
        LoginPara loginPara = new LoginPara();
        // The SMS request reuses LoginPara with only the trimmed phone set.
        loginPara.Phone = et_phone.getText().toString().trim();
        ServiceHandle.SendSmsCode(loginPara, this);
    }

    @Override
    protected void initTitle() {
        li_tobTitle.setVisibility(View.VISIBLE);
        ivTitleBack.setVisibility(View.VISIBLE);
        tvTitle.setText("找回密码");
        ivTitleSetting.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_look;
    }

    @Override
    public void onSuccess(String result, AttachInfo attachInfo, String whereRequest) {

    }

    @Override
    public void onSuccess(String result, String whereRequest) {
        switch (whereRequest) {
            case "SendSmsCode": {
                SmsCode res = JsonUtils.GsonToBean(result, SmsCode.class);
                // A reply that does not parse shows nothing; the countdown keeps running either
                // way.
                if (res != null) {
                    UIUtils.toast(this, res.getMsg(), false);
                }
            }
            break;
            case "UserFindPassword": {
                LoadingDialog.close();
                // Final because the dialog listener reads it after this method returns.
                final SmsCode res = JsonUtils.GsonToBean(result, SmsCode.class);
                if (res != null) {
                    MsgBox.AskOKCancel(this, "提示", res.getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK on a successful reset closes the screen; on failure it only
                            // dismisses the dialog so the form can be corrected. Cancel has no
                            // listener.
                            if (res.IsSuccess) {
                                finish();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }, null);
                }
            }
            break;
        }
    }

    private void processData(String result) {
        Log.d("mm", result);
    }


    @Override
    public void onError(String errorMsg, String whereRequest) {
        switch (whereRequest) {
            case "SendSmsCode": {
                // The countdown is not cancelled here, so after a failed send the user still waits
                // for it to finish before retrying.
                Toast.makeText(this, "发送验证码失败!", Toast.LENGTH_SHORT).show();
            }
            break;
            case "UserFindPassword": {
                LoadingDialog.close();
                Toast.makeText(this, "更改密码失败!", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
