/*
 * Swallows every error, so a failed countdown stream shows nothing.
 */
package com.welreno.user.ui.login

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
