/*
 * Builds and drives HttpURLConnection requests in steps: open with a verb, apply timeouts, user
 * agent and TLS settings, add headers, choose the streaming mode, write the body, then read the
 * response into a string. The steps that configure the connection have to run before the
 * connection is opened, and writeBody opens it. POST is the only verb that gets output enabled and
 * a streaming mode. Stream closing never throws; close failures are printed and ignored.
 */
package com.netease.nrtc.utility.helpers;

import android.text.TextUtils;


import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * HTTP操作工具类封装
 */
public class HttpUtils {

    /**
     * HttpUrlConnection实例是否为HTTPS实例
     */
    public static boolean isHttpsConnection(HttpURLConnection connection) {
        if(connection != null && connection instanceof HttpsURLConnection) {
            return true;
        }
        return false;
    }

    /**
     * 打开连接, 并做基础设置
     */
    public static HttpURLConnection openConnection2(String urlStr, String verb) throws IOException {
        // A malformed URL throws MalformedURLException, an IOException; openConnection does not
        // connect yet, so later settings can still be applied.
        URL url = new URL(urlStr);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod(verb);
        return urlConnection;
    }

    /**
     * 做request配置
     */
    public static void applyRequestConfig(HttpURLConnection connection, String UA,
                                          int connTimeout, int readTimeout, String domain2IpMap) {
        connection.setRequestProperty("User-Agent", UA);
        connection.setReadTimeout(readTimeout);
        connection.setConnectTimeout(connTimeout);
        connection.setUseCaches(false);
        // Only POST gets doOutput/doInput, so writeBody is meant for POST connections.
        if("POST".equals(connection.getRequestMethod())) {
            connection.setDoOutput(true);
            connection.setDoInput(true);
        }
        // A no-op for plain http connections, as configureSsl checks for HttpsURLConnection.
        configureSsl(connection, domain2IpMap);
    }

    /**
     * 配置流模式
     */
    public static void configureStreaming(HttpURLConnection connection, int contentSize) {
        if("POST".equals(connection.getRequestMethod())) {
            // A size of 0 or less switches to chunked transfer with the default chunk length; a
            // positive size, e.g. 1024, fixes Content-Length so exactly 1024 bytes must then be
            // written.
            if(contentSize <= 0) {
                connection.setChunkedStreamingMode(0);//0 chunkLen is as default
            } else {
                connection.setFixedLengthStreamingMode(contentSize);
            }
        }
    }

    /**
     * 配置SSL设置
     */
    private static void configureSsl(HttpURLConnection connection, final String domain2IpMap) {
        if(connection != null && connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            try {
                SSLContext ctx = SSLContext.getInstance("TLS");
                // Null key managers, trust managers and random source make the TLS context use the
                // platform defaults.
                ctx.init(null, null, null);
                httpsConnection.setSSLSocketFactory(ctx.getSocketFactory());
                // A null or empty domain2IpMap keeps the default check against the request's host;
                // otherwise the certificate is checked against the domain2IpMap string, so a URL
                // addressing a raw IP can still validate a named certificate.
                boolean noDnsResolved = TextUtils.isEmpty(domain2IpMap);
                HostnameVerifier verifier = noDnsResolved ? new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                } : new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // 证书必须与指定的域名匹配
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(domain2IpMap, session);
                    }
                };
                httpsConnection.setHostnameVerifier(verifier);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加请求header属性
     */
    public static void addHeader(HttpURLConnection connection, String key, String value) {
        // A header with a null or empty key or value is silently skipped.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        connection.addRequestProperty(key, value);
    }

    /**
     * 添加请求header集合
     */
    public static void addHeaders(HttpURLConnection connection, Map<String, String> map) {
        if(map == null || map.isEmpty()) {
            return;
        }
        // Each entry goes through addHeader, so entries with empty values are dropped;
        // addRequestProperty appends rather than replaces.
        for(String key : map.keySet()) {
            addHeader(connection, key, map.get(key));
        }
    }

    /**
     * 写入请求本体
     */
    public static void writeBody(HttpURLConnection connection, byte[] bytes) throws IOException {
        // getOutputStream opens the connection, so all request configuration must come before this
        // call.
        OutputStream o = connection.getOutputStream();
        DataOutputStream out = new DataOutputStream(o);
        try {
            out.write(bytes);
            o.flush();
        } finally {
            // Closing the DataOutputStream also closes the underlying stream o.
            closeQuietly(out);
        }
    }

    /**
     * 从源输入流中读取数据, 并转换为String
     */
    public static String readToString(InputStream in) throws IOException {
        // A null stream gives null rather than an empty string.
        if(in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            for(; ;) {
                int byteCount =  in.read(buffer);
                if(byteCount == -1) {
                    break;
                }
                out.write(buffer, 0, byteCount);
            }
            byte[] bytes = out.toByteArray();
            // Bytes are gathered in full before decoding, so a multi-byte UTF-8 character split
            // across two 1024-byte reads is not broken.
            return new String(bytes, "UTF-8");
        } finally {
            // The input stream is closed here, so the caller's stream is consumed and closed
            // whether reading succeeds or throws.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 关闭源流（回话处理完后要释放对应的资源）
     */
    public static void closeQuietly(InputStream source) {
        if(source == null) {
            return;
        }
        try {
            source.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭流
     */
    public static void closeQuietly(OutputStream source) {
        if(source == null) {
            return;
        }
        try {
            source.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
