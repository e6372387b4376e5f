/*
 * Base for the main game screen's binding. It holds the DispData being shown plus final references
 * to the compass image, score and high score texts, pressure bar, surface view and toolbar.
 * Subclasses implement setDispData and read dispData when they bind. Assigning dispData directly
 * sets no dirty bit, so views refresh only through setDispData.
 */
package databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.mattvchandler.a2050.MainActivity;

public abstract class MainBaseBinding extends ViewDataBinding
{
    /**
     * Read by executeBindings at bind time; null is allowed and makes every bound value fall back
     * to its default.
     */
    public MainActivity.DispData dispData;
    public final ImageView compassImage;
    public final TextView highScoreText;
    public final ProgressBar pressureBar;
    public final TextView scoreText;
    public final SurfaceView surfaceView;
    public final View toolbar;

    /**
     * Implementations store the value, set its dirty bit and schedule a rebind.
     */
    public abstract void setDispData(MainActivity.DispData dispData);

    public MainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView compassImage, ImageView gravityBg, TextView highScoreText, ProgressBar pressureBar, TextView pressureText, TextView scoreText, SurfaceView surfaceView, View toolbar)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.compassImage = compassImage;
        this.highScoreText = highScoreText;
        this.pressureBar = pressureBar;
        this.scoreText = scoreText;
        this.surfaceView = surfaceView;
        this.toolbar = toolbar;
    }

}
