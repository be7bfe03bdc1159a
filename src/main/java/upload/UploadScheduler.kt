/*
 * Holds an event store, a work scheduler and a guard. ensureContextsScheduled wraps this scheduler
 * in an adapter block and runs it through the guard, so it cannot overlap other blocks run through
 * the same guard instance.
 */
package upload

import com.banking.bankinglibrary.activities.PulsateCallbackAdapter
import sync.SyncGuard

/**
 * Schedules the upload of stored events, a context (the backend they go to) at a time.
 */
class UploadScheduler(val eventStore: EventStore, val workScheduler: WorkScheduler, private val guard: SyncGuard) {
    interface EventStore {
        /**
         * The contexts that have events waiting.
         */
        fun getActiveContexts(): Iterable<String>
    }

    interface WorkScheduler {
        fun schedule(context: String, attempt: Int)
    }

    /**
     * Schedules every context with waiting events, as its first attempt. It runs under the guard,
     * so that the contexts do not change while they are scheduled.
     */
    fun ensureContextsScheduled() {
        guard.runCriticalSection(PulsateCallbackAdapter(this))
    }
}
