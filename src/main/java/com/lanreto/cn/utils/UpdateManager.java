/*
 * Checks the server for a newer app version and starts its download. start shows or hides pDialog
 * and runs GetServerVersion on a new thread, which posts a message to handler; the handler hides
 * the dialogs and either downloads the version (what 100) or shows text (what 101). onCreate must
 * run first, since start and handler use the mContext and pDialog it sets.
 */
package com.lanreto.cn.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lanreto.cn.model.VerInfo;
import com.lanreto.cn.model.VerInfo.VerInfoList;

public class UpdateManager {

	private static boolean isShow = true;

	private static ProgressDialog pDialog;

	public static Context mContext;

	private static ProgressDialog pDialogs;

	public static final String Text_Net = "网络故障，请稍后重试。";
	public static final String Text_New = "当前已经是最新版本。";

	/**
	 * Bound to the looper of the thread that first loads this class, so messages posted from the
	 * worker thread are handled there.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			pDialog.hide();

			if (pDialogs != null) {
				pDialogs.hide();
			}

			sleep();

			switch (msg.what) {
				case 100:
					Toast.makeText(mContext, "检测到新版本，更新下载中", Toast.LENGTH_SHORT).show();
					VerInfo item = (VerInfo) msg.obj;
					UpdateDownManager.onCreate(mContext);
					UpdateDownManager.downFile(item);
					break;
				case 101:
					String text = msg.obj.toString();
					// Text toasts are suppressed when start got isShow false, so a silent check
					// shows neither the dialog nor the up-to-date or error text; the what 100
					// toast always shows.
					if (isShow) {
						Toast.makeText(mContext, text, Toast.LENGTH_SHORT)
								.show();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 初始化
	 */
	public static void onCreate(Context context) {
		mContext = context;
		pDialog = new ProgressDialog(mContext);
		pDialog.setTitle("系统升级");
		pDialog.setMessage("版本检测中，请稍候...");
		pDialog.setCancelable(false);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}


	/**
	 * 获取当前版本
	 *
	 * @param context
	 * @return
	 */
	public static String getVersion(Context context) {
		return getAppVersionName(context);
	}

	/**
	 * 开始下载升级
	 *
	 * @param isShow //是否显示
	 * @param isUpdate//是否更新
	 */
	public static void start(boolean isShow, boolean isUpdate) {
		UpdateManager.isShow = isShow; //是否显示Toast
		if (isShow) {
			pDialog.show();
		} else {
			pDialog.hide();
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				GetServerVersion();
			}
		}).start();

	}

	/**
	 * 版本对别
	 *
	 * @param ver_old
	 * @param ver_new
	 * @return
	 */
	private static boolean compare(String ver_old, String ver_new) {
		// Strips leading non-digits, splits on runs of non-digits and compares part by part as
		// numbers, treating missing or empty parts as 0; true only when the new version is higher.
		// Example: 1.2 against v1.10 gives [1,2] and [1,10], and at index 1, 10 beats 2, so true;
		// 1.2 against 1.2.0 ties and gives false. A part too long for a long throws
		// NumberFormatException, which GetServerVersion turns into a message.
		String[] s_old = ver_old.replaceFirst("^\\D+", "").split("\\D+");
		String[] s_new = ver_new.replaceFirst("^\\D+", "").split("\\D+");
		for (int i = 0; i < s_old.length || i < s_new.length; i++) {
			long d_old = i < s_old.length && !s_old[i].isEmpty() ? Long.parseLong(s_old[i]) : 0;
			long d_new = i < s_new.length && !s_new[i].isEmpty() ? Long.parseLong(s_new[i]) : 0;
			if (d_new != d_old) {
				return d_new > d_old;
			}
		}
		return false;
	}

	private static void GetServerVersion() {

		try {
			VerInfoList list = UpUtils.update();

			if (list != null && list.size() > 0) {
				boolean hasNew = false;
				for (VerInfo item : list) {

					// Entries equal to the installed version, ignoring case, are skipped, and only
					// the first entry judged newer is posted, so list order decides among several
					// newer ones.
					if (!item.VersionName.equalsIgnoreCase(getVersion(mContext))) {
						if (compare(getVersion(mContext), item.VersionName)) {
							Message msg = new Message();
							msg.obj = item;
							msg.what = 100;
							handler.sendMessage(msg);
							hasNew = true;
							break;
						}
					}
				}
				if (!hasNew) {
					showMsg(Text_New);
				}

			} else {
				showMsg(Text_New);
			}
		} catch (Exception e) {
			// Any failure, such as a timeout or a bad status from UpUtils.update, is reported as
			// its toString text through what 101.
			showMsg(e.toString());
		}

	}

	/**
	 * 显示消息
	 *
	 * @param msg
	 */
	private static void showMsg(String msg) {
		Message message = new Message();
		message.obj = msg;
		message.what = 101;
		handler.sendMessage(message);
	}

	private static void sleep() {
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取应用程序的版本名称
	 *
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionName
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	public interface GetAddressUpdate {
		void sucess();
	}

	static GetAddressUpdate getAddressUpdate;

}
