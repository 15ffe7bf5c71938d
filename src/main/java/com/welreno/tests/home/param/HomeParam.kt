package com.welreno.tests.home.param

/**
 * Body of the test home requests: 0 asks for the whole home page, 1 for the next batch of the
 * daily tests ("换一换").
 */
class HomeParam(val change: Int)
