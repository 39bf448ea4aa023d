package com.ixnevex.testing;

import android.app.Application;
import android.os.Looper;

import com.hqy.app.user.model.UserInfo;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.stubs.ServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the server stand-in on a free loopback port with the default data. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ServerStub server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ServerStub.start(null);
        DataInvokeUtil.setBaseUrl(server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void signIn(String userId) {
        UserInfo.signIn(app, userId);
    }

    /** Runs the main looper (and its clock, so views lay out) until cond holds: replies arrive on io threads and post to it. */
    protected void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue("condition not met in 5 s", cond.getAsBoolean());
    }

    /** Runs the main looper for a while, for replies that change nothing a test can wait on. */
    protected void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
