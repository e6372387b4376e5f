package app.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The values saved by [ThreadContexts.updateContextState] for [count] thread-context elements;
 * [values] and [elements] share their indices, and [index] is the next free one.
 */
internal class ThreadState(@JvmField val context: CoroutineContext, count: Int) {
    /**
     * Both arrays are fixed at count entries, so index must stay below count.
     */
    @JvmField val values = arrayOfNulls<Any>(count)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(count)
    @JvmField var index = 0
}
