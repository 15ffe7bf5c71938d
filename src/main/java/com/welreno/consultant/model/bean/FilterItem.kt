package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * A quick filter shown above the expert list (a highlighted option of one of the filter groups):
 * its id within the group, the label shown, and the group, "1" to "8" (theme, area, sort,
 * consultation type, practice length, other, title, sub-area).
 */
data class FilterItem(var id: String? = null, var value: String? = null, var type: String? = null,
                      /** The label the quick filter shows once its rule applies. */
                      var item_rules_name: String? = null) : Serializable
