/*
 * Single-method listener that implementers handle in onDone, with no data passed.
 */
package com.welreno.consultant.callback

interface DoneListener {
    fun onDone()
}
