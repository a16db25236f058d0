/*
 * Checks the launcher splash screen: the consent dialog on first start, its policy link,
 * accepting, declining, skipping the dialog once consent is stored, and the OAID path from a
 * content provider to AdCenter. Each test starts whatever activity the manifest marks as the
 * launcher and then runs the main looper. That way, work the splash posts, such as the failure
 * callback of the KjSplashAd under stubs, has already run before the checks.
 */
package com.example.baseapp.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.baseapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the launcher that the manifest names, as the phone's home screen would. */
    @SuppressWarnings("unchecked")
    private ActivityController<SplashAdActivity> launch() throws Exception {
        // MAIN plus LAUNCHER, limited to this package, is what a home screen resolves.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher activity is expected.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        // The launcher class is known only at run time, so the controller is cast through a
        // wildcard. If the launcher is not a SplashAdActivity, the first controller.get() throws
        // ClassCastException.
        ActivityController<SplashAdActivity> controller = (ActivityController<SplashAdActivity>)
                (ActivityController<?>) Robolectric.buildActivity(launcher, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started, otherwise the started class name.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherShowsConsentThenMain() throws Exception {
        ActivityController<SplashAdActivity> controller = launch();
        SplashAdActivity splash = controller.get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        TextView message = (TextView) shadowOf(dialog).getView();
        Spanned text = (Spanned) message.getText();
        // The dialog text must hold a clickable span whose text is the policy title, and clicking
        // that span opens UserActivity.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(message);
        assertEquals(UserActivity.class.getName(), nextStarted(splash));
        // Coming back from the policy page must not stack a second consent dialog: exactly one
        // shown dialog is still showing.
        controller.pause().resume();
        assertEquals("one consent dialog on return", 1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // The dialog is fetched again in case the resume showed a fresh one.
        dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Accepting stores "true" under isFristOpen in the FristOpen preferences and sets
        // mainPending, but starts nothing until the window gains focus.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", context.getSharedPreferences("FristOpen", Context.MODE_PRIVATE).getString("isFristOpen", null));
        assertTrue(splash.mainPending);
        assertNull(nextStarted(splash));
        // Window focus starts MainActivity and finishes the splash.
        controller.windowFocusChanged(true);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // ShadowAlertDialog.reset clears the latest dialog, so the null below means the second
        // launch, with consent already stored, shows no dialog.
        ShadowAlertDialog.reset();
        ActivityController<SplashAdActivity> again = launch();
        SplashAdActivity second = again.get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        again.windowFocusChanged(true);
        assertEquals(MainActivity.class.getName(), nextStarted(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void declineClosesDialogAndLeaves() throws Exception {
        SplashAdActivity splash = launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining closes the dialog and finishes the splash without starting anything. The flag
        // is not "true", and a missing value also parses as false.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
        assertFalse(Boolean.parseBoolean(context.getSharedPreferences("FristOpen", Context.MODE_PRIVATE).getString("isFristOpen", null)));
    }

    /** Hands out the OAID as vivo's id provider does. */
    public static class VivoIdProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets one row with a single column named value, whatever the URI or
         * selection; the write methods change nothing.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"vivo-oaid-42"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void vivoOaidReachesAdCenter() throws Exception {
        // Build fields are static finals, so the manufacturer is set by reflection; the provider
        // is then registered under the authority the splash is expected to read for that maker.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        Robolectric.setupContentProvider(VivoIdProvider.class, "com.vivo.vms.IdProvider");
        // Consent is stored beforehand, so the splash goes straight past the dialog.
        context.getSharedPreferences("FristOpen", Context.MODE_PRIVATE).edit().putString("isFristOpen", "true").commit();
        SplashAdActivity splash = launch().get();
        // The provider's value must reach both the splash's oaid and, through setOaid, the
        // AdCenter's.
        assertEquals("vivo-oaid-42", splash.oaid);
        assertEquals("vivo-oaid-42", splash.adCenter.oaid);
    }
}
