package com.welreno.router.base

/**
 * Common type of every module router that RouterManager keeps, one per RouterEnum key.
 */
interface BaseRouter
