/*
 * Base view that holds the latest tilt; subclasses read data in onDraw.
 */
package app.tilt.level.view;

import android.content.Context;
import android.view.View;

/**
 * A level drawing that follows the tilt it is given.
 */
public abstract class LevelView extends View {
    public static class TiltData {
        public float x;
        public float y;

        public TiltData(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Starts at zero, so the first draw shows level.
     */
    public TiltData data = new TiltData(0, 0);

    public LevelView(Context context) {
        super(context);
    }

    /**
     * Keeps a reference to the given object and asks for a redraw.
     */
    public void setGraphicData(TiltData data) {
        this.data = data;
        invalidate();
    }
}
