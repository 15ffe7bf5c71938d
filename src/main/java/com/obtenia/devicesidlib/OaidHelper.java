/*
 * Supplies an advertising identifier through a lazily created singleton. init picks a source by
 * API level: up to 28, it stores the hashed telephony device id at once; above 28, it starts the
 * identifier SDK, which reports through OnSupport, and only a non-empty OAID is kept. getOaid
 * returns the stored value, which stays empty until one of these sources fills it.
 */
package com.obtenia.devicesidlib;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {

    private static OaidHelper instance;

    private String oaid;

    private Context context;

    public interface OaidCallback {
        void onResult(String oaid);
    }


    public OaidHelper() {
        this.oaid = "";
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Exceptions from either path are printed and swallowed, so the id stays empty.
     */
    public void init(Context context) {
        try {
            this.context = context;
            // Android 9 and below: hashed device id; newer: identifier SDK
            if (Build.VERSION.SDK_INT <= 28) {
                loadOaid(context);
            } else {
                initAndLog(this.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadOaid(Context context) {
        oaid = DeviceIdUtil.getHashedDeviceId(context);
    }

    private void initAndLog(Context context) {
        try {
            long start = System.currentTimeMillis();
            int result = initSdk(context);
            long cost = System.currentTimeMillis() - start;
            Log.d(getClass().getSimpleName(), "AAAreturn value: " + String.valueOf(result));
        } catch (Exception e) {
        }
    }

    private int initSdk(Context context) {
        // Passing this object as the listener makes the SDK deliver identifiers to OnSupport; the
        // returned int is only logged.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {

        // A null supplier leaves the stored id unchanged.
        if (idSupplier == null) {
            return;
        }

        // This local shadows the field; this.oaid is the stored value.
        String oaid = idSupplier.getOAID();

        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();
        String msg = "support: " + (b ? "true" : "false") + "\n";
        msg += "OAID: " + oaid + "\n";
        msg += "VAID: " + vaid + "\n";
        msg += "AAID: " + aaid + "\n";

        Log.e("AAA", msg);
        // An empty report keeps the previous value instead of overwriting it.
        if (!TextUtils.isEmpty(oaid)) {
            this.oaid = oaid;
        }

    }

    public String getOaid() {
        // Null is mapped to an empty string, so callers never receive null.
        return oaid == null ? "" : oaid;
    }

}
