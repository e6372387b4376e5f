package adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Binding adapters for TextView.
 */
public class TextViewAdapters
{
    /**
     * Sets the text only when it differs, so an unchanged value does not relayout the view.
     */
    public static void setText(TextView view, CharSequence text)
    {
        // TextUtils.equals compares characters only, so a change in spans alone is not applied.
        if(!TextUtils.equals(view.getText(), text))
            view.setText(text);
    }
}
