/*
 * Checks four helpers on Robolectric's main looper: ThreadContexts saving and restoring
 * thread-local values, TaskLoop running tasks in order and counting uses, HandlerContext posting
 * work to its looper, and asHandler marking messages asynchronous. Each test drives the helper
 * directly and asserts on observable state.
 */
package app

import android.os.Handler
import android.os.Looper
import app.context.ThreadContexts
import app.handler.HandlerContext
import app.handler.asHandler
import app.scheduler.Task
import app.scheduler.TaskLoop
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    /** Puts its value in [slot] while a coroutine runs; the log records each restore. */
    private class Named(key: CoroutineContext.Key<Named>, val slot: ThreadLocal<String?>, val value: String, val log: MutableList<String>) :
        AbstractCoroutineContextElement(key), ThreadContextElement<String?> {
        /**
         * The state handed back is the slot's old value, which restoreThreadContext puts back
         * after logging this element's name.
         */
        override fun updateThreadContext(context: CoroutineContext): String? = slot.get().also { slot.set(value) }
        override fun restoreThreadContext(context: CoroutineContext, oldState: String?) {
            log += value
            slot.set(oldState)
        }
    }

    /**
     * Three distinct keys let three elements sit in one context; under one key each would replace
     * the last.
     */
    private object KeyA : CoroutineContext.Key<Named>
    private object KeyB : CoroutineContext.Key<Named>
    private object KeyC : CoroutineContext.Key<Named>

    @Test
    fun threadContextsUpdateAndRestore() {
        // No elements: nothing to set, nothing to restore.
        val none = ThreadContexts.updateContextState(EmptyCoroutineContext, null)
        /**
         * An empty context gives the shared noThreadElements marker, and restoring with it has
         * nothing to undo.
         */
        assertSame(ThreadContexts.noThreadElements, none)
        ThreadContexts.restoreContext(EmptyCoroutineContext, none)

        val log = mutableListOf<String>()
        val slotA = ThreadLocal<String?>().apply { set("old a") }
        val one = Named(KeyA, slotA, "a", log)
        val oneState = ThreadContexts.updateContextState(one, null)
        assertEquals("a", slotA.get())
        ThreadContexts.restoreContext(one, oneState)
        assertEquals("old a", slotA.get())

        // Several: all set, then restored in reverse order.
        log.clear()
        val slotB = ThreadLocal<String?>().apply { set("old b") }
        val slotC = ThreadLocal<String?>()
        /**
         * + keeps the elements in the order a, b, c.
         */
        val several = one + Named(KeyB, slotB, "b", log) + Named(KeyC, slotC, "c", log)
        val state = ThreadContexts.updateContextState(several, null)
        assertEquals(listOf("a", "b", "c"), listOf(slotA.get(), slotB.get(), slotC.get()))
        ThreadContexts.restoreContext(several, state)
        /**
         * slotC had no value before, so it goes back to null.
         */
        assertEquals(listOf("old a", "old b", null), listOf(slotA.get(), slotB.get(), slotC.get()))
        /**
         * Restores run last-in first-out.
         */
        assertEquals(listOf("c", "b", "a"), log)
    }

    private class Loop : TaskLoop() {
        var shutdowns = 0
        override fun onShutdown() {
            shutdowns++
        }
    }

    @Test
    fun taskLoopRunsInOrderAndCountsUses() {
        val loop = Loop()
        // An empty queue makes runNext return false.
        assertFalse(loop.runNext())
        val ran = mutableListOf<Int>()
        loop.enqueue(Task { ran += 1 })
        loop.enqueue(Task { ran += 2 })
        assertTrue(loop.runNext())
        assertTrue(loop.runNext())
        assertFalse(loop.runNext())
        assertEquals(listOf(1, 2), ran)

        // Shared uses make it active, plain ones don't; only a plain use leads to shutdown.
        loop.incrementCount(true)
        assertTrue(loop.isActive)
        loop.decrementCount(true)
        assertFalse(loop.isActive)
        assertEquals(0, loop.shutdowns)

        // After a plain and a shared use, removing the plain one leaves a shared use, and removing
        // that last one calls onShutdown once; the shared-only round above called it none.
        loop.incrementCount(false)
        assertFalse(loop.isActive)
        loop.incrementCount(true)
        loop.decrementCount(false)
        assertEquals(0, loop.shutdowns)
        loop.decrementCount(true)
        assertEquals(1, loop.shutdowns)
    }

    @Test
    fun handlerContextRunsOnItsLooper() {
        val main = Looper.getMainLooper()
        var ranOn: Looper? = null
        val context = HandlerContext(Handler(main), "main", false)
        context.dispatch(EmptyCoroutineContext, Runnable { ranOn = Looper.myLooper() })
        // dispatch only posts, so the block waits until the looper is idled.
        assertNull(ranOn)
        shadowOf(main).idle()
        assertSame(main, ranOn)

        // Without invokeImmediately every call needs dispatch; with it, the test thread is already
        // on the main looper, so none is needed.
        assertTrue(context.isDispatchNeeded(EmptyCoroutineContext))
        assertFalse(HandlerContext(Handler(main), null, true).isDispatchNeeded(EmptyCoroutineContext))
    }

    @Test
    fun asHandlerMakesAsyncMessages() {
        val async = Looper.getMainLooper().asHandler(true).obtainMessage()
        async.sendToTarget()
        // The flag is read after sending; asHandler(true) gives true and asHandler(false) false.
        assertTrue(async.isAsynchronous)
        val plain = Looper.getMainLooper().asHandler(false).obtainMessage()
        plain.sendToTarget()
        assertFalse(plain.isAsynchronous)
    }
}
