package com.welreno.tests.list.model.bean

/**
 * The parameters of the tests' red-packet request: the test the coupons are for (empty: any test).
 */
data class CouponRequest(val testId: String = "")
