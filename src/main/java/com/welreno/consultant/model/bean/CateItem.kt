package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * A category (theme) of the expert search; lists of picks compare items by value.
 */
data class CateItem(var cateId: Int = 0, var cateName: String? = null) : Serializable
