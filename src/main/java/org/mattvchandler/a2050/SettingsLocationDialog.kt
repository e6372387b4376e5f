/*
 * Builds an alert giving the reason for location access, with an allow button and a cancel button
 * that only closes it.
 */
package org.mattvchandler.a2050

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.screen.WinDialogClickHandler

/** Says why location access is asked for; its button asks for the permission. */
class SettingsLocationDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity()).apply {
            setTitle(R.string.location)
            setMessage(R.string.location_why)
            // ScreensTest expects this handler, given the dialog and 1, to request fine location
            // with request code 1.
            setPositiveButton(R.string.allow, WinDialogClickHandler(this@SettingsLocationDialog, 1))
            setNegativeButton(R.string.cancel, null)
        }.create()
}
