// Stand-in for androidx.databinding's ViewDataBinding: mapBindings finds the views,
// updateRegistration listens to an observable field, requestRebind runs the pending bind.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable
{
    private static final String TAG_PREFIX = "binding_";

    private final BaseObservable[] observed;
    private final Runnable[] fieldListeners;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount)
    {
        observed = new BaseObservable[localFieldCount];
        fieldListeners = new Runnable[localFieldCount];
        for(int i = 0; i < localFieldCount; ++i)
        {
            final int localFieldId = i;
            fieldListeners[i] = () -> {
                if(onFieldChange(localFieldId, observed[localFieldId], 0))
                    requestRebind();
            };
        }
    }

    /** True when a bind is pending. */
    public abstract boolean hasPendingBindings();

    /** Marks the change of a local field; true when the binding has to be rebound. */
    public abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Binds the pending changes. */
    public abstract void executeBindings();

    /** Slot 0 is the root; a view tagged binding_N goes to slot N, a view with a mapped id to its slot. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int count, SparseIntArray idToSlot)
    {
        Object[] bindings = new Object[count];
        find(root, bindings, idToSlot);
        bindings[0] = root;
        return bindings;
    }

    private static void find(View view, Object[] bindings, SparseIntArray idToSlot)
    {
        Object tag = view.getTag();
        int slot = idToSlot.get(view.getId(), -1);
        if(tag instanceof String && ((String) tag).startsWith(TAG_PREFIX))
            bindings[Integer.parseInt(((String) tag).substring(TAG_PREFIX.length()))] = view;
        else if(slot >= 0)
            bindings[slot] = view;

        if(view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for(int i = 0; i < group.getChildCount(); ++i)
                find(group.getChildAt(i), bindings, idToSlot);
        }
    }

    /** Runs the pending bind on the main thread. */
    protected void requestRebind()
    {
        // On the main thread this binds at once; the library waits for the next frame.
        if(Looper.myLooper() != Looper.getMainLooper())
            new Handler(Looper.getMainLooper()).post(this::requestRebind);
        else if(hasPendingBindings())
            executeBindings();
    }

    /** Listens to the observable for the local field instead of the one before. */
    protected void updateRegistration(int localFieldId, BaseObservable observable)
    {
        BaseObservable old = observed[localFieldId];
        if(old == observable)
            return;
        if(old != null)
            old.listeners.remove(fieldListeners[localFieldId]);
        observed[localFieldId] = observable;
        if(observable != null)
            observable.listeners.add(fieldListeners[localFieldId]);
    }

    protected static int getBuildSdkInt()
    {
        return Build.VERSION.SDK_INT;
    }

    /** Tells this binding's listeners that a property changed. */
    protected void notifyPropertyChanged(int fieldId)
    {
        // fieldId is ignored: every listener runs for any property, unlike the library, which
        // reports which one changed.
        notifyChange();
    }
}
