/*
 * Opens the about and settings screens from the main activity's menu and checks what they show,
 * then drives the location preference with the permission missing and with it granted.
 */
package org.mattvchandler.a2050

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.preference.PreferenceFragment
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Picks [item] in the main menu and starts the screen that it asks for. */
    private fun <T : android.app.Activity> open(item: Int, type: Class<T>): T {
        shadowOf(main).clickMenuItem(item)
        val intent = shadowOf(main).nextStartedActivity
        // Fails unless the menu started an activity of type; the same intent then builds it, so it
        // starts as the app would start it.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun aboutShowsTheVersion() {
        val about = open(R.id.about, AboutActivity::class.java)
        // The version shown is the package's version name from the package manager.
        assertEquals("1.0", about.findViewById<TextView>(R.id.version).text.toString())
    }

    @Suppress("DEPRECATION")
    private fun tapLocation(settings: SettingsActivity): CharSequence {
        // Calls the location entry's click listener directly, then runs pending transactions so
        // any dialog it shows can be found; returns the summary set on resume.
        settings.fragmentManager.executePendingTransactions()
        val list = settings.fragmentManager.findFragmentById(R.id.preferences) as PreferenceFragment
        val location = list.findPreference("location")
        location.onPreferenceClickListener.onPreferenceClick(location)
        settings.fragmentManager.executePendingTransactions()
        return location.summary
    }

    @Test
    fun settingsAsksForLocation() {
        val settings = open(R.id.settings, SettingsActivity::class.java)
        tapLocation(settings)
        val dialog = settings.fragmentManager.findFragmentByTag("location") as SettingsLocationDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Allow in the explanation dialog led to a request for fine location with request code 1.
        val request = shadowOf(settings).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions)
        assertEquals(1, request.requestCode)
    }

    @Test
    fun grantedLocationOpensNoDialog() {
        // Granted before opening, so onResume writes the granted summary and the click shows no
        // dialog.
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val settings = open(R.id.settings, SettingsActivity::class.java)
        assertEquals("Allowed", tapLocation(settings))
        assertNull(settings.fragmentManager.findFragmentByTag("location"))
    }
}
