/*
 * Provides one lazily built Room database holding the EventModel table, with conversions supplied
 * by DateTypeConverter. getAppDatabase builds it on the first call and returns the same instance
 * afterwards.
 */
package com.eltemex.lunarcalendar.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.eltemex.lunarcalendar.models.DateTypeConverter;
import com.eltemex.lunarcalendar.models.EventModel;
import com.eltemex.lunarcalendar.models.RoomDAO;

/**
 * The app's single Room database of events. Some screens call the DAO on the main thread, so
 * main-thread queries are allowed.
 */
@Database(entities = {EventModel.class}, version = 1, exportSchema = false)
@TypeConverters({DateTypeConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase sInstance;

    public abstract RoomDAO getRoomDAO();

    public static AppDatabase getAppDatabase(Context context) {
        // Double-checked locking: the volatile field makes a built instance visible to other
        // threads, and the second check stops two racing callers from building two databases.
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, "lunar_calendar.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
