/*
 * Binds the preferences layout, which has no data expressions. The constructor maps the views,
 * hands the toolbar and preferences container to the base class, tags the root and schedules one
 * bind. After that, executeBindings just clears the pending flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import org.mattvchandler.a2050.R;

public class PreferencesBindingImpl extends PreferencesBaseBinding  {

    /**
     * The toolbar and preferences container are found by id in slots 2 and 3 of the four-entry
     * array; slots 0 and 1 hold the coordinator and app bar, whose tags are cleared.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.toolbar, 2);
        viewIndexMap.put(R.id.preferences, 3);
    }
    /**
     * All bits set until the constructor leaves only 0x1 pending.
     */
    public long dirtyFlags = -1L;

    public PreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, viewIndexMap));
    }
    private PreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (View) bindings[2]
            );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((AppBarLayout) bindings[1]).setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, the local field count being 0, so there is never a change to react
        // to.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
