package com.welreno.user.mine.bean

/** Form params of uc/ready-bonus: who the red packet goes to and its amount (yuan, as text). */
class RedPacketParam(val to_uid: String, val money: String)
