/*
 * Carries one integer test item id as an immutable data class.
 */
package com.obtenia.js_module.bean

data class H5RouterTestDetailBean(
        val test_items_id :Int
)
