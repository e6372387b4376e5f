/*
 * Asks the player to confirm starting a new game; Yes hands off to DialogClickHandler, and No only
 * dismisses.
 */
package app.screen

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.mattvchandler.a2050.MainActivity
import org.mattvchandler.a2050.R

internal class ConfirmNewGameDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws ClassCastException if the hosting activity is not a MainActivity.
        val activity = this.activity as MainActivity
        val ab = AlertDialog.Builder(activity).apply {
            setTitle(getString(R.string.confirm_new_game))
            // Id 1 is not GameOverDialog.dialogId, so the handler takes its other branch and casts
            // the owner to ConfirmNewGameDialog.
            val confirm = DialogClickHandler(this@ConfirmNewGameDialog, 1)
            setPositiveButton(R.string.yes, confirm)

            setNegativeButton(R.string.no, null)
        }
        return ab.create()
    }

    companion object {
        const val dialogId = 0
    }
}
