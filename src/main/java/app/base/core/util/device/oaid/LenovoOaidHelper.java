/*
 * Looks up the advertising id from a device id service reached by explicit component. It reuses
 * DeviceInfoHelper.queryService with transaction code 1 and no string arguments.
 */
package app.base.core.util.device.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The OAID from Lenovo's (and Motorola's) device id service.
 */
public class LenovoOaidHelper {
    public Context context;

    public LenovoOaidHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; the id, or null, reaches the callback later on a worker thread, and nothing
     * is reported if the bind fails.
     */
    public void requestOaid(DeviceInfoHelper.OaidCallback callback) {
        Intent intent = new Intent().setComponent(new ComponentName(
                "com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"));
        DeviceInfoHelper.queryService(context, intent, "com.zui.deviceidservice.IDeviceidInterface", 1, new String[0], callback);
    }
}
