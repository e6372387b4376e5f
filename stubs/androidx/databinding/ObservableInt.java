// Stand-in for androidx.databinding's ObservableInt: the value is the public field d.
package androidx.databinding;

public class ObservableInt extends BaseObservable
{
    public int d;

    public void set(int value)
    {
        if(value != d)
        {
            d = value;
            notifyChange();
        }
    }
}
