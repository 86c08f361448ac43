package com.lanreto.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanreto.cn.model.IpSet;
import com.lanreto.cn.utils.ConstantUrl;
import com.lanreto.cn.utils.Environments;
import com.lanreto.cn.utils.MyApplication;
import com.lanreto.cn.utils.ShareUtil;
import com.lanreto.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in server, points the app's server setting at it and waits on the main looper. */
public class TestApp {
    public static File uploads;
    public static StubServer server;

    /** A fresh stand-in server, the previous one stopped. */
    public static StubServer startServer(String version, File apk) throws Exception {
        // Only one server runs at a time, so the previous one is stopped first.
        if (server != null) {
            server.stop();
        }
        uploads = Files.createTempDirectory("uploads").toFile();
        // Port 0 lets the OS choose a free port, and port() returns the one chosen.
        server = new StubServer(0, uploads, version, apk);
        Context app = RuntimeEnvironment.getApplication();
        // The app reads its server address from this saved setting, so requests go to this server.
        ShareUtil.saveIP(app, new IpSet("127.0.0.1", String.valueOf(server.port())));
        // ConstantUrl builds URLs from this context. It is set again because each Robolectric test
        // gets a new application.
        ConstantUrl.context = MyApplication.mAppContext;
        Environments.isJZB = false;
        return server;
    }

    /** The activity that the given one started last, created and shown. */
    public static Activity next(Activity activity) throws Exception {
        // getNextStartedActivity consumes the intent. With none started it returns null and this
        // throws.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs the main looper until the toast has been shown. */
    public static boolean toasted(String text) throws InterruptedException {
        return waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Runs the main looper until an alert dialog whose message starts so is showing; null if none came. */
    public static AlertDialog dialog(String message) throws InterruptedException {
        // Matches on a message prefix and returns the latest alert dialog.
        return waitFor(() -> showing(message)) ? ShadowAlertDialog.getLatestAlertDialog() : null;
    }

    private static boolean showing(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog must still be showing; a dismissed one doesn't count.
        return dialog != null && dialog.isShowing() && shadowOf(dialog).getMessage().toString().startsWith(message);
    }

    /** Registers a user through the registration screen that the login screen opens. */
    public static void register(String name, String phone, String password) throws Exception {
        Activity login = launch();
        click(login, R.id.tv_zhuce);
        Activity regist = next(login);
        type(regist, R.id.et_register_name, name);
        type(regist, R.id.et_register_number, phone);
        type(regist, R.id.et_register_pwd, password);
        type(regist, R.id.et_register_pwdagain, password);
        type(regist, R.id.et_net_name, name);
        click(regist, R.id.btn_register);
        // Waits until the registration screen finishes, for ten seconds at most.
        waitFor(regist::isFinishing);
    }

    /** The activity that the manifest marks as the launcher. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, then makes the window visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with 20 ms sleeps give about ten seconds.
        for (int i = 0; i < 500; i++) {
            // Runs queued main-looper tasks, which is where HTTP callbacks are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
