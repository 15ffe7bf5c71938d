package cn.welreno.test.base

/*
 * desc   : 定义基本路由
 *
 */
interface BaseRouter
