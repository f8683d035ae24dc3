// Stand-in for the ImagePicker library (com.github.dhaval2404.imagepicker, not served here): picks
// an image from the gallery (Intent.ACTION_GET_CONTENT), scales it into maxResultSize, compresses
// it under the given size and hands back the file, or an error, or a cancel.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import java.io.ByteArrayOutputStream
import java.io.File

class ImagePicker private constructor(private val activity: Activity) {
    private var maxSizeKb = 0
    private var maxWidth = 0
    private var maxHeight = 0

    fun compress(maxSize: Int): ImagePicker = apply { maxSizeKb = maxSize }

    fun maxResultSize(width: Int, height: Int): ImagePicker = apply {
        maxWidth = width
        maxHeight = height
    }

    fun start(completionHandler: (resultCode: Int, data: Intent?) -> Unit) {
        val registry = (activity as ComponentActivity).activityResultRegistry
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<Intent>
        launcher = registry.register("ImagePicker", ActivityResultContracts.StartActivityForResult()) { result ->
            launcher.unregister()
            val uri = result.data?.data
            if (result.resultCode != Activity.RESULT_OK || uri == null) {
                completionHandler(Activity.RESULT_CANCELED, null)
                return@register
            }
            val file = try {
                save(uri)
            } catch (e: Exception) {
                completionHandler(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, e.message ?: e.toString()))
                return@register
            }
            completionHandler(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))
                .putExtra(EXTRA_FILE_PATH, file.absolutePath))
        }
        // Only the gallery is offered here; by default the library first asks the user to choose
        // camera or gallery.
        launcher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
    }

    private fun save(uri: Uri): File {
        val original = activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("Not an image: $uri")
        var bitmap = original
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.width > maxWidth || bitmap.height > maxHeight)) {
            val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
            bitmap = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()),
                maxOf(1, (bitmap.height * scale).toInt()), true)
        }
        var quality = 100
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (maxSizeKb > 0 && bytes.size > maxSizeKb * 1024 && quality > 0)
        val dir = File(activity.cacheDir, "image_picker").apply { mkdirs() }
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg").apply { writeBytes(bytes) }
    }

    companion object {
        const val RESULT_ERROR = 64
        private const val EXTRA_FILE_PATH = "extra.file_path"
        private const val EXTRA_ERROR = "extra.error"

        /**
         * Returns the picker itself here, while the library's with returns an ImagePicker.Builder.
         */
        fun with(activity: Activity) = ImagePicker(activity)

        fun getFile(data: Intent?): File? = data?.getStringExtra(EXTRA_FILE_PATH)?.let { File(it) }

        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }
}
