/*
 * Tab fragment that turns orientation readings into a bubble or line level on screen. onCreateView
 * inflates the layout; initPreferences then reads the range and screen settings and builds the
 * panel, and initButtons wires the buttons and starts the sensor. Every sensor event reads
 * currentMode, displayMode and radianRange to choose what to draw and where, so preference changes
 * and mode switches take effect on the next event. onPause and onResume stop and restart the
 * sensor, except while displayMode is FLOAT, when readings keep flowing to the floating level.
 */
package app.level.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads2.AppRateFragment;
import app.tilt.sensor.FloatingLevel;
import app.tilt.sensor.LevelPanel;
import app.tilt.sensor.SensorReader;
import app.tilt.level.view.LevelView;
import com.example.baseapp.universal.UserActivity;
import com.hkhlbyj.spy.R;

/**
 * Provides gradienters to measure tilt angle.
 */
public class LineLevelFragment extends AppRateFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set from getContext in onCreateView and null before that.
     */
    public Context context;
    /**
     * The default preferences; this fragment listens on them from initPreferences until onDestroy.
     */
    public SharedPreferences preferences;
    /**
     * Created in initPreferences; the BUBBLE display branches draw to it.
     */
    public LevelPanel levelPanel;
    public FloatingLevel floatingLevel;

    /**
     * Holds 0 or 1 and chooses between scaled two-axis bubble data and the raw roll for the line.
     */
    public int currentMode;
    public float rangeDegrees;
    public float radianRange;
    /**
     * Where readings go: BUBBLE sends them to the in-app panel and FLOAT to the floating level;
     * any other value drops them.
     */
    public int displayMode;
    /**
     * Mirrors the screen-on preference; it is applied on resume and whenever the preference
     * changes.
     */
    public boolean keepScreenOn;
    /**
     * Mode codes shared with LevelPanel and FloatingLevel, which switch on 0 for bubble and 1 for
     * line; FLOAT is only compared against displayMode.
     */
    private static final int BUBBLE = 0;
    private static final int LINE = 1;
    private static final int FLOAT = 3;
    /**
     * Null until initButtons runs; onPause, onResume and onDestroy stop delivery through it.
     */
    public SensorReader sensorReader;
    public View rootView;
    public TextView angleText;
    public ImageButton privacyButton;
    public ImageButton tipButton;

    /**
     * Takes no arguments, because all state is built in onCreateView.
     */
    public static LineLevelFragment newInstance(){
        return new LineLevelFragment();
    }

    /**
     * Looks up the buttons in rootView, so the view must be inflated first; it ends by starting
     * the sensor, whose callback uses levelPanel and angleText from initPreferences.
     */
    public final void initButtons(){
        // yinsi and tip are ids from the twoview layout.
        privacyButton = rootView.findViewById(R.id.yinsi);
        tipButton = rootView.findViewById(R.id.tip);
        privacyButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Opens UserActivity on top of the host activity.
                Intent intent = new Intent(context, UserActivity.class);
                startActivity(intent);
            }
        });
        tipButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Toast.makeText(context, "请横向倾斜设备测试倾斜度", Toast.LENGTH_LONG).show();
            }
        });
        // Started last, after both buttons are looked up and wired.
        startSensor();
    }

    /**
     * Replaces sensorReader with a new instance; the previous one keeps delivering unless it was
     * unregistered first, as onResume does.
     */
    public final void startSensor(){
        //initialize SensorReader to read Sensor
        sensorReader = new SensorReader();
        sensorReader.register(getActivity(), new SensorReader.OrientationListener(){
            @Override
            public void onOrientationChanged(float[] orientation) {
                // A currentMode other than 0 or 1 ignores the reading.
                switch(currentMode) {
                    case BUBBLE:
                        // Scales roll and pitch to the configured range and clamps them to [-1,
                        // 1]. With a 10 degree range (0.1745 rad), a roll of -0.0873 gives x = 0.5
                        // and a roll of 0.35 gives -2, clamped to -1. A range of 0 gives
                        // infinities, which clamp to ±1, or NaN at zero tilt, which passes
                        // through.
                        float xAxis = -orientation[2] / radianRange;
                        xAxis = xAxis > 1.0f ? 1.0f : (xAxis < -1.0f ? -1.0f : xAxis);
                        float yAxis = orientation[1] / radianRange;
                        yAxis = yAxis > 1.0f ? 1.0f : (yAxis < -1.0f ? -1.0f : yAxis);
                        switch (displayMode) {
                            case BUBBLE:
                                levelPanel.update(new LevelView.TiltData(xAxis, yAxis));
                                break;
                            case FLOAT:
                                // floatingLevel exists only once onPause has created it, so
                                // readings before that are dropped.
                                if (floatingLevel != null)
                                    floatingLevel.applyRotation(new LevelView.TiltData(xAxis, yAxis));
                                break;
                        }
                        break;
                    case LINE:
                        // Line mode passes the raw roll in radians, not scaled by the range.
                        float lineAxis = orientation[2];
                        switch(displayMode) {
                            case BUBBLE:
                                levelPanel.update(new LevelView.TiltData(lineAxis, 0f));
                                break;
                            case FLOAT:
                                // The second value is the roll plus a quarter turn: a roll of 0
                                // sends 1.5708.
                                if (floatingLevel != null)
                                    floatingLevel.applyRotation(new LevelView.TiltData(lineAxis, (float) (lineAxis + Math.PI / 2)));
                                break;
                        }
                        // Flips the sign and converts to whole degrees, truncating toward zero:
                        // -0.5236 rad shows 30, and -0.017 rad shows 0.
                        angleText.setText("当前横向倾斜:"+(int)(-(lineAxis/(2 * Math.PI)*360))+"度");
                        break;
                }

            }
        });
    }

    /**
     * LevelPanel looks up its container in rootView, and levelPanel must exist before setMode
     * because setMode calls switchMode on it.
     */
    public final void initPreferences() {
        // displayMode starts at BUBBLE, so readings go to the in-app panel.
        displayMode = BUBBLE;
        currentMode = BUBBLE;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Defaults to off when the preference was never set.
        keepScreenOn = preferences.getBoolean(getResources().getString(R.string.preference_screenOn), false);
        // parseInt throws NumberFormatException if the stored range is not an integer string.
        rangeDegrees = Integer.parseInt(preferences.getString(getResources().getString(R.string.preference_range),
                getResources().getString(R.string.preference_range_default)));
        // Degrees to radians: 45 gives 0.785.
        radianRange = rangeDegrees / 360f * 2f * (float) Math.PI;
        // Built showing LINE, which matches the mode that setMode persists next.
        levelPanel = new LevelPanel(context, LINE,rootView);
        // currentMode was reset to 0 above, so this call always switches to LINE, binds angleText in
        // this view, persists it and swaps the panel view.
        setMode(LINE, false);
    }

    /**
     * Does nothing when the mode is unchanged, unless forceUpdate is set. A forced update does not
     * swap the panel view, so the panel must already match newMode.
     */
    public final void setMode(int newMode, boolean forceUpdate) {
        if (currentMode != newMode || forceUpdate) {
            currentMode = newMode;
            // The chosen mode is saved under Preference_Mode in the default preferences, which
            // also fires this fragment's own listener.
            preferences.edit().putInt("Preference_Mode", newMode).apply();
            // angleText is bound only here, and the LINE branch of the sensor callback writes to
            // it.
            if(newMode == LINE){
                angleText = rootView.findViewById(R.id.podu);
                // Shows zero until the first line reading replaces it.
                angleText.setText("当前倾斜:0度");
            }
            if (!forceUpdate)
                levelPanel.switchMode(newMode);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        context = getContext();
        // Inflated without attaching; the fragment manager adds it to container.
        rootView = inflater.inflate(R.layout.twoview, container, false);
        initPreferences();
        initButtons();
        return rootView;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops readings in every mode, including FLOAT, where onPause left the reader running.
        sensorReader.unregister();
        // Pairs with the registration in initPreferences.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // In FLOAT mode the reader keeps running and feeds a new floating level built for the
        // current mode; otherwise readings stop while paused.
        if (displayMode == FLOAT)
            floatingLevel = new FloatingLevel(getActivity(), currentMode);
        else
            sensorReader.unregister();
        // The wake flag is held only while resumed; onResume restores it from the preference.
        if (getActivity() != null)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes down the floating level that onPause left, before readings return to the panel.
        if (displayMode == FLOAT) {
            if (floatingLevel != null) {
                floatingLevel.remove();
            }
        }
        // Reapplies the wake flag that onPause cleared, when the preference asks for it.
        if (keepScreenOn) {
            if (getActivity() != null)
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Resetting to BUBBLE sends sensor updates to the in-app panel.
        displayMode = BUBBLE;
        // Unregisters the old reader before startSensor replaces it, so only one listener feeds
        // the views.
        sensorReader.unregister();
        startSensor();
    }

    /**
     * Range changes apply on the next sensor event, because the callback reads radianRange each
     * time.
     */
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the screen-on and range keys are handled; the Preference_Mode writes from setMode
        // also arrive here and are ignored.
        if (key.equals(getResources().getString(R.string.preference_screenOn))) {
            keepScreenOn = preferences.getBoolean(getResources().getString(R.string.preference_screenOn), false);
            // The window flag changes at once while the fragment is attached; otherwise only
            // keepScreenOn changes, and onResume applies it.
            if (getActivity() != null) {
                if (keepScreenOn)
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (key.equals(getResources().getString(R.string.preference_range))) {
            rangeDegrees = Integer.parseInt(preferences.getString(getResources().getString(R.string.preference_range),
                    getResources().getString(R.string.preference_range_default)));
            // The same conversion as in initPreferences: 30 degrees gives 0.5236.
            radianRange = rangeDegrees / 360f * 2f * (float) Math.PI;
        }
    }


}
