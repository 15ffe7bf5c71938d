package com.welreno.im.api.param

/** The session requests under the package the IM list adapter imports them from. */
typealias SetSessionTopRequest = com.welreno.im.api.request.SetSessionTopRequest

typealias ClearHistoryRequest = com.welreno.im.api.request.ClearHistoryRequest

typealias RemoveSessionRequest = com.welreno.im.api.request.RemoveSessionRequest
