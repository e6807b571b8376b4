package com.selredex.app.testing;

import com.fentalix.lly_ppt.http.HttpConfig;
import com.selredex.common.net.http.HttpFactory;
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
        forgetFileProviderRoots();
        // On a device utilcode's provider hands it the Application; Robolectric starts no providers.
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        if (server == null) {
            try {
                server = new StubServer().start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            pointAppAt(server.url());
            deliverRetrofitCallbacksOnMainThread();
        }
        return server;
    }

    /**
     * Retrofit picks its callback executor once, from the VM name: on a device ("Dalvik") replies
     * come back on the main thread; on the JVM they would come on OkHttp's threads, where the
     * screens' callbacks may not touch their views. Load it here as it loads on a device.
     */
    private static void deliverRetrofitCallbacksOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StubBackend.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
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
        HttpFactory.API_IP_1pwang_URL = url;
        HttpFactory.API_IP_PPT_URL = url;
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, while every Robolectric test has
     * its own files directory: the cache is emptied so that a test's files are found under its own roots.
     */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
