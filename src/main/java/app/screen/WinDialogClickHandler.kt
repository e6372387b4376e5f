/*
 * Click listener that picks its action by id: it starts a new game for a WinDialog owner, or
 * requests fine location permission for a SettingsLocationDialog owner.
 */
package app.screen

import android.Manifest
import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import org.mattvchandler.a2050.MainActivity
import org.mattvchandler.a2050.SettingsLocationDialog

internal class WinDialogClickHandler(private val owner: DialogFragment, private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Id 0 casts the owner to WinDialog, and any other id casts it to SettingsLocationDialog;
        // a mismatch throws ClassCastException.
        when (id) {
            WinDialog.dialogId -> with(owner as WinDialog) {
                MainActivity.newGame(activity as MainActivity)
            }
            else -> with(owner as SettingsLocationDialog) {
                // Request code 1 is what the activity's permission-result callback receives for
                // this request.
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            }
        }
    }
}
