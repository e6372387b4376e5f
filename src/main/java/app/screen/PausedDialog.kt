/*
 * Pause dialog whose only button continues.
 */
package app.screen

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.mattvchandler.a2050.MainActivity
import org.mattvchandler.a2050.R

internal class PausedDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity as MainActivity
        val ab = AlertDialog.Builder(activity).apply {
            setTitle(R.string.paused)

            // A null listener means tapping continue just closes the dialog, with no other action
            // run here.
            setPositiveButton(R.string.cont, null)
        }
        return ab.create()
    }
}
