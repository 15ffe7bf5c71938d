package com.welreno.ydl_pay.common

/** The pay dialog's name for the pay views' message shower. */
typealias PayMessageType = com.welreno.ydl_pay.common.util.PayMessageType
