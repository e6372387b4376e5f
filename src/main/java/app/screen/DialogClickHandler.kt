/*
 * Click listener that starts a new game on the owner dialog's MainActivity.
 */
package app.screen

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import org.mattvchandler.a2050.MainActivity

internal class DialogClickHandler(private val owner: DialogFragment, private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Id 0 expects a GameOverDialog owner, and any other id expects a ConfirmNewGameDialog; a
        // mismatched owner throws ClassCastException.
        when (id) {
            GameOverDialog.dialogId -> with(owner as GameOverDialog) {
                MainActivity.newGame(activity as MainActivity)
            }
            else -> with(owner as ConfirmNewGameDialog) {
                MainActivity.newGame(activity as MainActivity)
            }
        }
    }
}
