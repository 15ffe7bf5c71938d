package com.welreno.tests.home.constants

import com.welreno.tests.home.bean.TestHomeBean

/**
 * Paging of the test home's recommended tests: the home request brings them all, the first page
 * shows some and the later pages come from here.
 */
object Keys {

    object HomeCategory {
        /** Recommended sections per page after the first. */
        const val PAGE_SIZE = 5

        private val more = ArrayList<TestHomeBean>()

        @Synchronized
        fun setMore(list: List<TestHomeBean>) {
            more.clear()
            more.addAll(list)
        }

        /** The recommended sections of page [page] (2 is the first page after the home's own). */
        @Synchronized
        fun fromIndex(page: Int): List<TestHomeBean> {
            val from = (page - 2) * PAGE_SIZE
            if (page < 2 || from >= more.size) return emptyList()
            return ArrayList(more.subList(from, minOf(from + PAGE_SIZE, more.size)))
        }
    }
}
