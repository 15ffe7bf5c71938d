/*
 * Single-method callback for reacting to one more action.
 */
package com.welreno.user.api.callback

interface OtherActionCallback {
    fun onOtherAction()
}
