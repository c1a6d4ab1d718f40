/*
 * Room data access interface for the events table. LiveData queries serve observers, plain queries
 * serve direct calls, updates and deletes target rows by id or flag, and inserts write the
 * generated ids back into the models.
 */
package com.eltemex.lunarcalendar.models;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface RoomDAO {
    @Query("SELECT * FROM events")
    LiveData<List<EventModel>> getAllEvents();

    @Query("SELECT * FROM events ORDER BY startDate")
    List<EventModel> getAllEventWidget();

    /**
     * Returns rows whose isNotEditable equals the argument; pass false for only the editable
     * events.
     */
    @Query("SELECT * FROM events WHERE isNotEditable = :isNotEditable ORDER BY startDate")
    List<EventModel> getAllNotHolidayEventWidget(boolean isNotEditable);

    @Query("SELECT * FROM events WHERE isNotEditable = :isNotEditable ORDER BY startDate")
    LiveData<List<EventModel>> getAllNotHolidayEvents(boolean isNotEditable);

    /**
     * The title is a SQL LIKE pattern, so callers add % wildcards themselves to match a substring.
     */
    @Query("SELECT * FROM events WHERE isLunar = :isLunar AND title LIKE :title")
    LiveData<List<EventModel>> getEventByTitle(boolean isLunar, String title);

    @Query("SELECT * FROM events WHERE title LIKE :title")
    LiveData<List<EventModel>> getEventAll(String title);

    @Query("SELECT * FROM events WHERE id = :id")
    EventModel getEventModelById(int id);

    /**
     * The list is stored as JSON text; the return is the number of rows changed, 0 when the id is
     * absent.
     */
    @Query("UPDATE events SET repetitionExceptions = :repetitionExceptions WHERE id = :id")
    int updateException(long id, ArrayList<String> repetitionExceptions);

    @Query("DELETE FROM events WHERE id = :id")
    int deleteEventById(long id);

    /**
     * No ORDER BY, so the row chosen is not fixed; returns null on an empty table.
     */
    @Query("SELECT * FROM events LIMIT 1")
    EventModel getEvent();

    @Query("UPDATE events SET color = :color WHERE isLunar = :isLunar")
    void updateEventColor(boolean isLunar, String color);

    /**
     * Each model gets the id of its new row. A row with an id already present replaces it.
     */
    default void insertEvents(EventModel... events) {
        // The returned ids line up with the events by position, so index i belongs to events[i].
        long[] ids = insertRows(events);
        for (int i = 0; i < ids.length; i++) events[i].id = ids[i];
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertRows(EventModel... events);

    @Update
    void updateEvents(EventModel... events);

    @Delete
    void deleteEvents(EventModel event);
}
