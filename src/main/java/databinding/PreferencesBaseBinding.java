/*
 * Base for the preferences screen binding; it keeps a final reference to the toolbar view passed
 * in by the subclass constructor.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class PreferencesBaseBinding extends ViewDataBinding
{
    public final View toolbar;

    public PreferencesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout preferences, View toolbar)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

}
