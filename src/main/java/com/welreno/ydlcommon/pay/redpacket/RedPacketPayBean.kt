/*
 * Pairs the pay parameters with the chosen red packets so both travel in one Parcel. writeToParcel
 * writes payParams before the list, and the Parcel constructor reads them back in that order,
 * using PayParams' class loader and RedPacketBean's CREATOR.
 */
package com.welreno.ydlcommon.pay.redpacket

import android.os.Parcel
import android.os.Parcelable
import com.welreno.ydlcommon.pay.PayParams

/**
 * 支付宝/微信支付时选中小红包后的信息 bean （包含支付参数和服务器返回的红包信息）
 */
data class RedPacketPayBean(
        val payParams: PayParams,//支付参数
        val data: ArrayList<RedPacketBean> //选中的红包数据
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PayParams::class.java.classLoader),
        parcel.createTypedArrayList(RedPacketBean)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(payParams, flags)
        // writeTypedList writes no class name per element, which matches createTypedArrayList on
        // the read side.
        parcel.writeTypedList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedPacketPayBean> {
        override fun createFromParcel(parcel: Parcel): RedPacketPayBean {
            return RedPacketPayBean(parcel)
        }

        override fun newArray(size: Int): Array<RedPacketPayBean?> {
            return arrayOfNulls(size)
        }
    }


}
