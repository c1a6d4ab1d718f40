/*
 * Room entity for the events table, one row per calendar entry with Gregorian dates, lunar
 * settings, repetition, reminder and colour fields. Most fields are public and Room reads and
 * writes them directly, and the getters and setters wrap the same fields. Two models are equal
 * when they share both the id and the start date. clone gives a shallow copy, so Date and list
 * fields stay shared with the original.
 */
package com.eltemex.lunarcalendar.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

@Entity(tableName = "events")
public class EventModel implements Serializable, Cloneable {
    /**
     * An id of 0 marks an unsaved row, and Room assigns a new id on insert, which
     * RoomDAO.insertEvents then writes back here.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    /**
     * Has no ColumnInfo, so its column takes the field name.
     */
    public int typeEvent;

    @ColumnInfo(name = "title")
    public String title = "";

    @ColumnInfo(name = "description")
    public String description;

    /**
     * Has no setter in this class; it defaults to the moment the object is built.
     */
    @ColumnInfo(name = "originalStartDate")
    public Date originalStartDate = new Date();

    // Quy chiếu về Dương lịch
    @ColumnInfo(name = "startDate")
    public Date startDate = new Date();
    @ColumnInfo(name = "endDate")
    public Date endDate = new Date();

    // Quy chiếu về Âm lịch
    @ColumnInfo(name = "lunarDate")
    public Date lunarDate = new Date();

    @ColumnInfo(name = "isAllDay")
    public boolean isAllDay;

    @ColumnInfo(name = "color")
    public String color;

    @ColumnInfo(name = "repeatType")
    public int repeatType;

    @ColumnInfo(name = "isRepeat")
    public boolean isRepeat;

    @ColumnInfo(name = "repeatValue")
    public int repeatValue;

    @ColumnInfo(name = "isLunar")
    public boolean isLunar;

    @ColumnInfo(name = "leapMonthInLunar")
    public int leapMonthInLunar;

    @ColumnInfo(name = "isConverted")
    public boolean isConverted;

    @ColumnInfo(name = "notificationValue")
    public int notificationValue;

    @ColumnInfo(name = "notificationType")
    public int notificationType;

    // Ngày trong tháng vượt quá ngày của tháng. Vd: tháng 2
    @ColumnInfo(name = "isDayMonthExceeded")
    public boolean isDayMonthExceeded;

    /**
     * Starts as an empty list, so a new model never holds null here; it is stored as one JSON text
     * column.
     */
    @ColumnInfo(name = "repetitionExceptions")
    public ArrayList<String> repetitionExceptions = new ArrayList<>();

    /**
     * Set on the seeded holidays, which the screens show read-only.
     */
    @ColumnInfo(name = "isNotEditable")
    public boolean isNotEditable;

    /**
     * Boxes the primitive id, so hashCode and equals compare with 0 by unboxing and otherwise use
     * Long.equals.
     */
    public Long getEventId() {
        return id;
    }

    public void setEventId(long id) {
        this.id = id;
    }

    public int getTypeEvent() {
        return typeEvent;
    }

    public void setTypeEvent(int typeEvent) {
        this.typeEvent = typeEvent;
    }

    public String getEventTitle() {
        return title;
    }

    public void setEventTitle(String title) {
        this.title = title;
    }

    public String getEventDescription() {
        return description;
    }

    public void setEventDescription(String description) {
        this.description = description;
    }

    public Date getOriginalEventStartDate() {
        return originalStartDate;
    }

    public Date getEventStartDate() {
        return startDate;
    }

    public Date getEventEndDate() {
        return endDate;
    }

    public void setEventStartDate(Date startEventDate) {
        this.startDate = startEventDate;
    }

    public void setEventEndDate(Date endEventDate) {
        this.endDate = endEventDate;
    }

    /**
     * Always returns 0L; no field backs it.
     */
    public Long getCalendarId() {
        return 0L;
    }

    /**
     * Reads the same repeatType field as getRepeatType, so both pairs of accessors stay in step.
     */
    public int getEventRepeatPeriod() {
        return repeatType;
    }

    public void setEventRepeatPeriod(int repeatType) {
        this.repeatType = repeatType;
    }

    /**
     * Always returns an empty string.
     */
    public String getEventIconUrl() {
        return "";
    }

    public void setAllDayEvent(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public boolean isAllDayEvent() {
        return isAllDay;
    }

    public boolean isLunar() {
        return isLunar;
    }

    public void setLunar(boolean lunar) {
        this.isLunar = lunar;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        this.isRepeat = repeat;
    }

    public int getRepeatValue() {
        return repeatValue;
    }

    public void setRepeatValue(int repeatValue) {
        this.repeatValue = repeatValue;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ArrayList<String> getRepetitionExceptions() {
        return repetitionExceptions;
    }

    public void setRepetitionExceptions(ArrayList<String> repetitionExceptions) {
        this.repetitionExceptions = repetitionExceptions;
    }

    /**
     * Uses the same two fields as equals, so equal models get equal hashes. Example: id 5 gives
     * 31*1+5 = 36, then 31*36 + the start date's hash = 1116 + that hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getEventId() == 0 ? 0 : this.getEventId().hashCode());
        result = 31 * result + (this.getEventStartDate() != null ? this.getEventStartDate().hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        EventModel other = (EventModel) obj;
        // Unsaved models, with id 0, match only other unsaved models, so two new events with the
        // same start date count as equal.
        if (this.getEventId() == 0) {
            if (other.getEventId() != 0)
                return false;
        } else if (!this.getEventId().equals(other.getEventId()))
            return false;

        // A null start date matches only another null start date.
        if (this.getEventStartDate() == null) {
            return other.getEventStartDate() == null;
        } else return this.getEventStartDate().equals(other.getEventStartDate());
    }

    @NonNull
    @Override
    public EventModel clone() {
        try {
            // Object.clone copies field values, so the clone shares startDate, endDate and
            // repetitionExceptions with this model; replace them before mutating.
            return (EventModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(); // Can't happen
        }
    }
}
