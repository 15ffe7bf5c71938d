package com.welreno.im.api.bean

/** The red packet to open (status, amount, both sides' names and heads...), as the router module carries it. */
typealias ReceiveRedPacketParam = com.welreno.router.app.ReceiveRedPacketParam
