/*
 * Stores small app settings in private SharedPreferences files, one file per group: login details,
 * a boolean environment flag, file ids and message counts under caller-chosen keys, and the server
 * host and port. Each save commits synchronously on the calling thread, and each getter falls back
 * to a default when a key is absent.
 */
package com.lanreto.cn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanreto.cn.model.IpSet;
import com.lanreto.cn.model.LoginPara;

public class ShareUtil {

	/**
	 * 功能描述:保存用户信息
	 */
	public static void saveUserInfo(Context context, LoginPara user) {
		// saveUserInfo and getUserInfo must use the same file name and keys, or saved logins will
		// not be found.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"login.txt", Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// 向SharedPreferences中写入键值对
		editor.putString("loginName", user.loginName);
		editor.putString("password", user.password);
		editor.putString("userId", user.userId);
		editor.putString("phoneNum", user.phoneNum);
		editor.commit();// 提交
	}

	/**
	 * 功能描述:获得用户信息
	 */
	public static LoginPara getUserInfo(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"login.txt", Activity.MODE_PRIVATE);
		String loginName = sharedPreferences.getString("loginName", "");
		String password = sharedPreferences.getString("password", "");
		String userId = sharedPreferences.getString("userId", "");
		String phoneNum = sharedPreferences.getString("phoneNum", "");
		// A user never saved still yields a LoginPara, built from the empty-string defaults,
		// rather than null.
		return new LoginPara(loginName, password, userId, phoneNum);
	}

	/**
	 * 记录是否为局正本环境
	 * 
	 * @param context
	 * @param ischeck
	 */
	public static void setBoolean(Context context, boolean ischeck) {
		SharedPreferences share = context.getSharedPreferences("check.txt",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean("ischeck", ischeck);
		editor.commit();
	}

	/**
	 * 获取是否为局正本环境
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getBoolean(Context context) {
		// Returns false when the flag was never saved.
		return context.getSharedPreferences("check.txt",
				Context.MODE_PRIVATE).getBoolean("ischeck", false);
	}

	// *************************************
	// 保存FileId
	// **************************************
	public static void saveFileID(Context context, String key, String fileID) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fileid", Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Every caller shares the one fileid file, so keys must be distinct across callers or one
		// value overwrites another.
		editor.putString(key, fileID);
		editor.commit();
	}

	// *************************************
	// 获取FileId
	// **************************************
	public static String getFileId(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fileid", Activity.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}

	// *************************************
	// 保存MsgCount
	// **************************************
	public static void saveMsgCount(Context context, String key, int count) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"MsgCount", Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putInt(key, count);
		editor.commit();
	}

	// *************************************
	// 获取MsgCount
	// **************************************
	public static int getMsgCount(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"MsgCount", Activity.MODE_PRIVATE);
		// An absent key reads as 0, so a count never saved looks the same as a saved zero.
		return sharedPreferences.getInt(key, 0);
	}

	/**
	 * 功能描述:保存iP
	 */
	public static void saveIP(Context context, IpSet ipSet) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"ipSet", Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("ip", ipSet.ip);
		editor.putString("port", ipSet.port);
		editor.commit();// 提交
	}

	/**
	 * 功能描述:获得iP
	 */
	public static IpSet getIP(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"ipSet", Activity.MODE_PRIVATE);
		String ip = "";
		String port="";
		// The defaults matter only until saveIP has stored a pair; after that Environments.isJZB
		// no longer changes the result, since stored values win over both default sets.
		if (Environments.isJZB)  {
			ip = sharedPreferences.getString("ip", "192.168.20.215");
			port =sharedPreferences.getString("port", "80");
		}
		else {
			ip = sharedPreferences.getString("ip", "203.0.113.10");
			port =sharedPreferences.getString("port", "7000");
		}

		// Each call rereads the preferences, so callers such as UpUtils.getUri see a newly saved
		// address at once.
		return new IpSet(ip, port);
	}

}
