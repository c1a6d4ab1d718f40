/*
 * Wraps a subclass's processEventsAsync in an optional per-target cache kept in a HashMap.
 * processEvents answers from the map when the target has been seen; otherwise it runs the subclass
 * and stores the result before passing it on. The async flag and the calculator are only stored
 * here for subclasses to read.
 */
package com.eltemex.lunarcalendar.internal.process;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Computes the events of a target (a month, or a range of days) for a calendar view. Subclasses
 * do the work in processEventsAsync and hand the result to the callback; the views call
 * processEvents, which serves a stored result first when caching is on.
 */
public abstract class EventsProcessor<T, R> {
    private final boolean async;
    @Nullable
    private final EventCalculator calculator;
    private final boolean cacheEnabled;
    private final Map<T, R> cache = new HashMap<>();

    public EventsProcessor(boolean async, @Nullable EventCalculator calculator, boolean cacheEnabled) {
        this.async = async;
        this.calculator = calculator;
        this.cacheEnabled = cacheEnabled;
    }

    public abstract void processEventsAsync(@Nullable T target, @Nullable EventsProcessorCallback<T, R> callback);

    public final void processEvents(final T target, final EventsProcessorCallback<T, R> callback) {
        // A null target never hits the cache and is never stored, so it is recomputed every time.
        // A stored null result still counts as a hit, because containsKey is used.
        if (cacheEnabled && target != null && cache.containsKey(target)) {
            callback.onEventsProcessed(target, cache.get(target));
            return;
        }
        processEventsAsync(target, (t, result) -> {
            // The result is stored under the target the subclass reports back (t), not under the
            // one that was asked for.
            if (cacheEnabled && t != null) cache.put(t, result);
            callback.onEventsProcessed(t, result);
        });
    }

    public void clearCache() {
        cache.clear();
    }

    public boolean isAsync() {
        return async;
    }

    @Nullable
    public EventCalculator getCalculator() {
        return calculator;
    }
}
