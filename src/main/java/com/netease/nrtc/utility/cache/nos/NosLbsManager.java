/*
 * Keeps the list of NOS upload server addresses and refreshes it from an LBS service. A singleton
 * built at class load reads cached addresses into a ServerAddresses, and getUploadAddresses hands
 * them out. refreshIfStale, resetIfExpired and getUploadAddresses all go through scheduleFetch,
 * which either runs a fetch on the caller's thread or posts a single task to the HandlerProvider
 * handler. A fetch (requestLbs, fetchFromUrl, doHttpGet) sends a GET to an LBS URL, stores a
 * successful JSON reply through ErrorReporter and then reloads the addresses. Each method first
 * offers the call to PatchProxy and returns the proxied result when the proxy reports it as
 * supported.
 */
package com.netease.nrtc.utility.cache.nos;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nrtc.utility.cache.NosFacade;
import com.netease.nrtc.utility.cache.dispatch.Dispatcher;
import com.netease.nrtc.utility.d.download.DownloadManager;
import com.netease.nrtc.utility.helpers.EngineContext;
import com.netease.nrtc.utility.helpers.HandlerProvider;
import com.netease.nrtc.utility.helpers.HttpUtils;
import com.netease.nrtc.utility.helpers.NrtcLogger;
import com.netease.nrtc.utility.helpers.ServerUrls;
import com.netease.nrtc.utility.cache.model.HttpResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class NosLbsManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Minimum gap between fetches: 3600000 ms (one hour) in release, 1000 ms in debug.
     */
    private static final long fetchInterval;
    private static NosLbsManager instance;
    /**
     * Minimum gap between forced resets in resetIfExpired: 300000 ms (five minutes) in release,
     * 5000 ms in debug.
     */
    private static final long resetInterval;
    /**
     * Replaced as a whole by each loadAddresses call rather than updated in place.
     */
    private ServerAddresses addresses;
    /**
     * True while a background fetch task is queued or running, so concurrent callers post at most
     * one task.
     */
    private AtomicBoolean fetching;
    /**
     * Set only by the fetch task when needFetch is already false, meaning a fetch has succeeded;
     * it stays zero until then.
     */
    private long lastFetchTime;
    private long lastResetTime;
    /**
     * True until a fetch succeeds, and set again by resetIfExpired; while it is true,
     * scheduleFetch ignores fetchInterval.
     */
    private boolean needFetch;

    static {
        long releaseInterval = 3600000L;
        boolean isDebug = NosFacade.isDebug();
        fetchInterval = isDebug ? 1000L : releaseInterval;
        boolean isDebugForReset = NosFacade.isDebug();
        resetInterval = isDebugForReset ? 5000L : 300000L;
        instance = new NosLbsManager();
    }

    public static NosLbsManager getInstance() {
        return instance;
    }

    private NosLbsManager() {
        // Starting true makes the first scheduleFetch call fetch regardless of lastFetchTime.
        this.needFetch = true;
        this.fetching = new AtomicBoolean(false);
        // Addresses are usable straight after construction, before any network fetch.
        loadAddresses(true);
    }

    private void loadAddresses(boolean loadFromLocal) {
        if (PatchProxy.proxy(new Object[]{new Byte(loadFromLocal ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5218, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // loadFromLocal only selects the log wording below; both paths read addresses through
        // ErrorReporter.getCachedUploadAddresses, passing Dispatcher.DEFAULT_LINKS.
        String[] links = ErrorReporter.getCachedUploadAddresses(EngineContext.getContext(), Dispatcher.DEFAULT_LINKS);
        String defUrl = ServerUrls.getUploadUrl();
        // A null or empty upload URL leaves defLinks null, which ServerAddresses counts as zero
        // defaults.
        String[] defLinks = !TextUtils.isEmpty(defUrl) ? new String[]{defUrl} : null;
        this.addresses = new ServerAddresses(links, defLinks);
        StringBuilder sb = new StringBuilder();
        sb.append(loadFromLocal ? "load cached nos upload server addresses from SP" : "update nos upload server addresses from lbs");
        sb.append(", ip count=").append(this.addresses.getLinkCount());
        sb.append(", default ip count=").append(this.addresses.getDefLinkCount());
        NrtcLogger.logVerbose("NOS_LBS", sb.toString());
    }

    public synchronized void refreshIfStale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long now = System.currentTimeMillis();
        Context context = EngineContext.getContext();
        // Staleness is judged against the time stored through ErrorReporter, not lastFetchTime.
        // Example in release: a stored time 7200000 ms old exceeds 3600000, so a background fetch
        // is scheduled.
        long last = ErrorReporter.getLastLbsTime(context);
        if (now - last > fetchInterval) {
            NrtcLogger.logVerbose("NOS_LBS", "fetch NOS LBS on SDK init...");
            scheduleFetch(false);
            // The time is stored as soon as the task is scheduled, before it runs or succeeds, so
            // a failed fetch is not retried from here until fetchInterval passes again.
            ErrorReporter.markLbsFetched(context);
        }
    }

    synchronized String[] getUploadAddresses() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5220, new Class[0], String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // The combined list holds own links first, then defaults.
        String[] defLinks = this.addresses.getAvailableLinkAddresses();
        // The combined list can only be empty when links is empty too, so in that case the fetch
        // below always runs, and it runs synchronously on this thread.
        boolean useDefLinks = defLinks == null || defLinks.length == 0;
        if (this.addresses.getLinkCount() == 0) {
            // If defaults exist but there are no links, the fetch is posted in the background and
            // the defaults are returned in the meantime.
            scheduleFetch(useDefLinks);
        }
        if (useDefLinks) {
            // Re-read after the synchronous fetch so the caller sees whatever it loaded; the list
            // can still be empty if that fetch failed.
            defLinks = this.addresses.getAvailableLinkAddresses();
        }
        return defLinks;
    }

    public synchronized void resetIfExpired() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastResetTime starts at zero, so the first call always resets.
        if (now - this.lastResetTime >= resetInterval) {
            // Setting needFetch makes scheduleFetch bypass fetchInterval for this and later calls
            // until a fetch succeeds.
            this.needFetch = true;
            NrtcLogger.logVerbose("NOS_LBS", "nos lbs reset all, should fetch nos lbs...");
            scheduleFetch(false);
            this.lastResetTime = System.currentTimeMillis();
        }
    }

    private void scheduleFetch(boolean now) {
        if (PatchProxy.proxy(new Object[]{new Byte(now ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5222, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example in release: with needFetch false and the last fetch 1800000 ms ago, nothing
        // happens unless now is true; at 3600000 ms the fetch goes ahead.
        if (now || this.needFetch || currentTime - this.lastFetchTime >= fetchInterval) {
            Runnable task = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5227, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("fetch nos upload server addresses from lbs ");
                    sb.append(now ? "now" : "on background");
                    NrtcLogger.logVerbose("NOS_LBS", sb.toString());
                    NosLbsManager.this.requestLbs();
                    // needFetch stays true after a failed fetch, so lastFetchTime is left alone
                    // and the next scheduleFetch call tries again at once.
                    if (!NosLbsManager.this.needFetch) {
                        NosLbsManager.this.lastFetchTime = System.currentTimeMillis();
                    }
                    // Only the background path set fetching, so only that path clears it.
                    if (!now) {
                        NosLbsManager.this.fetching.set(false);
                    }
                }
            };
            if (now) {
                // The only caller passing true is getUploadAddresses, which is synchronized, so
                // this fetch blocks other synchronized callers until it returns.
                task.run();
            } else if (this.fetching.compareAndSet(false, true)) {
                HandlerProvider.getHandler().post(task);
            }
        }
    }

    private boolean requestLbs() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5223, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Context context = EngineContext.getContext();
        ErrorReporter.clearLbsCache(context);
        boolean success = false;
        try {
            String result = ErrorReporter.getCachedLbsResult(context);
            // A non-empty stored result is tried first, used as the request URL.
            if (!TextUtils.isEmpty(result)) {
                success = fetchFromUrl(result);
            }
            // Falls back to ServerUrls.getLbsUrl() when nothing was stored or the first attempt
            // returned false. An exception from the first attempt skips this fallback and goes to
            // the catch block.
            if (TextUtils.isEmpty(result) || !success) {
                String lbsUrl = ServerUrls.getLbsUrl();
                success = fetchFromUrl(lbsUrl);
            }
        } catch (Exception e) {
            NrtcLogger.logWarning("NOS_LBS", "fetch nos lbs error, e=" + e.getMessage());
            e.printStackTrace();
        }
        return success;
    }

    private boolean fetchFromUrl(String url) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5224, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Adds the version query parameter before sending the request.
        String url2 = buildUrl(url);
        NrtcLogger.logVerbose("NOS_LBS", "fetch nos lbs, url=" + url2);
        HttpResult hr = doHttpGet(url2);
        // Only HTTP 200 with a non-empty JSON body counts as success. On success the body is
        // persisted, the address list is rebuilt from it, and needFetch is cleared.
        if (hr.getCode() == 200 && hr.getBody() != null && hr.getBody().length() > 0) {
            JSONObject resultJson = hr.getBody();
            NrtcLogger.logVerbose("NOS_LBS", "fetch nos lbs result: " + resultJson.toString());
            Context context = EngineContext.getContext();
            ErrorReporter.saveLbsResult(context, resultJson);
            loadAddresses(false);
            // Clearing needFetch lets the fetch task record lastFetchTime and makes later fetches
            // wait out fetchInterval.
            this.needFetch = false;
            return true;
        }
        // Failed codes include 799 and 899, which doHttpGet sets when it gets no status or no
        // response stream.
        NrtcLogger.logWarning("NOS_LBS", "fetch nos lbs failed, code=" + hr.getCode());
        return false;
    }

    private HttpResult doHttpGet(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5225, new Class[]{String.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        // 799 stays as the code when the connection fails before a status is read, so such a
        // result is never 200.
        int responseCode = 799;
        try {
            try {
                conn = HttpUtils.openConnection2(url, "GET");
                HttpUtils.applyRequestConfig(conn, "NIM-Android-NOS-LBS-V4.10.0", DownloadManager.getDispatcher().getConnectTimeout(), DownloadManager.getDispatcher().getReadTimeout(), null);
                // HttpURLConnection.getInputStream throws for error statuses such as 404, which
                // sends control to the catch block with the real status code.
                responseCode = conn.getResponseCode();
                in = conn.getInputStream();
                if (in != null) {
                    String ret = HttpUtils.readToString(in);
                    // A body that is not a JSON object throws here and is returned as a failure
                    // with an empty object.
                    JSONObject json = new JSONObject(ret);
                    HttpResult httpResult = new HttpResult(responseCode, json, null);
                    HttpUtils.closeQuietly(in);
                    if (conn != null) {
                        conn.disconnect();
                    }
                    return httpResult;
                }
                NrtcLogger.logWarning("NOS_LBS", "fetch nos lbs error, as http no response");
                // 899 marks a missing response stream, and the body is an empty object.
                HttpResult httpResult2 = new HttpResult(899, new JSONObject(), null);
                HttpUtils.closeQuietly(in);
                if (conn != null) {
                    conn.disconnect();
                }
                return httpResult2;
            } catch (Exception e) {
                NrtcLogger.logException("NOS_LBS", "fetch nos lbs error, error code=" + responseCode, e);
                // The exception is kept in the result, and the body is an empty JSONObject, so
                // callers can read it without a null check.
                HttpResult httpResult3 = new HttpResult(responseCode, new JSONObject(), e);
                HttpUtils.closeQuietly(in);
                if (conn != null) {
                    conn.disconnect();
                }
                return httpResult3;
            }
        } catch (Throwable th) {
            HttpUtils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
            throw th;
        }
    }

    private String buildUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5226, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // Example: "u" becomes "u?version=1.0".
        sb.append(url).append("?").append("version=").append("1.0");
        return sb.toString();
    }
}
