package com.welreno.router

/**
 * Keys of the module routers registered in RouterManager.
 */
enum class RouterEnum {
    IM, USER, COURSE, CONSULTANT, DYNAMIC, FM, PHONECALL, TESTS, APP
}
