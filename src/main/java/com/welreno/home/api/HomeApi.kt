package com.welreno.home.api

/**
 * Events of the home screen posted on the event bus.
 */
object HomeApi {
    /**
     * Asks the main screen to switch to the tab at [position].
     */
    class SwitchTabEvent(val position: Int)
}
