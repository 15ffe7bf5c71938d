/*
 * Carries red-packet receipt details (a status code and six optional strings) as a Parcelable, so
 * an instance can be put into an Intent or Bundle. writeToParcel flattens the fields, and CREATOR
 * rebuilds them through the Parcel constructor. Both sides must use the same field order.
 */
package com.welreno.router.app

import android.os.Parcel
import android.os.Parcelable

data class ReceiveRedPacketParam(var status:Int = 0,
                                 var money:String? = null,
                                 var name:String? = null,
                                 var headUrl:String? = null,
                                 var expertUrl:String? = null,
                                 var expertName:String? = null,
                                 var expertTime:String? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParamCreator()
    }

    /**
     * Reads in exactly the order writeToParcel writes: the Int first, then money, name, headUrl,
     * expertUrl, expertName and expertTime. Reordering either side shifts every later value.
     */
    constructor(parcel:Parcel):this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * writeString accepts null and readString returns it, so null fields survive the round trip.
     */
    override fun writeToParcel(parcel:Parcel,flags:Int) {
        parcel.writeInt(status)
        parcel.writeString(money)
        parcel.writeString(name)
        parcel.writeString(headUrl)
        parcel.writeString(expertUrl)
        parcel.writeString(expertName)
        parcel.writeString(expertTime)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents():Int {
        return 0
    }

    class ParamCreator : Parcelable.Creator<ReceiveRedPacketParam> {

        override fun createFromParcel(parcel:Parcel):ReceiveRedPacketParam {
            return ReceiveRedPacketParam(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size:Int):Array<ReceiveRedPacketParam?> {
            return arrayOfNulls(size)
        }
    }
}
