package com.welreno.router.tests

import com.welreno.router.base.BaseRouter

/**
 * Router of the tests module, registered in RouterManager under its RouterEnum key.
 */
interface ITestsRouter : BaseRouter
