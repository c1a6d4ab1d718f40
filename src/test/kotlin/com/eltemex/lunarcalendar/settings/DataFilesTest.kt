/*
 * Checks that the bundled JSON raw resources parse with Gson into their models with every field
 * filled. It also checks that every HTML page named in the resources exists as an asset. Most raw
 * files are read with JsonUtil.readJsonFromRaw and passed through decode() before parsing. The
 * NumberModel file is read with readJsonRaw and has no decode step. Year-coverage checks pin the
 * ranges of years the data must contain.
 */
package com.eltemex.lunarcalendar.settings

import android.content.Context
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.models.FullLife
import com.eltemex.lunarcalendar.models.HouseItem
import com.eltemex.lunarcalendar.models.NumberModel
import com.eltemex.lunarcalendar.models.Quote
import com.eltemex.lunarcalendar.models.Zodiac
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataFilesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The array class is passed in because T is erased at runtime, and Gson needs a concrete type.
     */
    private fun <T> parse(raw: Int, type: Class<Array<T>>): List<T> =
        Gson().fromJson(JsonUtil.readJsonFromRaw(context, raw).decode(), type).toList()

    /** Gson leaves a missing key null even in a non-null Kotlin field; every field must be filled. */
    private fun assertFilled(items: List<Any>) {
        assertTrue(items.isNotEmpty())
        items.forEach { item ->
            item.javaClass.declaredFields.filter { it.name != "cate" && !java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach {
                // isAccessible is needed to read the private backing fields.
                it.isAccessible = true
                assertTrue("${item.javaClass.simpleName}.${it.name}", it.get(item) != null)
            }
        }
    }

    @Test
    fun rawFilesParseIntoTheirModelsWithEntriesForTheScreensDefaults() {
        val quotes = parse(R.raw.danhngon, Array<Quote>::class.java)
        assertEquals("Có công mài sắt, có ngày nên kim.", quotes[0].content)
        assertFilled(quotes)

        val zodiac = parse(R.raw.hdao, Array<Zodiac>::class.java)
        assertFilled(zodiac)
        // There must be twelve distinct image names, and each must match a drawable named
        // ic_<image>. getIdentifier returns 0 when no such drawable exists.
        assertEquals(12, zodiac.map { it.image }.toSet().size)
        zodiac.forEach {
            assertNotEquals(it.image, 0, context.resources.getIdentifier("ic_${it.image}", "drawable", context.packageName))
        }

        val houses = parse(R.raw.xnha, Array<HouseItem>::class.java)
        assertFilled(houses)
        assertFilled(houses.flatMap { it.listMatch })
        // Every birth year from 1920 to 2018 needs an entry with at least one listMatch item.
        assertTrue((1920..2018).all { year -> houses.any { it.age == year && it.listMatch.isNotEmpty() } })

        val lives = parse(R.raw.tu_vi_tron_doi, Array<FullLife>::class.java)
        assertFilled(lives)
        // Every year from 1929 to 2015 needs an entry for both gender 0 and gender 1.
        assertTrue((1929..2015).all { year -> (0..1).all { g -> lives.any { it.namsinh == year && it.gender == g } } })

        // NumberActivity reads this one without decode().
        val json = runBlocking { JsonUtil.readJsonRaw(context) }
        // A TypeToken supplies the generic array type to Gson.
        val numbers: Array<NumberModel> = Gson().fromJson(json, object : TypeToken<Array<NumberModel?>?>() {}.type)
        assertFilled(numbers.toList())
        assertTrue(numbers.none { it.dream == "ads_native" })
    }

    @Test
    fun everyPageTheScreensLoadIsAnAsset() {
        val names = context.resources.getStringArray(R.array.name_group)
        val paths = context.resources.getStringArray(R.array.path_group)
        // name_group and path_group are parallel arrays, so they must have the same length.
        assertEquals(names.size, paths.size)
        (paths.toList() + listOf("xt.html", "cm.html", "xb.html").map { "file:///android_asset/$it" }).forEach {
            val text = context.assets.open(it.removePrefix("file:///android_asset/")).bufferedReader().readText()
            assertTrue(it, text.contains("<body>"))
        }
    }
}
