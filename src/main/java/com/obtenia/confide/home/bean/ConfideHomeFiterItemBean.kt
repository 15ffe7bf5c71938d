/*
 * Holds one filter option's id and name, both nullable strings.
 */
package com.obtenia.confide.home.bean

/**
 * Desc：筛选数据，json 里面写的是 name和id
 */
class ConfideHomeFiterItemBean {
    var id: String? = null
    var name: String? = null
}
