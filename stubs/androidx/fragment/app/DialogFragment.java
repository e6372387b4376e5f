// Stand-in for androidx.fragment's DialogFragment: the framework's android.app.DialogFragment, with
// the require* calls that the dialogs make.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment
{
    public final Activity requireActivity()
    {
        Activity activity = getActivity();
        if(activity == null)
            throw new IllegalStateException(this + " is not attached to an activity");
        return activity;
    }

    public final Context requireContext()
    {
        // Returns the activity itself, whereas androidx returns the fragment's own context and
        // throws when that is null.
        return requireActivity();
    }

    public final Bundle requireArguments()
    {
        Bundle arguments = getArguments();
        if(arguments == null)
            throw new IllegalStateException(this + " has no arguments");
        return arguments;
    }
}
