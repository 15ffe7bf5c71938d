package com.welreno.ydlcommon.base

/**
 * Common type of the HTTP facades of the base library (YdlCommonHttp).
 */
interface BaseHttp
