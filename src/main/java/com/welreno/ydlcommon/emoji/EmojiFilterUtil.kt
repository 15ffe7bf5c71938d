/*
 * Appends an InputFilter to an EditText that removes, from each inserted text, every code point in
 * a fixed set of ranges. It shows a short toast whenever anything was removed. Filters already on
 * the field are kept.
 */
package com.welreno.ydlcommon.emoji

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import android.widget.Toast

/**
 * Keeps emoji out of an input field: typed or pasted emoji are dropped with a short notice.
 */
object EmojiFilterUtil {

    fun filterEmoji(context: Context, editText: EditText?) {
        if (editText == null) return
        val emojiFilter = object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                val kept = StringBuilder()
                var removed = false
                var i = start
                // Walks by code point rather than by char, so a surrogate pair is tested as one
                // character and i moves forward by 2.
                while (i < end) {
                    val codePoint = Character.codePointAt(source, i)
                    val count = Character.charCount(codePoint)
                    if (isEmoji(codePoint)) removed = true else kept.appendCodePoint(codePoint)
                    i += count
                }
                // Returning null tells the EditText to take the source unchanged. Returning kept
                // replaces the inserted text with the remaining characters, and their spans are
                // dropped.
                if (!removed) return null
                Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show()
                return kept
            }
        }
        // Appending keeps existing filters, such as a length limit. Calling this twice on one
        // field adds a second emoji filter.
        editText.filters = editText.filters + emojiFilter
    }

    fun isEmoji(codePoint: Int): Boolean =
            codePoint in 0x1F000..0x1FAFF || codePoint in 0x2600..0x27BF ||
                    codePoint in 0xFE00..0xFE0F || codePoint == 0x200D || codePoint in 0xE0020..0xE007F
}
