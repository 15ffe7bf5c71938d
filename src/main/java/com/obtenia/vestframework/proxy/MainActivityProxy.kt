/*
 * Gives a single shared proxy for the main activity, with an empty init and all other hooks left
 * as inherited defaults.
 */
package com.obtenia.vestframework.proxy

import android.support.v7.app.AppCompatActivity

class MainActivityProxy : ActivityProxyImpl() {

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so this one instance is created once on first
         * access.
         */
        val instance: MainActivityProxy by lazy { MainActivityProxy() }

    }

    override fun init(activity: AppCompatActivity) {

    }
}
