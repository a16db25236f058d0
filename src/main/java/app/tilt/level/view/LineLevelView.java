/*
 * Draws a fixed vertical mark and a horizontal line rotated about the centre by data.x; data.y is
 * never read.
 */
package app.tilt.level.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A line through the centre turned by the angle x (radians): flat when the phone is level, with
 * a fixed mark across the centre to read it against.
 */
public class LineLevelView extends LevelView {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float stroke;

    /** @param reduced 0 in the tab's panel, 1 in the small floating level */
    public LineLevelView(Context context, int reduced) {
        super(context);
        // 4 dp in the panel and 2 dp in the floating level, set once on the shared paint.
        stroke = getResources().getDisplayMetrics().density * (reduced == 0 ? 4 : 2);
        paint.setStrokeWidth(stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the line length: the smaller half-side less the stroke, so the line stays inside
        // the view.
        float half = Math.min(cx, cy) - stroke;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(cx, cy - half, cx, cy + half, paint);
        // save and restore confine the rotation to the blue line, so the vertical mark stays
        // fixed.
        canvas.save();
        canvas.rotate((float) Math.toDegrees(data.x), cx, cy);
        paint.setColor(Color.rgb(0, 120, 200));
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        canvas.restore();
    }
}
