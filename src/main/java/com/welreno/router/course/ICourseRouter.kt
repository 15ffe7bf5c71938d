package com.welreno.router.course

import com.welreno.router.base.BaseRouter

/**
 * Router of the course module, registered in RouterManager under its RouterEnum key.
 */
interface ICourseRouter : BaseRouter
