// Stand-in for the MSA (MIIT) device identifier SDK, com.bun.miitmdid, which no registry serves.
// The result codes of MdidSdkHelper.InitSdk.
package com.bun.miitmdid.core;

public class ErrorCode {
    public static final int INIT_ERROR_BEGIN = 1008610;
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;
}
