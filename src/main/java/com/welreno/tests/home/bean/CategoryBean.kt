package com.welreno.tests.home.bean

import java.io.Serializable

/**
 * A test category shown on the test home: its tab, name, id and icon.
 */
class CategoryBean : Serializable {
    var categoryTab: Int = 0
    var categoryName: String? = null
    var categoryId: Int = 0
    var categoryUrl: String? = null
}
