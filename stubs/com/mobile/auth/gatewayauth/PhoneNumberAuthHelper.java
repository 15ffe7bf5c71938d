// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth), which no registry serves.
// One-tap login asks the mobile carrier's gateway for a token proving the SIM's number; there is
// no carrier gateway here, so the environment check reports that one-tap is unavailable and every
// token request fails through its listener (the app then falls back to the SMS-code login).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.InitResult;

public class PhoneNumberAuthHelper {
    /** Result code the real SDK reports when no carrier network is available. */
    public static final String CODE_ERROR_NO_GATEWAY = "600008";

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private TokenResultListener tokenListener;
    private AuthUIConfig authUIConfig;
    private boolean debugMode;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.tokenListener = listener;
        return instance;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }

    /** No carrier gateway: one-tap authentication is not possible and no SIM number is known. */
    public InitResult checkAuthEnvEnable() {
        return new InitResult(false, null);
    }

    /** Number prefetch; fails asynchronously since there is no carrier gateway. */
    public void preLogin(int timeoutSeconds, final PreLoginResultListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("", CODE_ERROR_NO_GATEWAY);
            }
        });
    }

    /** Token request; reported as failed to the token listener, asynchronously like the SDK. */
    public void getAuthToken(int timeoutMillis) {
        final TokenResultListener listener = tokenListener;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("{\"code\":\"" + CODE_ERROR_NO_GATEWAY + "\",\"msg\":\"no carrier gateway\"}");
            }
        });
    }

    /** Closes the authorization page; none is ever shown here. */
    public void quitAuthActivity() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        tokenListener = null;
    }
}
