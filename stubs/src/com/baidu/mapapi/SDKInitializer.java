// Stand-in for the Baidu map SDK's initializer (not served by the registries reached here): the
// stand-in location client needs no set-up, so there is nothing to do.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
