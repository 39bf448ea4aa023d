/*
 * Runs one screen end to end as a JUnit test under Robolectric. It starts the server stub, points
 * the API at it and optionally signs a user in, then starts the screen named by the screen
 * property and lets the replies arrive. It then lays the window out at 480 by 800 pixels, prints
 * the tree of visible views and saves a PNG under target. main runs that test through JUnitCore
 * and exits with 0 on success and 1 otherwise.
 */
package com.ixnevex.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.stubs.ServerStub;
import com.hqy.app.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The start command: runs one screen under Robolectric against the server stand-in, prints it as text, saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void run() throws Exception {
        // Defaults: screen is YunFuMineActivity; an empty data property starts the stub with null,
        // and an empty user property leaves the sign-in state unchanged.
        String screen = System.getProperty("screen", "YunFuMineActivity");
        String data = System.getProperty("data", "");
        String user = System.getProperty("user", "");
        ServerStub server = ServerStub.start(data.isEmpty() ? null : data);
        // This must run before Screens.start, because helpers such as firstOrg call the API
        // straight away.
        DataInvokeUtil.setBaseUrl(server.url());
        if (!user.isEmpty()) UserInfo.signIn(RuntimeEnvironment.getApplication(), user);
        Activity a = Screens.start(screen);
        // Settling happens before layout so that replies delivered through the main looper show up
        // in the printout and the image.
        settle();
        View root = a.getWindow().getDecorView();
        // The size is exactly 480 by 800 pixels whatever the emulated display is, matching the
        // bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        print(root, 0);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The file is named after the screen, for example target/YunFuMineActivity.png; mkdirs
        // creates target when it is missing.
        String out = "target/" + screen + ".png";
        new java.io.File("target").mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
        System.out.println("saved " + out);
        server.stop();
    }

    /** Lets the main looper run until the server's replies are in. */
    static void settle() throws InterruptedException {
        // Forty rounds of idling plus a 50 ms sleep take about two seconds; replies that arrive
        // later are not waited for.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Prints one line per view, indented two spaces per level; a view that is not VISIBLE is
     * skipped together with its whole subtree.
     */
    static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getSimpleName());
        // Only ids with a nonzero package byte are named; ids from generateViewId have that byte
        // zero and have no resource entry name.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) line.append(" \"").append(t.getText()).append('"');
            // The colour is printed as eight hex digits in ARGB order, and the size in whole
            // pixels.
            line.append(String.format(" color=#%08X size=%.0fpx", t.getCurrentTextColor(), t.getTextSize()));
        }
        if (!v.isEnabled()) line.append(" disabled");
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Launch.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric's sandbox main thread is not a daemon thread: exit explicitly
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
