// Stand-in for androidx.databinding's ObservableFloat: the value is the public field d.
package androidx.databinding;

public class ObservableFloat extends BaseObservable
{
    public float d;

    public void set(float value)
    {
        if(value != d)
        {
            d = value;
            notifyChange();
        }
    }
}
