package com.welreno.user.mine.bean

/** Reply of uc/ready-bonus: the red packet prepared for the user and the order that pays it. */
class FocusData {
    var pocket_id: String? = null
    var payId: String? = null
    var title: String? = null
    var money: String? = null
}
