/*
 * Hosts a preference list whose one entry, location, opens SettingsLocationDialog while fine
 * location isn't granted and shows in its summary whether it is.
 */
package org.mattvchandler.a2050

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import android.widget.Toolbar
import databinding.PreferencesBindingImpl

/** The settings screen: its one entry is location access. */
class SettingsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.preferences, null)
        setContentView(root)
        val binding = PreferencesBindingImpl(null, root)
        setActionBar(binding.toolbar as Toolbar)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager brings the fragment back itself, so adding it again
        // would stack a second list.
        if (savedInstanceState == null)
            fragmentManager.beginTransaction().replace(R.id.preferences, SettingsFragment()).commit()
    }

    @Suppress("DEPRECATION")
    class SettingsFragment : PreferenceFragment() {
        private val location: Preference get() = findPreference("location")
        /**
         * Checked afresh on each read, so a permission change is seen.
         */
        private val granted get() =
            activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            addPreferencesFromResource(R.xml.settings)
            location.setOnPreferenceClickListener {
                // Returning true marks the click handled whether or not the dialog opens.
                if (!granted) SettingsLocationDialog().show(fragmentManager, "location")
                true
            }
        }

        override fun onResume() {
            super.onResume()
            // Refreshed on each resume, so the summary changes after the user returns from the
            // permission prompt.
            location.setSummary(if (granted) R.string.location_granted else R.string.location_missing)
        }
    }
}
