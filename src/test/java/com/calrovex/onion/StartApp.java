package com.calrovex.onion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend replacement, launches the launcher activity as
 * Android would, lets the app's own flow run, prints the screen it reaches and saves a PNG of it.
 * Not part of the test run (surefire excludes it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        System.out.println("backend replacement at " + AppDriver.server());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = start(launch);
        // -Dstart.tap=同意,... : texts a user taps, one after another, once the app has settled
        String taps = System.getProperty("start.tap", "");
        for (String tap : ("," + taps).split(",", -1)) {
            if (!tap.isEmpty()) {
                System.out.println("tap " + tap);
                AppDriver.tap(AppDriver.decor(current), tap);
            }
            // follow the screens the app opens by itself, 20 s of its time at most
            for (int step = 0; step < 200; step++) {
                AppDriver.idle(100);
                Thread.sleep(5);
                allow(current);
                Intent next = AppDriver.nextStarted();
                if (next != null && next.getComponent() != null) current = start(next);
            }
        }
        View decor = AppDriver.decor(current);
        System.out.println("screen: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        System.out.println("texts: " + AppDriver.texts(decor));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start-screen.png");
    }

    /** Answers the system permission dialog as a user who allows: grants what was asked and hands the result back. */
    private void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return;
        answered = request;
        System.out.println("allow " + String.join(",", request.requestedPermissions));
        Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
