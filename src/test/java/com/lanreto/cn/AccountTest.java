/*
 * Drives the login, registration, password reset and server address screens under Robolectric.
 * Each test gets a fresh StubServer. Toasts, dialogs, saved preferences and started activities are
 * checked.
 */
package com.lanreto.cn;

import static com.lanreto.cn.TestApp.click;
import static com.lanreto.cn.TestApp.dialog;
import static com.lanreto.cn.TestApp.launch;
import static com.lanreto.cn.TestApp.next;
import static com.lanreto.cn.TestApp.register;
import static com.lanreto.cn.TestApp.text;
import static com.lanreto.cn.TestApp.toasted;
import static com.lanreto.cn.TestApp.type;
import static com.lanreto.cn.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.lanreto.cn.activity.LoginActivity;
import com.lanreto.cn.activity.SettingIpActivity;
import com.lanreto.cn.activity.WebActivity;
import com.lanreto.cn.model.IpSet;
import com.lanreto.cn.utils.ConstantUrl;
import com.lanreto.cn.utils.Environments;
import com.lanreto.cn.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        TestApp.startServer(null, null);
    }

    /**
     * Returns right after the click without waiting. Callers wait through toasted or dialog.
     */
    private Activity login(String name, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.et_uName, name);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        // register waits until the registration screen finishes, so its toast can be checked
        // directly.
        register("zhang", "13812345678", "pw1");
        assertTrue(ShadowToast.showedToast("注册成功"));
        Activity login = login("zhang", "pw1");
        assertTrue(toasted("登录成功"));
        // A successful login saves the user info, including the phone number given at
        // registration.
        assertEquals("zhang", ShareUtil.getUserInfo(login).loginName);
        assertEquals("13812345678", ShareUtil.getUserInfo(login).phoneNum);
        // Login opens WebActivity and closes itself.
        assertEquals(WebActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginFailures() throws Exception {
        // Empty fields are rejected on the device: only a toast appears, and no dialog of any
        // kind, not even a loading one.
        login("", "");
        assertTrue(toasted("账号、密码不能为空"));
        assertNull(ShadowDialog.getLatestDialog());

        register("li", "13912345678", "right");
        Activity wrong = login("li", "wrong");
        // A rejected password shows a dialog whose message begins with the failure prefix, and the
        // login screen stays open.
        assertTrue(dialog("登录失败：用户名或密码错误").isShowing());
        assertFalse(wrong.isFinishing());
        ((LoginActivity) wrong).onSuccess("", "login");
        assertTrue(dialog("登录失败：").isShowing());

        // With the server stopped, the next request takes the onError path.
        TestApp.server.stop();
        login("li", "right");
        assertNotNull(dialog("网络请求错误:"));
    }

    @Test
    public void registrationChecksTheForm() throws Exception {
        Activity login = launch();
        click(login, R.id.tv_zhuce);
        Activity regist = next(login);
        click(regist, R.id.btn_register);
        assertTrue(ShadowToast.showedToast("填写的信息不能为空"));
        type(regist, R.id.et_register_name, "wang");
        // Ten digits fails isPhone.
        type(regist, R.id.et_register_number, "1381234567");
        type(regist, R.id.et_register_pwd, "a");
        type(regist, R.id.et_register_pwdagain, "b");
        type(regist, R.id.et_net_name, "wang");
        click(regist, R.id.btn_register);
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));
        // This number is valid, so the next check, the mismatch between "a" and "b", is reached.
        type(regist, R.id.et_register_number, "13812345670");
        click(regist, R.id.btn_register);
        assertTrue(ShadowToast.showedToast("两次填写的密码不一致"));
        // Both password fields are cleared after a mismatch.
        assertEquals("", text(regist, R.id.et_register_pwd) + text(regist, R.id.et_register_pwdagain));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordResetBySmsCode() throws Exception {
        register("zhao", "13700000001", "old");
        Activity login = launch();
        click(login, R.id.tv_findPwd);
        Activity look = next(login);
        // "123" is rejected before any request is made.
        type(look, R.id.et_phone, "123");
        click(look, R.id.btn_yzm);
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));
        type(look, R.id.et_phone, "13700000001");
        click(look, R.id.btn_yzm);
        assertTrue(toasted("验证码已发送"));
        // After the code is sent, the button shows a countdown ending in "秒" and cannot be
        // pressed.
        assertTrue(text(look, R.id.btn_yzm).endsWith("秒"));
        assertFalse(look.findViewById(R.id.btn_yzm).isClickable());
        // Reads the code the server recorded for this phone.
        String code = TestApp.server.sms("13700000001");

        type(look, R.id.et_userName, "zhao");
        // The "x" prefix makes the code wrong.
        type(look, R.id.et_ymz, "x" + code);
        type(look, R.id.et_pwds, "new");
        type(look, R.id.et_pwdss, "new");
        click(look, R.id.btn_sure);
        AlertDialog failed = dialog("验证码错误");
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !failed.isShowing()));
        // The screen stays open after the error dialog closes, so the user can retry.
        assertFalse(look.isFinishing());
        type(look, R.id.et_ymz, code);
        click(look, R.id.btn_sure);
        dialog("密码修改成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the reset screen.
        assertTrue(waitFor(look::isFinishing));

        login("zhao", "new");
        assertTrue(toasted("登录成功"));
    }

    @Test
    public void serverAddressScreen() throws Exception {
        Activity login = launch();
        for (int i = 0; i < 5; i++) {
            click(login, R.id.setIp);
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        click(login, R.id.setIp);
        Activity setting = next(login);
        assertTrue(setting instanceof SettingIpActivity);
        // The fields are prefilled from the address that setUp saved.
        assertEquals("127.0.0.1", text(setting, R.id.et_ip));
        assertEquals(String.valueOf(TestApp.server.port()), text(setting, R.id.et_dnumber));
        assertFalse(((CheckBox) setting.findViewById(R.id.checkbox)).isChecked());

        click(setting, R.id.checkbox);
        type(setting, R.id.et_dnumber, "8088");
        click(setting, R.id.btn_ip);
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Saving restarts WebActivity in a new, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, web.getFlags());
        assertTrue(ShareUtil.getBoolean(setting));
        // With the box checked, URLs include the saved port.
        assertEquals("http://127.0.0.1:8088/MobileWebAPI/Api/Sm/AppLogin", ConstantUrl.getInstance().AccountUrl());
        assertEquals("http://127.0.0.1:8088/MobileWebWechat/mobile/sm/main_app.html", ConstantUrl.getInstance().getWebUrl());
    }

    @Test
    public void addressesOfTheTunnelAndPortalHosts() {
        ShareUtil.saveIP(RuntimeEnvironment.getApplication(), new IpSet("tunnel.example", "7000"));
        assertEquals("http://tunnel.example/WebAPI/Api/Sm/SendSmsCode", ConstantUrl.getInstance().SendSmsCodeUrl());
        assertEquals("http://tunnel.example:7000/WebPdaService/Handlers/upload.ashx?", ConstantUrl.getHttpUrl());
        Environments.isJZB = true;
        assertEquals("http://tunnel.example:7000/MobileWebAPI/Api/Sm/UserFindPassword", ConstantUrl.getInstance().UserFindPasswordUrl());
        ShareUtil.saveIP(RuntimeEnvironment.getApplication(), new IpSet("portal.example", "7000"));
        assertEquals("http://portal.example/WebPdaService/Handlers/upload.ashx?", ConstantUrl.getHttpUrl());
        // isJZB is static, so it is reset here to keep other tests unaffected.
        Environments.isJZB = false;
    }
}
