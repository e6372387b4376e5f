package app.scheduler

/**
 * The base of the loops that run [Task]s.
 */
internal abstract class TaskNode

/**
 * A unit of work that a [TaskLoop] queues and runs.
 */
internal class Task<T>(private val block: () -> T) : Runnable {
    override fun run() {
        // The block's result is dropped; only what it does counts.
        block()
    }
}
