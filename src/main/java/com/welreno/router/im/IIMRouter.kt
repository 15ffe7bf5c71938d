package com.welreno.router.im

import com.welreno.router.base.BaseRouter

/**
 * Router of the IM module, registered in RouterManager under its RouterEnum key.
 */
interface IIMRouter : BaseRouter
