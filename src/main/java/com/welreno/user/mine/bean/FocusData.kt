package com.welreno.user.mine.bean

/** Reply of uc/ready-bonus: the red packet prepared for the user. */
class FocusData {
    var id: String? = null
    var money: String? = null
}
