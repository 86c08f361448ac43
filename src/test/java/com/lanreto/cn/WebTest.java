/*
 * Drives WebActivity under Robolectric against a local server started before each test, mostly
 * through the JsInteration object that the web view exposes as "android", calling it the way the
 * page's script would. Answers sent back to the page are read as the shadow web view's last
 * evaluated script. Asynchronous work, such as uploads, callbacks and image decoding, is polled
 * with TestApp.waitFor, and follow-on activities are reached with TestApp.next. Each test starts
 * from a freshly built activity; open builds another when a test needs the activity to reread a
 * saved setting.
 */
package com.lanreto.cn;

import static com.lanreto.cn.TestApp.next;
import static com.lanreto.cn.TestApp.toasted;
import static com.lanreto.cn.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.lanreto.cn.activity.LoginActivity;
import com.lanreto.cn.activity.WebActivity;
import com.lanreto.cn.cache.EventCacheManager;
import com.lanreto.cn.model.AttachInfo;
import com.lanreto.cn.model.CaseSavaPara;
import com.lanreto.cn.model.LoginPara;
import com.lanreto.cn.utils.CameraCompleted;
import com.lanreto.cn.utils.CameraUtils;
import com.lanreto.cn.utils.JsInteration;
import com.lanreto.cn.utils.MediaPlayer;
import com.lanreto.cn.utils.PathManager;
import com.lanreto.cn.utils.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private WebActivity activity;
    private ShadowWebView web;
    private JsInteration js;
    private int port;

    @Before
    public void setUp() throws Exception {
        // The port is kept to build the page URLs the tests expect.
        port = TestApp.startServer(null, null).port();
        open();
    }

    /**
     * Runs the activity through its full setup and refreshes the shadow and the bridge, so both
     * must be re-read after any second open.
     */
    private void open() {
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        web = shadowOf(activity.webView);
        js = (JsInteration) web.getJavascriptInterface("android");
    }

    @Test
    public void mainScreenLoadsTheWebApp() throws Exception {
        assertEquals("http://127.0.0.1:" + port + "/WebWechat/mobile/sm/main_app.html", web.getLastLoadedUrl());
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.webBar);
        // Calling the chrome client directly stands for page progress: the bar shows the value at
        // 40 and is hidden at 100.
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, bar.getVisibility());

        String url = web.getLastLoadedUrl();
        // -2 is WebViewClient's host lookup error; reported for the current URL, it hides the web
        // view and shows the reload panel.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "down", url);
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnReloadBody).getVisibility());
        // Loading about:blank first changes the last loaded URL, so the next assertion proves that
        // the reload button loads the failed URL again.
        activity.webView.loadUrl("about:blank");
        activity.findViewById(R.id.btnReload).performClick();
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.btnReloadBody).getVisibility());

        // Back steps through history while the web view can go back, and finishes the activity
        // only once it cannot.
        web.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // With this saved flag set, a new activity must load the MobileWebWechat page instead of
        // the WebWechat one.
        ShareUtil.setBoolean(activity, true);
        open();
        assertEquals("http://127.0.0.1:" + port + "/MobileWebWechat/mobile/sm/main_app.html", web.getLastLoadedUrl());
    }

    @Test
    public void userBridge() throws Exception {
        // With no saved user, the check toasts and starts LoginActivity; once a user is saved, it
        // starts nothing.
        js.checkLoginState();
        assertTrue(toasted("您当前未登录,请先登录后操作"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShareUtil.saveUserInfo(activity, new LoginPara("zhang", "pw", "id1", "13800000000"));
        js.checkLoginState();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The user JSON must carry the login name but not the password field, and no log line may
        // contain that field either.
        assertTrue(js.getUser().contains("\"SmLoginName\":\"zhang\""));
        assertFalse(js.getUser().contains("SmloginPwd"));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("SmloginPwd")));
        // Switching user clears the saved user, whose login name then reads back as empty.
        js.switchUser();
        assertEquals("", ShareUtil.getUserInfo(activity).loginName);
        js.closeForm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneAndSms() {
        // Without CALL_PHONE granted nothing starts; once it is granted, the dialer opens with the
        // number (ACTION_DIAL, not a direct call).
        js.callPhone("10086");
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        js.callPhone("10086");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        // An empty number starts no SMS screen.
        js.sendSms("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        js.sendSms("10086");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
    }

    /**
     * Asks the bridge for a photo with the callback name onPhoto and returns the popup menu this
     * shows.
     */
    private PopupWindow photoMenu() {
        js.takePhoto("onPhoto");
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    /** The media store, which Android asks to scan the file that a camera intent names; the file stays where it is. */
    public static class MediaStoreScan extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the other operations do nothing and
            // return null or zero.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void takenPhotoIsUploaded() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the media scan that the app asks for to
        // MediaStoreScan.
        Robolectric.setupContentProvider(MediaStoreScan.class, MediaStore.AUTHORITY);
        PopupWindow menu = photoMenu();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.btn_take_photo).performClick();
        Activity camera = next(activity);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo bytes to the URI the capture intent named, as a camera would, and then
        // returns RESULT_OK with no data.
        Files.write(new File(output.getPath()).toPath(), "jpeg".getBytes());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // The upload must arrive with the same bytes, and onPhoto must get a JSON string whose
        // sFileID part names the uploaded file.
        assertTrue(waitFor(() -> TestApp.uploads.list().length == 1));
        assertEquals("jpeg", new String(Files.readAllBytes(TestApp.uploads.listFiles()[0].toPath())));
        assertTrue(waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("onPhoto(\"{\\\"sFileID\\\":")));
        assertTrue(web.getLastEvaluatedJavascript().contains(TestApp.uploads.list()[0]));
        String uploaded = web.getLastEvaluatedJavascript();
        // A server answer of "error: no file" must toast the failure and leave the last script
        // unchanged, so no callback reaches the page.
        activity.onSuccess("error: no file", new AttachInfo(), "upload");
        assertTrue(toasted("上传附件失败"));
        assertEquals(uploaded, web.getLastEvaluatedJavascript());
    }

    @Test
    public void pickedPicturesAreUploaded() throws Exception {
        photoMenu().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Activity chooser = next(activity);
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File a = File.createTempFile("pic_a", ".jpg");
        File b = File.createTempFile("pic_b", ".jpg");
        Intent picked = new Intent();
        // Both pictures are passed as ClipData items, and each one must be uploaded.
        picked.setClipData(new ClipData("pictures", new String[]{"image/*"}, new ClipData.Item(Uri.fromFile(a))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(b)));
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, picked);
        assertTrue(waitFor(() -> TestApp.uploads.list().length == 2));

        PopupWindow menu = photoMenu();
        menu.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(menu.isShowing());

        // A file that does not exist must toast the upload failure.
        activity.completed(new File("missing.jpg"));
        assertTrue(toasted("上传附件失败"));

    }

    private String called(String callback) throws InterruptedException {
        // The result of waitFor is ignored, so on a timeout this returns whatever script ran last
        // and the caller's assertion fails.
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith(callback + "("));
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void locationFromGps() throws Exception {
        ShadowLocationManager gps = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // With GPS off, the app toasts, opens the location settings, calls back with 0 for both
        // coordinates and toasts that no position was found.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        js.getlocal("noFix");
        assertTrue(toasted("请打开GPS"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("noFix(\"{\\\"Longitude\\\":0,\\\"Latitude\\\":0}\")", called("noFix"));
        assertTrue(toasted("未获取到位置信息"));

        // With GPS on and a simulated fix, the callback gets the coordinates as JSON inside one
        // quoted, escaped string argument.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.25);
        fix.setLatitude(39.5);
        gps.simulateLocation(fix);
        js.getlocal("onFix");
        assertEquals("onFix(\"{\\\"Longitude\\\":116.25,\\\"Latitude\\\":39.5}\")", called("onFix"));
    }

    @Test
    public void previewShowsThePicture() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        // A real 4×4 PNG gives the preview something it can decode; the drawable appears
        // asynchronously, hence the wait.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        js.preView(picture.getAbsolutePath());
        Activity preview = next(activity);
        assertEquals("预览", TestApp.text(preview, R.id.tvTitle));
        ImageView photo = (ImageView) preview.findViewById(R.id.photoView);
        assertTrue(waitFor(() -> photo.getDrawable() != null));
    }

    @Test
    public void offlineCache() {
        // An empty cache gives null rather than an empty array.
        assertNull(js.serachData());
        assertTrue(js.insetOrReviseData("{\"Description\":\"draft\"}"));
        assertTrue(js.insetOrReviseData("{\"Id\":\"a1\",\"Description\":\"first\"}"));
        assertTrue(js.insetOrReviseData("{\"Id\":\"b2\",\"Description\":\"second\"}"));
        // Ids match without regard to case: "A1" replaces "a1", and the revised entry moves to the
        // end of the list, while the entry without an Id is kept.
        assertTrue(js.insetOrReviseData("{\"Id\":\"A1\",\"Description\":\"revised\"}"));
        assertEquals("[\"{\\\"Description\\\":\\\"draft\\\"}\",\"{\\\"Id\\\":\\\"b2\\\",\\\"Description\\\":\\\"second\\\"}\","
                + "\"{\\\"Id\\\":\\\"A1\\\",\\\"Description\\\":\\\"revised\\\"}\"]", js.serachData());
        // Deletion also ignores case; a second delete of the same Id finds nothing and returns
        // false.
        assertTrue(js.deleteData("B2"));
        assertFalse(js.deleteData("b2"));
        assertTrue(js.serachData().contains("revised"));
        assertTrue(js.deleteData("a1"));
        assertEquals("[\"{\\\"Description\\\":\\\"draft\\\"}\"]", js.serachData());

        new File(PathManager.getCacheJsonPath()).listFiles()[0].delete();
        CaseSavaPara named = new CaseSavaPara();
        named.Id = "c3";
        // EventCacheManager is checked directly: an item without an Id is stored, a repeated Id is
        // refused, and delete matches "C3" against "c3".
        assertTrue(EventCacheManager.insertEvent(new CaseSavaPara()));
        assertTrue(EventCacheManager.insertEvent(named));
        assertFalse(EventCacheManager.insertEvent(named));
        assertTrue(EventCacheManager.deleteItem("C3"));
    }

    @Test
    public void recordingIsUploadedAndPlayed() throws Exception {
        js.mediaRecordStrat();
        // The recording file is private, so it is read by reflection to check that it is an .amr
        // file in the record folder.
        Field field = JsInteration.class.getDeclaredField("file");
        field.setAccessible(true);
        File record = (File) field.get(js);
        assertEquals(new File(PathManager.getRecordPath()), record.getParentFile());
        assertTrue(record.getName().endsWith(".amr"));
        Files.write(record.toPath(), "amr".getBytes());
        // Ending the recording must upload the bytes written above and call onRecord with the file
        // name.
        js.mediaRecordEnd("onRecord");
        assertTrue(called("onRecord").contains(record.getName()));
        assertEquals("amr", new String(Files.readAllBytes(TestApp.uploads.listFiles()[0].toPath())));

        // ShadowMediaPlayer plays only sources registered here, in this case 1000 ms long with no
        // preparation delay; play and pause then toggle the shared MediaPlayer instance.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        js.recordPlay(record.getAbsolutePath());
        assertTrue(MediaPlayer.getInstance().isPlaying());
        js.recordPause("");
        assertFalse(MediaPlayer.getInstance().isPlaying());
    }

    @Test
    public void speechAndCameraCall() {
        js.SpeechSatart();
        // Starting speech must show the listening dialog.
        assertEquals("正在聆听…", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((AndroidCall) web.getJavascriptInterface("AndroidCall")).selectImg();
        // The AndroidCall bridge's selectImg must start a camera capture for a result under the
        // SELECT_PIC_KITKAT request code.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(AndroidCall.SELECT_PIC_KITKAT, capture.requestCode);
    }

    @Test
    public void cameraResultIsHandedOnOnce() {
        // A one-element array serves as a counter that the anonymous callback can change.
        int[] count = new int[1];
        CameraUtils.camera(activity, new CameraCompleted() {
            public void completed(File file) {
                count[0]++;
            }

            public void completed(ArrayList<File> fileList) {
            }
        });
        CameraUtils.cameraCompleted(new File("x"));
        // The second result must not reach the callback, so a registered callback is handed one
        // file at most.
        CameraUtils.cameraCompleted(new File("x"));
        assertEquals(1, count[0]);
    }

    @Test
    public void scriptArgumentIsQuoted() throws Exception {
        // The quote, backslash, newline and U+2028 (which JavaScript treats as a line terminator)
        // must all be escaped, so that the argument stays one string literal in the evaluated
        // script.
        activity.localCompleted("f", "a\"b\\c\n\u2028d");
        assertEquals("f(\"a\\\"b\\\\c\\n\\u2028d\")", called("f"));
    }
}
