package com.lanreto.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanreto.cn.model.IpSet;
import com.lanreto.cn.utils.ConstantUrl;
import com.lanreto.cn.utils.MyApplication;
import com.lanreto.cn.utils.ShareUtil;
import com.lanreto.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in server, points the app's server setting at it and waits on the main looper. */
public class TestApp {
    public static File uploads;
    public static StubServer server;

    /** A fresh stand-in server, the previous one stopped. */
    public static StubServer startServer(String version, File apk) throws Exception {
        if (server != null) {
            server.stop();
        }
        uploads = Files.createTempDirectory("uploads").toFile();
        server = new StubServer(0, uploads, version, apk);
        Context app = RuntimeEnvironment.getApplication();
        ShareUtil.saveIP(app, new IpSet("127.0.0.1", String.valueOf(server.port())));
        ConstantUrl.context = MyApplication.mAppContext;
        return server;
    }

    /** The activity that the manifest marks as the launcher. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
