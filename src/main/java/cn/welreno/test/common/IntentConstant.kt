/*
 * Shared string keys for passing extras between screens. Sender and receiver must use the same
 * key, so changing a value breaks any code still reading the old key.
 */
package cn.welreno.test.common

/*
 * Intent 传参使用的 key
 */
object IntentConstant {
    val INTENT_TEST_LIST_ID = "intent_test_list_id"

    val INTENT_TEST_RESULT_ID = "intent_test_result_id"

    val INTENT_TEST_RESULT_FROM = "intent_test_result_from"

    val INTENT_TEST_LIST_NAME = "intent_test_list_name"

    val INTENT_TEST_LIST_DATA = "intent_test_list_data"

    val INTENT_TEST_H5_URL = "intent_test_h5_url"

    val INTENT_TEST_PROCESS_DATA = "intent_test_process_data"

    val INTENT_TEST_REGISTERED_PHONE = "intent_test_registered_phone"

    val INTENT_TEST_REGISTERED_CODE = "intent_test_registered_code"
}
