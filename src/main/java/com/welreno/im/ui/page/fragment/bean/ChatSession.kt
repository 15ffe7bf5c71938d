package com.welreno.im.ui.page.fragment.bean

/** The chat-list row bean, under the package the chat adapters import it from. */
typealias ChatSession = com.welreno.im.ui.page.fragment.chat.ChatSession
