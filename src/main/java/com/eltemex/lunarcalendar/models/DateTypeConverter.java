/*
 * Room type converters that store a Date as epoch milliseconds in a Long and an ArrayList<String>
 * as a JSON text built with Gson, so these values fit in single columns.
 */
package com.eltemex.lunarcalendar.models;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public class DateTypeConverter {
    @TypeConverter
    public Date longToDateConverter(Long value) {
        return new Date(value);
    }

    @TypeConverter
    public Long dateToLongConverter(Date value) {
        return value.getTime();
    }

    @TypeConverter
    public static ArrayList<String> fromString(String value) {
        // An anonymous TypeToken subclass keeps the generic element type, which ArrayList.class
        // alone would lose.
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(ArrayList<String> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
