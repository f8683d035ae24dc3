// Stand-in for Amplify's AWSS3StoragePlugin (aws-storage-s3 is not served here, and S3 is not
// reachable): uploads, downloads, removes and lists files by key at the "endpoint" of its
// configuration, the local backend's /storage/. Each call runs on a background thread; uploads
// and downloads report on the main thread, as the real plugin's transfers do.
package com.amplifyframework.storage.s3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StorageItem;
import com.amplifyframework.storage.StoragePlugin;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.operation.StorageGetUrlOperation;
import com.amplifyframework.storage.operation.StorageListOperation;
import com.amplifyframework.storage.operation.StorageRemoveOperation;
import com.amplifyframework.storage.operation.StorageUploadFileOperation;
import com.amplifyframework.storage.operation.StorageUploadInputStreamOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.options.StorageGetUrlOptions;
import com.amplifyframework.storage.options.StorageListOptions;
import com.amplifyframework.storage.options.StorageRemoveOptions;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageGetUrlResult;
import com.amplifyframework.storage.result.StorageListResult;
import com.amplifyframework.storage.result.StorageRemoveResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keys go to the endpoint as given, without the access-level prefix, such as public/, that the
 * real plugin puts before each key, and the options passed to each call are never read.
 */
public final class AWSS3StoragePlugin extends StoragePlugin<Void> {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private String endpoint;

    private interface Call<T> {
        T run() throws Exception;
    }

    @Override
    public String getPluginKey() {
        return "awsS3StoragePlugin";
    }

    @Override
    public void configure(JSONObject configuration, Context context) throws StorageException {
        endpoint = configuration.optString("endpoint", null);
        if (endpoint == null) {
            throw new StorageException("No storage endpoint configured", "Add an endpoint to the plugin's configuration");
        }
    }

    @Override
    public Void getEscapeHatch() {
        // The real plugin hands back its Amazon S3 client here, while this one has none and gives
        // null.
        return null;
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    private URL url(String key) throws IOException {
        return new URL(endpoint + URLEncoder.encode(key, "UTF-8").replace("+", "%20"));
    }

    /** Runs the call in the background; transfers report on the main thread. */
    private <T> void submit(Call<T> call, Consumer<T> onSuccess, Consumer<StorageException> onError,
                            boolean transfer) {
        executor.execute(() -> {
            Runnable report;
            try {
                T result = call.run();
                report = () -> onSuccess.accept(result);
            } catch (Exception e) {
                report = () -> onError.accept(new StorageException("Storage request failed", e, "Check the key and the storage endpoint"));
            }
            if (transfer) {
                new Handler(Looper.getMainLooper()).post(report);
            } else {
                report.run();
            }
        });
    }

    /** Sends the request, with the content if any, and returns the answer's body. */
    private static byte[] send(String method, URL url, InputStream content) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        if (content != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream(); InputStream in = content) {
                in.transferTo(out);
            }
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, Consumer<StorageGetUrlResult> onSuccess,
                                            Consumer<StorageException> onError) {
        return getUrl(key, StorageGetUrlOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, StorageGetUrlOptions options,
                                            Consumer<StorageGetUrlResult> onSuccess,
                                            Consumer<StorageException> onError) {
        try {
            // The URL is the plain endpoint address, not a presigned one, and onSuccess or onError
            // runs on the calling thread before getUrl returns.
            onSuccess.accept(StorageGetUrlResult.fromUrl(url(key)));
        } catch (IOException e) {
            onError.accept(new StorageException("Bad key " + key, e, "Check the key"));
        }
        return new StorageGetUrlOperation<String>(key) {
            @Override
            public void start() {
            }
        };
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local,
                                                        Consumer<StorageDownloadFileResult> onSuccess,
                                                        Consumer<StorageException> onError) {
        return downloadFile(key, local, StorageDownloadFileOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
                                                        Consumer<StorageDownloadFileResult> onSuccess,
                                                        Consumer<StorageException> onError) {
        return downloadFile(key, local, options, progress -> { }, onSuccess, onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
                                                        Consumer<StorageTransferProgress> onProgress,
                                                        Consumer<StorageDownloadFileResult> onSuccess,
                                                        Consumer<StorageException> onError) {
        // onProgress is never called here, unlike the real transfer, because the whole file is
        // fetched in one request and written only after it arrives.
        submit(() -> {
            Files.write(local.toPath(), send("GET", url(key), null));
            return StorageDownloadFileResult.fromFile(local);
        }, onSuccess, onError, true);
        // The transfer starts when downloadFile is called, and these controls do nothing, so
        // cancel does not stop it as the real operation's cancel does.
        return new StorageDownloadFileOperation<String>(key) {
            @Override
            public void start() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void resume() {
            }

            @Override
            public void cancel() {
            }
        };
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local,
                                                    Consumer<StorageUploadFileResult> onSuccess,
                                                    Consumer<StorageException> onError) {
        return uploadFile(key, local, StorageUploadFileOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options,
                                                    Consumer<StorageUploadFileResult> onSuccess,
                                                    Consumer<StorageException> onError) {
        return uploadFile(key, local, options, progress -> { }, onSuccess, onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options,
                                                    Consumer<StorageTransferProgress> onProgress,
                                                    Consumer<StorageUploadFileResult> onSuccess,
                                                    Consumer<StorageException> onError) {
        submit(() -> {
            send("PUT", url(key), new FileInputStream(local));
            return StorageUploadFileResult.fromKey(key);
        }, onSuccess, onError, true);
        // As with downloads, the upload is already running and these controls have no effect.
        return new StorageUploadFileOperation<String>(key) {
            @Override
            public void start() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void resume() {
            }

            @Override
            public void cancel() {
            }
        };
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
                                                                  Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                  Consumer<StorageException> onError) {
        return uploadInputStream(key, local, StorageUploadInputStreamOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
                                                                  StorageUploadInputStreamOptions options,
                                                                  Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                  Consumer<StorageException> onError) {
        return uploadInputStream(key, local, options, progress -> { }, onSuccess, onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
                                                                  StorageUploadInputStreamOptions options,
                                                                  Consumer<StorageTransferProgress> onProgress,
                                                                  Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                  Consumer<StorageException> onError) {
        submit(() -> {
            send("PUT", url(key), local);
            return StorageUploadInputStreamResult.fromKey(key);
        }, onSuccess, onError, true);
        return new StorageUploadInputStreamOperation<String>(key) {
            @Override
            public void start() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void resume() {
            }

            @Override
            public void cancel() {
            }
        };
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, Consumer<StorageRemoveResult> onSuccess,
                                            Consumer<StorageException> onError) {
        return remove(key, StorageRemoveOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, StorageRemoveOptions options,
                                            Consumer<StorageRemoveResult> onSuccess,
                                            Consumer<StorageException> onError) {
        submit(() -> {
            // Removing a key that is not stored fails here, because the local backend answers 404,
            // while S3 treats such a delete as a success.
            send("DELETE", url(key), null);
            return StorageRemoveResult.fromKey(key);
        }, onSuccess, onError, false);
        return new StorageRemoveOperation<String>(key) {
            @Override
            public void start() {
            }
        };
    }

    @Override
    public StorageListOperation<?> list(String path, Consumer<StorageListResult> onSuccess,
                                        Consumer<StorageException> onError) {
        return list(path, StorageListOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageListOperation<?> list(String path, StorageListOptions options,
                                        Consumer<StorageListResult> onSuccess,
                                        Consumer<StorageException> onError) {
        submit(() -> {
            JSONArray array = new JSONArray(new String(send("GET", new URL(endpoint + "?prefix="
                    + URLEncoder.encode(path, "UTF-8")), null), "UTF-8"));
            List<StorageItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // The items carry no last-modified date or eTag, which the real listing fills in
                // from S3.
                items.add(new StorageItem(item.getString("key"), item.getLong("size"), null, null, null));
            }
            return StorageListResult.fromItems(items);
        }, onSuccess, onError, false);
        return new StorageListOperation<String>(path) {
            @Override
            public void start() {
            }
        };
    }
}
