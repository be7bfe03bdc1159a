// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Firebase, served only as an AAR), with its registration
// server in process: the app's push token is made on first request and kept until it is deleted; deleting runs on
// a background thread, as Firebase's token work does, and completes a Task.
package com.google.firebase.messaging;

import com.banking.bankinglibrary.activities.DispatchRunnable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private String token;

    /**
     * Needs no FirebaseApp here; the real getInstance fails when the default app is not
     * initialized.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        synchronized (this) {
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            // Completed before getToken returns, where Firebase completes the task later on its
            // own threads.
            source.setResult(token);
        }
        return source.getTask();
    }

    public Task<Void> deleteToken() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        executor.execute(new DispatchRunnable(2, this, source));
        return source.getTask();
    }

    // The posted token work of deleteToken: the token is dropped, so the next request makes a new one.
    public static void clearToken(FirebaseMessaging messaging, TaskCompletionSource<Void> source) {
        synchronized (messaging) {
            messaging.token = null;
        }
        source.setResult(null);
    }
}
