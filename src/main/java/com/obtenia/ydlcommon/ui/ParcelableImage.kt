package com.obtenia.ydlcommon.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * An image picked for upload: its local path or URL ("default" marks the add-image placeholder).
 */
class ParcelableImage(var image_url: String) : Parcelable {

    /** The path to load or upload, the same as [image_url]. */
    fun getPath(): String = image_url

    fun isPlaceholder(): Boolean = DEFAULT == image_url

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image_url)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = other is ParcelableImage && other.image_url == image_url

    override fun hashCode(): Int = image_url.hashCode()

    companion object {
        const val DEFAULT = "default"

        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableImage> = object : Parcelable.Creator<ParcelableImage> {
            override fun createFromParcel(source: Parcel): ParcelableImage = ParcelableImage(source.readString() ?: "")
            override fun newArray(size: Int): Array<ParcelableImage?> = arrayOfNulls(size)
        }
    }
}
