/*
 * Opens the system gallery, or the camera, from a fragment with no view and reports one picked
 * image to a PickerCallback. startPicker replaces any earlier picker fragment under the same tag,
 * then adds a new one carrying the camera flag and the callback. The fragment launches the intent
 * in onCreate and reads the result in onActivityResult. finish then calls onPicked or onCancel and
 * removes the fragment.
 */
package com.welreno.ydlcommon.imagepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import java.io.File

/**
 * Picks one image for the base library: from the gallery, or with the camera when openCamera is
 * set. A headless fragment added to the activity starts the system screen and hands its result
 * to the callback.
 */
object YdlImagePicker {
    private const val TAG = "ydl_image_picker"

    fun startPicker(activity: AppCompatActivity, openCamera: Boolean, callback: PickerCallback) {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG) as? PickerFragment)?.let { manager.beginTransaction().remove(it).commitNow() }
        val fragment = PickerFragment()
        fragment.arguments = Bundle().apply { putBoolean(PickerFragment.ARG_CAMERA, openCamera) }
        fragment.callback = callback
        manager.beginTransaction().add(fragment, TAG).commitNow()
    }

    class PickerFragment : Fragment() {
        companion object {
            const val ARG_CAMERA = "camera"
            private const val REQUEST_PICK = 4101
        }

        var callback: PickerCallback? = null
        private var photoFile: File? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A restored fragment launched its picker before its state was saved, so it only waits
            // for the result instead of opening a second screen.
            if (savedInstanceState != null) return
            val camera = arguments?.getBoolean(ARG_CAMERA) ?: false
            val intent = if (camera) cameraIntent() else Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            try {
                startActivityForResult(intent, REQUEST_PICK)
            } catch (e: Exception) {
                // If the intent cannot be started, the request answers onCancel right away.
                finish(null)
            }
        }

        private fun cameraIntent(): Intent {
            val context = requireContext()
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
            val file = File(dir, "photo_${System.currentTimeMillis()}.jpg")
            photoFile = file
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            try {
                // The authority is the package name plus ".provider". If no provider covers the
                // file, getUriForFile throws, photoFile is cleared and the camera starts without
                // EXTRA_OUTPUT.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } catch (e: IllegalArgumentException) {
                photoFile = null
            }
            return intent
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_PICK) return
            if (resultCode != Activity.RESULT_OK) {
                finish(null)
                return
            }
            // A photo written to photoFile is used first; otherwise the result's content uri is
            // used, such as the gallery's pick.
            val path = photoFile?.takeIf { it.exists() }?.absolutePath ?: data?.data?.toString()
            finish(if (path == null) null else listOf(path))
        }

        private fun finish(images: List<String>?) {
            val cb = callback
            // Clearing the callback before calling it makes each fragment answer at most once.
            callback = null
            if (images.isNullOrEmpty()) cb?.onCancel() else cb?.onPicked(images)
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }
}
