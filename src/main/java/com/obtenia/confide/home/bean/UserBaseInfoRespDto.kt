/*
 * Holds user type, phone, two money amounts and a doctor id, all nullable.
 */
package com.obtenia.confide.home.bean

class UserBaseInfoRespDto {

    var userType: String? = null


    var phone: Long? = null

    var availableMoney: Double? = null

    var companyMoney: Double? = null

    var doctorId: Long? = null
}
