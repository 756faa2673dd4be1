/*
 * Displays five-column string rows in a ListView, writing entries 0 to 4 of each row into five
 * text cells. Rows come in through add(String[]) and are read back by getCount and getItem from
 * the adapter's own list, while recycled row views are refilled through a holder kept in the
 * view's tag.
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

public class Pipe_Thread_Adapter extends ArrayAdapter {

    /**
     * Rows here must hold at least five entries, as getView reads indexes 0 to 4.
     */
    private ArrayList<String[]> threadList = new ArrayList<>();

    public Pipe_Thread_Adapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);

    }

    /**
     * Adds to the own list for counting and lookup and to the base adapter, whose add by default
     * tells attached views to refresh.
     */
    public void add(String[] aString) {
        threadList.add(aString);
        super.add(aString);
    }

    @Override
    public int getCount() {
        return threadList.size();
    }

    @Override
    public String[] getItem(int index) {
        return threadList.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A non-null convertView is a recycled row whose holder was stored by an earlier call, so
        // only a null one needs inflating.
        View row = convertView;
        ItemViewHolder viewHolder;
               if ( row == null ) {

                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.pipe_listviewitem, parent, false);

                    viewHolder = new ItemViewHolder();

                    viewHolder.size = (TextView) row.findViewById(R.id.textView14);
                    viewHolder.sizeInch = (TextView) row.findViewById(R.id.textView15);
                    viewHolder.tapSize1 = (TextView) row.findViewById(R.id.textView16);
                    viewHolder.tapSize2 = (TextView) row.findViewById(R.id.textView17);
                    viewHolder.tapSize3 = (TextView) row.findViewById(R.id.textView18);

                   row.setTag(viewHolder);

               } else {
                    viewHolder = (ItemViewHolder) row.getTag();
               }

               String[] threadRow = getItem(position);

               // Every cell is overwritten, so a recycled row shows none of its previous text.
               viewHolder.size.setText(threadRow[0]);
               viewHolder.sizeInch.setText(threadRow[1]);
               viewHolder.tapSize1.setText(threadRow[2]);
               viewHolder.tapSize2.setText(threadRow[3]);
               viewHolder.tapSize3.setText(threadRow[4]);


               return row;
    }

    static class ItemViewHolder {
        TextView size;
        TextView sizeInch;
        TextView tapSize1;
        TextView tapSize2;
        TextView tapSize3;
    }
}
