/*
 * Hosts three tab fragments in one container. On a fresh start it builds all three, adds them
 * under the tags tab0 to tab2 and shows the first. On a recreate it finds, by those tags, the
 * fragments the fragment manager restored. Clicks on the three tab views reach onClick, which maps
 * each view id to an index in fragments and calls showTab to show that fragment and hide the
 * others.
 */
package com.example.baseapp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hkhlbyj.spy.R;

import app.level.ui.HistoryFragment;
import app.level.ui.LevelFragment;
import app.level.ui.LineLevelFragment;

/**
 * The main screen: bubble level, line level and saved readings, added once and switched by
 * hide/show from the tab bar.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index 0 is the bubble level, 1 the line level and 2 the saved readings; onClick and showTab
     * rely on these positions, and the tests read this array directly.
     */
    public Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        // With a saved state the fragment manager re-creates and re-adds the fragments itself, so
        // adding new ones here would put a second set into the container.
        if (savedInstanceState == null) {
            fragments = new Fragment[]{LevelFragment.newInstance(), LineLevelFragment.newInstance(), HistoryFragment.newInstance()};
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                // Each fragment's tag is "tab" plus its index, which is how the restore branch
                // below finds it again.
                transaction.add(R.id.fragment_container, fragments[i], "tab" + i);
            }
            transaction.commit();
            // This second transaction is committed after the add transaction, so its show and hide
            // act on fragments that are already added. Both run later, when the main looper gets
            // to them.
            showTab(0);
        } else {
            fragments = new Fragment[3];
            for (int i = 0; i < fragments.length; i++) {
                // There is no showTab call here: which fragments were hidden comes back with the
                // restored state.
                fragments[i] = manager.findFragmentByTag("tab" + i);
            }
        }
        findViewById(R.id.tab_bubble).setOnClickListener(this);
        findViewById(R.id.tab_line).setOnClickListener(this);
        findViewById(R.id.tab_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id matches no case and changes nothing.
        switch (v.getId()) {
            case R.id.tab_bubble:
                showTab(0);
                break;
            case R.id.tab_line:
                showTab(1);
                break;
            case R.id.tab_history:
                showTab(2);
                break;
        }
    }

    /**
     * Shows only the fragment at index and hides every other one, all in one transaction; an index
     * outside 0 to 2 hides all three. The commit is asynchronous, so the switch appears only after
     * the main looper runs it.
     */
    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
