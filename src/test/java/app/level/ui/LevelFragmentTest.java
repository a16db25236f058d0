/*
 * Checks the bubble and line level fragments end to end. Phone sends a tilt, then the tests read
 * the fragments' texts, their level views' data, toasts, tones, dialogs and sensor registration.
 * Tilts are in radians and texts in degrees: 0.2618 rad is 15 degrees, 0.1309 is 7.5 and 0.5236 is
 * 30. The default range is 30 degrees, as the bubble position and the clamp check show.
 */
package app.level.ui;

import static app.Phone.click;
import static app.Phone.tilt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.example.baseapp.MainActivity;
import com.example.baseapp.universal.UserActivity;
import com.hkhlbyj.spy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import app.Phone;
import app.tilt.sensor.SensorReader;
import app.tilt.level.view.BubbleLevelView;
import app.tilt.level.view.LineLevelView;

@RunWith(RobolectricTestRunner.class)
public class LevelFragmentTest {
    private static LevelFragment bubbleTab(MainActivity main) {
        return (LevelFragment) main.fragments[0];
    }

    private static String x(LevelFragment bubble) {
        return bubble.xText.getText().toString();
    }

    @Test
    public void bubbleFollowsTheTiltAndBeepsWhenLevel() {
        LevelFragment bubble = bubbleTab(Phone.startMain().get());
        // X reads 15 and Y reads 7.5 degrees. Over the 30-degree range that puts the bubble at
        // 15/30 = 0.5 and 7.5/30 = 0.25.
        tilt(-0.2618, 0.1309);
        assertEquals("X: 15.00", x(bubble));
        assertEquals("Y: 7.50", bubble.yText.getText().toString());
        BubbleLevelView level = (BubbleLevelView) bubble.levelPanel.level;
        assertEquals(0.5f, level.data.x, 0.001f);
        assertEquals(0.25f, level.data.y, 0.001f);

        // -1.0 rad is about 57 degrees, beyond the range, so the text stops at 30.00; no tone
        // plays while the device is tilted.
        tilt(-1.0, 0);
        assertEquals("past the range it stops at the range", "X: 30.00", x(bubble));
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
        // Back at level X reads 0.00, and exactly one tone has played.
        tilt(0, 0);
        assertEquals("X: 0.00", x(bubble));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        // The tip toast must contain the sentence about the tone meaning the device is level.
        click(bubble.rootView.findViewById(R.id.tip));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("有提示音时设备处于水平状态"));
    }

    @Test
    public void saveAddsTheReadingOrSaysThereIsNone() {
        MainActivity main = Phone.startMain().get();
        LevelFragment bubble = bubbleTab(main);
        tilt(-0.2618, 0);
        // A 15-degree reading is saved and a toast confirms it; the new history row carries the
        // same X text.
        click(bubble.rootView.findViewById(R.id.save));
        assertEquals("当前数据已保存", ShadowToast.getTextOfLatestToast());

        click(main.findViewById(R.id.tab_history));
        HistoryFragment history = (HistoryFragment) main.fragments[2];
        assertEquals(1, history.listView.getAdapter().getCount());
        View row = history.listView.getAdapter().getView(0, null, history.listView);
        assertEquals("X: 15.00", ((TextView) row.findViewById(R.id.record_x)).getText().toString());
        // The time must be a four-digit year, month and day joined by dots, then hours, minutes
        // and seconds joined by colons.
        assertTrue(((TextView) row.findViewById(R.id.record_time)).getText().toString()
                .matches("\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // With the X text emptied, save shows a different toast and adds no row.
        bubble.xText.setText("");
        click(bubble.rootView.findViewById(R.id.save));
        assertEquals("当前无数据", ShadowToast.getTextOfLatestToast());
        // The count is read again after the history tab is hidden and shown again, and is still 1.
        click(main.findViewById(R.id.tab_bubble));
        click(main.findViewById(R.id.tab_history));
        assertEquals(1, history.listView.getAdapter().getCount());
    }

    @Test
    public void calibrationHoldsAcrossRestartsUntilReset() {
        ActivityController<MainActivity> controller = Phone.startMain();
        LevelFragment bubble = bubbleTab(controller.get());
        tilt(-0.2618, 0);
        // Calibrating at 15 degrees makes that pose the new zero, so the same tilt then reads
        // 0.00.
        click(bubble.rootView.findViewById(R.id.adjust));
        assertEquals("已按当前水平状态校准", ShadowToast.getTextOfLatestToast());
        tilt(-0.2618, 0);
        assertEquals("X: 0.00", x(bubble));

        // The first activity is torn down and a new one started, and the 15-degree pose still
        // reads 0.00, so the calibration outlives the activity.
        controller.pause().stop().destroy();
        bubble = bubbleTab(Phone.startMain().get());
        tilt(-0.2618, 0);
        assertEquals("X: 0.00", x(bubble));

        // Reset drops the calibration: the same pose reads 15.00 again.
        click(bubble.rootView.findViewById(R.id.reset));
        assertEquals("已重置为初始水平设定", ShadowToast.getTextOfLatestToast());
        tilt(-0.2618, 0);
        assertEquals("X: 15.00", x(bubble));
    }

    @Test
    public void rewardVideoRemovesTheBanner() {
        MainActivity main = Phone.startMain().get();
        View banner = main.findViewById(R.id.banner_view_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(bubbleTab(main).rootView.findViewById(R.id.vip));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看视频即可去除当前广告", shadowOf(dialog).getTitle().toString());
        // Accepting runs the reward video. The KjRewardVideoAD under stubs reports it shown,
        // played, rewarded and closed in one call, and the banner ends up GONE.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void lineTabShowsTheSidewaysTilt() {
        MainActivity main = Phone.startMain().get();
        // The line tab is shown before tilting. It gives the sideways tilt as whole degrees in its
        // text and as the raw roll in radians, sign kept, in its view: -0.5236 shows as 30 in the
        // text and -0.5236 in data.x.
        click(main.findViewById(R.id.tab_line));
        LineLevelFragment line = (LineLevelFragment) main.fragments[1];
        tilt(-0.5236, 0);
        assertEquals("当前横向倾斜:30度", line.angleText.getText().toString());
        assertEquals(-0.5236f, ((LineLevelView) line.levelPanel.level).data.x, 0.001f);
        // Detach and attach with commitNow rebuild the fragment's view at once, and the next tilt
        // must reach the text in the new view, which is read through rootView.
        main.getSupportFragmentManager().beginTransaction().detach(line).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(line).commitNow();
        tilt(-0.2618, 0);
        assertEquals("a new view shows the angle too", "当前横向倾斜:15度",
                ((TextView) line.rootView.findViewById(R.id.podu)).getText().toString());

        click(line.rootView.findViewById(R.id.tip));
        assertEquals("请横向倾斜设备测试倾斜度", ShadowToast.getTextOfLatestToast());
        // The privacy button starts UserActivity.
        click(line.rootView.findViewById(R.id.yinsi));
        assertEquals(UserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sensorsStopWhilePausedAndStartAgain() {
        ActivityController<MainActivity> controller = Phone.startMain();
        LevelFragment bubble = bubbleTab(controller.get());
        LineLevelFragment line = (LineLevelFragment) controller.get().fragments[1];
        // While the screen is paused, neither fragment's reader is registered with the sensor
        // manager; after resume the bubble tab reads tilts again.
        controller.pause();
        assertFalse(shadowOf(Phone.sensors()).hasListener(bubble.sensor));
        assertFalse(shadowOf(Phone.sensors()).hasListener(line.sensorReader));
        controller.resume();
        tilt(-0.2618, 0);
        assertEquals("X: 15.00", x(bubble));

        SensorReader reader = bubble.sensor;
        // Unregistering and then registering the same reader by hand with its own listener must
        // make it read again.
        reader.unregister();
        reader.register(controller.get(), reader.orientationListener);
        tilt(0, 0);
        assertEquals("a reader registered again reads again", "X: 0.00", x(bubble));
    }
}
