/*
 * Sends requests through the app's own OkHttp client, extended with a network interceptor that
 * records each request as it leaves. It then checks the common query parameters, the Authorization
 * signature rebuilt from them, and that a plus survives in a form value. recordingClient starts
 * the stub server before building the client; serverDown stops it after each test.
 */
package com.obtenia.ydlcommon.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalvitra.welreno_atk4.Driver;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What every request of the app carries: the common parameters and the signature over all of them. */
@RunWith(RobolectricTestRunner.class)
public class HttpSigningTest {

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Test
    public void getRequestCarriesCommonParamsAndTheirSignature() throws Exception {
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = recordingClient(sent);
        client.newCall(new Request.Builder().url(server.StubServer.url("/site/global-info?b=2&a=1")).build()).execute().close();

        Request request = sent.get(0);
        HttpUrl url = request.url();
        // These five common parameters must each be present, whatever the caller put in the query.
        for (String name : new String[] {"ffrom", "isFromApp", "osBuild", "ts", "version"}) {
            assertNotNull(name, url.queryParameter(name));
        }
        assertEquals("1", url.queryParameter("isFromApp"));
        List<String> names = new ArrayList<>(url.queryParameterNames());
        // The signed string takes every query name in reverse order, joined as name=value with &.
        // With the names seen here that runs version, ts, osBuild, isFromApp, ffrom, b, a, ending
        // in b=2&a=1.
        names.sort(Comparator.reverseOrder());
        StringBuilder signed = new StringBuilder();
        for (String name : names) {
            signed.append(signed.length() == 0 ? "" : "&").append(name).append('=').append(url.queryParameter(name));
        }
        // The header is "Ydl " followed by the MD5 of the signed string with the secret appended.
        assertEquals("Ydl " + md5(signed + "YOUR_SIGN_SECRET"), request.header("Authorization"));
    }

    @Test
    public void postFormKeepsAPlusInAValue() throws Exception {
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = recordingClient(sent);
        // A raw + in a form value must reach the server as + and not become a space.
        FormBody form = new FormBody.Builder().add("content", "1+1=2").build();
        client.newCall(new Request.Builder().url(server.StubServer.url("/site/global-info")).post(form).build()).execute().close();

        FormBody body = (FormBody) sent.get(0).body();
        assertEquals("content", body.name(0));
        assertEquals("1+1=2", body.value(0));
    }

    /** The app's client, started against the replacement server, recording each request as sent. */
    private static OkHttpClient recordingClient(List<Request> sent) {
        Driver.startServer();
        return HttpConfig.Companion.getConfig().buildClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                })
                .build();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest positive, and %032X pads the leading zeros that BigInteger
        // drops, giving 32 uppercase hex digits.
        return String.format("%032X", new BigInteger(1, digest));
    }
}
