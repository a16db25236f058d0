/*
 * Matches the device manufacturer against a name, for DeviceInfoHelper's choice of vendor service.
 */
package app.common.lib.util;

import app.base.core.util.device.oaid.DeviceInfoHelper;

public class RomUtils {
    /** Whether the device's manufacturer is the given one, in any case. */
    public static boolean isManufacturer(DeviceInfoHelper helper, String manufacturer) {
        // The literal is the receiver, so a null manufacturer gives false instead of throwing;
        // "Huawei" matches "HUAWEI".
        return manufacturer.equalsIgnoreCase(helper.getManufacturer());
    }
}
