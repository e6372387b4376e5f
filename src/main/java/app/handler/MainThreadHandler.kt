/*
 * Creates Handlers bound to a Looper whose messages can be asynchronous, reaching the platform
 * factory or constructor by reflection, and holds a main-looper HandlerContext built from such a
 * handler.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

@Volatile
private var choreographer: Choreographer? = null

/**
 * Null if building the handler or the context throws, since runCatching swallows the failure.
 */
private val mainHandlerContext: BaseHandlerContext? = runCatching {
    HandlerContext(Looper.getMainLooper().asHandler(true), null, false)
}.getOrNull()

fun Looper.asHandler(async: Boolean): Handler {
    if (async) {
        // API 28+ offers Handler.createAsync; before that, try the (Looper, Callback, boolean) constructor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, this) as Handler
        }
        val constructor: Constructor<Handler>
        try {
            constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            )
        } catch (ignored: NoSuchMethodException) {
            // Without the three-argument constructor, this falls back to an ordinary synchronous
            // Handler.
            return Handler(this)
        }
        // A null callback and true for async give a Handler whose messages are asynchronous.
        return constructor.newInstance(this, null, true)
    }
    return Handler(this)
}
