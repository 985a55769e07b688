/*
 * Queues HTTP tasks and runs them one at a time, in the order they were added, on a single
 * background thread started on demand. enqueue rejects work when offline, appends to the shared
 * queue, and either starts the worker or wakes it through lock. The worker takes the oldest task
 * and wraps its callback. It then either uploads a content Uri as a multipart POST or hands the
 * task to Http by method. The static context, connectionMonitor and configuration must be set
 * before the first enqueue, because the connectivity check and the worker read them directly.
 */
package com.dradatro.android.webservice;

import android.content.Context;
import android.net.Uri;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.dradatro.android.network.base.RtNetworkConfiguration;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.util.connectivity.ConnectionStateMonitor;
import com.dradatro.android.webservice.callbacks.HttpCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestThread {
    /**
     * Used only to open upload streams through its ContentResolver; while it is null, multipart
     * tasks are dropped.
     */
    public static Context context;
    public static ConnectionStateMonitor connectionMonitor;
    public static RtNetworkConfiguration configuration;
    /**
     * Monitor the worker waits on while the queue is empty, and that enqueue notifies after adding
     * work.
     */
    public static final Object lock = new Object();
    /**
     * Pending tasks in arrival order; Vector's own synchronization covers the add and remove calls
     * made outside lock.
     */
    public static final Vector<HttpRequestTask> queue = new Vector<>();
    /**
     * The worker, or null before the first enqueue and after the worker exits on interrupt;
     * enqueue starts a new one whenever it is null.
     */
    public static Thread thread = null;

    /**
     * Ignores a null task. When the monitor reports no connection, the task is not queued and its
     * callback, if any, gets onError with code -500 and a "no connection" exception. Callbacks of
     * queued tasks run on the worker thread, not the caller's.
     */
    public static void enqueue(HttpRequestTask task) {
        if (task != null) {
            if (connectionMonitor.isConnected()) {
                queue.add(task);
                // The class lock stops two callers from both seeing thread as null and starting
                // two workers.
                synchronized (HttpRequestThread.class) {
                    if (thread == null) {
                        Thread worker = new Thread() {
                            @Override // java.lang.Thread, java.lang.Runnable
                            public void run() {
                                while (true) {
                                    Vector vector = HttpRequestThread.queue;
                                    synchronized (HttpRequestThread.lock) {
                                        // Waits only while the queue is empty. A notify sent while
                                        // the worker is busy is missed, but the emptiness check on
                                        // the next pass still finds the queued task.
                                        if (vector.isEmpty()) {
                                            try {
                                                HttpRequestThread.lock.wait();
                                            } catch (InterruptedException unused) {
                                                // An interrupt during the wait ends the worker and
                                                // clears thread, so the next enqueue starts a fresh
                                                // one.
                                                HttpRequestThread.thread = null;
                                                return;
                                            }
                                        }
                                    }
                                    // Rechecked after waking, because wait can return without a
                                    // task having been added.
                                    if (!vector.isEmpty()) {
                                        final HttpRequestTask nextTask = (HttpRequestTask) vector.remove(0);
                                        // Forwards to the task's own callback only when that
                                        // callback is non-null, which lets the upload code below
                                        // call the wrapper without null checks.
                                        nextTask.callbackWrapper = new HttpCallback() {
                                            @Override // com.dradatro.android.webservice.callbacks.HttpCallback
                                            public void onError(int code, Exception e, String message, Hashtable<String, String> headers) {
                                                HttpCallback httpCallback = nextTask.callback;
                                                if (httpCallback != null) {
                                                    httpCallback.onError(code, e, message, headers);
                                                }
                                            }

                                            @Override // com.dradatro.android.webservice.callbacks.HttpCallback
                                            public void onSuccess(int code, String body, Hashtable<String, String> headers) {
                                                HttpCallback httpCallback = nextTask.callback;
                                                if (httpCallback != null) {
                                                    httpCallback.onSuccess(code, body, headers);
                                                }
                                            }
                                        };
                                        // An upload reads the file from the content Uri and sends
                                        // it as part fieldName of a form POST. Each formFields
                                        // entry goes alongside it as a plain text part.
                                        if (nextTask instanceof MultipartHttpRequestTask) {
                                            MultipartHttpRequestTask multipartHttpRequestTask = (MultipartHttpRequestTask) nextTask;
                                            Context appContext = HttpRequestThread.context;
                                            String uploadUrl = multipartHttpRequestTask.url;
                                            RtNetworkConfiguration rtNetworkConfiguration = HttpRequestThread.configuration;
                                            String fieldName = multipartHttpRequestTask.fieldName;
                                            HttpCallback httpCallback = multipartHttpRequestTask.callbackWrapper;
                                            // If there is no context or no uri, the upload is
                                            // dropped without calling any callback. A stream that
                                            // cannot be opened is reported through onError.
                                            if (appContext != null) {
                                                Uri uri = multipartHttpRequestTask.uri;
                                                if (uri != null) {
                                                    InputStream inputStream = null;
                                                    try {
                                                        inputStream = appContext.getContentResolver().openInputStream(uri);
                                                    } catch (Exception unused2) {
                                                        // Reports code 0 and leaves inputStream null, so the
                                                        // upload below is skipped.
                                                        httpCallback.onError(0, unused2, "", null);
                                                    }
                                                    if (inputStream != null) {
                                                        // Uses the same cached client as Http, so uploads
                                                        // carry the same interceptors, cookies and pinning.
                                                        OkHttpClient client = Http.getClient(rtNetworkConfiguration);
                                                        MediaType mediaType = MediaType.parse(multipartHttpRequestTask.mimeType);
                                                        MultipartBody.Builder builder = new MultipartBody.Builder();
                                                        Headers.Builder headersBuilder = new Headers.Builder();
                                                        Hashtable<String, String> hashtable = multipartHttpRequestTask.headers;
                                                        Enumeration<String> keys = hashtable.keys();
                                                        while (keys.hasMoreElements()) {
                                                            String nextElement = keys.nextElement();
                                                            // Headers are sanitized as in Http.request, while
                                                            // the form values below are added unchanged.
                                                            headersBuilder.add(nextElement, Utils.sanitize(hashtable.get(nextElement)));
                                                        }
                                                        Hashtable<String, String> formFields = multipartHttpRequestTask.formFields;
                                                        Enumeration<String> formKeys = formFields.keys();
                                                        while (formKeys.hasMoreElements()) {
                                                            String formKey = formKeys.nextElement();
                                                            builder.addFormDataPart(formKey, formFields.get(formKey));
                                                        }
                                                        try {
                                                            InputStreamRequestBody inputStreamRequestBody = new InputStreamRequestBody(mediaType, inputStream);
                                                            // The part's file name is the Uri path, so a Uri
                                                            // with path /images/42 gives the file name
                                                            // /images/42.
                                                            builder.addFormDataPart(fieldName, uri.getPath(), inputStreamRequestBody);
                                                            MultipartBody body = builder.setType(MultipartBody.FORM).build();
                                                            Headers headers = headersBuilder.build();
                                                            Request.Builder requestBuilder = new Request.Builder().url(uploadUrl).post(body).headers(headers);
                                                            Request request = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder);
                                                            Response response = (!(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request)).execute();
                                                            String responseBody = Http.readBody(response);
                                                            int code = response.code();
                                                            // Only exactly 200 counts as success here, unlike
                                                            // the 2xx rule in Http.request, so a 201 goes to
                                                            // onError with the body as the message. Both calls
                                                            // pass null headers.
                                                            if (code == 200) {
                                                                httpCallback.onSuccess(code, responseBody, null);
                                                            } else {
                                                                httpCallback.onError(code, null, responseBody, null);
                                                            }
                                                        } catch (Exception e) {
                                                            e.toString();
                                                            e.getMessage();
                                                            // Any failure while building or sending the upload
                                                            // reports code 0 with the exception.
                                                            httpCallback.onError(0, e, "", null);
                                                        }
                                                    }
                                                    // Closed here as well, which also covers a request
                                                    // that failed before its body was written.
                                                    if (inputStream != null) {
                                                        try {
                                                            inputStream.close();
                                                        } catch (IOException unused3) {
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Other tasks are dispatched to Http by exact,
                                            // case-sensitive method name. A method other than
                                            // POST, GET, DELETE or PUT sends nothing and calls no
                                            // callback. GET passes a null body whatever the task
                                            // holds.
                                            String method = nextTask.method;
                                            if (method.equals("POST")) {
                                                Http.request(nextTask.url, HttpRequestThread.configuration, "POST", nextTask.headers, nextTask.body, nextTask.callbackWrapper);
                                            } else if (method.equals("GET")) {
                                                Http.request(nextTask.url, HttpRequestThread.configuration, "GET", nextTask.headers, null, nextTask.callbackWrapper);
                                            } else if (method.equals("DELETE")) {
                                                RtNetworkConfiguration deleteConfiguration = HttpRequestThread.configuration;
                                                HttpCallback deleteCallback = nextTask.callbackWrapper;
                                                Http.delete2(nextTask.url, deleteConfiguration, nextTask.headers, deleteCallback);
                                            } else if (method.equals("PUT")) {
                                                Http.request(nextTask.url, HttpRequestThread.configuration, "PUT", nextTask.headers, nextTask.body, nextTask.callbackWrapper);
                                            }
                                        }
                                    }
                                }
                            }
                        };
                        // Assigned before start, so a concurrent enqueue waiting on the class lock
                        // sees a worker and only notifies.
                        thread = worker;
                        worker.start();
                    } else {
                        // Wakes the worker if it is parked in wait; the task was already added to
                        // the queue above.
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                }
                return;
            }
            HttpCallback httpCallback = task.callback;
            if (httpCallback != null) {
                httpCallback.onError(-500, new Exception("no connection"), "", new Hashtable<>());
            }
        }
    }
}
