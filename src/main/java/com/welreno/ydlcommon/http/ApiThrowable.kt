package com.welreno.ydlcommon.http

/**
 * An API failure whose message is meant for the user (server msg, network or login errors).
 */
class ApiThrowable(message: String?) : Throwable(message)
