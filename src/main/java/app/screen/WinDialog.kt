/*
 * Win dialog reporting the final score and, when flagged, a new high score. The negative button
 * starts a new game through WinDialogClickHandler, and the positive one only dismisses, so play
 * goes on.
 */
package app.screen

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.mattvchandler.a2050.MainActivity
import org.mattvchandler.a2050.R

internal class WinDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity as MainActivity
        val ab = AlertDialog.Builder(activity).apply {
            setTitle(R.string.win)
            setMessage(requireContext().run {
                // Reads the same score and new_high_score arguments as the game-over dialog;
                // missing keys give 0 and false.
                this.getString(R.string.final_score, this@WinDialog.requireArguments().getInt("score")) +
                        if (this@WinDialog.requireArguments().getBoolean("new_high_score"))
                            "\n" + this.getString(R.string.new_high_score) else ""
            })

            // dialogId 0 selects the handler's WinDialog branch.
            val newGame = WinDialogClickHandler(this@WinDialog, dialogId)
            setNegativeButton(R.string.new_game, newGame)

            setPositiveButton(R.string.continue_playing, null)
        }
        return ab.create()
    }

    companion object {
        const val dialogId = 0
    }
}
