/*
 * Owns the one OkHttpClient used for all calls, with 20-second connect and read timeouts,
 * redirects followed and an in-memory cookie jar. Cookies from each response are merged per host
 * into cookieStore and sent back on later requests to that host, while urlCookie records each
 * response's cookie header by full URL. Calls come from createRequestCall and then run
 * synchronously or are queued with a callback; setCertificates swaps in a client that trusts only
 * the given certificates.
 */
package com.android.net;

import com.android.util.ULog;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/** 网络传输（OKHttp请求核心引擎） */
public class OKHttpEngine {
    private OkHttpClient mOkHttpClient;
    private static OKHttpEngine instance;
    /**
     * Keyed by host name; each list is the merged cookie set sent back to that host. The map
     * itself is the lock the cookie jar uses.
     */
    private HashMap<String, List<Cookie>> cookieStore;
    /**
     * Keyed by the full response URL string; each value is built from that single response's
     * cookies only, not the merged set.
     */
    private HashMap<String, String> urlCookie;

    private OKHttpEngine() {
        cookieStore = new HashMap<>();
        urlCookie = new HashMap<>();
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)     //msec
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                      // Locked because OkHttp calls the jar from its dispatcher threads, so saves
                      // and loads for the same host can overlap.
                      synchronized (cookieStore) {
                        List<Cookie> allCookies = new ArrayList<>();
                        List<Cookie> oldCookies = cookieStore.get(url.host());
                        // Merge rule: new cookies come first, then each old cookie whose name no
                        // new cookie shares. Example: old [a=1, b=2] and new [b=3] give [b=3,
                        // a=1]. Matching is by name only, ignoring domain, path and expiry.
                        if (oldCookies != null) {
                            allCookies.addAll(cookies);
                            for (Cookie oldCookie : oldCookies) {
                                boolean contains = false;
                                for (Cookie cookie : cookies) {
                                    if (oldCookie.name().equals(cookie.name())) {
                                        contains = true;
                                    }
                                }
                                if (!contains) {
                                    allCookies.add(oldCookie);
                                }
                            }
                        } else {
                            allCookies.addAll(cookies);
                        }
                        cookieStore.put(url.host(), allCookies);
                        urlCookie.put(url.toString(), cookieHeader(cookies));
                      }
                        ULog.error("saveFromResponse:" + url);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            cookies = cookieStore.get(url.host());
                        }
                        ULog.error("loadForRequest:" + url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).build();
    }

    /**
     * Joins cookies as name=value pairs separated by "; ", so [a=1, b=2] gives "a=1; b=2"; a null
     * or empty list gives an empty string.
     */
    private String cookieHeader(List<Cookie> cookies) {
        if (cookies == null) {
            return "";
        }
        StringBuilder cookieHeader = new StringBuilder();
        for (int i = 0, size = cookies.size(); i < size; i++) {
            if (i > 0) {
                cookieHeader.append("; ");
            }
            Cookie cookie = cookies.get(i);
            cookieHeader.append(cookie.name()).append('=').append(cookie.value());
        }
        return cookieHeader.toString();
    }

    /**
     * 获取HTTP引擎
     */
    public static synchronized OKHttpEngine getInstance() {
        // Created lazily under the class lock, so concurrent first calls still share one engine
        // and one cookie store.
        if (instance == null) {
            instance = new OKHttpEngine();
        }
        return instance;
    }


    /**
     * 同步请求，在子线程执行，防止堵塞主线程
     */
    public ResponseBody request(Request request) {
        // Blocks until the response arrives, so it must run off the main thread. Returns null when
        // execution throws IOException; otherwise the caller owns the body and must close it.
        ResponseBody body = null;
        try {
            Call call = createRequestCall(request);
            body = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }


    /**
     * 发送网络请求
     *
     * @param call
     */
    public void request(Call call, Callback callback) {
        // A null call, which createRequestCall returns for a null request, or a null callback is
        // ignored silently, so no callback ever fires.
        if (call == null) return;
        if (callback == null) return;
        call.enqueue(callback);
    }


    /**
     * 构造网络请求
     *
     * @param request
     */
    public Call createRequestCall(Request request) {
        // Uses the current client, so calls created after setCertificates get the new TLS setup
        // while calls made earlier keep the old one.
        if (mOkHttpClient == null || request == null)
            return null;
        return mOkHttpClient.newCall(request);
    }

    /**
     * 获取Http请求的cookies
     */
    public HashMap<String, List<Cookie>> getCookieStore() {
        // Returns the live map the jar writes to; code reading it while requests run should lock
        // on the map as the jar does.
        return cookieStore;
    }

    /**
     * 设置https证书
     *
     * @param certificates https证书
     */
    public void setCertificates(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory
                    .getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null creates an empty store, so only the given certificates end up
            // trusted.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias,
                        certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(),
                    new SecureRandom());
            // newBuilder keeps the timeouts, redirect setting and cookie jar, so the cookie store
            // survives the switch. If any step above throws, the exception is printed and the old
            // client stays in place.
            mOkHttpClient = mOkHttpClient.newBuilder().sslSocketFactory(
                    sslContext.getSocketFactory()).build();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Every stream is closed here whether loading succeeded or failed; errors while
            // closing are ignored.
            if (certificates != null) {
                for (InputStream certificate : certificates) {
                    try {
                        if (certificate != null)
                            certificate.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * 获取cookie
     */
    public HashMap<String, String> getUrlCookie() {
        return urlCookie;
    }
}
