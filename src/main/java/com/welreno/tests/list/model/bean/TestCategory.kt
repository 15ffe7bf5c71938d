package com.welreno.tests.list.model.bean

import java.io.Serializable

/**
 * A test category of the list screen's tabs: its id, name and tab key.
 */
class TestCategory : Serializable {
    var id: String? = null
    var name: String? = null
    var tab: String? = null
}
