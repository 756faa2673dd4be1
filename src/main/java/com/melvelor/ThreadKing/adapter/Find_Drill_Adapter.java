/*
 * Shows string rows in a ListView by writing the first four entries of each row into four text
 * cells, reusing recycled rows through a holder kept in the row's tag. Rows enter through
 * add(String[]), which fills the list that getCount and getItem read.
 */
package com.melvelor.ThreadKing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvelor.ThreadKing.R;

import java.util.ArrayList;

public class Find_Drill_Adapter extends ArrayAdapter {

    /**
     * Each row needs at least four entries, since getView reads indexes 0 to 3.
     */
    private ArrayList<String[]> adrillList = new ArrayList<>();

    public Find_Drill_Adapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);

    }

    /**
     * Keeps the row in the own list and passes it to the base adapter, which by default notifies
     * attached views.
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
     * Inflates the item layout only when no recycled row is given; otherwise the holder from the
     * row's tag supplies the cells. All four cells are rewritten on each call, so no text from a
     * recycled row stays.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;        ItemViewHolder viewHolder;
               if ( row == null ) {

                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.find_drill_listviewitem, parent, false);

                    viewHolder = new ItemViewHolder();

                    viewHolder.name1 = (TextView) row.findViewById(R.id.textView5);
                    viewHolder.name2 = (TextView) row.findViewById(R.id.textView6);
                    viewHolder.size = (TextView) row.findViewById(R.id.textView7);
                    viewHolder.tapSize = (TextView) row.findViewById(R.id.textView8);


                    row.setTag(viewHolder);

               } else {
                    viewHolder = (ItemViewHolder) row.getTag();
               }

               String[] drillRow = getItem(position);

               viewHolder.name1.setText(drillRow[0]);
               viewHolder.name2.setText(drillRow[1]);
               viewHolder.size.setText(drillRow[2]);
               viewHolder.tapSize.setText(drillRow[3]);


               return row;
    }

    static class ItemViewHolder {
        TextView name1;
        TextView name2;
        TextView size;
        TextView tapSize;
    }
}
