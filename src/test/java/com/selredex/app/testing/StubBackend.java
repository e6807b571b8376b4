package com.selredex.app.testing;

import com.fentalix.lly_ppt.http.HttpConfig;
import com.selredex.config.net.Constant;
import com.selredex.stub.server.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Starts the stand-in server (stubs/server) once per class loader, that is once per Robolectric
 * sandbox, and points every base URL of the app at it. Call {@link #start()} before the code under
 * test first touches HttpClient, Rest or a manager: they read the base URLs once.
 */
public final class StubBackend {

    private static StubServer server;

    private StubBackend() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = new StubServer().start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            pointAppAt(server.url());
        }
        return server;
    }

    /** Sets every base-URL field the app reads to the given URL (which ends with '/'). */
    public static void pointAppAt(String url) {
        Constant.XyUrl = url;
        Constant.XyUrl_HOME = url;
        Constant.XyUrl_SSE = url;
        Constant.XyUrl_test = url;
        Constant.mengDouUrl = url;
        Constant.mockUrl = url;
        Constant.ElvoLia_URL = url;
        HttpConfig.INSTANCE.setAPI_IP_pptjianli(url);
    }
}
