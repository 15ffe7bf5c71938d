package com.welreno.router.phoneCall

import com.welreno.router.base.BaseRouter

/**
 * Router of the phone-call module, registered in RouterManager under its RouterEnum key.
 */
interface IPhoneCallRouter : BaseRouter
