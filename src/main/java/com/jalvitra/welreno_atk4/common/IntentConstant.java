/*
 * String keys for passing values such as a test list's name, id and answer data, a phone number
 * with its country code, answer process data and a page URL. Each value is its constant's name in
 * lower case, so no two keys are equal.
 */
package com.jalvitra.welreno_atk4.common;

public class IntentConstant {

    //发起申请页   回传给具体的测试列表
    public static final String INTENT_TEST_LIST_NAME = "intent_test_list_name";
    //列表的id
    public static final String INTENT_TEST_LIST_ID = "intent_test_list_id";
    //答题的数据
    public static final String INTENT_TEST_LIST_DATA = "intent_test_list_data";
    //申请表单来自
    public static final String INTENT_TEST_RESULT_FROM = "intent_test_result_from";
    //答案的ID
    public static final String INTENT_TEST_RESULT_ID = "intent_test_result_id";
    //手机号
    public static final String INTENT_TEST_REGISTERED_PHONE = "intent_test_registered_phone";
    //国家区号
    public static final String INTENT_TEST_REGISTERED_CODE = "intent_test_registered_code";
    //答案数据
    public static final String INTENT_TEST_PROCESS_DATA = "intent_test_process_data";
    //H5页面Url
    public static final String INTENT_TEST_H5_URL = "intent_test_h5_url";
}
