/*
 * Draws a round bubble level and beeps when the bubble moves into level. setGraphicData stores the
 * data through LevelView, compares both axes with LEVEL and starts a tone only on the change from
 * off-level to level. onDraw then paints the vial, the centre ring and the bubble, coloured by the
 * same level flag. The tone generator is created on the first beep and released when the view
 * leaves its window.
 */
package app.tilt.level.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * A round vial with a centre mark and a bubble whose offset from the centre is (x, y) of the
 * vial's radius. A short tone sounds when the bubble comes to the centre.
 */
public class BubbleLevelView extends LevelView {
    /** How near the centre, as a part of the radius, the bubble counts as level. */
    public static final float LEVEL = 0.02f;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outline width in pixels: at a density of 2, it is 6 in the panel and 3 in the floating
     * level.
     */
    public float stroke;
    /**
     * Starts true, so a first reading that is already level does not beep.
     */
    public boolean level = true;
    public ToneGenerator tone;

    /** @param reduced 0 in the tab's panel, 1 in the small floating level */
    public BubbleLevelView(Context context, int reduced) {
        super(context);
        stroke = getResources().getDisplayMetrics().density * (reduced == 0 ? 3 : 1.5f);
    }

    @Override
    public void setGraphicData(TiltData data) {
        super.setGraphicData(data);
        // The test is strictly inside: 0.019 counts as level, 0.02 does not.
        boolean nowLevel = Math.abs(data.x) < LEVEL && Math.abs(data.y) < LEVEL;
        if (nowLevel && !level) {
            if (tone == null) {
                // Volume 80 on a 0 to 100 scale, on the notification stream.
                tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        level = nowLevel;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tone != null) {
            tone.release();
            // Cleared so that a reattached view creates a fresh generator.
            tone = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is taken off the radius so the outline fits: a 300 by 200 view at density 2
        // gives radius 94 and bubble 18.8.
        float radius = Math.min(cx, cy) - stroke;
        float bubble = radius / 5;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(200, 230, 120));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        // The centre ring is one stroke wider than the bubble, so a level bubble sits just inside
        // it.
        canvas.drawCircle(cx, cy, bubble + stroke, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(level ? Color.rgb(0, 150, 60) : Color.WHITE);
        // Offsets scale with the radius, so x = 1 puts the bubble's centre on the rim.
        canvas.drawCircle(cx + data.x * radius, cy + data.y * radius, bubble, paint);
    }
}
