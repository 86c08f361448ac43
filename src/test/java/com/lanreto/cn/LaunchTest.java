/*
 * Checks that the launcher screen fills the name and password fields from user info saved before
 * it starts.
 */
package com.lanreto.cn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.lanreto.cn.model.LoginPara;
import com.lanreto.cn.utils.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsSavedLogin() throws Exception {
        // Also saves the server address that the app reads.
        TestApp.startServer(null, null);
        // Saved before launch so that the values exist when the screen is built.
        ShareUtil.saveUserInfo(RuntimeEnvironment.getApplication(), new LoginPara("zhang", "secret", "1", "13800000000"));
        Activity activity = TestApp.launch();
        assertEquals("zhang", ((EditText) activity.findViewById(R.id.et_uName)).getText().toString());
        assertEquals("secret", ((EditText) activity.findViewById(R.id.et_pwd)).getText().toString());
    }
}
