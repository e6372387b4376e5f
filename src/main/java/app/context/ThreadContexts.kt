/*
 * Saves and restores the per-thread values of every ThreadContextElement in a coroutine context.
 * updateContextState installs the values and returns an old state, which must later be passed to
 * restoreContext with the same context. The state takes one of three shapes, chosen by how many
 * elements there are, so the zero- and one-element cases never allocate a ThreadState.
 */
package app.context

import app.internal.Symbol
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object ThreadContexts {
    @JvmField
    val noThreadElements = Symbol("NO_THREAD_ELEMENTS")

    @JvmStatic
    fun restoreContext(context: CoroutineContext, oldState: Any?) = when (oldState) {
        noThreadElements -> Unit
        is ThreadState -> (oldState.elements.size - 1 downTo 0).forEach { index ->
            oldState.elements[index]!!.restoreThreadContext(context, oldState.values[index])
        }
        else -> {
            // With a single element, the state is that element's own old value, so the element is
            // found again by folding the context.
            @Suppress("UNCHECKED_CAST")
            (context.fold<ThreadContextElement<*>?>(null) { acc, it ->
                acc ?: it as? ThreadContextElement<*>
            } as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
        }
    }

    /**
     * Yields 0 for no elements, the element itself for one, and the count from two upward; three
     * elements go 0, element, 2 (the element counts as 1), then 3.
     */
    @JvmStatic
    fun initialContextState(context: CoroutineContext): Any = context.fold<Any?>(0) { count, element ->
        if (element is ThreadContextElement<*>) (count as? Int ?: 1).let { if (it == 0) element else it + 1 } else count
    }!!

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun updateContextState(context: CoroutineContext, oldState: Any?): Any? = when (val state = oldState ?: initialContextState(context)) {
        0 -> noThreadElements
        is Int -> context.fold(ThreadState(context, state)) { acc, it ->
            if (it is ThreadContextElement<*>) with (it as ThreadContextElement<Any?>) {
                acc.values[acc.index] = updateThreadContext(acc.context)
                acc.elements[acc.index++] = this
            }
            acc
        }
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
