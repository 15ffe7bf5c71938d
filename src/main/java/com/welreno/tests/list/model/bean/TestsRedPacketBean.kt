/*
 * Parcelable coupon bean: writeToParcel writes the eight fields in declaration order, and the
 * Parcel constructor reads them back in that same order, so both must change together when a field
 * is added or moved. CREATOR rebuilds instances through that constructor after the PatchProxy
 * check, and newArray supplies the null-filled array the framework asks for.
 */
package com.welreno.tests.list.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class TestsRedPacketBean(
        val id: String? = "",
        val coupon_money: Float? = 0f,//红包金额
        val uid: String? = "",
        val title: String? = "",
        val explain: String? = "",
        val use_type: Int? = 2,
        val selected: Boolean? = false,
        val use_time_end: String? = ""
): Parcelable {
    /**
     * The Boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
     * true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readFloat(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf(parcel, flags), this, changeQuickRedirect,
                        false, 15627, arrayOf(Parcel::class.java, Int::class.java), Void.TYPE).isSupported) return
        parcel.apply {
            writeString(id)
            // coupon_money, use_type and selected are nullable but written with !!, so they must
            // be non-null when the bean is parceled.
            writeFloat(coupon_money!!)
            writeString(uid)
            writeString(title)
            writeString(explain)
            writeInt(use_type!!)
            writeByte(if (selected!!) 1 else 0)
            writeString(use_time_end)
        }
    }

    override fun describeContents(): Int {
        // 0 means the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TestsRedPacketBean> {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): TestsRedPacketBean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false,
                    15632, arrayOf(Parcel::class.java), TestsRedPacketBean::class.java)
            if (result.isSupported) {
                return result.result as TestsRedPacketBean
            }
            return TestsRedPacketBean(parcel)
        }

        override fun newArray(size: Int): Array<TestsRedPacketBean?> {
            return arrayOfNulls(size)
        }
    }
}
