package com.bj.ruiqi.icpos.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bj.ruiqi.icpos.http.net.BaseRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Posts a request's non-null fields (its own and its superclasses', a subclass's field hiding a
 * superclass's of the same name) as form parameters to the server address + path. The address is
 * a setting: setBaseUrl, else the system property "icpos.server", else this machine.
 */
public class AsyncHttpManager {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/mbapp";

    private static String baseUrl = null;
    /**
     * Each request runs in its own context over the library's shared one, which keeps the request's
     * connection: in one context for all, a request running beside another could take up the
     * other's connection after it was released, and fail with "Connection has been shut down".
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
                Context context) {
            return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest,
                    contentType, responseHandler, context);
        }
    };
    /**
     * The library holds a response handler only weakly once its request has run, so a garbage
     * collection before the main thread handles the answer would drop it: each handler is kept here
     * from its post until the main thread has handled what its request sent.
     */
    private static final Set<Object> pending = Collections.synchronizedSet(new HashSet<Object>());
    private static final ThreadLocal<Object> posting = new ThreadLocal<Object>();

    static {
        client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>()) {
            @Override
            public Future<?> submit(final Runnable request) {
                final Object handler = posting.get();
                return super.submit(new Runnable() {
                    public void run() {
                        try {
                            request.run();
                        } finally {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    pending.remove(handler);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public static String getBaseUrl() {
        if (baseUrl != null) {
            return baseUrl;
        }
        return System.getProperty("icpos.server", DEFAULT_BASE_URL);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void post(String path, BaseRequest request, AsyncHttpResponseHandler handler) {
        pending.add(handler);
        posting.set(handler);
        try {
            client.post(getBaseUrl() + path, toParams(request), handler);
        } finally {
            posting.remove();
        }
    }

    public static RequestParams toParams(BaseRequest request) {
        RequestParams params = new RequestParams();
        if (request == null) {
            return params;
        }
        Set<String> names = new HashSet<String>();
        Class<?> c = request.getClass();
        while (c != null && c != Object.class) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || field.isSynthetic() || names.contains(field.getName())) {
                    continue;
                }
                names.add(field.getName());
                try {
                    field.setAccessible(true);
                    Object value = field.get(request);
                    if (value != null) {
                        params.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            c = c.getSuperclass();
        }
        return params;
    }
}
