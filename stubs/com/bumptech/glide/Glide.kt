// Stand-in for Glide: shows the placeholder, then the image read from the url (java.net.URL), cropped to a circle.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.widget.ImageView
import java.net.URL

class Glide private constructor() {
    private var url = ""
    private var placeholder = 0
    private var circleCrop = false

    companion object {
        @JvmStatic
        fun with(context: Context) = Glide()
    }

    fun load(url: String) = apply { this.url = url }

    fun placeholder(resId: Int) = apply { placeholder = resId }

    fun circleCrop() = apply { circleCrop = true }

    /**
     * Reads and decodes the url synchronously on the calling thread, unlike Glide, which loads in
     * the background and sets the image later.
     */
    fun into(view: ImageView) {
        view.setImageResource(placeholder)
        var bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull() ?: return
        if (circleCrop) {
            val size = minOf(bitmap.width, bitmap.height)
            val circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            Canvas(circle).apply {
                clipPath(Path().apply { addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW) })
                drawBitmap(bitmap, (size - bitmap.width) / 2f, (size - bitmap.height) / 2f, null)
            }
            bitmap = circle
        }
        view.setImageBitmap(bitmap)
    }
}
