/*
 * Feeds a ListView with six-column string rows, one per drill size, filling four text cells and
 * styling them from each row's category code and series code. Rows enter through add(String[]),
 * which fills the list that getCount and getItem read. getView reads two boolean preferences on
 * every call, so a change to them shows up as rows are redrawn.
 */
package com.melvelor.ThreadKing.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvelor.ThreadKing.R;

import java.util.ArrayList;

public class Drill_Tap_Adapter extends ArrayAdapter {

    /**
     * Backing list for getCount and getItem; getView reads indexes 0 to 5, so every row needs at
     * least six entries.
     */
    private ArrayList<String[]> adrillList = new ArrayList<>();

    public Drill_Tap_Adapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);

    }

    /**
     * Keeps the row in the own list and also passes it to the base adapter, whose add notifies
     * attached views when notify-on-change is left at its default.
     */
    public void add(String[] aString) {
        adrillList.add(aString);
        super.add(aString);
    }

    @Override
    public int getCount() {
        return adrillList.size();
    }

    @Override
    public String[] getItem(int index) {
        return adrillList.get(index);
    }

    /**
     * Recycled rows keep earlier styling, so every style set here must be set again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;        ItemViewHolder viewHolder;
               if ( row == null ) {

                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.drill_listviewitem, parent, false);

                    viewHolder = new ItemViewHolder();

                    viewHolder.name1 = (TextView) row.findViewById(R.id.textView90);
                    viewHolder.name2 = (TextView) row.findViewById(R.id.textView91);
                    viewHolder.size = (TextView) row.findViewById(R.id.textView92);
                    viewHolder.tapSize = (TextView) row.findViewById(R.id.textView93);

                   row.setTag(viewHolder);

               } else {
                    viewHolder = (ItemViewHolder) row.getTag();
               }

               String[] drillRow = getItem(position);

               viewHolder.name1.setText(drillRow[0]);
               viewHolder.name2.setText(drillRow[1]);
               viewHolder.size.setText(drillRow[2]);

        // Show the tap size only for the enabled coarse / fine thread series
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Both default to true, so with nothing saved every series shows its tap size.
        boolean isFine = sharedPref.getBoolean("isFine", true);
        boolean isCourse = sharedPref.getBoolean("isCourse", true);

        // Clears bold left over from a recycled row before this row's style is chosen.
        viewHolder.tapSize.setTypeface(null, Typeface.NORMAL);
        // Series code "1" shows the tap size in bold when isCourse is on, "2" shows it when isFine
        // is on, and "3" shows it when either is on. Any other code, including an empty one,
        // blanks the cell; a "2" row with isFine off ends up empty.
        if (isCourse && drillRow[5].equals("1") ){
            viewHolder.tapSize.setText(drillRow[3]);
            viewHolder.tapSize.setTypeface(null, Typeface.BOLD);}
        else if ( isFine && drillRow[5].equals("2") ) {
            viewHolder.tapSize.setText(drillRow[3]);
        }else if ( (isCourse || isFine) && drillRow[5].equals("3") ) {
            viewHolder.tapSize.setText(drillRow[3]);
        }else {viewHolder.tapSize.setText("");}

        viewHolder.tapSize.setTextColor(Color.parseColor("#000000"));

               // Category code "1" colors the first name cell, while "2", "3" and "4" each give
               // the second name cell its own color.
               if (drillRow[4].equals("1")){
                   viewHolder.name1.setTextColor(Color.parseColor("#000000"));
               }
                if (drillRow[4].equals("2")){
                    viewHolder.name2.setTextColor(Color.parseColor("#008040"));
               }
                if (drillRow[4].equals("3")){
                    viewHolder.name2.setTextColor(Color.parseColor("#007AFF"));
                }
                if (drillRow[4].equals("4")){
                viewHolder.name2.setTextColor(Color.parseColor("#FF0000"));
             }


               return row;
    }

    /**
     * Caches one row's four cells so getView can refill them without searching the layout again.
     */
    static class ItemViewHolder {
        TextView name1;
        TextView name2;
        TextView size;
        TextView tapSize;
    }
}
