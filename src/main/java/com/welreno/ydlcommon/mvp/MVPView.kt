package com.welreno.ydlcommon.mvp

/**
 * The view side of a screen's MVP contract.
 */
interface MVPView
