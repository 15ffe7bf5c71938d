/*
 * Holds integer constants for the test home screen in a companion object, so they can be read
 * without any instance.
 */
package com.welreno.tests.home.constants

interface TestHomeConstants {

    companion object {
        const val BANNER = 8
        const val ICON = 10
        const val FEATURED = 11
        const val RECOMMEND = 1
        const val CATEGORY = 9
        const val CURRENT = 2
        const val INDEX = 3
        const val LIMIT = 999
    }

}
