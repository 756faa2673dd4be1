/*
 * Builds the main screen as five action bar tabs, each owning one fragment made once in onCreate
 * and swapped into the content area when its tab is selected. Tab order fixes the navigation
 * index: 0 drill and tap, 1 pipe, 2 cutting, 3 forming, 4 speed and feed. The first tab added
 * becomes the selected one, so Fragment1 shows at start. The options menu comes from R.menu.main.
 */
package com.melvelor.ThreadKing;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;

import com.melvelor.ThreadKing.fragment.Fragment1;
import com.melvelor.ThreadKing.fragment.Fragment2;
import com.melvelor.ThreadKing.fragment.Fragment3;
import com.melvelor.ThreadKing.fragment.Fragment4;
import com.melvelor.ThreadKing.fragment.Fragment5;

/**
 * Launcher: one action bar tab per fragment. The settings item of the options menu is answered by
 * Fragment1; the other fragments clear the menu.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        addTab(actionBar, R.string.tab_drill_tap, new Fragment1());
        addTab(actionBar, R.string.tab_pipe, new Fragment2());
        addTab(actionBar, R.string.tab_cutting, new Fragment3());
        addTab(actionBar, R.string.tab_forming, new Fragment4());
        addTab(actionBar, R.string.tab_speed_feed, new Fragment5());
    }

    private void addTab(ActionBar actionBar, int title, Fragment fragment) {
        actionBar.addTab(actionBar.newTab().setText(title).setTabListener(new TabListener(fragment)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /** Shows its fragment in the content area while its tab is selected. */
    private static class TabListener implements ActionBar.TabListener {

        /**
         * The same instance is handed to replace on every selection for the activity's lifetime.
         */
        private final Fragment fragment;

        TabListener(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            // replace removes whichever fragment held the content area, which is why
            // onTabUnselected has nothing to undo.
            ft.replace(android.R.id.content, fragment);
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    }
}
