/*
 * Sends account requests to the server. Each method turns its parameter object into JSON with
 * JsonUtils.GsonString and posts it with XUtilHttp.xutilsPost to a URL from ConstantUrl, labelled
 * with a request name. Responses arrive later through the given callback; login passes the
 * LoginActivity in that role.
 */
package com.lanreto.cn.utils;

import android.content.Context;

import com.lanreto.cn.activity.LoginActivity;
import com.lanreto.cn.model.LoginPara;
import com.lanreto.cn.model.UserFindPwdPara;
import com.lanreto.cn.model.UserRegistPara;

public class ServiceHandle {
	/**
	 * 登录
	 * 
	 * @param para
	 *            LoginPara
	 */
	public static void login(LoginPara para, LoginActivity loginActivity, Context context) {
		String stringPara = JsonUtils.GsonString(para);
		// The activity itself is passed as the callback, so it receives the login response and has
		// to be of the callback type xutilsPost expects.
		XUtilHttp.xutilsPost(
				"login",
				ConstantUrl.getInstance().AccountUrl(),
				stringPara, null, loginActivity);
	}

	/**
	 * 注册
	 * 
	 * @param para
	 *            UserRegistPara
	 * @param callback
	 *            XutilsHttpCallback
	 */
	public static void userRegist(
			UserRegistPara para,
			XUtilHttp.XutilsHttpCallback callback) {
		String stringPara = JsonUtils.GsonString(para);
		XUtilHttp.xutilsPost("userRegist",
				ConstantUrl.getInstance().UserRegistUrl(),
				stringPara, null, callback);
	}

	/**
	 * 短信验证码
	 * 
	 * @param para
	 *            LoginPara
	 * @param callback
	 *            XutilsHttpCallback
	 */
	public static void SendSmsCode(LoginPara para,
			XUtilHttp.XutilsHttpCallback callback) {
		String stringPara = JsonUtils.GsonString(para);
		// The SMS code request reuses LoginPara as its body rather than a parameter type of its
		// own.
		XUtilHttp.xutilsPost("SendSmsCode",
				ConstantUrl.getInstance().SendSmsCodeUrl(),
				stringPara, null, callback);
	}

	/**
	 * 忘记密码
	 * 
	 * @param para
	 *            UserFindPwdPara
	 * @param callback
	 *            XutilsHttpCallback
	 */
	public static void UserFindPassword(UserFindPwdPara para, XUtilHttp.XutilsHttpCallback callback) {
		String stringPara = JsonUtils.GsonString(para);
		XUtilHttp.xutilsPost("UserFindPassword",
				ConstantUrl.getInstance().UserFindPasswordUrl(),
				stringPara, null, callback);
	}
}
