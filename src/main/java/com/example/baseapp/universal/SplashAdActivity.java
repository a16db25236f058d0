/*
 * Shows a splash screen that first asks for privacy consent and, once the stored consent flag
 * reads true, starts analytics, looks up the device OAID by manufacturer and loads a splash ad
 * into splashContainer. onCreate sets up the full-screen layout, and each onResume either builds
 * the consent dialog or calls initSdkAndAds. The move to MainActivity goes through goToMain, which
 * is reached from initSdkAndAds when resumed is still set, or from onWindowFocusChanged when
 * mainPending is set. The resumed flag is shared by initSdkAndAds and onPause, and the oaid field
 * must be filled through setOaid before initSdkAndAds hands it to the ad SDK.
 */
package com.example.baseapp.universal;

import android.app.AlertDialog;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import app.common.lib.util.RomUtils;
import app.level.core.util.PrefsHelper;
import app.base.core.util.device.oaid.DeviceInfoHelper;
import app.base.core.util.device.oaid.LenovoOaidHelper;
import app.base.core.util.device.oaid.SamsungOaidHelper;
import app.base.core.util.device.oaid.XiaomiOaidHelper;
import app.base.core.splash.AgreeClickListener;
import app.base.core.splash.DeclineClickListener;
import app.base.core.splash.KjSplashCallback;
import app.base.core.splash.PrivacyClickSpan;

import com.example.baseapp.MainActivity;
import com.hkhlbyj.spy.R;
import com.kaijia.adsdk.Tools.KjSplashAd;
import com.kaijia.adsdk.center.AdCenter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashAdActivity extends AppCompatActivity implements DeviceInfoHelper.OaidCallback {

    public LinearLayout splashContainer;//用于展示广告的容器
    public AdCenter adCenter;//用于处理聚合广告
    /**
     * Stays null until setOaid runs; a null or empty value is never passed to AdCenter.
     */
    public String oaid;//用于存放设备oaid
    public boolean mainPending = false;//获得窗口焦点时是否需要跳转至应用主页
    /**
     * True from the end of initSdkAndAds until the next onPause; initSdkAndAds checks it before
     * setting it, so a repeat call inside that window goes to the main page at once.
     */
    public boolean resumed = false;
    /**
     * Mirrors the last value passed to onWindowFocusChanged.
     */
    public boolean hasWindowFocus = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context activityContext = this;//返回当前页面context
    public AlertDialog privacyDialog = null;//弹出一个用于展示隐私协议内容的弹窗
    public AlertDialog.Builder dialogBuilder = null;

    /**
     * 用于初始化SDK及广告
     */
    public final void initSdkAndAds() {
        // 友盟统计分析
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        // OAID（补充设备标识体系）：按设备厂商获取oaid
        DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(this);
        Log.e("getManufacturer", "getManufacturer===> " + deviceInfoHelper.getManufacturer());
        // Filled only by the Nubia, Vivo, Xiaomi and BlackShark branches; the other branches
        // report through fetchOaid or the helper's callback themselves and leave this null.
        String deviceOaid = null;
        // The upper-cased manufacturer is compared directly for ASUS; every other maker is tested
        // through RomUtils.isManufacturer in this order, and an unmatched maker falls through with
        // deviceOaid still null.
        if ("ASUS".equals(deviceInfoHelper.getManufacturer().toUpperCase())) {
            deviceInfoHelper.fetchOaid(this);
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "HUAWEI")) {
            deviceInfoHelper.fetchOaid(this);
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "LENOVO")) {
            LenovoOaidHelper helper = new LenovoOaidHelper(this);
            helper.requestOaid(deviceInfoHelper.callback);
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "MOTOLORA")) {
            LenovoOaidHelper helper = new LenovoOaidHelper(this);
            helper.requestOaid(deviceInfoHelper.callback);
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "MEIZU")) {
            DeviceInfoHelper.OaidCallback callback = deviceInfoHelper.callback;
            try {
                // A missing Meizu ID package is only logged; the provider query below runs either
                // way, and any failure there is caught as well.
                getPackageManager().getPackageInfo("com.meizu.flyme.openidsdk", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
            ContentResolver contentResolver = getContentResolver();
            try {
                // The word oaid is passed as the selection argument with no selection, and the
                // answer is read from the value column of the first row.
                Cursor cursor = contentResolver.query(uri, null, null, new String[]{"oaid"}, null);
                String meizuOaid;
                if (cursor == null || cursor.isClosed()) {
                    meizuOaid = null;
                } else {
                    cursor.moveToFirst();
                    int valueIndex = cursor.getColumnIndex("value");
                    // A value column is used only at an index above 0; otherwise meizuOaid stays
                    // null.
                    meizuOaid = valueIndex > 0 ? cursor.getString(valueIndex) : null;
                    int codeIndex = cursor.getColumnIndex("code");
                    if (codeIndex > 0) {
                        cursor.getInt(codeIndex);
                    }
                    int expiredIndex = cursor.getColumnIndex("expired");
                    if (expiredIndex > 0) {
                        cursor.getLong(expiredIndex);
                    }
                }
                // The Meizu result goes straight to the helper's callback, even when it is null.
                if (callback != null) {
                    callback.setOaid(meizuOaid);
                }
                cursor.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "NUBIA")) {
            Uri uri = Uri.parse("content://cn.nubia.identity/identity");
            try {
                Bundle bundle;
                // Above API 17 the call goes through a ContentProviderClient, which is freed with
                // close() from API 24 and with release() before that; older versions call the
                // resolver directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ContentProviderClient client = getContentResolver().acquireContentProviderClient(uri);
                    bundle = client.call("getOAID", null, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                } else {
                    bundle = getContentResolver().call(uri, "getOAID", null, null);
                }
                // A code of 0 means the id key holds the OAID; any other code, or a missing one
                // read as -1, leaves deviceOaid null.
                if (bundle.getInt("code", -1) == 0) {
                    deviceOaid = bundle.getString("id");
                } else {
                    bundle.getString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "OPPO")) {
            deviceInfoHelper.fetchOaid(this);
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "SAMSUNG")) {
            SamsungOaidHelper samsungHelper = new SamsungOaidHelper(this);
            DeviceInfoHelper.OaidCallback callback = deviceInfoHelper.callback;
            try {
                // As with Meizu, a missing Samsung ID service package is only logged before the
                // bind is tried.
                samsungHelper.context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.deviceidservice",
                    "com.samsung.android.deviceidservice.DeviceIdService");
            // If bindService returns false, this branch reports no OAID at all.
            if (samsungHelper.context.bindService(intent, samsungHelper.connection, Context.BIND_AUTO_CREATE)) {
                try {
                    // The service binder is taken from samsungHelper.binderQueue before the
                    // transaction can start.
                    IBinder binder = samsungHelper.binderQueue.take();
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    String samsungOaid;
                    try {
                        data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                        // The interface token is written first, then the first transaction code is
                        // sent; readException rethrows a remote error, which the catch turns into
                        // a null OAID.
                        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                        reply.readException();
                        samsungOaid = reply.readString();
                    } catch (Throwable t) {
                        t.printStackTrace();
                        samsungOaid = null;
                    }
                    // Both parcels are recycled whether the transaction succeeded or failed.
                    reply.recycle();
                    data.recycle();
                    if (callback != null) {
                        callback.setOaid(samsungOaid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "VIVO")) {
            Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty cursor leaves deviceOaid null.
                if (cursor.moveToNext()) {
                    deviceOaid = cursor.getString(cursor.getColumnIndex("value"));
                }
                cursor.close();
            }
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "XIAOMI")) {
            XiaomiOaidHelper helper = new XiaomiOaidHelper(this);
            deviceOaid = helper.getOaid();
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "BLACKSHARK")) {
            XiaomiOaidHelper helper = new XiaomiOaidHelper(this);
            deviceOaid = helper.getOaid();
        } else if (RomUtils.isManufacturer(deviceInfoHelper, "ONEPLUS") || RomUtils.isManufacturer(deviceInfoHelper, "ZTE")
                || RomUtils.isManufacturer(deviceInfoHelper, "FERRMEOS") || deviceInfoHelper.isFreemeOs()
                || RomUtils.isManufacturer(deviceInfoHelper, "SSUI") || deviceInfoHelper.isSsui()) {
            deviceInfoHelper.fetchOaid(this);
        }
        // Hands deviceOaid to the helper's callback; for branches that never set it, this passes
        // null.
        DeviceInfoHelper.OaidCallback callback = deviceInfoHelper.callback;
        if (callback != null) {
            callback.setOaid(deviceOaid);
        }
        // 初始化Sdk及广告功能
        MultiDex.install(this);
        adCenter = AdCenter.getInstance(this);
        adCenter.onCreate();
        adCenter.setAppID(this, "YOUR_KAIJIA_APP_ID");
        // oaid holds a value here only if setOaid ran before this point.
        if (oaid != null && !oaid.equals("")) {
            adCenter.setOaid(false, oaid);
        }
        adCenter.onResume();
        // The splash ad renders into splashContainer, found in onCreate, and reports to a
        // KjSplashCallback bound to this activity.
        new KjSplashAd(this, "YOUR_KAIJIA_SPLASH_ID", splashContainer, new KjSplashCallback(this));
        Log.i("ADstate", "onResume：" + resumed);
        if (resumed) {//说明应用已经在前台，即可马上跳转
            goToMain();
        }
        // Set after the check, so the first call after a fresh resume never jumps; onPause clears
        // it again.
        resumed = true;
    }

    /**
     * 未同意隐私政策时弹出隐私弹窗，否则初始化SDK及广告
     */
    @Override
    public void onResume() {
        super.onResume();
        // The consent flag is stored as a string; Boolean.valueOf gives true only for "true",
        // ignoring case, so a missing or other value shows the dialog.
        boolean agree = Boolean.valueOf(PrefsHelper.getString(SplashAdActivity.this, "FristOpen", "isFristOpen"));
        if (!agree) {
            // A dialog left from before the privacy page was opened gives way to the new one.
            if (privacyDialog != null)
                privacyDialog.dismiss();
            dialogBuilder = new AlertDialog.Builder(SplashAdActivity.this);
            // The negative button starts with a null listener and is rewired after show(); the
            // positive button goes to AgreeClickListener.
            privacyDialog = dialogBuilder.setIcon(null).setTitle("温馨提示").setMessage("").setNegativeButton("不同意", null).setPositiveButton("同意并继续", new AgreeClickListener(SplashAdActivity.this)).create();
            TextView textView = new TextView(SplashAdActivity.this);
            textView.setTextColor(activityContext.getResources().getColor(android.R.color.black));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
            SpannableString content = new SpannableString("欢迎使用我们的应用，我们非常重视您的隐私和个人信息保护。在您使用前，请认真阅读《隐私政策》，您同意并接受全部条款后方可开始使用本应用。");
            // Offsets count chars in the message: 39 is where 《 starts, after the 39 chars before
            // it, and the end index 45 is exclusive, so the span covers the 6 chars of 《隐私政策》.
            // Editing text before the link means recomputing both numbers.
            content.setSpan(new PrivacyClickSpan(SplashAdActivity.this), 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(content);
            // LinkMovementMethod lets the PrivacyClickSpan respond to taps inside the TextView.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            privacyDialog.setView(textView);
            // Back presses and taps outside cannot dismiss the dialog, so the user must answer
            // through its buttons.
            privacyDialog.setCancelable(false);
            privacyDialog.show();
            // getButton returns the button only once the dialog has been shown, which is why the
            // decline listener is attached after show().
            privacyDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DeclineClickListener(SplashAdActivity.this));
        } else {
            initSdkAndAds();
        }
    }

    /**
     * 保存获取到的oaid
     */
    public void setOaid(@NonNull String s) {
        // A null becomes an empty string, which initSdkAndAds treats the same as having no OAID.
        oaid = s == null ? "" : s;
    }

    /**
     * 跳转至应用主页，并结束此页面
     */
    public void goToMain() {
        Log.i("ADstate", "跳转应用主页");
        startActivity(new Intent(SplashAdActivity.this, MainActivity.class));
        // finish() after starting MainActivity takes the splash off the back stack, so Back from
        // the main page does not return here.
        finish();
    }

    /**
     * 用于配置工作参数
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.ll_splash);
        // The fullscreen flag and the hidden action bar leave the whole window to the splash
        // layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
    }

    /**
     * 当用户切换页面时，表明应用已不在前台
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i("ADstate", "onPause：" + resumed);
        // Clearing the flag means the next initSdkAndAds after a resume waits for the ad flow
        // instead of jumping to the main page.
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 记录窗口焦点，获得焦点且需要跳转时进入应用主页
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i("ADstate", "focus：" + hasFocus);
        hasWindowFocus = hasFocus;
        // Jumps only when focus is gained while mainPending is true; losing focus just updates
        // hasWindowFocus.
        if (hasFocus && mainPending) {
            goToMain();
        }
    }

}
