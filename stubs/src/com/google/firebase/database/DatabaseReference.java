// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a
// location in the device-local tree of FirebaseDatabase.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    @Nullable
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // Keys are not checked here; Firebase rejects paths that contain '.', '#', '$', '[' or
        // ']'.
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** A child location under a new unique key that sorts after every key pushed before it. */
    @NonNull
    public DatabaseReference push() {
        return child(PushKey.next());
    }

    /** Replaces the value here (objects are stored by their fields); null removes it. */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        database.write(path, value == null ? null : FirebaseDatabase.GSON.toJsonTree(value));
        // The write and file save finish before this returns, so the task is already complete; the
        // SDK completes it only once the server confirms.
        return Task.forResult(null);
    }

    @NonNull
    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Calls the listener once, on the main thread, with the current value here. */
    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.listen(path, listener, true);
    }

    /** Calls the listener on the main thread now and after every change at or under this place. */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.listen(path, listener, false);
        return listener;
    }

    @NonNull
    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }

    /** Keys in Firebase's push form: 8 characters of time, then 12 random characters. */
    static final class PushKey {
        private static final String CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
        private static final java.util.Random RANDOM = new java.security.SecureRandom();
        private static long lastTime;
        private static final int[] lastRandom = new int[12];

        static synchronized String next() {
            long now = System.currentTimeMillis();
            boolean sameTime = now == lastTime;
            lastTime = now;
            char[] key = new char[20];
            for (int i = 7; i >= 0; i--) {
                key[i] = CHARS.charAt((int) (now % 64));
                now /= 64;
            }
            if (!sameTime) {
                for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
            } else {
                int i = 11;
                for (; i >= 0 && lastRandom[i] == 63; i--) lastRandom[i] = 0;
                if (i >= 0) lastRandom[i]++;
            }
            for (int i = 0; i < 12; i++) key[8 + i] = CHARS.charAt(lastRandom[i]);
            return new String(key);
        }
    }
}
