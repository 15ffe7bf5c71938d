package com.welreno.im.ui.page.fragment.chat

/** An interaction message of the message tab, under the name the IM list screens use. */
typealias InteractMessage = com.welreno.im.ui.page.fragment.bean.InteractItem
