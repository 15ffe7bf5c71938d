/*
 * Interface for listeners that react to a primary action and a secondary action.
 */
package com.welreno.user.api.callback

interface ActionListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
}
