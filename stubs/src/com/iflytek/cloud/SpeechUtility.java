// Stand-in for the iFlytek speech SDK's set-up (not served by the registries reached here); the
// cloud recogniser is not rebuilt.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    /**
     * Params are ignored and nothing is initialised, unlike the SDK.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
