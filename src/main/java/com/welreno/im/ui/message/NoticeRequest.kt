package com.welreno.im.ui.message

/** The notice channels' request, under the name the notice page uses. */
typealias NoticeRequest = com.welreno.im.ui.param.NoticeListRequest
