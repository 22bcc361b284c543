package com.zaldedor.techsavanna.donny;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Runs the server's stand-in on loopback and points the app's requests at it. */
public abstract class ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File uploads;
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        uploads = new File(folder.getRoot(), "uploads");
        // Port 0 lets the system pick a free port.
        server = StubServer.start(0, uploads);
        // Sending the app's plain HTTP through the stub as a proxy leaves the fixed base URL
        // unchanged.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, as the server's answers come in. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds, before the assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Callbacks reach the main looper, so it is run each round to deliver them.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
