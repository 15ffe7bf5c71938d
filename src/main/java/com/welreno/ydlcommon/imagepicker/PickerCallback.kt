package com.welreno.ydlcommon.imagepicker

/**
 * Answer of YdlImagePicker.startPicker: the chosen (or photographed) images as local paths or
 * content uris, or onCancel when the user backed out.
 */
interface PickerCallback {
    fun onPicked(images: List<String>)

    fun onCancel()
}
