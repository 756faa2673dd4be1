/*
 * Computes a tap drill size for a chosen thread and thread percentage, in inches or millimetres. A
 * segmented radio pair picks imperial or metric; switching it refills the thread spinner from the
 * matching CSV table and gives the percent spinner a new adapter. Each spinner selection reruns
 * the calculation, stores the thread name, diameter, TPI and pitch in fields, and shows the
 * result; the button then sends those stored values as strings to FindDrill. The thread spinner's
 * positions index whichever table the radio button currently selects, so both must stay in step.
 */
package com.melvelor.ThreadKing.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvelor.ThreadKing.CSVFile;
import com.melvelor.ThreadKing.FindDrill;
import com.melvelor.ThreadKing.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.InputStream;
import java.util.ArrayList;

public class Fragment3 extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener ,
        AdapterView.OnItemSelectedListener {

    /**
     * Loaded in onCreateView; column 0 is the thread name, 1 the inch diameter, 3 the threads per
     * inch and 4 the pitch in mm.
     */
    private ArrayList<String[]> imperial_threadList = new ArrayList<>();
    /**
     * Same layout, except onItemSelected reads the diameter from column 2.
     */
    private ArrayList<String[]> metric_threadList = new ArrayList<>();
    /**
     * Last computed values, written by onItemSelected and read by onClick; until a selection has
     * been handled they hold their defaults of zero and null.
     */
    float TPI,diameter,percent,pitchmm ;
    String  threadNameToPass;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clears the menu each time it is prepared; setHasOptionsMenu(true) below is what makes
        // this callback run.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment3, container, false);
        setHasOptionsMenu(true);
        SegmentedGroup segmented30 = (SegmentedGroup) rootView.findViewById(R.id.segmented30);
        RadioButton btn1 =  (RadioButton) rootView.findViewById(R.id.button30);
        // Starts in imperial mode, matching the imperial list the thread spinner is filled with
        // below.
        btn1.setChecked(true);

        // Registered after the default button is checked, so that initial check does not trigger
        // reloadSpinner.
        segmented30.setOnCheckedChangeListener(this);

         Spinner threadSpinner = (Spinner) rootView.findViewById(R.id.spinner30);
        Spinner percentSpinner = (Spinner) rootView.findViewById(R.id.spinner31);

        Button btnTap = (Button) rootView.findViewById(R.id.button32);
        btnTap.setOnClickListener(this);

        // Both spinners share one handler, so changing either recalculates from both current
        // positions.
        threadSpinner.setOnItemSelectedListener(this);
        percentSpinner.setOnItemSelectedListener(this);

        // Load file 1
        InputStream inputStream = getResources().openRawResource(R.raw.threads_imperial);
        CSVFile csvFile = new CSVFile(inputStream);
        imperial_threadList = csvFile.read();
        // Load file 2
        inputStream = getResources().openRawResource(R.raw.threads_metric);
        CSVFile csvFile1 = new CSVFile(inputStream);
        metric_threadList = csvFile1.read();
// Populate spinner 1.
        ArrayList<String> threadName = new ArrayList<String>();

        // Spinner entries follow the table's row order, which lets a spinner position be used
        // directly as a row index.
        for (String[] row : imperial_threadList) {
            threadName.add(row[0]);
        }

       String[] threadNameArr = new String[threadName.size()];
        threadNameArr = threadName.toArray(threadNameArr);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, threadNameArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        threadSpinner.setAdapter(adapter);
        //*** end of populate. spinner 1.

        // Default for Spinner 2
        ArrayAdapter<CharSequence> padapter = ArrayAdapter.createFromResource(getActivity(), R.array.percent_array, R.layout.spinner_item);
        padapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        percentSpinner.setAdapter(padapter);
        // *** end of Default populate Spinner 2.

        return rootView;
    }

    @Override
    public void onClick(View v) {
// Segue from Tap drill calculator to Find drill.
        Spinner threadSpinner = (Spinner) getActivity().findViewById(R.id.spinner30);
        threadSpinner.getSelectedItemPosition();
        Spinner percentSpinner = (Spinner) getActivity().findViewById(R.id.spinner31);
        percentSpinner.getSelectedItemPosition();
        RadioButton btn1 =  (RadioButton) getActivity().findViewById(R.id.button30);
        if (btn1.isChecked()) {

        }
        Intent intent = new Intent(getActivity(), FindDrill.class);

        Bundle extras = new Bundle();
        // Values go out as strings; inchOrmm is "true" when the imperial button is checked, and
        // Type is always "Cutting".
        extras.putString("ThreadName", threadNameToPass);
        extras.putString("TPI", Float.toString(TPI));
        extras.putString("Diameter", Float.toString(diameter));
        extras.putString("Pitchmm", Float.toString(pitchmm));
        extras.putString("inchOrmm", Boolean.toString(btn1.isChecked()));
        extras.putString("Type", "Cutting");

        intent.putExtras(extras);
        startActivity(intent);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
// Recalculate for the current selection

        Spinner threadSpinner = (Spinner) getActivity().findViewById(R.id.spinner30);
        // Indexes the imperial table when button30 is checked and the metric table otherwise,
        // since reloadSpinner fills the spinner from that same table.
        int threadPos = threadSpinner.getSelectedItemPosition();
        Spinner percentSpinner = (Spinner) getActivity().findViewById(R.id.spinner31);
        int percentPos = percentSpinner.getSelectedItemPosition();
        TextView textView = (TextView) getActivity().findViewById(R.id.textView32);
        RadioButton btn1 =  (RadioButton) getActivity().findViewById(R.id.button30);

// Calculate tap drill size based on Cutting Type.

        String[] aRow;
        if (btn1.isChecked()) {
            aRow = imperial_threadList.get(threadPos);
            diameter = Float.valueOf(aRow[1]);
        } else {
            aRow = metric_threadList.get(threadPos);
            diameter = Float.valueOf(aRow[2]);
        }

        threadNameToPass = aRow[0];
        // A "~" in the TPI column is dropped before parsing, so a value written as "~20" parses as
        // 20.
        TPI = Float.valueOf(aRow[3].replace("~", ""));
        pitchmm =  Float.valueOf(aRow[4]);

        // The percent entry at the selected position has its "%" removed, so an entry "75%"
        // becomes 75.
        percent = Float.valueOf(getResources().getStringArray(R.array.percent_array)[percentPos].replace("%", ""));

        if (btn1.isChecked()) {
            // Example: diameter 0.25 and TPI 20 at 75 percent gives 0.25 - (0.01299 × 75) / 20 =
            // 0.25 - 0.0487 = 0.2013 in.
            double  drillSize = (diameter) - ((0.01299 * percent) / TPI);
            textView.setText(String.format("Tap Drill Size: %.4f in", drillSize));
        } else {
            // Example: diameter 6 and pitch 1 at 75 percent gives 6 - (75 × 1) / 76.98 = 6 -
            // 0.9743 = 5.026 mm.
            double drillSize = (diameter) - ((percent * pitchmm) / 76.98);
            textView.setText(String.format("Tap Drill Size: %.3f mm", drillSize));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // button30 switches to the imperial table and button31 to the metric one; other ids are
        // ignored.
        switch (checkedId) {
            case R.id.button30:
                reloadSpinner(0);
                break;
            case R.id.button31:
                reloadSpinner(1);
                break;
        }
    }

    //Reload only for Spinner 1 (thread list)
public void reloadSpinner(int index){
    // Populate spinner 1.
    ArrayList<String> threadName = new ArrayList<>();
    // Index 0 fills the thread spinner from the imperial table and any other value from the metric
    // one, replacing its adapter so positions match the chosen table.
    if (index == 0) {
        for (String[] aRow : imperial_threadList) {
            threadName.add(aRow[0]);
        }
    }else{for (String[] aRow : metric_threadList) {
            threadName.add(aRow[0]);
        }
    }

    String[] threadNameArr = new String[threadName.size()];
    threadNameArr = threadName.toArray(threadNameArr);

    Spinner threadSpinner = (Spinner) getActivity().findViewById(R.id.spinner30);
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),R.layout.spinner_item, threadNameArr);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    threadSpinner.setAdapter(adapter);

    // The percent spinner gets a new adapter as well, built from the same percent array.
    Spinner percentSpinner = (Spinner) getActivity().findViewById(R.id.spinner31);
    ArrayAdapter<CharSequence> padapter = ArrayAdapter.createFromResource(getActivity(), R.array.percent_array, R.layout.spinner_item);
    padapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    percentSpinner.setAdapter(padapter);
}

}
