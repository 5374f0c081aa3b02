package com.bj.ruiqi.icpos.http;

import com.bj.ruiqi.icpos.http.net.BaseRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Posts a request's non-null fields (its own and its superclasses', a subclass's field hiding a
 * superclass's of the same name) as form parameters to the server address + path. The address is
 * a setting: setBaseUrl, else the system property "icpos.server", else this machine.
 */
public class AsyncHttpManager {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/mbapp";

    private static String baseUrl = null;
    private static AsyncHttpClient client = new AsyncHttpClient();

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
        client.post(getBaseUrl() + path, toParams(request), handler);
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
