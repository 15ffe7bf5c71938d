/*
 * A payment outcome; PayHelper emits only instances whose success is true.
 */
package com.welreno.ydl_pay.pay.bean

import android.support.annotation.Keep

@Keep
data class PayStatus(val success:Boolean)
