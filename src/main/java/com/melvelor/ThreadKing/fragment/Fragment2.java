/*
 * Shows the pipe thread table: a raw CSV resource is parsed and every row is added unchanged to a
 * Pipe_Thread_Adapter, with no filtering. The options menu is enabled but cleared before each
 * display, so this screen shows no menu items.
 */
package com.melvelor.ThreadKing.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvelor.ThreadKing.CSVFile;
import com.melvelor.ThreadKing.R;
import com.melvelor.ThreadKing.adapter.Pipe_Thread_Adapter;

import java.io.InputStream;
import java.util.ArrayList;

public class Fragment2 extends Fragment  {

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
      // Runs because onCreateView calls setHasOptionsMenu(true); clearing here removes any items
      // already in the menu.
      menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment2, container, false);
        setHasOptionsMenu(true);

        ListView thread_list = (ListView) rootView.findViewById(R.id.listViewPipe);

        // Ready to Load CSV file.

        InputStream inputStream = getResources().openRawResource(R.raw.data_pipe_thread);
        CSVFile csvFile = new CSVFile(inputStream);
        ArrayList<String[]> threadList = csvFile.read();

        // Load the ListView
        Pipe_Thread_Adapter itemArrayAdapter = new Pipe_Thread_Adapter(getActivity(), R.layout.pipe_listviewitem);
        Parcelable state = thread_list.onSaveInstanceState();
        thread_list.setAdapter(itemArrayAdapter);
        thread_list.onRestoreInstanceState(state);

        // Each row goes straight to the adapter, so the CSV rows must have at least five columns.
        for (String[] aRow : threadList) {
            itemArrayAdapter.add(aRow);
        }
        return rootView;
    }


}
