/*
 * Opens each feature screen from the home screen's navigation drawer and checks what it shows.
 * drawerIntents clicks drawer items on a MainActivity and collects the intents they start. open
 * builds the named activity from each intent and idles. The single test walks the ten screens in
 * drawer order, indexing the intent list by position. Expected values come from the same raw JSON
 * resources, LunarCalendar conversions and string resources the screens use, and screenshots are
 * written along the way.
 */
package com.eltemex.lunarcalendar.activity

import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.eltemex.lunarcalendar.AppStartTest.Companion.idle
import com.eltemex.lunarcalendar.AppStartTest.Companion.screenshot
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.adapter.NumberAdapter
import com.eltemex.lunarcalendar.fragments.FullLifeFragment
import com.eltemex.lunarcalendar.fragments.VowsDetailFragment
import com.eltemex.lunarcalendar.models.FullLife
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.models.Zodiac
import com.eltemex.lunarcalendar.settings.JsonUtil
import com.eltemex.lunarcalendar.settings.decode
import com.eltemex.lunarcalendar.view.DatePicker
import com.eltemex.lunarcalendar.view.WheelPicker
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.eltemex.lunarcalendar.AppStartTest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.util.Calendar

/** The drawer's feature screens, each opened with the intent the drawer builds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeatureScreensTest {
    @After
    fun closeActivities() = AppStartTest.closeAll()

    private val app = RuntimeEnvironment.getApplication()

    /** Intents the home screen's drawer starts for the given items. */
    private fun drawerIntents(vararg ids: Int): List<Intent> {
        // All intents come from one home screen. After each item's action the next started intent
        // is taken, and !! fails the test if the item started nothing.
        val home = AppStartTest.open(MainActivity::class.java)
        val nav = home.findViewById<NavigationView>(R.id.navView)
        return ids.map { id ->
            nav.menu.performIdentifierAction(id, 0)
            shadowOf(home).nextStartedActivity!!
        }
    }

    /**
     * Builds whichever activity class the intent's component names, casts it unchecked to the
     * caller's type, and gives it 300 ms of main-looper time.
     */
    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        idle(300)
        return activity
    }

    /**
     * Collects the text of every TextView under a view, depth first in child order. EditText and
     * Button count as TextViews; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Drags a wheel 200 px upward through onTouchEvent, then lets the fling settle: long idles run
     * its motion, and two computeScroll calls step its scroller by hand. The final value is not
     * predicted, so callers read the pickers back afterwards.
     */
    private fun drag(wheel: View) {
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = wheel.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 10f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 400f)
        touch(MotionEvent.ACTION_MOVE, 300f)
        touch(MotionEvent.ACTION_MOVE, 200f)
        touch(MotionEvent.ACTION_UP, 200f)
        idle(2000)
        wheel.computeScroll()
        wheel.computeScroll()
        idle(1500)
    }

    /**
     * Day, month, year: the order the tests build their expected lists in.
     */
    private fun DatePicker.date() = listOf(day, month, year)

    @Test
    fun featureScreensOpenFromTheDrawer() {
        // Drawer order fixes the indices used below: intents[0] is the life reading, [3] the
        // compass, and [7] to [9] the three articles.
        val intents = drawerIntents(R.id.feature1, R.id.feature2, R.id.feature3, R.id.feature4, R.id.feature5,
            R.id.feature6, R.id.feature7, R.id.feature8, R.id.feature9, R.id.feature10)

        // life reading: 20/1/1998 is before Tết, so it falls in lunar 1997 (Đinh Sửu)
        val choose = open<ChooseBirthdayActivity>(intents[0])
        // "Nữ" selects the female readings, which are the records with gender 1 in the raw data.
        choose.onDateSelected("Nữ", 1998, 1, 20)
        assertEquals("Đinh Sửu", choose.findViewById<TextView>(R.id.tvNameLunar).text.toString())
        choose.findViewById<View>(R.id.btnSeen).performClick()
        idle(500)
        val life = choose.supportFragmentManager.findFragmentByTag(FullLifeFragment::class.java.name) as FullLifeFragment
        fun lifeText(id: Int) = life.requireView().findViewById<TextView>(id).text.toString()
        // The expected text comes from the same raw JSON, decoded and parsed with Gson. single
        // fails unless exactly one record has year 1997 and gender 1.
        val reading = Gson().fromJson(JsonUtil.readJsonFromRaw(app, R.raw.tu_vi_tron_doi).decode(), Array<FullLife>::class.java)
            .single { it.namsinh == 1997 && it.gender == 1 }
        assertEquals(reading.tongquan, lifeText(R.id.tvLife1))
        // Text 11 carries the solar birth date and text 12 its lunar date, 23/12/1997.
        assertEquals(app.getString(R.string.full_life_11, "20/1/1998"), lifeText(R.id.tvLife11))
        assertEquals(app.getString(R.string.full_life_12, "23/12/1997"), lifeText(R.id.tvLife12))
        // The reading lives in the fragment's dialog, which has its own window. Its decor view is
        // therefore measured, laid out and drawn by hand into a 1080×1920 bitmap and saved as a
        // PNG under target/screens.
        val dialogView = life.dialog!!.window!!.decorView
        dialogView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        dialogView.layout(0, 0, 1080, 1920)
        val png = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)
        dialogView.draw(android.graphics.Canvas(png))
        java.io.File("target/screens/feature1-full-life.png").outputStream().use { png.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }

        // prayer texts: a tap opens the page titled with its name
        val vows = open<VowsActivity>(intents[1])
        screenshot(vows, "feature2-vows")
        val list = vows.findViewById<RecyclerView>(R.id.recycler_view_vows)
        // Tapping position 1 must open a detail titled with entry 1 of name_group, with its web
        // view loading entry 1 of path_group; the two arrays run in parallel.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(300)
        val detail = vows.supportFragmentManager.findFragmentByTag(VowsDetailFragment::class.java.name)!!
        val name = app.resources.getStringArray(R.array.name_group)[1]
        assertEquals(name, detail.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(app.resources.getStringArray(R.array.path_group)[1],
            shadowOf(detail.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // solar ↔ lunar wheels
        val convert = open<ConvertLunarActivity>(intents[2])
        val solar = convert.findViewById<DatePicker>(R.id.datePicker)
        val lunar = convert.findViewById<DatePicker>(R.id.datePickerLunar)
        val today = Calendar.getInstance()
        // The solar wheel opens on today; Calendar's zero-based month is shifted to 1-based for
        // the comparison.
        assertEquals(listOf(today[Calendar.DATE], today[Calendar.MONTH] + 1, today[Calendar.YEAR]), solar.date())
        drag(solar.getChildAt(0) as WheelPicker<*>)
        // Whatever date the drag reached, the lunar picker must show LunarCalendar's conversion of
        // it. The description must also contain the can-chi of the solar day and end with the
        // can-chi of the lunar year.
        val picked = Calendar.getInstance().apply { set(solar.year, solar.month - 1, solar.day) }
        val model = LunarCalendar.convertSolar2LunarInVietnamese(picked.time)
        assertEquals(listOf(model.dayOfMonth, model.month, model.year), lunar.date())
        val description = convert.findViewById<TextView>(R.id.tvDescription).text.toString()
        assertTrue(description, description.contains(LunarCalendar.convertToCanChiDay(solar.day, solar.month, solar.year)!!) &&
            description.endsWith(LunarCalendar.getCanChiYear(model.year)!!))
        // Dragging the lunar wheel drives the conversion the other way, so the solar picker must
        // equal convertLunar2Solar of the new lunar date.
        drag(lunar.getChildAt(0) as WheelPicker<*>)
        assertEquals(LunarCalendar.convertLunar2Solar(lunar.day, lunar.month, lunar.year).toList(), solar.date())
        screenshot(convert, "feature3-convert")

        // compass: flat device whose top points east
        val sensors = app.getSystemService(SensorManager::class.java)
        // Both sensors are registered before the compass opens, so they exist when the screen
        // looks for them.
        listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD).forEach { shadowOf(sensors).addSensor(ShadowSensor.newInstance(it)) }
        val compass = open<Activity>(intents[3])
        // Gravity along +z means the device lies flat. The field's horizontal part, (-30, 0),
        // points along -x, so magnetic north is off the left edge and the top (+y) points 90°
        // clockwise from it: heading 90, east, rose turned by -90.
        listOf(Sensor.TYPE_ACCELEROMETER to floatArrayOf(0f, 0f, 9.81f), Sensor.TYPE_MAGNETIC_FIELD to floatArrayOf(-30f, 0f, -40f)).forEach { (type, values) ->
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).setTimestamp(1).build())
        }
        idle(300)
        assertEquals(app.getString(R.string.degrees, 90), compass.findViewById<TextView>(R.id.status_degrees_text).text.toString())
        assertEquals(app.getString(R.string.cardinal_direction_east), compass.findViewById<TextView>(R.id.status_cardinal_direction_text).text.toString())
        assertEquals(-90f, compass.findViewById<View>(R.id.compass_rose_image).rotation, 0.5f)
        screenshot(compass, "feature4-compass")

        // zodiac: twelve pages, each with its texts
        val zodiac = open<Activity>(intents[4])
        screenshot(zodiac, "feature5-zodiac")
        // Searches the view tree depth first and returns the first ViewPager found.
        fun pager(v: View): ViewPager? = v as? ViewPager ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pager(g.getChildAt(it)) } }
        val pages = pager(zodiac.window.decorView)!!
        assertEquals(12, pages.adapter!!.count)
        // These are the texts of the laid-out pages, so the first sign's page and its neighbour's
        // are both present.
        val shown = texts(pages)
        assertTrue(shown.containsAll(listOf("Cung Bạch Dương", "Cung Kim Ngưu")))
        val first = Gson().fromJson(JsonUtil.readJsonFromRaw(app, R.raw.hdao).decode(), Array<Zodiac>::class.java)[0]
        // Relies on layout order: the health text is the TextView right after the zodiac_2 label,
        // and it must equal the first hdao record's value.
        assertEquals(first.suckhoe, shown[shown.indexOf(app.getString(R.string.zodiac_2)) + 1])

        // first-footing: a birth year gives its can-chi and rated matches
        val house = open<XongNhaActivity>(intents[5])
        // Birth year 1990 must give Canh Ngọ, and each rated row shows a score out of 10.
        house.onYearSelected(1990)
        screenshot(house, "feature6-xong-nha")
        assertEquals(app.getString(R.string.house_1, "Canh Ngọ"), house.findViewById<TextView>(R.id.tvAge).text.toString())
        val rows = house.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(rows.adapter!!.itemCount > 0)
        assertTrue(texts(rows.getChildAt(0)).any { it.contains("/10") })

        // dreams: accent-free text, accented text and numbers filter the list
        val dreams = open<FragmentActivity>(intents[6])
        idle(500)
        val search = dreams.findViewById<EditText>(R.id.edtSearch)
        val adapter = dreams.findViewById<RecyclerView>(R.id.recyclerView).adapter as NumberAdapter
        assertTrue(adapter.itemCount > 15)
        // The same single dream must match whether the query drops accents, is the full unaccented
        // name, keeps accents, is the dream's number 54, or is in capitals.
        val found = listOf("meo", "thay meo", "mèo", "54", "MÈO").map { query ->
            search.setText(query)
            idle(200)
            adapter.filterList.map { it.dream }
        }
        assertEquals(List(5) { listOf("Thấy mèo") }, found)
        screenshot(dreams, "feature7-dreams")

        // articles
        listOf(R.string.more_feature_9 to "xt.html", R.string.more_feature_10 to "cm.html", R.string.more_feature_11 to "xb.html")
            .forEachIndexed { i, (title, page) ->
                val web = open<Activity>(intents[7 + i])
                assertEquals(app.getString(title), web.findViewById<TextView>(R.id.tvTitle).text.toString())
                assertEquals("file:///android_asset/$page", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            }
    }
}
