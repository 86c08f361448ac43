/*
 * Runs as a JUnit test under Robolectric. It starts a fresh StubServer and launches the launcher
 * activity through TestApp. It then prints the title and a flat list of visible views that have
 * app ids, and finally stops the server.
 */
package com.lanreto.cn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanreto.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the stand-in server: launches the manifest's launcher
 * activity and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = TestApp.startServer(null, null);
        Activity activity = TestApp.launch();
        System.out.println("== " + activity.getTitle() + " (" + activity.getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        // Views that are not visible are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resources, are printed. For example
        // 0x7f0a0012 >>> 24 is 0x7f, while framework and generated ids fail the check.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                    + (((TextView) view).getHint() != null ? " hint: " + ((TextView) view).getHint() : "") : "";
            System.out.println(indent + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed on unchanged, so the output stays flat.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
