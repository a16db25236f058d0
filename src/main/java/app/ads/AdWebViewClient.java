/*
 * Builds the ad page request URL from device, network, app and location details, and steers what
 * an ad page inside a WebView may open. buildUrl calls buildParams, and buildParams calls
 * initLocation first, because it reads the static location map that initLocation creates and that
 * LocationUpdater later overwrites. When a link is tapped, shouldOverrideUrlLoading decides what
 * happens: APK links start an ApkDownloader on a background thread, jyad: commands are turned into
 * JavaScript calls, and other links go to external apps. Page lifecycle events are passed on to an
 * optional PageListener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ad.web.AdWebView;

import app.util.DeviceInfo;
import app.util.HashUtil;
import app.util.IdUtils;
import app.util.UiUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdWebViewClient extends WebViewClient {

    /**
     * Used to start external activities and to construct ApkDownloader instances.
     */
    public Activity activity;
    /**
     * Only read in shouldOverrideUrlLoading, where its isOpen() state decides whether ordinary
     * http links leave the WebView; it must be set before a link is tapped.
     */
    public AdWebView adView;

    /**
     * Shared by every instance and by LocationUpdater; it stays null until the first initLocation
     * call, and after that it always holds "lat" and "lng" entries, 0.0 when no fix was found.
     */
    public static HashMap<String, Double> location;

    /**
     * May be null; each page callback checks it before forwarding.
     */
    public PageListener listener;

    public AdWebViewClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds a new Math.random() value on every call so no two URLs are the same. The closebtn value
     * is "Y" when showBtn is true and empty otherwise.
     */
    static public String buildUrl(Activity activity, String token, int width, int height, int adType, boolean showBtn) {
        String encodedParams = HashUtil.toQueryString(buildParams(activity));

        return String.format(
                "https://cdn.adexchange.example/exchangemob9.html?pid=%s&size=%dx%d&adtype=%s&%s&closebtn=%s&rid=%f",
                token,
                width, height,
                adType,
                encodedParams,
                showBtn ? "Y" : "",
                Math.random()
        );
    }

    /**
     * Registered only after initLocation has created the map, so the puts never run before the map
     * exists; a later fix replaces the coordinates that buildParams will report.
     */
    public static class LocationUpdater implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                AdWebViewClient.location.put("lat", location.getLatitude());
                AdWebViewClient.location.put("lng", location.getLongitude());
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    }

    /**
     * Runs its body only once per process, while location is null. Without the fine-location
     * permission it stores 0.0/0.0 and never asks LocationManager for anything.
     */
    public static void initLocation(Activity activity) {
        if (location == null) {
            double latitude = 0.0d;
            double longitude = 0.0d;
            location = new HashMap<>();

            if (!UiUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION", activity)) {
                location.put("lat", latitude);
                location.put("lng", longitude);
                return;
            }

            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Prefers GPS: it asks for one fresh update and uses the last known GPS fix at once.
            // It falls back to the network provider's last fix only when GPS has none, and also
            // when GPS is disabled entirely.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                final LocationUpdater updater = new LocationUpdater();
                // The single update arrives later through LocationUpdater, so the values stored
                // below come only from the last known fix, or 0.0 if there is none.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, updater, null);

                Location currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (currentLocation != null) {
                    latitude = currentLocation.getLatitude();
                    longitude = currentLocation.getLongitude();
                } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, updater, null);
                    currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (currentLocation != null) {
                        latitude = currentLocation.getLatitude();
                        longitude = currentLocation.getLongitude();
                    }
                }
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                final LocationUpdater updater = new LocationUpdater();
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, updater, null);

                Location currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (currentLocation != null) {
                    latitude = currentLocation.getLatitude();
                    longitude = currentLocation.getLongitude();
                }
            }

            // Reached on every branch that had permission, so both keys are always present even
            // when no provider was enabled.
            location.put("lat", latitude);
            location.put("lng", longitude);
        }
    }

    /**
     * Returns a flat string map that buildUrl encodes into the query string. App version and name
     * stay empty when the package lookup throws NameNotFoundException.
     */
    static public Map<String, String> buildParams(Activity activity) {
        String brand = Build.BRAND;
        String platform = "ANDROID";
        String model = Build.MODEL;
        String ver = Build.VERSION.RELEASE;
        String imei = DeviceInfo.getImei(activity);
        String mac = DeviceInfo.getMac(activity);
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth(), height = display.getHeight();
        String isapp = "Y";
        String appId = activity.getPackageName();
        String networkType = getNetworkType(activity);
        String isTablet = isTablet(activity) ? "Y" : "N";
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String appVer = "", appName = "";

        // Must run before the lat/lng reads below, because the location map is null until this
        // call.
        initLocation(activity);

        try {
            PackageInfo package_info = activity.getPackageManager().getPackageInfo(appId, 0);
            appVer = package_info.versionName;
            appName = activity.getResources().getString(activity.getApplicationInfo().labelRes);
        } catch (PackageManager.NameNotFoundException e) {
        }

        Map<String, String> result = new HashMap<>();
        result.put("platform", platform);
        result.put("brand", brand);
        result.put("model", model);
        result.put("ver", ver);
        result.put("imei", imei);
        result.put("mac", mac);
        result.put("width", "" + width);
        result.put("height", "" + height);
        result.put("isapp", isapp);
        result.put("appid", appId);
        result.put("networktype", networkType);
        result.put("istabletdevice", isTablet);
        result.put("appver", appVer);
        result.put("androidid", androidId);
        result.put("appname", appName);
        // Turns the Double into text, for example 0.0 becomes "0.0" when no fix was found.
        result.put("lat", "" + location.get("lat"));
        result.put("lng", "" + location.get("lng"));
        result.put("oaid", IdUtils.getOaid(activity));
        return result;
    }

    /**
     * Returns "" when there is no active network, "WIFI" for Wi-Fi, and "2G", "3G" or "4G" for the
     * mobile subtypes listed. Every other case, including other connection types and unlisted
     * mobile subtypes, returns "UNKNOWN".
     */
    static public String getNetworkType(Activity activity) {
        final ConnectivityManager conn_manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn_manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "";
        }

        int type = networkInfo.getType();
        String result = "UNKNOWN";
        if (type == ConnectivityManager.TYPE_WIFI) {
            result = "WIFI";
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            int n_type = networkInfo.getSubtype();
            switch (n_type) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    result = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    result = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    result = "4G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            }
        }

        return result;
    }

    /**
     * Treats any device whose phone type is PHONE_TYPE_NONE as a tablet, so a phone-less device is
     * reported as "Y" whatever its screen size.
     */
    static public boolean isTablet(Activity activity) {
        TelephonyManager telephony_manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony_manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Returns whatever HashUtil.substringBetween gives for the text between "//" and "/";
     * shouldOverrideUrlLoading only tests whether the result contains a fixed domain.
     */
    public final String hostOf(String url) {
        return HashUtil.substringBetween(url, "//", "/");
    }

    /**
     * The three page callbacks notify the listener first and then call the default WebViewClient
     * behaviour; onPageClosed is part of the interface but is never called here.
     */
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (listener != null) {
            listener.onPageCommitVisible2();
        }
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished2();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null) {
            listener.onPageStarted2(view);
        }
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Returning true keeps the WebView from loading the URL itself, while calling super (which
     * returns false by default) lets the WebView load it. APK links and links made while the ad
     * view is closed both go through super.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf("http") == 0) {
            int apk_index = url.lastIndexOf(".") + 1;
            int len = url.length();
            String final_file_type;
            if (apk_index + 1 >= len) {
                final_file_type = url.substring(len - 3);
            } else {
                final_file_type = url.substring(apk_index);
            }
            final_file_type = final_file_type.toLowerCase(Locale.getDefault());
            if (final_file_type.equals("apk")) {
                String host = hostOf(url);
                // Links on one fixed domain go to default handling with no download started.
                if (host.contains("kejet.net")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // The download runs on a new thread because download() opens network connections;
                // it is built here so its Handler is tied to the thread that builds it.
                ApkDownloader apk_downloader = new ApkDownloader(activity, null);
                new Thread(() -> apk_downloader.download(url)).start();
                return super.shouldOverrideUrlLoading(view, url);
            }
            // While the ad view is not open, ordinary http links load inside the WebView; once it
            // is open they are sent to an external viewer instead.
            if (!adView.isOpen()) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else if (url.startsWith("jyad:")) {
            String command = url.substring(5);
            if ("closepop".equals(command)) {
                view.loadUrl("javascript:window.jieyunmob.closepop();");
            } else if ("adcallback".equals(command)) {
                view.loadUrl("javascript:window.jieyunmob.adcallback();");
            }
            return true;
        } else {
            // Non-http schemes are handed to whatever app claims them; if none does, the exception
            // is swallowed and the URL is still consumed.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception ex) {
            }
            return true;
        }
        return true;
    }

    /**
     * Callbacks are suffixed with 2 so they stay separate from the WebViewClient methods of the
     * same names.
     */
    public interface PageListener {
        void onPageCommitVisible2();

        void onPageFinished2();

        void onPageStarted2(WebView view);

        void onPageClosed();
    }
}
