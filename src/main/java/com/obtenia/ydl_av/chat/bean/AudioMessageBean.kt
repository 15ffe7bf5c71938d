package com.obtenia.ydl_av.chat.bean

import java.io.Serializable

/**
 * 语音消息数据类
 */
data class AudioMessageBean(
    // 消息类型
    var msgType: Int,
    // 渠道id
    val channelId:String?,
    // 用户 id
    val userId:String?,
    // 用户图标
    val userIcon:String?,
    // 用户名称
    val userName:String?,
   // 剩余时间
    val remainingTime:Int,
    // 总时长
    val totalDuration:Int,
    // 关联id
    val relationId:String?,
    //  聊天ID
    val callId:String?,
    // 消息内容 聊天的内容
    val msg:String?,
    // 消息id
    val msgId:String?,
    // 默认使用
    val use:Boolean = true,
    // 是否要求对方在线
    var _require_peer_online:Int = 0,
):Serializable
