/*
 * Describes one red packet coupon and passes it between Android components as a Parcelable. The
 * SerializedName alternates let Gson read the money, use type and end time fields from either
 * snake_case or camelCase keys. The Parcel constructor must read fields in the same order and
 * types that writeToParcel writes them, or values land in the wrong properties.
 */
package com.welreno.ydlcommon.pay.redpacket

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 小红包Bean
 */
data class RedPacketBean(
        val id: String? = "", //数据id
        @SerializedName(value = "coupon_money", alternate = ["couponMoney"])
        val coupon_money: Float? = 0F, //优惠券可抵扣金额
        val uid: String? = "", //用户id
        val title: String? = "", //优惠券正标题
        val explain: String? = "", //优惠券副标题
        @SerializedName(value = "use_type", alternate = ["useType"])
        val use_type: Int? = 2, //使用类型，有效期 1-按时间，2-按天数（领取生效）
        val status: Int? = 0, //状态，0-未使用，1-已使用
        val isExpired: Boolean? = false,
        val selected: Boolean? = false,
        @SerializedName(value = "use_time_end", alternate = ["useTimeEnd"])
        val use_time_end: String? = "" //过期时间
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readFloat(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The !! calls require coupon_money, use_type, status, isExpired and selected to be
        // non-null, and a null here throws NullPointerException.
        parcel.writeFloat(coupon_money!!)
        parcel.writeString(uid)
        parcel.writeString(title)
        parcel.writeString(explain)
        parcel.writeInt(use_type!!)
        parcel.writeInt(status!!)
        // Booleans are written as byte 1 or 0 and read back as true for any non-zero byte.
        parcel.writeByte(if (isExpired!!) 1 else 0)
        parcel.writeByte(if (selected!!) 1 else 0)
        parcel.writeString(use_time_end)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable machinery finds it, and RedPacketPayBean passes it to
     * createTypedArrayList.
     */
    companion object CREATOR : Parcelable.Creator<RedPacketBean> {
        override fun createFromParcel(parcel: Parcel): RedPacketBean {
            return RedPacketBean(parcel)
        }

        override fun newArray(size: Int): Array<RedPacketBean?> {
            return arrayOfNulls(size)
        }
    }
}
