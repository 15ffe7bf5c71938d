/*
 * Sends blocking HTTP POST requests and returns the status code, Last-Modified time and body text,
 * or null when anything fails. Each request goes through openConnection, then one of two builders
 * that set method, timeouts, HTTPS settings and headers, one of them also writing the body. The
 * caller then reads the response with readStream and disconnects in a finally block. For HTTPS,
 * configureHttps installs a fresh TLS context using DelegatingTrustManager and the shared
 * DelegatingHostnameVerifier.
 */
package com.netease.nrtc.base.ssl;

import com.netease.nrtc.base.ByteArrayUtils;
import com.netease.nrtc.base.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

public class HttpUtils {

    /**
     * Copies the process-wide follow-redirects default onto this single connection.
     */
    private static HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection ret = (HttpURLConnection) url.openConnection();
        ret.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return ret;
    }


    private static HttpURLConnection openRequestWithBody(URL url, String method,
            Map<String, String> headers, byte[] body, int timeoutMillis) throws IOException {

        HttpURLConnection conn = openConnection(url);

        conn.setRequestMethod(method);
        conn.setConnectTimeout(timeoutMillis);
        conn.setReadTimeout(timeoutMillis);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        configureHttps(conn);

        // Headers must be set before the body is written, because getOutputStream connects and
        // request properties cannot change afterwards.
        if (headers != null) {
            for (Map.Entry<String, String> kv : headers.entrySet()) {
                conn.setRequestProperty(kv.getKey(), kv.getValue());
            }
        }

        // A null or empty body sends no payload and leaves doOutput off.
        if (!ByteArrayUtils.isEmpty(body)) {
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            // Compression applies only when the Content-Encoding header is exactly "gzip"; the
            // body bytes are then sent as their gzip stream, so the header and the payload stay
            // consistent.
            if (headers != null && "gzip".equals(headers.get("Content-Encoding"))) {
                os = new GZIPOutputStream(new BufferedOutputStream(os));
            }
            os.write(body);
            os.flush();

            // Closing is what makes GZIPOutputStream write its trailer, so flush alone would leave
            // a truncated gzip body.
            IoUtils.closeQuietly(os);
        }

        return conn;
    }

    /**
     * Same setup as openRequestWithBody but writes nothing, leaving the caller to write to the
     * connection's output stream.
     */
    private static HttpURLConnection openRequest(URL url, String method,
            Map<String, String> headers, int timeoutMillis) throws IOException {

        HttpURLConnection conn = openConnection(url);

        conn.setRequestMethod(method);
        conn.setConnectTimeout(timeoutMillis);
        conn.setReadTimeout(timeoutMillis);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        configureHttps(conn);

        if (headers != null) {
            for (Map.Entry<String, String> kv : headers.entrySet()) {
                conn.setRequestProperty(kv.getKey(), kv.getValue());
            }
        }

        return conn;
    }


    /**
     * Response summary; lastModified is 0 when the server sends no Last-Modified header, as
     * getLastModified reports.
     */
    public static class HttpResult {

        public int statusCode;
        public long lastModified;
        public String body;

        @Override
        public String toString() {
            return "code:" + statusCode + ", res:" + body;
        }
    }


    // Sends a POST request without headers or body.
    public static HttpResult get(String urlStr) {
        // Uses a fixed 3000 ms timeout for both connect and read.
        return post(urlStr, null, null, 3000);
    }


    public static HttpResult getWithTimeout(String urlStr, int timeoutMillis) {
        return post(urlStr, null, null, timeoutMillis);
    }


    /**
     * Null headers or body are allowed. Returns null on any exception, which includes a malformed
     * URL, a timeout, and a 4xx or 5xx status, since getInputStream throws for error codes; the
     * status code is then lost.
     */
    public static HttpResult post(String urlStr, Map<String, String> headers,
            byte[] body, int timeoutMillis) {
        HttpURLConnection conn = null;
        HttpResult ret = null;
        try {
            URL url = new URL(urlStr);

            conn = openRequestWithBody(url, "POST", headers, body, timeoutMillis);

            int statusCode = conn.getResponseCode();
            long lastModified = conn.getLastModified();

            InputStream in = conn.getInputStream();
            String res = readStream(in);

            ret = new HttpResult();
            ret.statusCode = statusCode;
            ret.body = res;
            ret.lastModified = lastModified;

        } catch (Exception e) {
            e.printStackTrace();
            return ret;
        } finally {
            if (conn != null) {
                // Runs on both the success and failure paths, so the connection is released even
                // when null is returned.
                conn.disconnect();
            }
        }

        return ret;
    }


    /**
     * The callback writes all parts using the same boundary, and this method appends only the
     * final delimiter. Only URL and I/O failures are caught and turn into null; a runtime
     * exception from the callback propagates after the finally block closes everything. Timeout is
     * fixed at 3000 ms.
     */
    public static HttpResult postMultipart(String urlStr, String boundary,
            String LINE_FEED, Map<String, String> headers, MultipartBodyWriter callback) {
        HttpURLConnection conn = null;
        HttpResult ret = null;

        OutputStream os = null;
        PrintWriter writer = null;
        try {
            URL url = new URL(urlStr);

            conn = openRequest(url, "POST", headers, 3000);

            os = conn.getOutputStream();
            writer = new PrintWriter(new OutputStreamWriter(os));

            callback.writeBody(writer, os);

            // With boundary "XYZ" and LINE_FEED "\r\n" this writes "\r\n--XYZ--\r\n" after the
            // parts.
            writer.append(LINE_FEED);
            writer.append("--")
                    .append(boundary)
                    .append("--")
                    .append(LINE_FEED);
            // Flush before getResponseCode, otherwise text buffered in the PrintWriter would never
            // reach the connection.
            writer.flush();

            int statusCode = conn.getResponseCode();
            long lastModified = conn.getLastModified();

            InputStream in = conn.getInputStream();
            String res = readStream(in);

            ret = new HttpResult();
            ret.statusCode = statusCode;
            ret.body = res;
            ret.lastModified = lastModified;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return ret;
        } finally {
            // Closing the writer also closes os; the separate close of os covers the case where
            // the writer was never created.
            if (writer != null) {
                writer.close();
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        return ret;
    }

    private static String readStream(InputStream in) throws IOException {
        // A null stream yields an empty string rather than an error.
        if (in == null) {
            return "";
        }

        BufferedInputStream bufIn = null;
        try {
            bufIn = new BufferedInputStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int count = 0;
            while ((count = bufIn.read(buff)) >= 0) {
                out.write(buff, 0, count);
            }

            // Bytes are decoded with the platform default charset, not the charset the response
            // declares.
            return out.toString();

        } finally {
            IoUtils.closeQuietly(bufIn);
        }
    }

    /**
     * Non-HTTPS connections are left untouched. Each call builds a new TLS context, so no SSL
     * state is shared between requests; if building it fails the exception is printed and the
     * connection keeps its default socket factory and verifier.
     */
    private static void configureHttps(HttpURLConnection conn) {
        if (conn == null || !(conn instanceof HttpsURLConnection)) {
            return;
        }

        HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new DelegatingTrustManager(null)}, null);

            httpsConn.setSSLSocketFactory(sc.getSocketFactory());
            httpsConn.setHostnameVerifier(DelegatingHostnameVerifier.instance);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Package-private hook for DelegatingHostnameVerifier; looks up the process-wide default
     * verifier at the time of each check.
     */
    final static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
