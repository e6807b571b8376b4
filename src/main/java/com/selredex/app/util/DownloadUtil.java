/*
 * get lazily creates a single DownloadUtil that shares one OkHttpClient across all downloads.
 * download builds the request and enqueues it. The response handler makes the target folder,
 * streams the body to the file through writeBody and then fires exactly one terminal callback.
 * writeBody reports a percentage only when the whole-number value changes.
 */
package com.selredex.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on OkHttp's background thread. The listener is called on that
 * thread: progress in percent while writing, then success or failure once. A failed download
 * leaves no partial file behind.
 */
public class DownloadUtil {

    private static DownloadUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * @param url      address of the file
     * @param fileName name of the file to write
     * @param saveDir  folder to write it in; made if missing
     */
    public void download(String url, String fileName, String saveDir, OnDownloadListener listener) {
        Request request;
        // A malformed URL throws here. It is reported as a failure right away on the caller's
        // thread, while every other callback runs on OkHttp's thread.
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            listener.onDownloadFailed();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                File file = new File(dir, fileName);
                boolean ok = false;
                // The try-with-resources closes the body on every path, which also frees the
                // connection.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status, a missing body or a folder that cannot be made leaves ok
                    // false.
                    if (response.isSuccessful() && body != null && (dir.isDirectory() || dir.mkdirs())) {
                        writeBody(body, file, listener);
                        ok = true;
                    }
                } catch (IOException e) {
                    // The read or write broke partway, so the partial file is deleted below.
                    ok = false;
                }
                if (ok) {
                    listener.onDownloadSuccess();
                } else {
                    // This also runs when the file was never created; delete then just returns
                    // false.
                    file.delete();
                    listener.onDownloadFailed();
                }
            }
        });
    }

    private static void writeBody(ResponseBody body, File file, OnDownloadListener listener) throws IOException {
        // contentLength is -1 when the length is unknown. In that case no percentages are sent
        // while writing, only the final 100.
        long total = body.contentLength();
        long written = 0;
        int lastProgress = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                written += len;
                if (total > 0) {
                    // The product is computed in long, so large files do not overflow. For
                    // example, 8192 of 200000 bytes gives 819200 / 200000 = 4 after integer
                    // division.
                    int progress = (int) (written * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onDownloading(progress);
                    }
                }
            }
        }
        // Guarantees a single 100 before onDownloadSuccess, even for an unknown length or an empty
        // body.
        if (lastProgress != 100) {
            listener.onDownloading(100);
        }
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
