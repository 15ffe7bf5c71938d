package com.welreno.ydlcommon.mvp

/**
 * The data side of a screen's MVP contract.
 */
interface MVPModel
