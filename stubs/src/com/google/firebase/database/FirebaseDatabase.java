// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): a
// working tree of values kept on this device as one JSON file in the app's files dir
// (firebase_database.json), written after every change. Objects are stored by their fields
// (java.util.Date as epoch milliseconds). Listeners are called on the main thread.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.StandInContext;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonDeserializer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .create();
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private JsonObject root = new JsonObject();

    private FirebaseDatabase(File file) {
        this.file = file;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                JsonElement stored = JsonParser.parseReader(reader);
                if (stored.isJsonObject()) root = stored.getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        Context context = StandInContext.get();
        File file = new File(context.getFilesDir(), "firebase_database.json");
        FirebaseDatabase database = INSTANCES.get(file.getAbsolutePath());
        if (database == null) {
            database = new FirebaseDatabase(file);
            INSTANCES.put(file.getAbsolutePath(), database);
        }
        return database;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts;
    }

    synchronized void write(List<String> path, JsonElement value) {
        if (path.isEmpty()) {
            root = value != null && value.isJsonObject() ? value.getAsJsonObject().deepCopy() : new JsonObject();
        } else {
            List<JsonObject> parents = new ArrayList<>();
            JsonObject node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                parents.add(node);
                JsonElement next = node.get(key);
                if (next == null || !next.isJsonObject()) {
                    if (value == null) return;
                    next = new JsonObject();
                    node.add(key, next);
                }
                node = next.getAsJsonObject();
            }
            String last = path.get(path.size() - 1);
            if (value == null) {
                node.remove(last);
                // A location without children holds no value, as in Firebase.
                for (int i = parents.size() - 1; i >= 0 && node.size() == 0; i--) {
                    parents.get(i).remove(path.get(i));
                    node = parents.get(i);
                }
            } else {
                node.add(last, value.deepCopy());
            }
        }
        save();
        for (Listener listener : new ArrayList<>(listeners)) {
            if (startsWith(listener.path, path) || startsWith(path, listener.path)) deliver(listener);
        }
    }

    synchronized void listen(List<String> path, ValueEventListener callback, boolean once) {
        Listener listener = new Listener(path, callback);
        if (!once) listeners.add(listener);
        deliver(listener);
    }

    private void deliver(Listener listener) {
        JsonElement value = root;
        for (String key : listener.path) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
        }
        String key = listener.path.isEmpty() ? null : listener.path.get(listener.path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(key, value == null ? null : value.deepCopy());
        mainHandler.post(() -> listener.callback.onDataChange(snapshot));
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            try (Writer writer = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static final class Listener {
        final List<String> path;
        final ValueEventListener callback;

        Listener(List<String> path, ValueEventListener callback) {
            this.path = path;
            this.callback = callback;
        }
    }
}
