/*
 * Saves and reads cached JSON strings under fixed keys through SharedPreferencesEditor. Each save
 * overwrites the previous value for its key.
 */
package com.welreno.ydlcommon.utils

class YDLCacheUtils {
    companion object {
        /**
         * These keys are never reassigned in this class. Renaming one orphans the data saved under
         * the old key.
         */
        private var CACHE_TEST_HOME = "testHomeData"
        private var CACHE_CONFIDE_HOME = "confideHomeData"


        fun saveConfideHomeData(json: String?) {
            SharedPreferencesEditor.putString(CACHE_CONFIDE_HOME, json)
        }

        fun getConfideHomeData(): String {
            return SharedPreferencesEditor.getString(CACHE_CONFIDE_HOME)
        }


        fun saveTestHomeData(json: String?) {
            SharedPreferencesEditor.putString(CACHE_TEST_HOME, json)
        }

        fun getTestHomeData(): String {
            return SharedPreferencesEditor.getString(CACHE_TEST_HOME)
        }

        /**
         * Used as-is: nothing is appended after the trailing underscore, so only one coupon time
         * is kept.
         */
        private var CACHE_COUPON_TIME = "cache_coupon_time_"

        private var CACHE_HOME_PAGER = "cache_home_pager"

        fun saveHomePagerData(json: String) {
            SharedPreferencesEditor.putString(CACHE_HOME_PAGER, json)
        }

        fun getHomePagerData(): String {
            return SharedPreferencesEditor.getString(CACHE_HOME_PAGER)
        }

        fun saveCouponTime(json: String?) {
            SharedPreferencesEditor.putString(CACHE_COUPON_TIME, json)
        }


        fun getCouponTime(): String {
            return SharedPreferencesEditor.getString(CACHE_COUPON_TIME)
        }
    }
}
