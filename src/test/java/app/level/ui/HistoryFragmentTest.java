/*
 * Drives the saved readings tab through the real main screen. Readings are saved on the bubble tab
 * with tilts from Phone. The history tab is then opened, and its list adapter, row buttons, the
 * clipboard, toasts and started activities are checked.
 */
package app.level.ui;

import static app.Phone.click;
import static app.Phone.tilt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.example.baseapp.MainActivity;
import com.hkhlbyj.spy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.Phone;
import app.level.core.util.ListStorage;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    private MainActivity main;
    private HistoryFragment history;

    /** Saves a reading for each roll on the bubble tab, then opens the saved readings tab. */
    private void saveAndOpenHistory(double... rolls) {
        main = Phone.startMain().get();
        // The save button sits on the bubble tab, which startMain leaves showing, so each click
        // saves the reading of the tilt just sent.
        View save = ((LevelFragment) main.fragments[0]).rootView.findViewById(R.id.save);
        for (double roll : rolls) {
            // Pitch stays 0, so only X varies: a roll of -0.2618 gives X: 15.00 and a roll of 0
            // gives X: 0.00.
            tilt(roll, 0);
            click(save);
        }
        click(main.findViewById(R.id.tab_history));
        history = (HistoryFragment) main.fragments[2];
    }

    private View row(int position) {
        // Asks the adapter for a new row view with nothing to reuse, so the row's texts and
        // buttons can be read and clicked without the list laying itself out.
        return history.listView.getAdapter().getView(position, null, history.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedReadingsAndDeletesOne() {
        // Saves 15.00 and then 0.00; the assertions expect rows in save order, with the first
        // reading saved at position 0.
        saveAndOpenHistory(-0.2618, 0);
        assertEquals(2, history.listView.getAdapter().getCount());
        assertEquals("X: 15.00", text(row(0), R.id.record_x));
        assertEquals("Y: 0.00", text(row(0), R.id.record_y));
        assertEquals("X: 0.00", text(row(1), R.id.record_x));

        // Deleting row 0 must remove that reading from the adapter and from both stored lists,
        // xArr and timeArr, which keep the same length.
        click(row(0).findViewById(R.id.record_delete));
        assertEquals(1, history.listView.getAdapter().getCount());
        assertEquals("X: 0.00", text(row(0), R.id.record_x));
        assertEquals(Arrays.asList("X: 0.00"), ListStorage.load(main, "xArr"));
        assertEquals(1, ListStorage.load(main, "timeArr").size());
    }

    @Test
    public void copiesARowToTheClipboard() {
        // Here 0 is saved first, so the 15-degree reading is row 1.
        saveAndOpenHistory(0, -0.2618);
        click(row(1).findViewById(R.id.record_copy));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text puts a label before each row text and a unit after it, X first and then
        // Y.
        assertEquals("横向偏移X: 15.00度纵向偏移Y: 0.00度", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("结果复制成功", ShadowToast.getTextOfLatestToast());
    }

    private void confirmFeedback() {
        // Clicks the feedback button, checks the dialog title and accepts, so the same path runs
        // before and after the package is installed.
        click(history.rootView.findViewById(R.id.yijian));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否跳转QQ反馈问题或建议", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void feedbackOpensQqOnlyWhereItIsInstalled() {
        // No readings are needed, since the feedback button is on the history tab.
        saveAndOpenHistory();
        confirmFeedback();
        assertEquals("暂未安装QQ,无法联系", ShadowToast.getTextOfLatestToast());
        // Without the chat app's package installed, accepting shows a toast and starts no
        // activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package under that name in the shadow package manager is enough for the
        // next confirm to start a view intent with the mqqwpa scheme.
        shadowOf(main.getPackageManager()).installPackage(qq);
        confirmFeedback();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa", chat.getData().getScheme());
    }
}
