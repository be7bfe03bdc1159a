/*
 * Runs blocks under this instance's monitor, which is reentrant, and returns each block's result.
 */
package sync

/**
 * Runs blocks one at a time: no two blocks run through the same guard at once.
 */
class SyncGuard {
    interface Block {
        fun execute(): Any?
    }

    @Synchronized
    fun runCriticalSection(block: Block): Any? = block.execute()
}
