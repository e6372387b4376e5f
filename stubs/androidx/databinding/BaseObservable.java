// Stand-in for androidx.databinding's BaseObservable: holds the listeners that bindings add.
package androidx.databinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseObservable
{
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    protected void notifyChange()
    {
        for(Runnable listener: listeners)
            listener.run();
    }
}
