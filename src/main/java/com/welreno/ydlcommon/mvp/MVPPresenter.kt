package com.welreno.ydlcommon.mvp

/**
 * The presenter of a screen's MVP contract: it holds the view and the model it creates, and is
 * released with the screen.
 */
interface MVPPresenter<V : MVPView, M : MVPModel> {
    fun onDestroy()
}
