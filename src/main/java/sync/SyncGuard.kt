package sync

class SyncGuard {
    interface Block {
        fun execute(): Any?
    }
}
