/*
 * Game-over dialog that shows the final score from the fragment's arguments and adds a
 * new-high-score line when flagged. Its single button starts a new game through
 * DialogClickHandler.
 */
package app.screen

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.mattvchandler.a2050.MainActivity
import org.mattvchandler.a2050.R

internal class GameOverDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity as MainActivity
        val ab = AlertDialog.Builder(activity).apply {
            setTitle(R.string.game_over)
            // requireArguments throws when no bundle was set; a missing score reads as 0 and a
            // missing flag as false, so no extra line is added.
            setMessage(requireContext().run {
                this.getString(R.string.final_score, this@GameOverDialog.requireArguments().getInt("score")) +
                        if (this@GameOverDialog.requireArguments().getBoolean("new_high_score"))
                            "\n" + this.getString(R.string.new_high_score) else ""
            })
            // dialogId 0 matches the handler's GameOverDialog branch.
            val newGame = DialogClickHandler(this@GameOverDialog, dialogId)
            setPositiveButton(R.string.new_game, newGame)

        }
        return ab.create()
    }

    companion object {
        const val dialogId = 0
    }
}
