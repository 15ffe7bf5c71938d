/*
 * Plain holder for four nullable strings: pocket id, payment id, title and money amount.
 */
package com.obtenia.vestframework.bean

class RedPackInfo {
    var pocket_id: String? = null
    var payId: String? = null
    var title: String? = null
    var money: String? = null
}
