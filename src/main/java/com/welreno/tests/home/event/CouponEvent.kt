/*
 * Carries a money amount as an unparsed string inside an event object.
 */
package com.welreno.tests.home.event

class CouponEvent(val money: String)
