package com.welreno.user.mine.bean

/** Form params of uc/ready-bonus: the kind of red packet asked for. */
class RedPacketParam(val type: String)
