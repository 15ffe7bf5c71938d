/*
 * Listener that receives a ReorderFilter through its only method, onResult.
 */
package com.welreno.consultant.callback

import com.welreno.consultant.model.bean.ReorderFilter

interface ResultListener {
    fun onResult(filter: ReorderFilter)
}
