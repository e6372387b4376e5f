/*
 * Base for the about screen's view binding: it extends ViewDataBinding and keeps final references
 * to the license, version and website text views, which the subclass constructor hands in after
 * finding them in the layout.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AboutBaseBinding extends ViewDataBinding
{
    public final TextView license;
    public final TextView version;
    public final TextView website;

    public AboutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView copyright, TextView license, AppCompatImageView logo, TextView name, TextView version, TextView website)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.license = license;
        this.version = version;
        this.website = website;
    }
}
