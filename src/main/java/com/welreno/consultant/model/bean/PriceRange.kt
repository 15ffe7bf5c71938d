package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * The price range the experts are filtered by; an empty bound is open.
 */
data class PriceRange(var minPrice: String? = null, var maxPrice: String? = null) : Serializable
