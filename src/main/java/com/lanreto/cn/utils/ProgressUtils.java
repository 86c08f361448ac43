/*
 * Shows a modal progress dialog with a message and later closes it; show and close share the one
 * static dialog, so close dismisses whichever dialog show created last.
 */
package com.lanreto.cn.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtils {
	static ProgressDialog pBar;

	public static void show(Context context, String text) {
		pBar = new ProgressDialog(context);
		pBar.setMessage(text);
		pBar.setCanceledOnTouchOutside(false);
		pBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		pBar.show();
	}

	public static void close() {
		if (pBar != null) {
			pBar.dismiss();
		}
	}

}
