/*
 * List adapter over saved readings, each a map with keys xArr, yArr and timeArr. getView fills a
 * row from the map at its position and wires the row's two buttons to call back into
 * HistoryFragment with that position. The adapter keeps a reference to the list it was given, so
 * changes the fragment makes to that list show after a data-set change notice.
 */
package app.level.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hkhlbyj.spy.R;

import java.util.List;
import java.util.Map;

import app.level.ui.HistoryFragment;

/**
 * Rows of saved readings: x, y and time, with 复制 and 删除 handed to the fragment by position.
 */
public class RecordAdapter extends BaseAdapter {
    public Context context;
    public List<Map<String, Object>> data;
    public HistoryFragment fragment;

    public RecordAdapter(Context context, List<Map<String, Object>> data, HistoryFragment fragment) {
        this.context = context;
        this.data = data;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list supplies one; otherwise it inflates record_item
        // without attaching it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.record_item, parent, false);
        // String.valueOf shows a missing key as the text null.
        Map<String, Object> record = data.get(position);
        ((TextView) row.findViewById(R.id.record_x)).setText(String.valueOf(record.get("xArr")));
        ((TextView) row.findViewById(R.id.record_y)).setText(String.valueOf(record.get("yArr")));
        ((TextView) row.findViewById(R.id.record_time)).setText(String.valueOf(record.get("timeArr")));
        // Listeners are set on every call, so a recycled row acts on its current position, not the
        // one it first showed.
        row.findViewById(R.id.record_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.copyRecord(position);
            }
        });
        row.findViewById(R.id.record_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.deleteRecord(position);
            }
        });
        return row;
    }
}
