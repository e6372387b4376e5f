package app.handler

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A dispatcher that runs its work on an Android looper.
 */
abstract class BaseHandlerContext : CoroutineDispatcher()

/**
 * Dispatches work onto [handler]. With [invokeImmediately], work that is already on the handler's
 * looper runs at once instead.
 */
class HandlerContext(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean,
) : BaseHandlerContext() {
    /**
     * Dispatch is skipped only with invokeImmediately set and when already on the handler's
     * looper.
     */
    override fun isDispatchNeeded(context: CoroutineContext) =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Always posts, even from the handler's own looper; the context is not used.
        handler.post(block)
    }

    override fun toString() = name ?: handler.toString()
}
