/*
 * Computes a tap drill size for a thread picked from an imperial or a metric table, and hands the
 * chosen thread on to the FindDrill screen. onCreateView loads both CSV tables from raw resources
 * and fills the thread spinner with imperial names. Toggling the segmented group refills that
 * spinner from the other table through reloadSpinner. Each spinner selection runs onItemSelected,
 * which reads the row at the selected index from the table matching the checked button, stores its
 * values in the fields and shows the result. onClick then packs those stored fields into extras,
 * so it sends whatever the last selection computed.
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

public class Fragment4 extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener{


    /**
     * Rows parsed from the CSV tables. Column 0 is the thread name, and onItemSelected reads
     * columns 1 to 4, so each row needs at least five cells.
     */
    private ArrayList<String[]>  imperial_threadList = new ArrayList();
    private ArrayList<String[]>  metric_threadList = new ArrayList();

    /**
     * These are written by onItemSelected and read by onClick. Until a selection has run they keep
     * their defaults of 0 and null.
     */
    float diameter;
    float percent;
    float TPI;
    float pitchmm;
    String threadNameToPass;
   @Override
    public void onPrepareOptionsMenu(Menu menu){
       // Together with setHasOptionsMenu(true) in onCreateView, this removes every menu item while
       // the fragment is shown.
       menu.clear();
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment4, container, false);
        setHasOptionsMenu(true);

        //SegmentedGroup
        SegmentedGroup segmented2 = (SegmentedGroup) rootView.findViewById(R.id.segmented2);
        RadioButton btn1 = (RadioButton) rootView.findViewById(R.id.button21);
        // The button is checked before the listener is attached, so no onCheckedChanged call fires
        // here. That is why the thread spinner is filled with imperial names directly below, to
        // match the checked button.
        btn1.setChecked(true);
        segmented2.setOnCheckedChangeListener(this);


        Spinner threadSpinner = (Spinner) rootView.findViewById(R.id.spinner);
        Spinner percentSpinner = (Spinner) rootView.findViewById(R.id.spinner2);
        Button btnTap = (Button) rootView.findViewById(R.id.button3);
        btnTap.setOnClickListener(this);
        threadSpinner.setOnItemSelectedListener(this);
        percentSpinner.setOnItemSelectedListener(this);

        //Load table data

        //Imperial Table
        InputStream inputStream = getResources().openRawResource(R.raw.threads_imperial);
        CSVFile csvFile = new CSVFile(inputStream);
        imperial_threadList = csvFile.read();

        //Metric Table
        inputStream = getResources().openRawResource(R.raw.threads_metric);
        CSVFile csvFile1 = new CSVFile(inputStream);
        metric_threadList = csvFile1.read();

            //Setup threadSpinner
        ArrayList<String> threadName=new ArrayList<>();
        // Spinner position i corresponds to imperial_threadList index i, and onItemSelected relies
        // on that.
        for(String aRow[]:imperial_threadList) {
            threadName.add(aRow[0]);
        }
        String a[] = new String[threadName.size()];
        String []threadNameArr = threadName.toArray(a);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item,threadNameArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        threadSpinner.setAdapter(adapter);


        //Setup percentSpinner
        ArrayAdapter<CharSequence> padapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.percent_array,R.layout.spinner_item);
        padapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        percentSpinner.setAdapter(padapter);


        return rootView;
    }

    @Override
    public void onClick(View v) {
        Spinner threadSpinner = (Spinner) getActivity().findViewById(R.id.spinner);
        threadSpinner.getSelectedItemPosition();

        Spinner percentSpinner = (Spinner) getActivity().findViewById(R.id.spinner2);
        percentSpinner.getSelectedItemPosition();

        RadioButton btn1 = (RadioButton) getActivity().findViewById(R.id.button21);
        if (btn1.isChecked())
        {
        }

        Intent intent = new Intent(getActivity(), FindDrill.class);

        Bundle extras = new Bundle();
        extras.putString("ThreadName", threadNameToPass);
        // Numbers travel as strings made by Float.toString, so 0.25 arrives as "0.25".
        extras.putString("TPI", Float.toString(TPI));
        extras.putString("Diameter", Float.toString(diameter));
        extras.putString("Pitchmm", Float.toString(pitchmm));

        // The unit is sent as the string "true" when the imperial button is checked and "false"
        // otherwise.
        extras.putString("inchOrmm", Boolean.toString(btn1.isChecked()));
        // This screen always reports the Forming type.
        extras.putString("Type", "Forming");

        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        Spinner threadSpinner = (Spinner) getActivity().findViewById(R.id.spinner);
        // The pos argument is ignored. Both spinners are read afresh, so a change in either one
        // recomputes with the current value of the other.
        int threadIndex = threadSpinner.getSelectedItemPosition();

        Spinner percentSpinner = (Spinner) getActivity().findViewById(R.id.spinner2);
        int percentIndex = percentSpinner.getSelectedItemPosition();

        TextView textView =(TextView)getActivity().findViewById(R.id.textView3);

        RadioButton btn1 = (RadioButton) getActivity().findViewById(R.id.button21);
        String[] aRow;
        if (btn1.isChecked())
        {
            // This indexes the table that matches the checked button. The thread spinner must
            // currently hold that same table's names, or the index points at the wrong row or past
            // the end.
            aRow = imperial_threadList.get(threadIndex);
            // The diameter comes from column 1 for imperial rows and from column 2 for metric
            // rows.
            diameter=Float.valueOf(aRow[1]);

        }
        else
        {
            aRow = metric_threadList.get(threadIndex);
            diameter=Float.valueOf(aRow[2]);
        }

        threadNameToPass=aRow[0]; //for passing thread name to FindDrill

        // The "~" marker is stripped before parsing. Any other non-numeric text makes
        // Float.valueOf throw NumberFormatException.
        TPI=Float.valueOf(aRow[3].replace("~", ""));
        pitchmm=Float.valueOf(aRow[4]);

        String[] allPercent = getResources().getStringArray(R.array.percent_array);
        // The percent entry at the spinner's index, such as "75%", becomes 75.
        percent=Float.valueOf(allPercent[percentIndex].replace("%", ""));


        double drillSize;


        if (btn1.isChecked())
        {
            // drill size from major diameter, thread percentage and TPI
            drillSize=diameter-(0.0068*percent )/ TPI;

            // With diameter 0.25, percent 75 and TPI 20 this gives 0.25 - 0.51/20 = 0.2245, shown
            // as 0.2245 in.
            textView.setText(String.format("Tap Drill Size: %.4f in", drillSize));
        }
        else
        {
            // for metric
            drillSize=diameter-(percent*pitchmm)/(147.06);
            // With diameter 6, percent 75 and pitch 1 this gives 6 - 75/147.06, about 5.490 mm.
            textView.setText(String.format("Tap Drill Size: %.3f mm", drillSize));
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {




        // Ids other than the two buttons are ignored.
        switch(checkedId){
            case R.id.button21:
                reloadSpinner(0);
                break;
            case R.id.button22:

                reloadSpinner(1);
                break;
        }



    }

    /**
     * Refills the thread spinner from the imperial table when i is 0, and from the metric table
     * for any other value. It also reattaches a fresh percent adapter. Both spinners are looked up
     * through the activity, so the fragment's views must already be attached.
     */
    public void reloadSpinner(int i){

        //Setup threadSpinner
        ArrayList<String> threadName=new ArrayList<>();

        if (i==0) //imperial
        {
            for(String aRow[]:imperial_threadList) {
                threadName.add(aRow[0]);
            }
        }
        else     //metric
        {
            for(String aRow[]:metric_threadList) {
                threadName.add(aRow[0]);
            }

        }

        String a[] = new String[threadName.size()];
        String []threadNameArr = threadName.toArray(a);
        Spinner threadSpinner = (Spinner) getActivity().findViewById(R.id.spinner);


        // A new adapter replaces the name list, keeping spinner positions aligned with the table
        // that onItemSelected will now index.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item,threadNameArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        threadSpinner.setAdapter(adapter);


        //Setup percentSpinner
        Spinner percentSpinner = (Spinner) getActivity().findViewById(R.id.spinner2);
        ArrayAdapter<CharSequence> padapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.percent_array,R.layout.spinner_item);
        padapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        percentSpinner.setAdapter(padapter);



    }
}
