package com.google.firebase.database

import android.os.Looper
import com.eltemex.lunarcalendar.models.EventModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FirebaseDatabaseTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun listener(into: MutableList<DataSnapshot>) = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) { into.add(snapshot) }
        override fun onCancelled(error: DatabaseError) = throw AssertionError(error.message)
    }

    private fun event(title: String) = EventModel().apply {
        id = 7; this.title = title; startDate = Date(1_700_000_000_123); isLunar = true
        repetitionExceptions = arrayListOf("Mon, 01/01/2024"); isNotEditable = false
    }

    @Test
    fun listenersSeeWritesAndRemovals() {
        val root = FirebaseDatabase.getInstance().reference
        val events = root.child("u1").child("events")
        val seen = mutableListOf<DataSnapshot>()
        val once = mutableListOf<DataSnapshot>()
        events.addValueEventListener(listener(seen))
        root.addListenerForSingleValueEvent(listener(once))
        idle()
        assertEquals(0, seen.last().children.count())

        val first = events.push()
        first.setValue(event("a"))
        events.push().setValue(event("b"))
        root.child("other").setValue("x")
        idle()
        val titles = seen.last().children.map { it.getValue(EventModel::class.java)!!.title }
        assertEquals(listOf("a", "b"), titles)
        assertEquals(first.key, seen.last().children.first().key)
        assertEquals(3, seen.size) // the first answer and one per push; the write elsewhere is not seen

        events.removeValue()
        idle()
        assertEquals(0, seen.last().children.count())
        assertEquals(1, once.size)
        val stored = File(RuntimeEnvironment.getApplication().filesDir,
            "firebase_database.json").readText()
        assertEquals("{\"other\":\"x\"}", stored)
    }

    @Test
    fun backupComesBackWholeAfterRestart() {
        val written = event("Giỗ")
        FirebaseDatabase.getInstance().reference.child("u2").child("events").push().setValue(written)
        val file = File(RuntimeEnvironment.getApplication().filesDir,
            "firebase_database.json")

        val seen = mutableListOf<DataSnapshot>()
        FirebaseDatabase(file).getReference("u2").child("events").addValueEventListener(listener(seen))
        idle()
        val read = seen.single().children.single().getValue(EventModel::class.java)!!
        assertEquals(FirebaseDatabase.GSON.toJson(written), FirebaseDatabase.GSON.toJson(read))
        assertTrue(read.startDate.time == 1_700_000_000_123)
    }
}
