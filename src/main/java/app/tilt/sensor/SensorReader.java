package app.tilt.sensor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Wrapper to make it easy to read tilt angle data from the phone's sensors.
 */
public class SensorReader implements SensorEventListener {
    public interface OrientationListener {
        void onOrientationChanged(float[] orientation);
    }
    public SensorManager sensorManager;
    public Sensor accelerometer, magnetometer;
    public OrientationListener orientationListener;
    public float[] gravity = new float[3];
    public float[] geomagnetic = new float[3];
    public float[] rotationMatrix = new float[9];
    public float[] orientation = new float[3];

    /**
     * Signals SensorManager to deactivate the sensors and stop reading.
     */
    public void unregister() {
        sensorManager.unregisterListener(this);
        accelerometer = magnetometer = null;
    }

    /**
     * Activates and registers the sensors so that they can be read using this class. An
     * OrientationListener is also assigned to be triggered whenever the sensor values change.
     * @param activity Current activity
     * @param listener OrientationListener assigned to this sensor
     */
    public void register(Activity activity, OrientationListener listener) {
        if(accelerometer == null || magnetometer == null) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
            if (listener != null)
                orientationListener = listener;
        }
    }

    /**
     * Interface method called whenever sensor values change.
     * @param event Triggering event object
     */
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
        } else if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        // No rotation matrix comes out until both sensors have given a usable reading.
        if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic))
            return;
        // orientation is reused across calls and passed to the listener as is: [azimuth, pitch,
        // roll] in radians. A listener must copy it to keep the values.
        SensorManager.getOrientation(rotationMatrix, orientation);
        if (orientationListener != null)
            orientationListener.onOrientationChanged(orientation);
    }

    /**
     * Interface method called whenever sensor accuracy changes. Method body is empty.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
