package com.welreno.router.dynamic

import com.welreno.router.base.BaseRouter

/**
 * Router of the dynamic module, registered in RouterManager under its RouterEnum key.
 */
interface IDynamicRouter : BaseRouter
