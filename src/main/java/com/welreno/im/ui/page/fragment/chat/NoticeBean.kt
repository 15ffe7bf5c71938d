package com.welreno.im.ui.page.fragment.chat

/** A notice channel of the message tab, under the name the IM list screens use. */
typealias NoticeBean = com.welreno.im.ui.page.fragment.bean.NoticeItem
