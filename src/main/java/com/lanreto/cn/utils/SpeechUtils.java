/*
 * Opens the speech SDK's recognition dialog and shows each result chunk and each error as a short
 * toast.
 */
package com.lanreto.cn.utils;

import android.app.Activity;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

/**
 * 语音听写，识别的文字以提示显示
 */
public class SpeechUtils {
    public static void startListenUI(final Activity activity) {
        // No init listener is passed.
        RecognizerDialog dialog = new RecognizerDialog(activity, null);
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                // Each result chunk is toasted as its raw result string, and isLast is ignored, so
                // a long utterance can produce several toasts.
                UIUtils.toast(activity, result.getResultString(), false);
            }

            @Override
            public void onError(SpeechError error) {
                UIUtils.toast(activity, error.getPlainDescription(true), false);
            }
        });
        dialog.show();
    }
}
