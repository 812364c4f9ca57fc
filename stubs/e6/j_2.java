// Stand-in for the Play services Task (obfuscated name): already complete when made, so listeners run at once.
package e6;

import android.app.Activity;

public class j_2<T> {
    private final T result;
    private final Exception exception;

    private j_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> j_2<T> succeeded(T result) {
        return new j_2<>(result, null);
    }

    public static <T> j_2<T> failed(Exception exception) {
        return new j_2<>(null, exception);
    }

    /** Whether the task succeeded. */
    public boolean r() {
        return this.exception == null;
    }

    /** The result; a failed task throws its exception, wrapped. */
    public T n() {
        if (this.exception != null) {
            throw new IllegalStateException(this.exception);
        }
        return this.result;
    }

    /** Runs the completion listener (the activity scopes it). */
    public j_2<T> b(Activity activity, e_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** Runs the completion listener. */
    public j_2<T> c(e_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** Runs the success listener if the task succeeded. */
    public j_2<T> g(g_2<? super T> listener) {
        if (r()) {
            listener.a(this.result);
        }
        return this;
    }
}
