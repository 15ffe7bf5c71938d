/*
 * Two callbacks, one for a confirm action and one for a cancel action.
 */
package com.welreno.ydl_pay.pay.dialog

interface PayActionListener {

    fun onConfirm()

    fun onCancel()
}
