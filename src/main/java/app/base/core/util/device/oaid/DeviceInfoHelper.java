/*
 * Looks up the device's advertising id through vendor system services. fetchOaid picks a service
 * by the manufacturer string, builds the binding intent and passes it to queryService.
 * queryService binds, waits for the binder on a worker thread, makes one binder transaction and
 * hands the returned string to the callback. The SHA-1 helper supplies one argument for one
 * vendor, and the system-property helpers read build properties by reflection.
 */
package app.base.core.util.device.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import java.security.MessageDigest;

import app.common.lib.util.RomUtils;

/**
 * Device facts for the OAID lookup, and the lookup itself for the vendors whose OAID service is
 * a bound system service. The id, or null where the device has no such service, goes to
 * callback.setOaid.
 */
public class DeviceInfoHelper {
    /**
     * Called on queryService's worker thread, not the main thread, and with null when the lookup
     * fails.
     */
    public interface OaidCallback {
        void setOaid(String oaid);
    }

    /**
     * May be null; queryService then still does the lookup but reports nothing.
     */
    public OaidCallback callback;

    public DeviceInfoHelper(OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * Read by RomUtils.isManufacturer, which compares it without regard to case.
     */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** Freeme OS, whose builds carry a Freeme label. */
    public boolean isFreemeOs() {
        // Counts as absent when the property read fails and gives null, or when the value is
        // empty.
        return !TextUtils.isEmpty(systemProperty("ro.build.freeme.label"));
    }

    /** SSUI, whose builds name an SSUI product. */
    public boolean isSsui() {
        // Besides an empty value, the literal value unknown also counts as absent.
        String product = systemProperty("ro.ssui.product");
        return !TextUtils.isEmpty(product) && !"unknown".equals(product);
    }

    /**
     * The class is reached by reflection; any exception, such as the class or method not being
     * found, yields null.
     */
    public static String systemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks this vendor's OAID service: Huawei's, Asus's, OPPO's (OnePlus too), or else the MSA
     * service that ZTE, Freeme OS and SSUI builds carry.
     */
    public void fetchOaid(Context context) {
        // The package name reaches the service either as a transaction argument or as an intent
        // extra, depending on the branch.
        String pkg = context.getPackageName();
        // The branches are tried in order and the first manufacturer match wins; every other
        // manufacturer, an unrecognised one included, falls through to the last branch.
        if (RomUtils.isManufacturer(this, "HUAWEI")) {
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
            queryService(context, intent, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1, new String[0], callback);
        } else if (RomUtils.isManufacturer(this, "ASUS")) {
            Intent intent = new Intent("com.asus.msa.action.ACCESS_DID").setComponent(new ComponentName(
                    "com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
            queryService(context, intent, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3, new String[0], callback);
        } else if (RomUtils.isManufacturer(this, "OPPO") || RomUtils.isManufacturer(this, "ONEPLUS")) {
            Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE").setComponent(new ComponentName(
                    "com.heytap.openid", "com.heytap.openid.IdentifyService"));
            // Arguments are written after the interface token in this order: package name,
            // certificate hash, then the literal OUID.
            queryService(context, intent, "com.heytap.openid.IOpenID", 1, new String[]{pkg, signature(context), "OUID"}, callback);
        } else {
            Intent intent = new Intent("com.bun.msa.action.bindto.service").setComponent(new ComponentName(
                    "com.mdid.msa", "com.mdid.msa.service.MsaIdService")).putExtra("com.bun.msa.param.pkgname", pkg);
            queryService(context, intent, "com.bun.lib.MsaIdInterface", 3, new String[0], callback);
        }
    }

    /** The SHA-1 of this app's signing certificate, in hex, as OPPO's service asks for it. */
    public static String signature(Context context) {
        // Returns the empty string when the package info, signature or digest cannot be read.
        StringBuilder hex = new StringBuilder();
        try {
            byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            // Only the first signature is hashed. SHA-1 gives 20 bytes, so a success yields 40
            // characters; %02x formats a negative byte as its unsigned value, so -1 becomes ff and
            // 10 becomes 0a.
            for (byte b : MessageDigest.getInstance("SHA1").digest(cert)) {
                hex.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex.toString();
    }

    /**
     * Binds the service and, off the main thread, calls its method {@code code} with the string
     * arguments; the string it answers is the id.
     */
    public static void queryService(final Context context, Intent intent, final String descriptor, final int code,
                                    final String[] args, final OaidCallback callback) {
        // SamsungOaidHelper is used here only for its connection and its one-slot binder queue.
        final SamsungOaidHelper binding = new SamsungOaidHelper(context);
        // When bindService returns false, the method returns at once and the callback is never
        // called.
        if (!context.bindService(intent, binding.connection, Context.BIND_AUTO_CREATE)) {
            return;
        }
        // The wait runs off the main thread because onServiceConnected is delivered on the main
        // thread; blocking that thread with take would keep the binder from ever arriving.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Blocks until the connection offers the binder.
                    IBinder binder = binding.binderQueue.take();
                    data.writeInterfaceToken(descriptor);
                    for (String arg : args) {
                        data.writeString(arg);
                    }
                    // Flags 0 make the call synchronous, so reply is filled when transact returns.
                    binder.transact(code, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply; the catch below then
                    // leaves oaid null.
                    reply.readException();
                    oaid = reply.readString();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // Cleanup comes after the catch, so the parcels are recycled and the service
                // unbound on success and failure alike.
                reply.recycle();
                data.recycle();
                context.unbindService(binding.connection);
                if (callback != null) {
                    callback.setOaid(oaid);
                }
            }
        }).start();
    }
}
