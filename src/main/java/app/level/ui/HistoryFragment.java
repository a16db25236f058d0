/*
 * Shows the tilt readings that LevelFragment.saveCurrent stores as a list, and lets the user copy
 * or delete one by its position. loadRecords reads three parallel string lists from ListStorage
 * under the keys xArr, yArr and timeArr and turns each index into one row map. update hands those
 * rows to a fresh RecordAdapter together with this fragment. deleteRecord edits the lists kept
 * from the last load, saves all three back and reloads. bindViews must run inside onCreateView
 * before any update, since it sets listView and qqContact and wires the rating and feedback
 * buttons.
 */
package app.level.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hkhlbyj.spy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.level.core.adapter.RecordAdapter;
import app.ads2.AppRateFragment;
import app.level.core.util.ListStorage;
import app.level.core.util.QqContact;

public class HistoryFragment extends AppRateFragment {

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    public View rootView;
    public ListView listView;
    public Activity activity;

    public ImageButton ratingButton, feedbackButton;
    public Context appContext;

    public QqContact qqContact;

    /**
     * Copies of the stored lists from the most recent loadRecords; copyRecord and deleteRecord
     * index into them, so positions match the rows currently shown.
     */
    public ArrayList<String> xList = new ArrayList<>();
    public ArrayList<String> yList = new ArrayList<>();
    public ArrayList<String> timeList = new ArrayList<>();

    public ClipboardManager clipboard;
    public ClipData clip;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refreshes here only for a restored fragment; otherwise the rows come from onResume when
        // the fragment is visible.
        if (savedInstanceState != null) {
            update();
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        appContext = getContext();
        rootView = inflater.inflate(R.layout.threeview,container,false);
        bindViews();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show and hide switching, where onResume is not called again; it only reloads when
        // the fragment is being shown while already resumed.
        if (isVisible() && isResumed()) { update(); }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible())
            update();
    }

    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Rebuilds the whole list from storage on each call instead of changing the old adapter, so
     * the rows reflect what ListStorage last saved.
     */
    private void update() {
        List<Map<String, Object>> data = loadRecords();
        listView.setAdapter(new RecordAdapter(appContext, data, this));
    }

    public void showFeedbackDialog(){
        AlertDialog dialog = new AlertDialog.Builder(getHostActivity()).setIcon(null).setTitle("是否跳转QQ反馈问题或建议").setMessage("").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // qqContact is created in bindViews, so this button works only after the view has
                // been created.
                if (QqContact.isInstalled(appContext)) {
                    qqContact.openChat();
                } else {
                    Toast.makeText(appContext, "暂未安装QQ,无法联系", Toast.LENGTH_SHORT).show();
                }
            }
        }).create();
        dialog.show();
    }

    /**
     * A null timeList counts as no history, and all three lists start empty. The loop runs over
     * timeList's size, so xList and yList must be at least as long; saveCurrent and deleteRecord
     * keep all three the same length. Example: two saved readings give two maps, each holding one
     * x text, one y text and one timestamp under the same three keys used for storage.
     */
    public List<Map<String, Object>> loadRecords() {
        xList = (ArrayList<String>) ListStorage.load(appContext, "xArr");
        yList = (ArrayList<String>) ListStorage.load(appContext, "yArr");
        timeList = (ArrayList<String>) ListStorage.load(appContext, "timeArr");

        if (timeList == null) {
            xList = new ArrayList<>();
            yList = new ArrayList<>();
            timeList = new ArrayList<>();
        }

        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("xArr", xList.get(i));
            map.put("yArr", yList.get(i));
            map.put("timeArr", timeList.get(i));
            data.add(map);
        }

        return data;
    }

    public final void copyToClipboard(String values) {
        clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);    //Creating clip board
        clip = ClipData.newPlainText("Label", values);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(appContext, "结果复制成功", Toast.LENGTH_SHORT).show();
    }

    public void copyRecord(int position) {
        // Wraps the stored x and y texts, which already carry their label from the level screen,
        // in a fixed sentence before copying.
        copyToClipboard("横向偏移" + xList.get(position) + "度纵向偏移" + yList.get(position) + "度");
    }

    /**
     * Removes the same index from all three lists so they stay aligned, saves each back, then
     * reloads through update so the adapter shows the new rows. An index outside the lists throws
     * IndexOutOfBoundsException from ArrayList.remove.
     */
    public void deleteRecord(int position) {
        xList.remove(position);
        yList.remove(position);
        timeList.remove(position);

        ListStorage.save(appContext,"xArr", xList);
        ListStorage.save(appContext,"yArr", yList);
        ListStorage.save(appContext,"timeArr", timeList);
        update();
    }

    public final void bindViews() {
        // Created here because appContext is only set in onCreateView, just before this call.
        qqContact = new QqContact(appContext);
        listView = rootView.findViewById(R.id.listView);
        // Click listeners

        ratingButton = rootView.findViewById(R.id.pingjia);
        feedbackButton = rootView.findViewById(R.id.yijian);
        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppStore();
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedbackDialog();
            }
        });
    }
}
