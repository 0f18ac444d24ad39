/*
 * Interceptor that sends requests for a fixed set of hosts to the server named in a system
 * property, rebuilding only the URL; all other requests pass through unchanged.
 */
package com.dorrivik.talrirel.basiclib.http.okhttp;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 本地服务设置：System property "greatlawyer.server" 有值时(如 http://127.0.0.1:PORT)，发往平台各域名的请求
 * 改发到该地址，路径和参数不变。
 */
public class LocalServerInterceptor implements Interceptor {

    public static final String SERVER_PROPERTY = "greatlawyer.server";
    private static final List<String> HOSTS = Arrays.asList("api.example", "app.example", "api.lawservice.example", "counsel-hub.example");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When the property is unset, String.valueOf yields the text "null", which does not parse
        // as a URL, so server is null and nothing is rewritten.
        HttpUrl server = HttpUrl.parse(String.valueOf(System.getProperty(SERVER_PROPERTY)));
        // The host match is exact, so subdomains of the listed hosts are not redirected.
        if (server != null && HOSTS.contains(request.url().host())) {
            // Only scheme, host and port change; path, query and fragment are kept.
            HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
