// Stand-in for androidx.databinding's binding component type; the program passes null.
package androidx.databinding;

public interface DataBindingComponent
{
}
