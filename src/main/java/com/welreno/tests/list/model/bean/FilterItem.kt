package com.welreno.tests.list.model.bean

import java.io.Serializable

/**
 * A sort order or filter of the test category list: the label shown and its key as sent to the
 * server.
 */
data class FilterItem(var value: String? = null, var key: String? = null) : Serializable
