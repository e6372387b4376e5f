// Stand-in for androidx.core's ImageViewCompat: hands on to the framework's ImageView.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public class ImageViewCompat
{
    public static void setImageTintList(ImageView view, ColorStateList tint)
    {
        view.setImageTintList(tint);
    }
}
