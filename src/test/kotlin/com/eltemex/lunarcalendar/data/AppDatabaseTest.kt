/*
 * Tests the Room DAO queries directly. The arch executor is replaced with one that runs everything
 * inline and reports that it is on the main thread, so LiveData queries deliver synchronously. The
 * DAO is called on the test thread, and results from both plain list queries and LiveData queries
 * are compared. A small `value()` helper reads LiveData by observing it once. Tables are cleared
 * before each test.
 */
package com.eltemex.lunarcalendar.data

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import com.eltemex.lunarcalendar.models.EventModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * A getter, so each use fetches the DAO from getAppDatabase again.
     */
    private val dao get() = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).roomDAO

    @Before
    fun setUp() {
        // Runs disk IO and main-thread posts inline, which lets observeForever receive a value
        // before `value()` returns.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).clearAllTables()
    }

    @After
    fun tearDown() = ArchTaskExecutor.getInstance().setDelegate(null)

    /**
     * Depends on the inline executor. If no value has been delivered by the time observeForever
     * returns, `result!!` throws.
     */
    private fun <T> LiveData<T>.value(): T {
        var result: T? = null
        observeForever { result = it }
        return result!!
    }

    private fun event(title: String, type: Int, start: Long, holiday: Boolean = false) = EventModel().apply {
        this.title = title; typeEvent = type; startDate = Date(start); isNotEditable = holiday
    }

    @Test
    fun withoutHolidaysTheUsersEventsAndRemindersShowInStartOrder() {
        // Screens call these on the main thread.
        dao.insertEvents(event("Tet", 2, 1000, holiday = true), event("Meeting", 2, 3000), event("Pills", 1, 2000))
        // Passing false leaves out the non-editable "Tet". The rest are ordered by start time, so
        // "Pills" (2000) comes before "Meeting" (3000) even though it was inserted later.
        assertEquals(listOf("Pills", "Meeting"), dao.getAllNotHolidayEventWidget(false).map { it.title })
        assertEquals(listOf("Pills", "Meeting"), dao.getAllNotHolidayEvents(false).value().map { it.title })
        // The unfiltered list includes "Tet" at 1000 first.
        assertEquals(listOf("Tet", "Pills", "Meeting"), dao.getAllEventWidget().map { it.title })
        assertEquals(true, dao.getAllEvents().value().single { it.title == "Tet" }.isNotEditable)
    }

    @Test
    fun insertGivesIdsAndSearchFindsSubstrings() {
        val a = event("Team meeting", 2, 1000)
        val b = event("Pay rent", 1, 2000)
        // Inserting writes the generated id back into the passed object, so `a.id` is non-zero
        // afterwards.
        dao.insertEvents(a)
        dao.insertEvents(b)
        assertNotEquals(0L, a.id)
        assertEquals("Pay rent", dao.getEventModelById(b.id.toInt()).title)
        // The patterns use SQL LIKE wildcards, so "%meet%" matches "Team meeting" by substring.
        assertEquals(listOf("Team meeting"), dao.getEventAll("%meet%").value().map { it.title })
        assertEquals(listOf("Pay rent"), dao.getEventByTitle(false, "%rent%").value().map { it.title })

        // The exception list is stored and read back unchanged, with the same single string.
        dao.updateException(a.id, arrayListOf("Th 2, 01/01/2024"))
        assertEquals(listOf("Th 2, 01/01/2024"), dao.getEventModelById(a.id.toInt()).repetitionExceptions)
        dao.deleteEventById(a.id)
        // Looking up a deleted id returns null instead of throwing.
        assertEquals(null, dao.getEventModelById(a.id.toInt()))
    }
}
