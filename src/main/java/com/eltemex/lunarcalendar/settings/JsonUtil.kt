/*
 * Loads UTF-8 text from raw resources and turns Vietnamese text into lowercase, hyphenated strings
 * without accents. readJsonFromRaw reads any resource id on the caller's thread, while readJsonRaw
 * always reads the tb_number resource on the IO dispatcher.
 */
package com.eltemex.lunarcalendar.settings

import android.content.Context
import com.eltemex.lunarcalendar.R
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object JsonUtil {
    fun readJsonFromRaw(context: Context, raw: Int): String {
        val inputStream = context.resources.openRawResource(raw)
        val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
        return reader.use { it.readText() }
    }

    suspend fun readJsonRaw(context: Context): String = withContext(Dispatchers.IO) {
        val inputStream: InputStream = context.resources.openRawResource(R.raw.tb_number)
        val writer: Writer = StringWriter()
        val buffer = CharArray(1024)
        try {
            val reader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            var n: Int
            // Copies in chunks of 1024 chars until read returns -1 at end of stream, writing only
            // the first n chars because the last chunk may be short.
            while ((reader.read(buffer).also { n = it }) != -1) {
                writer.write(buffer, 0, n)
            }
        } finally {
            inputStream.close()
        }
        writer.toString()
    }

    fun vnToNormal(text: String?): String {
        try {
            var s = text
            s = Normalizer.normalize(s, Normalizer.Form.NFD)
            val pattern =
                Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            val matcher = pattern.matcher(s)
            s = matcher.replaceAll("")
            // Lowercasing before the đ replacement also turns an uppercase Đ into d, since NFD
            // leaves Đ whole; for example "Tết Đà" becomes "tet-da".
            s = s.lowercase(Locale.ROOT)
            s = s.replace(" ", "-")
            s = s.replace("đ", "d")
            return s
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when normalizing fails, for example on a null text, so the caller gets an empty
        // string.
        return ""
    }
}
