/*
 * Inflates the about layout, binds it, and writes the installed package's version name into its
 * version field; the action bar, when there is one, gets an up arrow.
 */
package org.mattvchandler.a2050

import android.app.Activity
import android.os.Bundle
import databinding.AboutBindingImpl

/** The about screen: name, version, copyright and links. */
class AboutActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.about, null)
        setContentView(root)
        val binding = AboutBindingImpl(null, root)
        binding.version.text = packageManager.getPackageInfo(packageName, 0).versionName
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
