package com.welreno.router.consultant

import com.welreno.router.base.BaseRouter

/**
 * Router of the consultant module, registered in RouterManager under its RouterEnum key.
 */
interface IConsultantRouter : BaseRouter
