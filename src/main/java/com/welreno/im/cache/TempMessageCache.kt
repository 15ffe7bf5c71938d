package com.welreno.im.cache

import com.welreno.im.manager.TempMsgManager

/** The drafts of the chats (see TempMsgManager). */
class TempMessageCache private constructor() : TempMsgManager()
