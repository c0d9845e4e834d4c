package ru.dalnedor.otf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/**
 * Base of the tests that run the app against the backend stand-in in stubs/server: the server runs on
 * a free port of this machine for the whole class and the app's base URL setting points at it. Koin,
 * which App starts for every test, is stopped after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    /**
     * Static, so one server is shared by every test of the class.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port. Paths.get throws if the stubserver.data
        // property is not set.
        server = BackendServer.start(0, Paths.get(System.getProperty("stubserver.data")));
        // This is set before any test of the class creates the application.
        System.setProperty("otf.baseUrl", "http://127.0.0.1:" + server.port() + "/apifrontend/v2/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopKoin() {
        // Answers still on their way are handled first, so that none reaches the next test.
        waitFor(() -> KoinJavaComponent.get(OkHttpClient.class).dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        // Each test's App starts Koin again, and Koin refuses to start while it is already
        // running.
        GlobalContextExtKt.stopKoin();
    }

    /** Runs the main looper until the server's answers have been handled and the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds in total, after which the test fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle() runs everything posted so far, including callbacks from calls that have
            // finished.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The pause leaves time for the HTTP threads to finish before the looper is run
                // again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
