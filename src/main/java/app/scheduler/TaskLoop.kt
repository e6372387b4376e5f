@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scheduler

import kotlinx.coroutines.internal.ArrayQueue

internal abstract class TaskLoop : TaskNode() {
    private var queue: ArrayQueue<Task<*>>? = null
    /**
     * Use counter. A plain use adds 1 and a shared use adds 2^32 (see [countDelta]).
     * Once a plain use has been registered, [onShutdown] is called when the counter
     * drops to zero or below.
     */
    private var count = 0L
    private var pendingShutdown = false

    /**
     * Returns a boolean signifying whether this [TaskLoop] is currently active
     */
    val isActive: Boolean
        get() = count >= countDelta(true)

    /**
     * Takes the next queued task and runs it; returns false when there was none.
     */
    internal fun runNext(): Boolean {
        // Both a never-created queue and an empty one yield false.
        val task = queue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    internal fun enqueue(task: Task<*>) {
        (queue
            ?: ArrayQueue<Task<*>>().also { queue = it })
            .addLast(task)
    }

    internal fun incrementCount(active: Boolean) {
        count += countDelta(active)
        if (!active) {
            pendingShutdown = true
        }
    }

    internal fun decrementCount(active: Boolean) {
        count -= countDelta(active)

        // Any remaining use of either kind keeps the loop going; only zero or below falls through.
        if (count > 0L) return

        // we just dropped below the required threshold:

        if (pendingShutdown) onShutdown()
    }

    protected open fun onShutdown() = Unit

    /**
     * A shared use counts 2^32 (4294967296) and a plain use counts 1, so plain uses stay in the
     * low 32 bits and [isActive] sees only shared uses.
     */
    private fun countDelta(active: Boolean): Long = if (active) 0x1L shl Int.SIZE_BITS else 1L
}
