/*
 * Binds the about layout, which has no data expressions. The constructor finds the views through
 * viewIndexMap and passes them to AboutBaseBinding. It then tags the root with this binding and
 * schedules a first bind. executeBindings only clears the pending flag, so hasPendingBindings
 * turns false after that first pass and stays false.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import org.mattvchandler.a2050.R;

public class AboutBindingAltImpl extends AboutBaseBinding  {

    /**
     * Maps each view id to its slot in the seven-entry array that mapBindings fills; slot 0, which
     * no id here maps to, holds the FrameLayout whose tag the constructor clears.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.logo, 1);
        viewIndexMap.put(R.id.name, 2);
        viewIndexMap.put(R.id.version, 3);
        viewIndexMap.put(R.id.copyright, 4);
        viewIndexMap.put(R.id.license, 5);
        viewIndexMap.put(R.id.website, 6);
    }
    /**
     * All bits are set until the constructor narrows this to the single initial-bind bit 0x1.
     */
    public long dirtyFlags = -1L;

    public AboutBindingAltImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, viewIndexMap));
    }
    private AboutBindingAltImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // Storing the binding on its root view under R.id.dataBinding lets it be found again from
        // that view.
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
        // No observables are registered, because the local field count passed to super is 0, so no
        // change can request a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
