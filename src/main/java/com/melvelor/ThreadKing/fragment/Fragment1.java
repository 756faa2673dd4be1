/*
 * Builds a drill list: the drill table is read once from a raw CSV resource, and only rows whose
 * category is enabled in shared preferences are passed to Drill_Tap_Adapter, reshaped into its
 * six-column form. The unit preference picks which size column is shown and sets the matching
 * header text. Any options item opens the settings activity, and an OK result from it makes
 * reloadList rebuild the adapter from the cached table without reading the file again. reloadList
 * finds its views through the activity, so it needs the fragment's view attached and drillList
 * loaded by onCreateView first.
 */
package com.melvelor.ThreadKing.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelor.ThreadKing.CSVFile;
import com.melvelor.ThreadKing.R;
import com.melvelor.ThreadKing.Setting;
import com.melvelor.ThreadKing.adapter.Drill_Tap_Adapter;

import java.io.InputStream;
import java.util.ArrayList;

public class Fragment1 extends Fragment  {

    /**
     * Parsed CSV rows, kept so reloadList can filter them again; each source row is read at
     * indexes 0 to 4 and, when present, 5.
     */
    private ArrayList<String[]> drillList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment1, container, false);
        // Lets this fragment take part in the options menu, which routes selections to
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        // Load SharedPreferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean unit = sharedPref.getBoolean("Unit", true);

        // Each flag enables one category code of column 4: isFractional 1, isLetter 2, isWire 3,
        // isMetric 4. All default to true, so with nothing saved every row is shown.
        boolean isFractional = sharedPref.getBoolean("isFractional", true);
        boolean isLetter = sharedPref.getBoolean("isLetter", true);
        boolean isWire = sharedPref.getBoolean("isWire", true);
        boolean isMetric = sharedPref.getBoolean("isMetric", true);

        TextView textView2 = (TextView) rootView.findViewById(R.id.textView28);

        int InchOrMMIndix;

        // Unit true shows CSV column 1 as the size, false shows column 2.
        if(unit){
            textView2.setText("Decimal (in)");
            InchOrMMIndix = 1;
        }else{
            textView2.setText("Decimal (mm)");
            InchOrMMIndix = 2;}

        ListView drill_list = (ListView) rootView.findViewById(R.id.listView2);

        // Ready to Load CSV file.

        InputStream inputStream = getResources().openRawResource(R.raw.data1);
        CSVFile csvFile = new CSVFile(inputStream);
        drillList = csvFile.read();

        // Load the ListView
        Drill_Tap_Adapter itemArrayAdapter = new Drill_Tap_Adapter(getActivity(), R.layout.drill_listviewitem);
        // Saves the list's state before swapping in the new adapter and restores it right after,
        // so the scroll position is kept.
        Parcelable state = drill_list.onSaveInstanceState();
        drill_list.setAdapter(itemArrayAdapter);
        drill_list.onRestoreInstanceState(state);

        // With filtration
        for (String[] aRow : drillList) {
            String name1S = "";
            String name2S = "";
            boolean shouldAdd = false;

            // Column 4 must hold an integer, since Integer.valueOf throws NumberFormatException
            // otherwise.
            int index = Integer.valueOf(aRow[4]);

            // Once shouldAdd turns true the later checks keep it true, so together the four checks
            // mean the row's category matches an enabled flag. Code 3 with isWire on becomes true
            // at the isWire check and stays true after it. A code outside 1 to 4 is never added.
            if (shouldAdd == true || (index == 1 && isFractional == true)) shouldAdd = true; else shouldAdd = false;
            if (shouldAdd == true || (index == 2 && isLetter == true)) shouldAdd = true; else shouldAdd = false;
            if (shouldAdd == true || (index == 3 && isWire == true)) shouldAdd = true; else shouldAdd = false;
            if (shouldAdd == true || (index == 4 && isMetric == true)) shouldAdd = true; else shouldAdd = false;

            if (shouldAdd){

                // Category 1 names go to the first name cell and all others to the second, which
                // is where Drill_Tap_Adapter applies its per-category colors.
                if (index == 1){
                    name1S = aRow[0];
                    name2S = "";
                }else
                {
                    name1S = "";
                    name2S = aRow[0];}

                String sizeS = aRow[InchOrMMIndix];
                String tapSize = aRow[3];
                String indexString = aRow[4];
                String CFString;
                // A five-column source row has no series code, and the empty string makes the
                // adapter leave its tap-size cell blank.
                if ( aRow.length == 5){ CFString = ""; } else { CFString = aRow[5]; }

                // Order matches what Drill_Tap_Adapter reads: name1, name2, size, tap size,
                // category, series.
                String[] aRowToAdd = {name1S, name2S, sizeS, tapSize, indexString, CFString};
                itemArrayAdapter.add(aRowToAdd);}}

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Opens settings for any item; request code 1 is what onActivityResult checks.
        Intent intent = new Intent(getActivity(), Setting.class);
        startActivityForResult(intent, 1);
        return super.onOptionsItemSelected(item);
    }

    //Receive information back from Setting if the user modified the setting.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the settings request triggers a rebuild; any other result keeps
        // the current list.
        if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK) {
               reloadList();}
        }
    }

    // Rebuild the list from the current settings.
    public void reloadList() {

        // Load SharedPreferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Repeats the preference reads and filtering of onCreateView, but on a new adapter and
        // with views found through the activity.
        boolean unit = sharedPref.getBoolean("Unit", true);

        boolean isFractional = sharedPref.getBoolean("isFractional", true);
        boolean isLetter = sharedPref.getBoolean("isLetter", true);
        boolean isWire = sharedPref.getBoolean("isWire", true);
        boolean isMetric = sharedPref.getBoolean("isMetric", true);

        TextView textView2 = (TextView) getActivity().findViewById(R.id.textView28);

        int InchOrMMIndix;

        if(unit){
            textView2.setText("Decimal (in)");
            InchOrMMIndix = 1;
        }else{
            textView2.setText("Decimal (mm)");
            InchOrMMIndix = 2;}

        ListView drill_list = (ListView) getActivity().findViewById(R.id.listView2);

        // Load the ListView

        Drill_Tap_Adapter itemArrayAdapter = new Drill_Tap_Adapter(getActivity(), R.layout.drill_listviewitem);
        Parcelable state = drill_list.onSaveInstanceState();
        drill_list.setAdapter(itemArrayAdapter);
        drill_list.onRestoreInstanceState(state);

        // With filtration
        for (String[] aRow : drillList) {
            String name1S = "";
            String name2S = "";
            boolean shouldAdd = false;

            int index = Integer.valueOf(aRow[4]);

            if (shouldAdd == true || (index == 1 && isFractional == true)) shouldAdd = true; else shouldAdd = false;
            if (shouldAdd == true || (index == 2 && isLetter == true)) shouldAdd = true; else shouldAdd = false;
            if (shouldAdd == true || (index == 3 && isWire == true)) shouldAdd = true; else shouldAdd = false;
            if (shouldAdd == true || (index == 4 && isMetric == true)) shouldAdd = true; else shouldAdd = false;

            if (shouldAdd){

                if (index == 1){
                    name1S = aRow[0];
                    name2S = "";
                }else
                {
                    name1S = "";
                    name2S = aRow[0];}

                String sizeS = aRow[InchOrMMIndix];
                String tapSize = aRow[3];
                String indexString = aRow[4];
                String CFString;
                if ( aRow.length == 5){ CFString = ""; } else { CFString = aRow[5]; }

                String[] aRowToAdd = {name1S, name2S, sizeS, tapSize, indexString, CFString};
                itemArrayAdapter.add(aRowToAdd);}}


    }


}
