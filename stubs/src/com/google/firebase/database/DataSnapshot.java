// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): an
// unchanging copy of the value at one location of the device-local tree (see FirebaseDatabase).
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, @Nullable JsonElement value) {
        this.key = key;
        this.value = value;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    /** The children in key order (push keys sort by the time they were made). */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            // Keys sort as plain strings, so "10" comes before "9"; Firebase puts integer-like
            // keys first, in numeric order.
            Map<String, JsonElement> sorted = new TreeMap<>(value.getAsJsonObject().asMap());
            for (Map.Entry<String, JsonElement> child : sorted.entrySet()) {
                children.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /** The value mapped onto the given class's fields, or null when there is no value here. */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, valueType);
    }
}
