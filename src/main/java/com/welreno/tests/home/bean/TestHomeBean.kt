package com.welreno.tests.home.bean

import java.io.Serializable

/**
 * One section of the test home page as the server sends it: its type (banner, daily, recommended,
 * categories...), its entries and, for the category section, the categories.
 */
class TestHomeBean : Serializable {
    val type: Int? = null
    val body: List<TestHomeBodyBean>? = null
    val category: List<CategoryBean>? = null
    val head: Head? = null

    /** A section's heading. */
    class Head : Serializable {
        var title: String? = null
    }
}
