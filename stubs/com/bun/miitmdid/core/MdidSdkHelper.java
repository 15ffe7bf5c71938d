// Stand-in for the MSA (MIIT) device identifier SDK, com.bun.miitmdid, which no registry serves.
// No device here has a vendor identifier service, so every call answers "device not supported":
// the listener is told so (with a supplier of empty ids) and the not-supported code is returned.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (context == null) {
            return ErrorCode.INIT_HELPER_CALL_ERROR;
        }
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public String getOAID() {
                    return "";
                }

                @Override
                public String getVAID() {
                    return "";
                }

                @Override
                public String getAAID() {
                    return "";
                }
            });
        }
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
