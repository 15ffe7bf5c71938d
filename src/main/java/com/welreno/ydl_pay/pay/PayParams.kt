package com.welreno.ydl_pay.pay

import android.os.Parcel
import android.os.Parcelable

/**
 * What the pay screen pays: the order id, its title, the amount due, the pay button's text, the
 * kind of goods (type 1: a recharge, the balance is not used; 2, the default: an order), a coupon's
 * amount, where the payment comes from (inlet), whether the indemnity notice shows and the WeChat
 * merchant the order belongs to.
 */
class PayParams() : Parcelable {
    var payId: String = ""
    var title: String = ""
    var needPay: Float = 0f
    var btnPayText: String = "确认支付"
    var type: Int = 2
    var coupon_money: Float = 0f
    var inlet: Int = 1
    var visibleIndemnity: Boolean = false
    var merchantType: String? = null

    constructor(parcel: Parcel) : this() {
        payId = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        needPay = parcel.readFloat()
        btnPayText = parcel.readString() ?: ""
        type = parcel.readInt()
        coupon_money = parcel.readFloat()
        inlet = parcel.readInt()
        visibleIndemnity = parcel.readByte() != 0.toByte()
        merchantType = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payId)
        parcel.writeString(title)
        parcel.writeFloat(needPay)
        parcel.writeString(btnPayText)
        parcel.writeInt(type)
        parcel.writeFloat(coupon_money)
        parcel.writeInt(inlet)
        parcel.writeByte(if (visibleIndemnity) 1 else 0)
        parcel.writeString(merchantType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PayParams> {
        override fun createFromParcel(parcel: Parcel): PayParams = PayParams(parcel)
        override fun newArray(size: Int): Array<PayParams?> = arrayOfNulls(size)
    }
}
