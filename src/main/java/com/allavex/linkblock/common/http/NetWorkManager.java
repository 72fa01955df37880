/*
 * Holds one eagerly created OkHttpClient, reached through getIntance, and runs synchronous form
 * POST, query-string GET and multipart upload requests with it. Each request carries the stored
 * token in an Authorization header and blocks the calling thread for up to the 60 second timeouts.
 * Every request method returns the response body for status 200 or 400 and an empty string for any
 * other status, while network failures surface as IOException. The client's cookie jar keeps
 * cookies in memory per host and adds a LANG cookie once.
 */
package com.allavex.linkblock.common.http;

import android.net.Uri;
import android.support.annotation.VisibleForTesting;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.PreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求管理器
 */
public class NetWorkManager {

    private static NetWorkManager INSTANCE = new NetWorkManager();

    private static final String TAG = NetWorkManager.class.getSimpleName();

    /**
     * This flag is shared by the whole manager rather than kept per host, so the LANG cookie is
     * added to at most one host's list during the object's lifetime.
     */
    private boolean hasAddCookie = false;

    /**
     * Sent as the value of the LANG cookie.
     */
    private String lang = "zh_CN";

    private OkHttpClient okHttpClient;

    public static NetWorkManager getIntance() {
        return INSTANCE;
    }

    private NetWorkManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new StethoInterceptor())
                .cookieJar(new CookieJar() {
                    private final Map<String, List<Cookie>> cookieStore = new ConcurrentHashMap<String, List<Cookie>>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Cookies are stored only while the store is empty. The first response
                        // whose cookies reach here fills it for that host, and cookies from every
                        // later response, from any host, are dropped.
                        if (cookieStore.size() <= 0) {
                            cookieStore.put(url.host(), cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        final List<Cookie> cookies = cookieStore.get(url.host());
                        if (cookies != null) {
                            // Locking the map around the flag check makes the LANG addition happen
                            // once even when requests run concurrently.
                            synchronized (cookieStore) {
                                if (!hasAddCookie) {
                                    final Cookie langCookie = new Cookie.Builder()
                                            .domain(url.host())
                                            .path("/")
                                            .name("LANG")
                                            .value(lang)
                                            .expiresAt(System.currentTimeMillis() + 24 * 60 * 60 * 1000L)
                                            .httpOnly().secure().build();
                                    hasAddCookie = true;
                                    // Copies into a new ArrayList so the addition does not modify
                                    // the list stored from the response.
                                    List<Cookie> updateCookieList = new ArrayList<>(cookies);
                                    try {
                                        updateCookieList.add(langCookie);
                                    } catch (Exception e) {
                                        DebugUtil.exception(e);
                                    }
                                    cookieStore.put(url.host(), updateCookieList);
                                }
                            }
                        }
                        // Returns the list fetched before the update, so the request that triggers
                        // the LANG addition does not send LANG itself. The next request to that
                        // host does.
                        return cookies == null ? new ArrayList<Cookie>() : cookies;
                    }
                })
                .build();
    }

    public String postRequest(String url, Map<String, String> paramMap) throws IOException {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if(CollectionUtil.isNotEmpty(paramMap)){
            Set<String> keys = paramMap.keySet();
            for(String key : keys){
                // Values are added as-is and FormBody handles the form encoding. The order follows
                // the map's key set.
                bodyBuilder.add(key, paramMap.get(key));
            }
        }
        RequestBody body = bodyBuilder.build();

        Request request = new Request.Builder().url(url)
                .header("Content-type", "application/x-www-form-urlencoded")
                .header("Authorization", PreferenceUtil.getCurrentToken())
                .post(body)
                .build();
        String result = "";

        try {
            Response response = okHttpClient.newCall(request).execute();
            // A 400 body is returned exactly like a 200 body, so callers cannot tell the two apart
            // from the result alone.
            if (response.code() == 200 || response.code() == 400) {
                result = response.body().string();
            }
            // Closing the response releases its connection back to the client.
            response.close();
        } catch (IOException e) {
            throw e;
        }

        DebugUtil.debug(TAG, result);
        return result;
    }

    public String getRequest(String url, Map<String, String> paramMap) throws IOException{
        String realUrl = buildUrlWithParam(url, paramMap);
        DebugUtil.debug(TAG, realUrl);
        Request request = new Request.Builder().url(realUrl)
                .header("Content-type", "application/x-www-form-urlencoded")
                .header("Authorization", PreferenceUtil.getCurrentToken()).build();
        String result = "";

        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.code() == 200 || response.code() == 400) {
                result = response.body().string();
            }
            response.close();
        } catch (IOException e) {
            throw e;
        }

        DebugUtil.debug(TAG, result);
        return result;
    }

    @VisibleForTesting
    public String buildUrlWithParam(String url, Map<String, String> paramMap){
        StringBuilder sb = new StringBuilder(url);
        if(CollectionUtil.isNotEmpty(paramMap)){
            sb.append("?");

            Set<String> keys = paramMap.keySet();
            for(String key : keys){
                sb.append(key + "=" + Uri.encode(paramMap.get(key)) + "&");
            }
            // Removes the "&" left after the last pair.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * The form part is always named "file" with filename "test.jpg". The caller's fileName and
     * flag travel only in the file_name and flag headers.
     */
    public String upload(String url, String fileName, String flag, RequestBody requestBody) throws IOException{
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file","test.jpg",requestBody)
                .build();

        Request request = new Request.Builder().url(url)
                .header("connection", "keep-alive")
                .header("Authorization", PreferenceUtil.getCurrentToken())
                .header("Content-type", "application/x-www-form-urlencoded")
                .header("file_name", fileName)
                .header("flag", flag)
                .post(multipartBody).build();
        String result = "";

        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.code() == 200 || response.code() == 400) {
                result = response.body().string();
            }
            response.close();
        } catch (IOException e) {
            throw e;
        }

        DebugUtil.debug(TAG, result);
        return result;
    }
}
