package com.welreno.tests.list.model.bean

import java.io.Serializable

/**
 * A sort condition of the test category list: the label shown and its key.
 */
data class SortItem(var value: String? = null, var key: String? = null) : Serializable
