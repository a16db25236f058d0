/*
 * Reads the advertising id synchronously on the caller's thread. It reflects into a system
 * provider class, creates it with its no-argument constructor and calls getOAID with the stored
 * context.
 */
package app.base.core.util.device.oaid;

import android.content.Context;

/**
 * The OAID from the id provider that Xiaomi's system carries, reached by reflection.
 */
public class XiaomiOaidHelper {
    public Context context;

    public XiaomiOaidHelper(Context context) {
        this.context = context;
    }

    /** The id, or null where the system has no such provider. */
    public String getOaid() {
        // Every failure is caught here and gives null, including an exception thrown inside
        // getOAID, which arrives wrapped by invoke.
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            return (String) provider.getMethod("getOAID", Context.class).invoke(provider.newInstance(), context);
        } catch (Exception e) {
            return null;
        }
    }
}
