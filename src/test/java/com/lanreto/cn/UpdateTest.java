/*
 * Checks the app's update flow under Robolectric against a local server that TestApp starts with a
 * given version. With 1.1 on offer, launching must toast and queue exactly one DownloadManager
 * request for the server's apk URL. With 1.0 on offer, launching stays silent and only a manual
 * check toasts Text_New. The private static helpers (the signature check, the update-list parser
 * and the version comparison) are reached by reflection and invoked with a null receiver.
 */
package com.lanreto.cn;

import static com.lanreto.cn.TestApp.launch;
import static com.lanreto.cn.TestApp.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import com.lanreto.cn.model.VerInfo;
import com.lanreto.cn.utils.UpUtils;
import com.lanreto.cn.utils.UpdateDownManager;
import com.lanreto.cn.utils.UpdateManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Test
    public void newerVersionIsDownloaded() throws Exception {
        int port = TestApp.startServer("1.1", null).port();
        launch();
        assertTrue(toasted("检测到新版本，更新下载中"));
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one queued request means the check at launch started one download.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        // The URL must carry the server's port and the download path, so a request aimed at
        // another host or port fails here.
        assertEquals("http://127.0.0.1:" + port + "/WebAppUpdate/download/1.1.apk", shadowOf(request).getUri().toString());
    }

    /** The download-complete receiver installs only through this check; Robolectric's download cursor has no file name. */
    @Test
    public void unsignedApkOfThisPackageIsNotInstallable() throws Exception {
        Method signed = UpdateDownManager.class.getDeclaredMethod("isSignedAsInstalled", Context.class, String.class);
        signed.setAccessible(true);
        Application app = RuntimeEnvironment.getApplication();
        // target/resources.ap_ is an archive of this package with no signature matching the
        // installed app, so the check must return false.
        assertFalse((Boolean) signed.invoke(null, app, new File("target/resources.ap_").getAbsolutePath()));
    }

    @Test
    public void sameVersionIsCurrent() throws Exception {
        TestApp.startServer("1.0", null);
        launch();
        // Launch alone toasts nothing for the same version; only the explicit start call below
        // makes Text_New appear.
        assertFalse(toasted(UpdateManager.Text_New));
        UpdateManager.start(true, true);
        assertTrue(toasted(UpdateManager.Text_New));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void updateListKeepsOnlyDecodedSmtEntries() throws Exception {
        Method parse = UpUtils.class.getDeclaredMethod("getVerInfoList", String.class);
        parse.setAccessible(true);
        List<VerInfo> list = (List<VerInfo>) parse.invoke(null,
                "web$w.apk$9.0$x$http://h/w|SMT$-2.0.apk$2.0$new%20one$http%3A%2F%2Fh%2Fs.apk||");
        assertEquals(1, list.size());
        assertEquals("2.0", list.get(0).VersionName);
        assertEquals("new one", list.get(0).VersionSummary);
        assertEquals("http://h/s.apk", list.get(0).VersionDownloadUrl);
    }

    @Test
    public void versionComparison() throws Exception {
        Method compare = UpdateManager.class.getDeclaredMethod("compare", String.class, String.class);
        compare.setAccessible(true);
        // compare(a, b) is true only when b is newer than a, so equal versions give false.
        assertTrue((Boolean) compare.invoke(null, "1.0", "1.1"));
        assertFalse((Boolean) compare.invoke(null, "1.1", "1.0"));
        assertFalse((Boolean) compare.invoke(null, "1.0", "1.0"));
        assertTrue((Boolean) compare.invoke(null, "1.10", "2.0"));
        // A leading letter and a suffix must not break the comparison, and the extra third part
        // makes v1.0.1-beta newer than 1.0.
        assertTrue((Boolean) compare.invoke(null, "1.0", "v1.0.1-beta"));
    }
}
