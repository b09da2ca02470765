/*
 * Shared base for the Robolectric tests. The stub server lives for one test class, and its base
 * URL goes into forecast.server, which ServerSetting.resolve reads, so every app request reaches
 * it. The helpers wait on the main looper, read text views and count requests by path.
 */
package com.example.pc.forecast;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowView;

import stubserver.StubServer;

/** Starts the stub server for a test class and points the app at it through forecast.server. */
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // start is given port 0, and the string it returns becomes the server setting.
        System.setProperty("forecast.server", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property sends later requests to their own URLs again.
        System.clearProperty("forecast.server");
    }

    /**
     * Frames come as the clock moves, so the pages' endless background animation can't spin idle(),
     * and view animations run as drawn and end when their view is detached, as on a device.
     */
    @Before
    public void runFramesAsOnADevice() {
        ShadowChoreographer.setPaused(true);
        ShadowView.setUseRealViewAnimations(true);
    }

    /** Runs the main looper, a frame at a time, until the condition holds, for at most 15 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // Each round advances the main looper by 16 ms, about one frame, and then checks the
        // condition. The 20 ms sleep lets background threads such as AsyncTasks run, and the 15 s
        // limit is measured in wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static long requestsTo(String path) {
        // Counts the recorded requests whose path equals the argument exactly.
        return server.requests.stream().filter(r -> r.equals(path)).count();
    }
}
