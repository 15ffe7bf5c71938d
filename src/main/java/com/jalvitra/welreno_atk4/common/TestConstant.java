/*
 * Fixed values for app version handling (APK file name, download address and package name),
 * together with the key names under which user, share, download and home page data are stored.
 */
package com.jalvitra.welreno_atk4.common;

public class TestConstant {

    /*************************** 版本管理 ***************************/
    public static final String YDL_APP_APK_NAME = "示例心理咨询.apk";
    public static final String YDL_APP_DOWNLOAD_URL = "https://downloads.example/app/android/test/app-test-release.apk";
    public static final String YDL_APP_PACKAGE_NAME = "com.jalvitra.welreno";

    public static final String AREA_CODE = "area_code";
    public static final String AREA_NAME = "area_name";
    public static final String AREA_EN_NAME = "area_en_name";
    /**
     * Every key from here down except TEST_HIDE_DISCOVER is a preference name that YDLTestUtils
     * reads or writes through PreferenceDataUtil.
     */
    public static final String TEST_UID = "test_uid";
    public static final String TEST_TOKEN = "test_token";
    public static final String TEST_PHONE = "test_phone";
    public static final String TEST_HIDE_DISCOVER = "test_hide_discover";
    public static final String TEST_USER_INFO = "test_user_info";
    public static final String TEST_SHARE_DATA = "test_share_data";
    public static final String IS_FIRST = "is_first";
    public static final String TEST_DOWN_LOAD_URL = "test_down_load_url";
    //店铺的首页列表
    public static final String HOME_PAGE_ITEM_LIST = "home_page_item_list";
    public static final String HOME_PAGE_INFO = "home_page_info";
}
