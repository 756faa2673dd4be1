/*
 * Shows spindle speed and feeds for a thread picked from an imperial or a metric table and a
 * material picked from a resource list. onCreateView loads both CSV tables, then fills the thread
 * spinner with imperial names and the material spinner from material_array. The segmented group
 * refills both spinners through reloadSpinner when the unit changes. A selection in either spinner
 * runs onItemSelected, which takes the selected row's diameter and pitch data and the SFM value at
 * the material's index, then writes RPM, IPR and IPM to a text view.
 */
package com.melvelor.ThreadKing.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvelor.ThreadKing.CSVFile;
import com.melvelor.ThreadKing.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.InputStream;
import java.util.ArrayList;

public class Fragment5 extends Fragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener{

    /**
     * Column 0 holds the thread name, and onItemSelected reads columns 1 to 4.
     */
    private ArrayList<String[]>  imperial_threadList = new ArrayList();
    private ArrayList<String[]>  metric_threadList = new ArrayList();
    double diameter;
    float percent;
    double TPI;
    double pitchmm;

   @Override
    public void onPrepareOptionsMenu(Menu menu){
       menu.clear();
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment5, container, false);
        setHasOptionsMenu(true);

        //SegmentedGroup
        SegmentedGroup segmented50 = (SegmentedGroup) rootView.findViewById(R.id.segmented50);
        RadioButton btn1 = (RadioButton) rootView.findViewById(R.id.button50);
        // The button is checked before the listener is attached, so the imperial names are loaded
        // directly below rather than through reloadSpinner.
        btn1.setChecked(true);
        segmented50.setOnCheckedChangeListener(this);


        Spinner threadSpinner = (Spinner) rootView.findViewById(R.id.spinner50);
        Spinner materialSpinner = (Spinner) rootView.findViewById(R.id.spinner51);
        threadSpinner.setOnItemSelectedListener(this);
        materialSpinner.setOnItemSelectedListener(this);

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
        // Spinner position i corresponds to imperial_threadList index i.
        for(String aRow[]:imperial_threadList) {
            threadName.add(aRow[0]);
        }
        String a[] = new String[threadName.size()];
        String []threadNameArr = threadName.toArray(a);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item,threadNameArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        threadSpinner.setAdapter(adapter);


        //Setup materialSpinner
        ArrayAdapter<CharSequence> materialAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.material_array,R.layout.spinner_item);
        materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        materialSpinner.setAdapter(materialAdapter);
        return rootView;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // The pos argument is ignored. Both spinners are reread, so changing either one recomputes
        // with the other's current choice.
        Spinner threadSpinner = (Spinner) getActivity().findViewById(R.id.spinner50);
        int threadIndex = threadSpinner.getSelectedItemPosition();

        Spinner materialSpinner = (Spinner) getActivity().findViewById(R.id.spinner51);
        int materialIndex = materialSpinner.getSelectedItemPosition();

        TextView textView =(TextView)getActivity().findViewById(R.id.textView52);

        RadioButton btn1 = (RadioButton) getActivity().findViewById(R.id.button50);
        String[] aRow;
        if (btn1.isChecked())
        {
            // This indexes the table matching the checked button, which must be the table whose
            // names the thread spinner holds.
            aRow = imperial_threadList.get(threadIndex);
            diameter=Double.valueOf(aRow[1]);

        }
        else
        {
            aRow = metric_threadList.get(threadIndex);
            diameter=Double.valueOf(aRow[2]);
        }

        String[] allSFM = getResources().getStringArray(R.array.SFM_array);
        // SFM_array is read at the material spinner's index, so it must list its values in the
        // same order and count as material_array. A non-numeric entry makes Double.valueOf throw.
        String SFMString=allSFM[materialIndex];
        double SFM=Double.valueOf(SFMString);

        // The "~" marker is removed before parsing.
        TPI=Double.valueOf(aRow[3].replace("~", ""));
        pitchmm=Double.valueOf(aRow[4]);
        String showString;
        int RPM;
        double IPR;
        double IPM;

        if (btn1.isChecked())
        {
            // The cast truncates. With SFM 100 and diameter 0.5, 382/0.5 gives 764; with TPI 13,
            // IPR is 1/13, about 0.0769, and IPM is 764/13, about 58.7692.
            RPM=(int)((3.82 * SFM)/diameter);
            IPR= (1/TPI);
            IPM= RPM/TPI;
        }
        else
        {
            // With SFM 100 and diameter 10, 9702.8/10 truncates to 970. With pitch 1.5, IPR is
            // about 0.0591 and IPM is 970*1.5*0.03937, about 57.283.
            RPM=(int)((97.028 * SFM)/diameter);
            IPR= (pitchmm*0.03937);
            IPM= RPM*pitchmm*0.03937;
        }


        // RPM prints as a whole number and both feeds print to four decimals.
        showString= String.format("RPM:%d   IPR:%.4f   IPM:%.4f ",
                RPM,IPR,IPM);


        textView.setText(showString);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {




        // Ids other than the two buttons are ignored.
        switch(checkedId){
            case R.id.button50:
                reloadSpinner(0);
                break;
            case R.id.button51:

                reloadSpinner(1);
                break;
        }



    }

    /**
     * Refills the thread spinner from the imperial table when i is 0, and from the metric table
     * otherwise. The spinners are found through the activity, so the fragment's views must be
     * attached.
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
        Spinner threadSpinner = (Spinner) getActivity().findViewById(R.id.spinner50);


        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item,threadNameArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        threadSpinner.setAdapter(adapter);


        //Setup materialSpinner
        Spinner materialSpinner = (Spinner) getActivity().findViewById(R.id.spinner51);
        // A fresh material adapter is built from material_array, which must stay index-aligned
        // with SFM_array.
        ArrayAdapter<CharSequence> materialAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.material_array,R.layout.spinner_item);
        materialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        materialSpinner.setAdapter(materialAdapter);



    }
}
