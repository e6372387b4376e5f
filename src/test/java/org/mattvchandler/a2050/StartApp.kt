/*
 * Boots the app under Robolectric the way a launcher would and prints its first screen: start()
 * resolves and sets up the launcher activity, then show() walks the decor view depth first, one
 * line per visible toolbar, text, bar or leaf view, indented two spaces per level.
 */
package org.mattvchandler.a2050

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toolbar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app as the host does, from the manifest's launcher activity, and prints what the main
 * screen shows. Not part of the test run: `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // The !! fails the test when no activity in the package answers the launcher intent.
        val info = context.packageManager.resolveActivity(launch, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(info.name) as Class<android.app.Activity>
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are read.
        val activity = Robolectric.buildActivity(activityClass, launch.setClassName(context, info.name)).setup().get()
        println("Started ${info.name}: ${activity.title}")
        show(activity.window.decorView, "")
    }

    private fun show(view: View, indent: String) {
        // A hidden or gone view is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        val what = when (view) {
            is Toolbar -> "toolbar \"${view.title}\" with menu ${(0 until view.menu.size()).map { view.menu.getItem(it).title }}"
            is TextView -> "text \"${view.text}\""
            is ProgressBar -> "bar ${view.progress} of ${view.max}"
            is ViewGroup -> null
            else -> "${view.javaClass.simpleName} ${view.width}x${view.height}, turned ${view.rotation} degrees"
        }
        if (what != null) println("$indent$what")
        // A toolbar's children are not walked, since its title and menu are already printed above.
        if (view is ViewGroup && view !is Toolbar) (0 until view.childCount).forEach { show(view.getChildAt(it), "$indent  ") }
    }
}
