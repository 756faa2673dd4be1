/*
 * Inverts the tap drill size formula: for the thread described by the intent extras it works out
 * the thread percentage each drill row of data1 would give, and lists those rows within the bounds
 * of percent_array. The adapter is attached before rows are added, so each add shows up as a list
 * row of name, size and percentage.
 */
package com.melvelor.ThreadKing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelor.ThreadKing.adapter.Find_Drill_Adapter;

/**
 * Lists the drills of data1 that give the thread passed by Fragment3 (Cutting) or Fragment4
 * (Forming) a percentage within the range of percent_array, with that percentage.
 */
public class FindDrill extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_drill);

        Bundle extras = getIntent().getExtras();
        // parseBoolean takes only "true", in any case, as inch; any other string, or none, means
        // metric, which reads Pitchmm instead of TPI and column 2 of data1 instead of column 1.
        boolean inch = Boolean.parseBoolean(extras.getString("inchOrmm"));
        String type = extras.getString("Type");
        boolean forming = type.equals("Forming");
        double diameter = Double.valueOf(extras.getString("Diameter"));
        // Percentage of thread for each unit that the drill is below the diameter: the calling
        // tab's drill size formula solved for the percentage.
        double percentPerUnit = inch
                ? Double.valueOf(extras.getString("TPI")) / (forming ? 0.0068 : 0.01299)
                : (forming ? 147.06 : 76.98) / Double.valueOf(extras.getString("Pitchmm"));

        TextView title = (TextView) findViewById(R.id.textViewFindTitle);
        title.setText(getString(R.string.find_drill_title, extras.getString("ThreadName"), type));

        String[] allPercent = getResources().getStringArray(R.array.percent_array);
        // The first and last entries are taken as the bounds, so percent_array must run from low
        // to high; both limits are inclusive.
        float lowest = Float.valueOf(allPercent[0].replace("%", ""));
        float highest = Float.valueOf(allPercent[allPercent.length - 1].replace("%", ""));
        int sizeIndex = inch ? 1 : 2;

        Find_Drill_Adapter adapter = new Find_Drill_Adapter(this, R.layout.find_drill_listviewitem);
        ((ListView) findViewById(R.id.listViewFind)).setAdapter(adapter);
        CSVFile csvFile = new CSVFile(getResources().openRawResource(R.raw.data1));
        for (String[] aRow : csvFile.read()) {
            // Example: diameter 0.25, TPI 20, cutting, drill 0.2010 gives 0.049 × 20 / 0.01299 ≈
            // 75.4%; a drill wider than the diameter gives a negative value.
            double percent = (diameter - Double.valueOf(aRow[sizeIndex])) * percentPerUnit;
            if (percent >= lowest && percent <= highest) {
                // Fractional drills name the first column and all others the second, as in Fragment1.
                boolean fractional = aRow[4].equals("1");
                adapter.add(new String[]{fractional ? aRow[0] : "", fractional ? "" : aRow[0],
                        aRow[sizeIndex], String.format("%.1f%%", percent)});
            }
        }
    }
}
