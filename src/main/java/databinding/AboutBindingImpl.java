/*
 * Binds the about layout, which has no expressions to evaluate. The constructor resolves the views
 * by id and passes them to AboutBaseBinding. It then marks the root with this binding and asks for
 * one bind. executeBindings does nothing but zero dirtyFlags, so the only pending work is that
 * first scheduled pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import org.mattvchandler.a2050.R;

public class AboutBindingImpl extends AboutBaseBinding  {

    /**
     * Maps view ids to slots 1 to 6 of the seven-entry array from mapBindings; slot 0 is not in
     * the map and holds the FrameLayout, which the constructor untags.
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
     * Starts with every bit set; the constructor replaces it with 0x1 so exactly one bind is
     * pending.
     */
    public long dirtyFlags = -1L;

    public AboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, viewIndexMap));
    }
    private AboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // Puts this binding on the root view's R.id.dataBinding tag so it can be looked up from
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
        // With a local field count of 0 nothing is observed, so every call returns false and no
        // rebind follows.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
