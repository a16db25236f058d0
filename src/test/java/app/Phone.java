/*
 * Test helpers that add an accelerometer and a magnetometer, start MainActivity through
 * Robolectric, send sensor readings for a chosen tilt and run the main looper after clicks.
 * Robolectric holds posted work on the main looper until idle runs it, so startMain and click both
 * idle before returning.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.example.baseapp.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** A phone with an accelerometer and a magnetometer, for the tests of the main screen. */
public final class Phone {
    public static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    public static ActivityController<MainActivity> startMain() {
        // The check keeps a test that starts the main screen twice from adding a second pair. The
        // sensors are added before the activity is built, so they exist when the screen starts.
        if (sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** Feeds the sensors the readings of a pose with this roll and pitch, in radians. */
    public static void tilt(double roll, double pitch) {
        // A fixed field reading goes out first, so each tilt delivers both sensor types, field
        // then acceleration.
        send(Sensor.TYPE_MAGNETIC_FIELD, 0f, 20f, -40f);
        double g = SensorManager.GRAVITY_EARTH;
        // This is gravity for the pose. Roll 0 with pitch 0 gives (0, 0, g). Roll -0.2618 with
        // pitch 0 gives about (2.54, 0, 9.47), which the tests read as 15 degrees sideways.
        send(Sensor.TYPE_ACCELEROMETER, (float) (-g * Math.cos(pitch) * Math.sin(roll)),
                (float) (-g * Math.sin(pitch)), (float) (g * Math.cos(pitch) * Math.cos(roll)));
    }

    private static void send(int type, float... values) {
        Sensor sensor = sensors().getDefaultSensor(type);
        // Every event carries the same timestamp, 1.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).setTimestamp(1).build());
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
