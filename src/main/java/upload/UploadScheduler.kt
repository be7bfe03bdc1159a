package upload

/**
 * Schedules the upload of stored events, a context (the backend they go to) at a time.
 */
class UploadScheduler(val eventStore: EventStore, val workScheduler: WorkScheduler) {
    interface EventStore {
        /**
         * The contexts that have events waiting.
         */
        fun getActiveContexts(): Iterable<String>
    }

    interface WorkScheduler {
        fun schedule(context: String, attempt: Int)
    }
}
