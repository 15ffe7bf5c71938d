package com.welreno.consultant.modular.u5584u5584u8c10u7531u53cbu656cu5f3au6b63u4e1a

/**
 * The consultant module's url router under the (obfuscated) package name the expert list imports it
 * by: [instance] is the router of com.welreno.consultant.modular.router.
 */
object UrlRouter {
    val instance = com.welreno.consultant.modular.router.UrlRouter
}
