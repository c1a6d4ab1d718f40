// Stand-in for com.google.android.gms.tasks.Task (Play services tasks): a task that is already
// complete when it is handed out, so listeners run at once on the calling thread.
package com.google.android.gms.tasks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A task that succeeded with the given result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    /** A task that failed with the given exception. */
    public static <T> Task<T> forException(@NonNull Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    @Nullable
    public TResult getResult() {
        // A failed task throws IllegalStateException here, also from getResult(Class) when the
        // type does not match; the SDK throws RuntimeExecutionException.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    @Nullable
    public <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
        return getResult();
    }

    @Nullable
    public Exception getException() {
        return exception;
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull Activity activity,
            @NonNull OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }
}
