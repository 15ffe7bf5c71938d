package com.welreno.router.fm

import com.welreno.router.base.BaseRouter

/**
 * Router of the FM module, registered in RouterManager under its RouterEnum key.
 */
interface IFMRouter : BaseRouter
