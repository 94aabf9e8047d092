package com.alvivex;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

/**
 * Test plumbing: starts the stub server of stubs/ once per JVM on a free port, points the app at
 * it through the system property server.url, and reloads the stub's seed data before each test.
 * Use: {@code @Rule public final StubServerRule stub = new StubServerRule();}
 * Constants' URLs are static finals, so nothing may load Constants before the rule has run.
 */
public class StubServerRule extends ExternalResource {

    @Override
    protected void before() throws IOException {
        HttpURLConnection reset = (HttpURLConnection) new URL(start() + "/stub/reset").openConnection();
        reset.setRequestMethod("POST");
        if (reset.getResponseCode() != 200) throw new IOException("stub server reset failed");
        reset.disconnect();
    }

    /**
     * Returns server.url, first starting the stub when it is not set. The property, unlike a
     * static, is shared by every class loader Robolectric loads this class in.
     */
    public static synchronized String start() throws IOException {
        if (System.getProperty("server.url") == null) {
            System.setProperty("server.url", "http://127.0.0.1:" + StubServer.start(0));
        }
        return System.getProperty("server.url");
    }
}
