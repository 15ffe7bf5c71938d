/*
 * Holds the result id. The sample shows a number, but it is kept as a String.
 */
package com.jalvitra.welreno_atk4.bean;

//    "data":{"test_result_id":266}

public class ResultIdBean {
    public String test_result_id;
}
