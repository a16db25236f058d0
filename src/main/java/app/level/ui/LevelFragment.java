/*
 * Runs the level screen: it reads tilt from a SensorReader, scales it by the chosen range, adds
 * the stored calibration and feeds the result to a LevelPanel or a FloatingLevel, while showing
 * degree values in two text views. onCreateView calls initialize, which loads preferences,
 * calibration and the panel, and then bindViews, which wires the buttons and starts the sensor;
 * onResume replaces that sensor and onPause stops it. The page and mode fields choose where each
 * sensor reading goes. Saved readings are appended to the same three ListStorage lists that
 * HistoryFragment shows, and a reward-video ad flow can hide the host's banner.
 */
package app.level.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.baseapp.activity.Preference;
import com.hkhlbyj.spy.R;
import com.kaijia.adsdk.Interface.RewardVideoADListener;
import com.kaijia.adsdk.Tools.KjRewardVideoAD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.ads2.AppRateFragment;
import app.tilt.sensor.FloatingLevel;
import app.tilt.sensor.LevelPanel;
import app.tilt.sensor.SensorReader;
import app.level.core.util.ListStorage;
import app.level.core.util.PrefsHelper;
import app.tilt.level.view.LevelView;

public class LevelFragment extends AppRateFragment implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    public static LevelFragment newInstance() {
        return new LevelFragment();
    }

    public View rootView;

    public int page; // 0: main page  1: settings  3: floating level
    public int mode; // What mode is the level in? 0: Bubble Level; 1: Graphic level
    public float rangeDegrees; // Range of the level in degrees
    public float rangeRadians; // Range of the level in radians
    public boolean screenOn; // Should the screen be kept on?

    public SharedPreferences prefs;
    public LevelPanel levelPanel;
    public ImageButton settingsButton;
    public Button saveButton, resetButton, adjustButton;
    public ImageButton tipButton, vipButton;
    public TextView xText, yText;
    public ArrayList<String> xList = new ArrayList<>();
    public ArrayList<String> yList = new ArrayList<>();
    public ArrayList<String> timeList = new ArrayList<>();
    public SensorReader sensor;
    public FloatingLevel floatingLevel;

    public float calibrationX, calibrationY; // 校准偏移量
    public float tiltX, tiltY; // 当前倾斜量，限制在 -1 到 1 之间

    public Context appContext;

    /***
     * 状态设置函数
      * @param newMode 0是气泡，1是图形
     */
    public final void setMode(int newMode, boolean force) {
        if (mode != newMode || force) {
            mode = newMode;
            prefs.edit().putInt("Preference_Mode", mode).apply();
            switch (newMode) {
                case 0:
                    xText = rootView.findViewById(R.id.mainActivity_textX);
                    xText.setText("X: 0");
                    xText.setVisibility(View.VISIBLE);

                    yText = rootView.findViewById(R.id.mainActivity_textY);
                    yText.setText("Y: 0");
                    yText.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    if (xText != null) {xText.setVisibility(View.INVISIBLE);}

                    if (yText != null)
                        yText.setVisibility(View.INVISIBLE);
                    break;
            }
            // A forced call leaves the panel alone. initialize builds the panel already in
            // mode 0 before forcing mode 0.
            if (!force)
                levelPanel.switchMode(newMode);
        }
    }

    public AlertDialog dialog = null;
    public AlertDialog.Builder dialogBuilder = null;
    /**
     * The positive button shows the video if videoLoadSuccess has already set adLoaded, or starts
     * another load otherwise; the load started by the vip click may still be running.
     */
    public void showAdDialog(){
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialog = dialogBuilder.setIcon(null).setTitle("观看视频即可去除当前广告").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (adLoaded){
                    rewardVideoAd.show();
                }else{
                    rewardVideoAd.load();
                }
            }
        }).create();
        dialog.show();
    }
    /**
     * Only videoLoadSuccess and videoRewardVerify change state; the other callbacks just log.
     */
    public RewardVideoADListener rewardListener = new RewardVideoADListener() {
        @Override
        public void videoCached() {
            Log.i("ADstate","激励视频缓存完成");
        }

        @Override
        public void videoLoadSuccess() {
            Log.i("ADstate","激励视频加载成功");
            adLoaded = true;
        }

        @Override
        public void videoADShow() {
            Log.i("ADstate","激励视频展示");
        }

        @Override
        public void videoPlayComplete() {
            Log.i("ADstate","激励视频播放完成");
        }

        @Override
        public void videoADClick() {
            Log.i("ADstate","激励视频被点击");
        }

        @Override
        public void videoAdClose() {
            Log.i("ADstate","激励视频关闭");
        }
        /**
         * 视频奖励发放，隐藏横幅广告
         */
        @Override
        public void videoRewardVerify() {
            Log.i("ADstate","激励视频奖励发放");
            if (hostActivity != null)
                hostActivity.findViewById(R.id.banner_view_container).setVisibility(View.GONE);
        }

        @Override
        public void videoAdFailed(String error) {
            Log.i("ADstate","激励视频错误："+error);
        }
    };
    public KjRewardVideoAD rewardVideoAd;
    /**
     * Reset to false on each vip click, so a new ad object is not shown before its own load
     * succeeds.
     */
    public boolean adLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // appContext must be set before initialize and bindViews, which both use it.
        appContext = getContext();
        rootView = inflater.inflate(R.layout.oneview,container,false);
        // initialize must come first: it creates levelPanel and binds xText and yText, which the
        // sensor started in bindViews reads.
        initialize();
        bindViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters whichever SensorReader startSensor created last.
        sensor.unregister();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving while on page 3 creates a floating level in the current mode, which the sensor
        // keeps feeding; onResume removes it again. Otherwise the sensor stops until onResume.
        if(page == 3){
            floatingLevel = new FloatingLevel(getActivity(), mode);
        } else {
            sensor.unregister();
        }
        if(getActivity() != null)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes a floating level left by onPause, then returns to page 0 and swaps in a new
        // SensorReader. Unregistering first stops the previous reader, including the one bindViews
        // started, from delivering readings alongside the new one.
        if(page == 3 && floatingLevel != null){
            floatingLevel.remove();
        }
        // Reapplied here because onPause always clears the flag.
        if (screenOn && getActivity() != null)
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        page = 0;
        sensor.unregister();
        startSensor();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                saveCurrent();
                break;

            case R.id.activityMain_buttonSet:
                // Page 1 makes onPause stop the sensor instead of creating a floating level;
                // onResume sets page back to 0.
                page = 1;
                Intent i = new Intent(appContext, Preference.class);             // 设置页面跳转
                i.putExtra("Mode", mode);
                startActivity(i);
                break;

            case R.id.reset:
                // Clears both offsets in memory and in the tiao preferences, then restarts the
                // sensor so readings continue with zero calibration.
                calibrationY=calibrationX=0;
                PrefsHelper.putFloat(appContext,"tiao","tiaoY",calibrationY);
                PrefsHelper.putFloat(appContext,"tiao","tiaoX",calibrationX);
                if (sensor != null) { sensor.unregister(); }
                startSensor();
                Toast.makeText(appContext, "已重置为初始水平设定", Toast.LENGTH_SHORT).show();
                break;
            case R.id.adjust:
                // Negating the current tilt makes the present position read as level. With tiltX
                // 0.2 the offset becomes -0.2, so the next identical reading gives 0.2 + (-0.2) =
                // 0 and the text shows 0.00.
                calibrationY = -tiltY;
                calibrationX = -tiltX;
                PrefsHelper.putFloat(appContext,"tiao","tiaoY",calibrationY);
                PrefsHelper.putFloat(appContext,"tiao","tiaoX",calibrationX);
                Toast.makeText(appContext, "已按当前水平状态校准", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tip:
                Toast.makeText(appContext, "水平处可校准设备，重置可恢复默认水平标准，有提示音时设备处于水平状态", Toast.LENGTH_LONG).show();
                break;
            case R.id.vip:
                adLoaded = false;
                // Each click replaces any previous ad object with a new one; its load result
                // arrives through rewardListener.
                rewardVideoAd = new KjRewardVideoAD(hostActivity,"YOUR_REWARD_AD_ID", rewardListener);
                rewardVideoAd.load();
                showAdDialog();
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires for changes made in the settings activity, because initialize registered this
        // fragment on prefs. The keep-screen-on flag is applied at once when an activity is
        // attached.
        if (key.equals(getResources().getString(R.string.preference_screenOn))) {     // Is this the screenOn setting
            screenOn = sharedPreferences.getBoolean(getResources().getString(R.string.preference_screenOn), false);
            if (getActivity() != null)
                if (screenOn) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
        } else if (key.equals(getResources().getString(R.string.preference_range))) {
            // The range preference is stored as a string, so a value that is not an integer makes
            // parseInt throw NumberFormatException.
            rangeDegrees = Integer.parseInt(sharedPreferences.getString(getResources().getString(R.string.preference_range), getResources().getString(R.string.preference_range_default)));
            rangeRadians = (rangeDegrees / 360) * 2 * (float) Math.PI;
        }
    }

    public final void bindViews() {
        settingsButton = rootView.findViewById(R.id.activityMain_buttonSet);
        settingsButton.setOnClickListener(this);
        saveButton = rootView.findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        resetButton = rootView.findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        adjustButton = rootView.findViewById(R.id.adjust);
        adjustButton.setOnClickListener(this);
        tipButton = rootView.findViewById(R.id.tip);
        tipButton.setOnClickListener(this);
        vipButton = rootView.findViewById(R.id.vip);
        vipButton.setOnClickListener(this);
        // Starts a sensor right away; onResume later replaces it.
        startSensor();
    }

    /**
     * Accepting opens the store and sets the isPinLun flag, which saveCurrent checks before it
     * offers this prompt.
     */
    public void showRatingDialog() {
        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialog = dialogBuilder.setIcon(null).setTitle("喜欢的话，就给个好评吧！").setMessage("").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppStore();
                PrefsHelper.putBoolean(appContext, "FristUserPinLun", "isPinLun", true);
            }
        }).create();
        dialog.show();
    }

    /**
     * Creates a new reader on each call and registers an anonymous listener with the current
     * activity. Callers unregister the previous reader first, because the field only keeps the
     * newest. Entries 1 and 2 of orientation are used as angles in radians.
     */
    public final void startSensor() {
        sensor = new SensorReader();
        sensor.register(getActivity(), new SensorReader.OrientationListener() {
            @Override
            public void onOrientationChanged(float[] orientation) {
                switch (mode) {
                    case 0:    // Using bubble level?
                        // Bubble mode divides each angle by rangeRadians and clamps the result to
                        // -1..1. With a range of 10 degrees (0.1745 rad), orientation[2] = -0.0873
                        // gives tiltX 0.5 and the text shows 5.00; orientation[2] = -0.3 would
                        // give 1.72, clamped to 1, so the text shows 10.00.
                        tiltX = -orientation[2] / rangeRadians;
                        if (tiltX > 1)
                            tiltX = 1;
                        else if (tiltX < -1)
                            tiltX = -1;

                        tiltY = orientation[1] / rangeRadians;
                        if (tiltY > 1)
                            tiltY = 1;
                        else if (tiltY < -1)
                            tiltY = -1;
                        // Calibration is added after the clamp, so the value drawn or shown can go
                        // past ±1 by up to the offset.
                        switch (page) {
                            case 0:
                                levelPanel.update(new LevelView.TiltData(tiltX+calibrationX, tiltY + calibrationY));
                                break;
                            case 3:
                                if (floatingLevel != null)
                                    floatingLevel.applyRotation(new LevelView.TiltData(tiltX + calibrationX, tiltY + calibrationY));
                                break;
                        }
                        // Multiplies the calibrated fraction back by rangeDegrees to get degrees.
                        // This runs on every page, and these texts are what saveCurrent stores.
                        xText.setText(String.format(getResources().getString(R.string.activityMain_textX) + "%.2f", (tiltX+calibrationX) * rangeDegrees));
                        yText.setText(String.format(getResources().getString(R.string.activityMain_textY) + "%.2f", (tiltY+calibrationY) * rangeDegrees));

                        break;

                    // Graphic mode passes the raw angle with no range scaling, clamping or
                    // calibration; the floating view also gets that angle plus π/2 as its second
                    // value.
                    case 1:
                        switch (page) {
                            case 0:
                                levelPanel.update(new LevelView.TiltData(orientation[2], 0));
                                break;
                            case 3:
                                if (floatingLevel != null)
                                    floatingLevel.applyRotation(new LevelView.TiltData(orientation[2], (float) (orientation[2] + Math.PI / 2)));
                                break;
                        }

                        break;
                }
            }
        });

    }

    public final void saveCurrent(){
        // Reloads from storage before appending, so deletions made in HistoryFragment are kept. A
        // null timeList means no history, and all three lists start empty.
        xList = (ArrayList<String>) ListStorage.load(appContext, "xArr");
        yList = (ArrayList<String>) ListStorage.load(appContext, "yArr");
        timeList = (ArrayList<String>) ListStorage.load(appContext, "timeArr");

        if (timeList == null) {
            xList = new ArrayList<>();
            yList = new ArrayList<>();
            timeList = new ArrayList<>();
        }
        Date date = new Date();
        // The pattern gives a 24-hour timestamp down to the second.
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy.MM.dd HH:mm:ss" );
        String dateStr = dateFormat.format(date);
        // Saves the displayed texts with their labels, not the numbers. Each list gets exactly one
        // entry, so the indexes stay aligned for HistoryFragment.
        if (!xText.getText().toString().isEmpty() && !yText.getText().toString().isEmpty()) {
            xList.add(xText.getText().toString());
            yList.add(yText.getText().toString());
            timeList.add(dateStr);

            ListStorage.save(appContext, "xArr", xList);
            ListStorage.save(appContext, "yArr", yList);
            ListStorage.save(appContext, "timeArr", timeList);
            Toast.makeText(appContext, "当前数据已保存", Toast.LENGTH_SHORT).show();

            boolean isPinLun = PrefsHelper.getBoolean(appContext, "FristUserPinLun", "isPinLun");
            if (rollChance(1, 4) && !isPinLun) {
                showRatingDialog();
            }
        }else{
            Toast.makeText(appContext,
                    "当前无数据", Toast.LENGTH_SHORT).show();
        }
    }

    public final void initialize() {
        // Initialization variables
        page = 0;

        // This registration pairs with the unregister in onDestroy.
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefs.registerOnSharedPreferenceChangeListener(this);

        screenOn = prefs.getBoolean(getResources().getString(R.string.preference_screenOn), false);

        rangeDegrees = Integer.parseInt(prefs.getString(getResources().getString(R.string.preference_range), getResources().getString(R.string.preference_range_default)));

        // rangeDegrees is a float, so the division keeps its fraction: 10 / 360 * 2π ≈ 0.1745.
        rangeRadians = (rangeDegrees / 360) * 2 * (float) Math.PI;

        // The stored mode is read, but setMode(0, true) below then sets mode to 0 and writes 0
        // back, which also binds xText and yText for the sensor callback.
        mode = prefs.getInt("Preference_Mode", 0);        // Pull mode value from SharedPrefs

        levelPanel = new LevelPanel(appContext, 0, rootView);
        // 启动时总是切换到气泡模式
        setMode(0, true);


        // Restores the offsets written to the tiao preferences by the reset and adjust buttons.
        calibrationX = PrefsHelper.getFloat(appContext, "tiao", "tiaoX");
        calibrationY = PrefsHelper.getFloat(appContext, "tiao", "tiaoY");
    }
}
