/*
 * Exercises the sync screen from sign-in to log-out against the Firebase and Google sign-in
 * classes on the test classpath. Sign-in is driven by replaying the intent that the screen starts
 * into a SignInHubActivity, then feeding that activity's result back. A backup is then read
 * directly from the Firebase database at "<uid>/events". A restore is checked through the Room DAO
 * after the local events are deleted. Polling helpers wait for asynchronous callbacks, because
 * neither upload nor download completes within the click.
 */
package com.eltemex.lunarcalendar.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.eltemex.lunarcalendar.AppStartTest.Companion.idle
import com.eltemex.lunarcalendar.AppStartTest.Companion.screenshot
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.fragments.LoginFragment
import com.eltemex.lunarcalendar.models.EventModel
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyncEventActivityTest {
    /**
     * Clearing before and after keeps events from other tests out of the backup and restore
     * counts.
     */
    @Before @After
    fun clearEvents() = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).clearAllTables()

    private val app = RuntimeEnvironment.getApplication()
    private val dao = AppDatabase.getAppDatabase(app).roomDAO

    /**
     * The login dialog is looked up by its class name as tag; the nullable cast yields null once
     * the fragment has been removed.
     */
    private fun login(activity: SyncEventActivity) =
        activity.supportFragmentManager.findFragmentByTag(LoginFragment::class.java.name) as LoginFragment?

    private fun until(check: () -> Boolean) {
        // Polls up to 100 times with idle(50) between checks and returns at the first true result.
        // If the check never passes it returns silently and leaves the failure to the assertion
        // that follows.
        repeat(100) { if (check()) return; idle(50) }
    }

    /**
     * Sorting makes the comparisons independent of the order the DAO returns rows in.
     */
    private fun titles() = dao.allEventWidget.map { it.title }.sorted()

    @Test
    fun signInBackUpRestoreAndLogOut() {
        // No user: the sign-in dialog shows, and cancelling it closes the screen.
        val cancelled = Robolectric.buildActivity(SyncEventActivity::class.java).setup().get()
        idle(100)
        // Cancelling from the dialog must finish the whole activity, not just dismiss the dialog.
        login(cancelled)!!.requireView().findViewById<View>(R.id.tvCancel).performClick()
        assertTrue(cancelled.isFinishing)

        val sync = Robolectric.buildActivity(SyncEventActivity::class.java).setup().get()
        idle(100)
        login(sync)!!.requireView().findViewById<View>(R.id.btnSignIn).performClick()
        // The sign-in request is captured instead of being launched, so the test can run the hub
        // activity itself with that exact intent.
        val request = shadowOf(sync).nextStartedActivityForResult.intent
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, request).setup().get()
        // The hub's layout is reached by child index: field at 1, and the button at index 1 inside
        // the row at 2. A layout change there breaks these casts.
        val root = (hub.findViewById<android.view.ViewGroup>(android.R.id.content)).getChildAt(0) as LinearLayout
        (root.getChildAt(1) as EditText).setText("user@example.com")
        ((root.getChildAt(2) as LinearLayout).getChildAt(1) as Button).performClick()
        // Hands the hub's result back as if the platform delivered it, which triggers the screen's
        // sign-in completion path.
        shadowOf(sync).receiveResult(request, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        idle(100)
        assertEquals("user@example.com", PreferenceManager.getDefaultSharedPreferences(app).getString("email", null))
        assertEquals("user@example.com", sync.findViewById<TextView>(R.id.tvEmail).text.toString())
        // After a successful sign-in the login fragment is gone from the fragment manager.
        assertNull(login(sync))
        screenshot(sync, "sync-signed-in")

        // Only the user's own events go to the server; a restore after clearing brings each back once.
        dao.insertEvents(
            EventModel().apply { title = "Tet"; isNotEditable = true },
            EventModel().apply { title = "Meeting"; typeEvent = 2; startDate = Date(3000) },
            EventModel().apply { title = "Pills"; typeEvent = 1 })
        // "Tet" is not editable, so it must be left out of the upload.
        sync.findViewById<View>(R.id.tvSyncAppToServer).performClick()
        idle(500)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Reads the server copy once. idle(10) lets the single-value callback run, and `titles!!`
        // throws if the data has not arrived yet.
        fun stored(): List<String> {
            var titles: List<String>? = null
            FirebaseDatabase.getInstance().getReference("$uid/events").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    titles = snapshot.children.map { it.getValue(EventModel::class.java)!!.title }.sorted()
                }
                override fun onCancelled(error: DatabaseError) {}
            })
            idle(10)
            return titles!!
        }
        // Waits until both uploaded events are visible on the server before comparing them
        // exactly.
        until { stored().size >= 2 }
        assertEquals(listOf("Meeting", "Pills"), stored())

        // Deletes only the user's events and leaves "Tet" in place, so the restore must add back
        // two rows and must not duplicate the holiday.
        dao.allEventWidget.filter { !it.isNotEditable }.forEach { dao.deleteEventById(it.id) }
        idle(200)
        sync.findViewById<View>(R.id.tvSyncServerToApp).performClick()
        until { titles().size >= 3 }
        idle(500)
        assertEquals(listOf("Meeting", "Pills", "Tet"), titles())
        // The start date survives the round trip to the server unchanged.
        assertEquals(Date(3000), dao.allEventWidget.first { it.title == "Meeting" }.startDate)
        // A second restore with the same events still here replaces them rather than crashing.
        sync.findViewById<View>(R.id.tvSyncServerToApp).performClick()
        idle(500)
        assertEquals(listOf("Meeting", "Pills", "Tet"), titles())

        // Logging out forgets the e-mail and asks to sign in again.
        sync.findViewById<View>(R.id.tvLogout).performClick()
        idle(100)
        // Logging out stores an empty string rather than removing the key, so the default null is
        // not returned.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("email", null))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNotNull(login(sync))
    }
}
