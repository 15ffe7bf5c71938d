package cn.welreno.test.base

/*
 * desc   : 事件的基础接口
 */

interface BaseEvent
