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

/**
 * LiveData queries run off the main thread and re-emit when the events table changes. The others
 * run on the calling thread.
 */
@Dao
public interface RoomDAO {
    @Query("SELECT * FROM events")
    LiveData<List<EventModel>> getAllEvents();

    @Query("SELECT * FROM events ORDER BY startDate")
    List<EventModel> getAllEventWidget();

    @Query("SELECT * FROM events WHERE isNotEditable = :arg0 ORDER BY startDate")
    List<EventModel> getAllNotHolidayEventWidget(boolean arg0);

    @Query("SELECT * FROM events WHERE isNotEditable = :arg0 ORDER BY startDate")
    LiveData<List<EventModel>> getAllNotHolidayEvents(boolean arg0);

    /**
     * LIKE uses the argument as given, so callers add % wildcards for substring matches.
     */
    @Query("SELECT * FROM events WHERE isLunar = :arg0 AND title LIKE :arg1")
    LiveData<List<EventModel>> getEventByTitle(boolean arg0, String arg1);

    @Query("SELECT * FROM events WHERE title LIKE :arg0")
    LiveData<List<EventModel>> getEventAll(String arg0);

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM events WHERE id = :arg0")
    EventModel getEventModelById(int arg0);

    /**
     * The list is written as JSON through DateTypeConverter. Returns the number of rows changed.
     */
    @Query("UPDATE events SET repetitionExceptions = :arg1 WHERE id = :arg0")
    int updateException(long arg0, ArrayList<String> arg1);

    @Query("DELETE FROM events WHERE id = :arg0")
    int deleteEventById(long arg0);

    /**
     * There is no ORDER BY, so which row is returned is not fixed.
     */
    @Query("SELECT * FROM events LIMIT 1")
    EventModel getEvent();

    /**
     * Recolours every event with the matching isLunar flag.
     */
    @Query("UPDATE events SET color = :arg1 WHERE isLunar = :arg0")
    void updateEventColor(boolean arg0, String arg1);

    /**
     * Each model gets the id of its new row. A row with an id already present replaces it.
     */
    default void insertEvents(EventModel... arg0) {
        long[] ids = insertRows(arg0);
        for (int i = 0; i < ids.length; i++) arg0[i].id = ids[i];
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertRows(EventModel... arg0);

    @Update
    void updateEvents(EventModel... arg0);

    @Delete
    void deleteEvents(EventModel arg0);
}
