package app.tilt.sensor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.tilt.level.view.BubbleLevelView;
import app.tilt.level.view.LevelView;
import app.tilt.level.view.LineLevelView;
import com.hkhlbyj.spy.R;

@SuppressLint("ViewConstructor")
/**
 * Wraps gradienters into a simple-to-use class.
 */
public class LevelPanel {
    public LevelView level;
    public Context context;
    public RelativeLayout container;
    public RelativeLayout.LayoutParams layoutParams;

    /**
     * @param context the current context
     * @param mode the mode of the gradienter: BUBBLE or LINE
     */
    public LevelPanel(Context context, int mode,View view) {
        this.context = context;
        switch(mode) {
            case 0:
                level = new BubbleLevelView(context, 0);
                break;
            case 1:
                level = new LineLevelView(context, 0);
                break;
        }
        container = view.findViewById(R.id.oneview);
        // getDimension returns pixels as a float. The view is a square of that size, truncated,
        // and centred in the container.
        final int length = (int)context.getResources().getDimension(R.dimen.gradienter);
        layoutParams = new RelativeLayout.LayoutParams(length, length);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(level, layoutParams);
    }

    /**
     * Updates the gradienter
     * @param data new Tilt Angle data
     */
    public void update(LevelView.TiltData data) {
        level.setGraphicData(data);
    }

    /**
     *
     * @param newMode The new level mode
     */
    public void switchMode (int newMode) {
        // An unknown mode re-adds the current view. layoutParams are reused, so the new view keeps
        // the same size and centring.
        container.removeView(level);
        switch(newMode) {
            case 0:
                level = new BubbleLevelView(context, 0);
                break;
            case 1:
                level = new LineLevelView(context, 0);
                break;
        }
        container.addView(level, layoutParams);
    }
}
