package com.eltemex.lunarcalendar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.eltemex.lunarcalendar.activity.MainActivity
import com.eltemex.lunarcalendar.activity.SplashActivity
import com.eltemex.lunarcalendar.data.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric: SplashActivity opened as the launcher opens it, then each
 * activity it starts, with a PNG of every screen reached saved under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherOpensSplashThenTheHomeScreenWithTheHolidaysSeeded() {
        val app = RuntimeEnvironment.getApplication() as App
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        screenshot(splash, "1-splash")
        val next = waitForStart(splash)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val homeClass = Class.forName(next.component!!.className) as Class<Activity>
        val home = Robolectric.buildActivity(homeClass, next).setup().get()
        idle(3500)
        screenshot(home, "2-home")
        val holidays = app.resources.getStringArray(R.array.holiday_list).size
        assertEquals(holidays, AppDatabase.geAppDatabase(app)!!.roomDAO.allEventWidget.size)
    }

    companion object {
        /** Runs the main looper until the activity starts another one (or fails after 10 s). */
        fun waitForStart(activity: Activity): Intent {
            repeat(200) {
                idle(50)
                shadowOf(activity).nextStartedActivity?.let { return it }
            }
            throw AssertionError("nothing was started")
        }

        fun idle(millis: Long) {
            Thread.sleep(millis)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
        }

        fun screenshot(activity: Activity, name: String) {
            val view = activity.window.decorView
            view.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val dir = File("target/screens").apply { mkdirs() }
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            assertNotNull(bitmap)
        }
    }
}
