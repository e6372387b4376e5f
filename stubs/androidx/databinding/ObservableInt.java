// Stand-in for androidx.databinding's ObservableInt: get() reads the value, set() tells listeners.
package androidx.databinding;

public class ObservableInt extends BaseObservable
{
    private int value;

    public int get()
    {
        return value;
    }

    public void set(int value)
    {
        if(value != this.value)
        {
            this.value = value;
            notifyChange();
        }
    }
}
