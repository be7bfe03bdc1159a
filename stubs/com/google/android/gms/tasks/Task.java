// Stand-in for Play services' Task (served only as an AAR): the result of work that completes later, set once by
// its TaskCompletionSource from whichever thread does the work.
package com.google.android.gms.tasks;

/**
 * Has no listeners, failure or cancellation, unlike Play services' Task.
 */
public class Task<T> {
    private volatile boolean complete;
    private volatile T result;

    Task() {
    }

    public boolean isComplete() {
        return complete;
    }

    public T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        return result;
    }

    synchronized void complete(T result) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.complete = true;
    }
}
