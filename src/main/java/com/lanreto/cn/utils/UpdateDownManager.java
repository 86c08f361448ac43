/*
 * Downloads a new APK through the system DownloadManager into an update folder under the public
 * Downloads directory and, on completion, installs it only if its package name and signatures
 * match the running app. onCreate must run before downFile; only its first call stores the
 * context, fetches the DownloadManager and registers the completion receiver. Shared static state
 * links the steps: isStarted blocks a second enqueue until a completion broadcast clears it, and
 * downloadId picks that download out in the query.
 */
package com.lanreto.cn.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanreto.cn.R;
import com.lanreto.cn.model.VerInfo;

import java.io.File;
import java.util.Arrays;

public class UpdateDownManager {

	private static Context mContext;
	private static DownloadManager manager = null;
	private static boolean isStarted = false;//是否已经启动下载
	private static long downloadId = 0;//下载id

	/**
	 * 下载完成后，拿到下载id，从DownloadManager里查询下载的信息
	 */
	public static BroadcastReceiver downloadCompleteReceiver =new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				isStarted = false;
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
				// The receiver hears every completed download, so the query filters by the stored
				// id and by successful status; a failed download leaves fileUri null and nothing
				// is installed.
				query.setFilterById(downloadId);

				String fileUri = null;

				Cursor c = manager.query(query);
				if (c != null && c.getCount() > 0) {
					if (c.moveToFirst()) {
						fileUri = c.getString(c
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
						if (!TextUtils.isEmpty(fileUri)
								&& fileUri.startsWith("file://")) {
							fileUri = fileUri.replace("file://", "");
						}
					}
				}
				if (c != null) {
					c.close();
				}

				// 开始安装
				if (fileUri != null) {
					File file = new File(fileUri);
					if (file.exists()) {
						if (isSignedAsInstalled(context, fileUri)) {
							installAPK(context, fileUri);
						} else {
							Toast.makeText(context, "安装文件签名不一致", Toast.LENGTH_SHORT).show();
						}
					}
				}

			}
		}
	};

	public static void onCreate(Context context) {
		// Later calls are no-ops, so the receiver is registered once and the first context is
		// kept.
		if (mContext == null) {
			mContext = context;
			manager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			context.registerReceiver(downloadCompleteReceiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}

	/**
	 * 下载最新的版本
	 * @param uri：下载地址
	 * @param subPath：保存目录
	 * @param fileName：文件的名字
	 */
	private static void start(Context context, String uri, String subPath,
			String fileName) {
		if (!isStarted) {
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(uri)).setDescription("更新下载").setTitle("版本更新");
			request.setDestinationUri(Uri.fromFile(new File(subPath, fileName)));
			downloadId = manager.enqueue(request);
			isStarted = true;
		}
	}

	public static void downFile(VerInfo item) {
		String subPath;
		subPath = getDir();
		String appName = mContext.getResources().getString(R.string.app_name);
		// The app_name string and the server file name are joined with no separator.
		String fileName = appName+item.VersionFileName;

		File f = new File(subPath, fileName);
		// An older file of the same name is deleted only when no download is running, leaving an
		// in-flight target alone.
		if (!isStarted) {
			PathHelper.delete(f);
		}
		start(mContext, item.VersionDownloadUrl, subPath, fileName);
	}

	private static String getDir(){
		File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File d = new File(f, "update");
		if (!d.exists()) {
			d.mkdirs();
		}
		return d.getAbsolutePath();
	}

	private static boolean isSignedAsInstalled(Context context, String path) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			// The downloaded archive is parsed first; an unreadable archive or a different package
			// name fails at once.
			if (archive == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Needs a non-empty signature array on the archive that equals the installed one
			// element by element, so count and order must match too.
			return archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean checkInstall(Context context, String pkgname) {
		boolean isInstall = false;
		PackageManager pm = context.getPackageManager();
		try {
			// True only when the package exists and declares at least one activity; a missing
			// package prints the exception and gives false.
			PackageInfo pi = pm.getPackageInfo(pkgname, PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				if (pi.activities.length > 0) {
					isInstall = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isInstall;
	}

	public static void installAPK(Context context,String file) {
		installAPK(context, new File(file));
	}

	public static void installAPK(Context context,File file) {
		if (!file.exists()) {
			Toast.makeText(context, "安装文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);

			// A file URI with the APK MIME type hands the file to the system installer; a failure
			// to start it shows the exception message as a toast.
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception ex) {
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

}
