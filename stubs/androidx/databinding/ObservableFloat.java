// Stand-in for androidx.databinding's ObservableFloat: get() reads the value, set() tells listeners.
package androidx.databinding;

public class ObservableFloat extends BaseObservable
{
    private float value;

    public float get()
    {
        return value;
    }

    public void set(float value)
    {
        if(value != this.value)
        {
            this.value = value;
            notifyChange();
        }
    }
}
