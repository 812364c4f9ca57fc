// Stand-in for the Play services Task: already complete when made, so listeners run at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Whether the task succeeded. */
    public boolean isSuccessful() {
        return this.exception == null;
    }

    /** The result; a failed task throws its exception, wrapped. */
    public T getResult() {
        if (this.exception != null) {
            throw new IllegalStateException(this.exception);
        }
        return this.result;
    }

    /** Runs the completion listener (the activity scopes it). */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** Runs the completion listener. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /** Runs the success listener if the task succeeded. */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(this.result);
        }
        return this;
    }
}
