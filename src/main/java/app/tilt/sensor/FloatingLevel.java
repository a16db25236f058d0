/*
 * Shows a small bubble or line level in an overlay window above other apps, sized to the reduced
 * gradienter dimension and centred on screen at first. The constructor builds the level view and
 * attaches a touch handler that drags the window by rewriting the shared layout params. It then
 * adds the window, and remove() detaches it. applyRotation() remaps incoming tilt data to the
 * current screen rotation before handing it to the view, and it relies on the window manager the
 * constructor sets.
 */
package app.tilt.sensor;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import app.tilt.level.view.BubbleLevelView;
import app.tilt.level.view.LevelView;
import app.tilt.level.view.LineLevelView;
import com.hkhlbyj.spy.R;

/**
 * Displays a miniaturized gradienter as a draggable view on top of other apps
 */
public class FloatingLevel {
    public int statusBarHeight;
    public WindowManager windowManager;
    public WindowManager.LayoutParams params;
    public LevelView level;

    /**
     * Creates a view of a gradienter in its resized form with moving behavior that can overlay
     * other applications.
     * @param activity Current activity
     * @param mode mode of gradienter: BUBBLE or LINE
     */
    public FloatingLevel(Activity activity, int mode) {
        // mode must be 0 or 1; any other value leaves level null, and the listener setup below
        // then throws.
        switch(mode) {
            case 0:
                level = new BubbleLevelView(activity, 1);
                break;
            case 1:
                level = new LineLevelView(activity, 1);
                break;
        }
        // Looks up the platform status bar height in pixels, used to shift touch and start
        // positions.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        level.setOnTouchListener(new View.OnTouchListener() {
            public float downX;
            public float downY;
            public long lastClickTime = 0;
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float pointerX = event.getRawX();
                float pointerY = event.getRawY() - statusBarHeight;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Offset of the finger inside the view, so that dragging keeps the same
                        // point of the view under the finger.
                        downX = event.getX();
                        downY = event.getY();
                        // Two downs within 200 ms end the whole process. lastClickTime is only
                        // reset when the gap is longer than that.
                        if(System.currentTimeMillis() - lastClickTime > 200)
                            lastClickTime = System.currentTimeMillis();
                        else
                            System.exit(0);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The raw screen position minus the grab offset becomes the window's
                        // top-left corner.
                        params.x = (int) (pointerX - downX);
                        params.y = (int) (pointerY - downY);
                        windowManager.updateViewLayout(view , params);
                        break;
                }
                return true;
            }
        });
        windowManager = (WindowManager)(activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // FLAG_NOT_FOCUSABLE lets key input keep going to the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        final float radius = activity.getResources().getDimension(R.dimen.gradienter_reduced);
        // Centres the square: with a 1080-pixel width and a 300-pixel radius, x = 540 - 150 = 390.
        final int xPos = dm.widthPixels / 2 - (int)(radius / 2f);
        final int yPos = dm.heightPixels / 2 - (int)(radius / 2f) - (int)(statusBarHeight / dm.density);
        params.width = (int)radius;
        params.height = (int)radius;
        params.x = xPos;
        params.y = yPos;
        windowManager.addView(level, params);
    }

    /**
     * Removes the floating gradienter view
     */
    public void remove() {
        windowManager.removeViewImmediate(level);
    }

    /**
     * Visually rotates the floating gradienter view to account for device rotation
     * @param data raw tilt angle input relative to natural device orientation
     */
    public void applyRotation(LevelView.TiltData data ) {
        float x = data.x;
        float y = data.y;
        if(level != null) {
            // Rotation 90 turns (3, 5) into x = 5, y = -3; rotation 180 negates both; rotation 0
            // leaves them as read.
            switch(windowManager.getDefaultDisplay().getRotation()) {
                case (Surface.ROTATION_90):
                    y = -data.x;
                    x = data.y;
                    break;
                case (Surface.ROTATION_270):
                    x = -data.y;
                    y = data.x;
                    break;
                case (Surface.ROTATION_180):
                    x = -data.x;
                    y = -data.y;
                    break;
            }
            // A new TiltData is passed, so the caller's object is left unchanged.
            level.setGraphicData(new LevelView.TiltData(x, y));

        }
    }
}
