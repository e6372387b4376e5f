/*
 * Drives the main game screen from a MainActivity.DispData whose high score, score, pressure and
 * gravity angle are observables. setDispData and onFieldChange only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and re-reads
 * and re-registers each dirty group's observable. It then writes the two score texts, the pressure
 * bar progress and the compass rotation. Each observable's local id, 0 to 3, links its listener
 * registration, its case in onFieldChange and its dirty bit.
 */
package databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import adapters.TextViewAdapters;

import org.mattvchandler.a2050.MainActivity;
import org.mattvchandler.a2050.R;

public class MainBindingAltImpl extends MainBaseBinding  {

    /**
     * Only the four views without expressions are found by id; slots 0 to 5 of the ten-entry
     * array, which no id here maps to, hold the coordinator, app bar, both score texts, compass
     * image and pressure bar.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.toolbar, 6);
        viewIndexMap.put(R.id.gravity_bg, 7);
        viewIndexMap.put(R.id.pressure_txt, 8);
        viewIndexMap.put(R.id.surface_view, 9);
    }
    /**
     * All bits set until the constructor replaces them with the initial-bind bit 0x20.
     */
    public long dirtyFlags = -1L;

    public MainBindingAltImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, viewIndexMap));
    }
    private MainBindingAltImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields, local ids 0 to 3, must line up with the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
            , (ProgressBar) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (SurfaceView) bindings[9]
            , (View) bindings[6]
            );
        // Tags on the mapped views are cleared once the binding holds the views.
        this.compassImage.setTag(null);
        this.highScoreText.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((AppBarLayout) bindings[1]).setTag(null);
        this.pressureBar.setTag(null);
        this.scoreText.setTag(null);
        // Lets this binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // The initial bind bit alone forces every group in executeBindings to run.
                this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, that is, between a change or setDispData and the next
        // executeBindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local id is the one passed to updateRegistration; an unknown id returns false, so no
    // rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onChangeDispDataHighScore((ObservableInt) object, fieldId);
      case 1 :
        return onChangeDispDataGravAngle((ObservableFloat) object, fieldId);
      case 2 :
        return onChangeDispDataScore((ObservableInt) object, fieldId);
      case 3 :
        return onChangeDispDataPressure((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDispDataHighScore(ObservableInt DispDataHighScore, int fieldId) {
    // Only fieldId 0 marks the high score dirty; returning true makes ViewDataBinding schedule a
    // rebind, while any other id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDispDataGravAngle(ObservableFloat DispDataGravAngle, int fieldId) {
    // Bit 0x2 is tested only by the 0x32 groups, so a new angle recomputes just the compass
    // rotation.
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDispDataScore(ObservableInt DispDataScore, int fieldId) {
    // Bit 0x4 appears only in mask 0x34, so a score change rebuilds the score text alone.
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDispDataPressure(ObservableInt DispDataPressure, int fieldId) {
    // Bit 0x8 reaches only the 0x38 groups, so only the pressure bar is updated.
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

    @Override
    public void setDispData(MainActivity.DispData DispData) {
        // Bit 0x10 is in every group mask, so a new DispData, or null, re-reads all four values
        // and moves each listener to the new observables.
        this.dispData = DispData;
        synchronized(this) {
            this.dirtyFlags |= 0x10L;
        }
        // Notifies property listeners on this binding before scheduling executeBindings.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change arriving mid-bind sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stand when DispData or an observable is null: the texts are formatted
        // with 0, the bar gets 0 and the rotation becomes 180.
        java.lang.String DispDataHighScoreText = null;
        int DispDataHighScoreGet = 0;
        androidx.databinding.ObservableInt DispDataHighScore = null;
        androidx.databinding.ObservableFloat DispDataGravAngle = null;
        float DispDataGravAngleRotation = 0;
        int DispDataPressureGet = 0;
        java.lang.String DispDataScoreText = null;
        int DispDataScoreGet = 0;
        androidx.databinding.ObservableInt DispDataScore = null;
        androidx.databinding.ObservableInt DispDataPressure = null;
        org.mattvchandler.a2050.MainActivity.DispData DispData = this.dispData;

        // Mask 0x31 covers initial bind, new DispData and high score change; flags of 0x1 alone
        // pass here but fail 0x32, 0x34 and 0x38.
        if ((dirtyFlags & 0x31L) != 0) {

                if (DispData != null) {
                    // read DispData.high_score
                    DispDataHighScore = DispData.getHigh_score();
                }
                // Registering null drops any earlier listener for id 0, so a replaced or removed
                // observable stops causing rebinds.
                updateRegistration(0, DispDataHighScore);


                if (DispDataHighScore != null) {
                    // read DispData.high_score.get()
                    DispDataHighScoreGet = DispDataHighScore.get();
                }
            // read String.format(@string/high_score, DispData.high_score.get())
            DispDataHighScoreText = highScoreText.getResources().getString(R.string.high_score, java.lang.Integer.valueOf(DispDataHighScoreGet));
        }
        // Gravity angle group under mask 0x32, listened to as local id 1.
        if ((dirtyFlags & 0x32L) != 0) {

                if (DispData != null) {
                    // read DispData.grav_angle
                    DispDataGravAngle = DispData.getGrav_angle();
                }
                updateRegistration(1, DispDataGravAngle);


                // Example: an angle of 1.5708 gives 1.5708 * 180 / 3.14159, about 90, plus 180, so
                // 270 degrees; a null angle stays 0 and yields 180.
                if (DispDataGravAngle != null) {
                    // read DispData.grav_angle.get()
                    DispDataGravAngleRotation = DispDataGravAngle.get();
                }


                // radians to degrees, offset by 180
                DispDataGravAngleRotation = (DispDataGravAngleRotation * 180.0f / 3.14159f) + 180.0f;
        }
        // Score group under mask 0x34, local id 2; the text comes from the score string resource
        // with the current value.
        if ((dirtyFlags & 0x34L) != 0) {

                if (DispData != null) {
                    // read DispData.score
                    DispDataScore = DispData.getScore();
                }
                updateRegistration(2, DispDataScore);


                if (DispDataScore != null) {
                    // read DispData.score.get()
                    DispDataScoreGet = DispDataScore.get();
                }
            // read String.format(@string/score, DispData.score.get())
            DispDataScoreText = scoreText.getResources().getString(R.string.score, java.lang.Integer.valueOf(DispDataScoreGet));
        }
        // The pressure value read here is applied to the bar only in the write phase below.
        if ((dirtyFlags & 0x38L) != 0) {

                if (DispData != null) {
                    // read DispData.pressure
                    DispDataPressure = DispData.getPressure();
                }
                // Listening on pressure uses local id 3, matching case 3 in onFieldChange.
                updateRegistration(3, DispDataPressure);


                if (DispDataPressure != null) {
                    // read DispData.pressure.get()
                    DispDataPressureGet = DispDataPressure.get();
                }
        }
        // View writes run after all reads, each under the mask of the group that computed its
        // value, so a clean group leaves its view untouched.
        if ((dirtyFlags & 0x32L) != 0) {

            // The rotation set is skipped when the SDK level is below 11.
            if (getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.compassImage.setRotation(DispDataGravAngleRotation);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewAdapters.setText(this.highScoreText, DispDataHighScoreText);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // ProgressBar clamps the raw pressure value to its own range.
            this.pressureBar.setProgress(DispDataPressureGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewAdapters.setText(this.scoreText, DispDataScoreText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): DispData.high_score
        flag 1 (0x2L): DispData.grav_angle
        flag 2 (0x4L): DispData.score
        flag 3 (0x8L): DispData.pressure
        flag 4 (0x10L): DispData
        flag 5 (0x20L): initial full rebind
    flag mapping end*/
}
