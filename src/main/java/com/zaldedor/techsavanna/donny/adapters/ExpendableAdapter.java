/*
 * Backs a ListView of Expendable rows whose names can be narrowed by a search string. The
 * constructor keeps the caller's list as the live display list and a private copy as the full set.
 * filter rebuilds the live list from that copy and refreshes the view, and getCount, getItem and
 * getView all read the live list.
 */
package com.zaldedor.techsavanna.donny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldedor.techsavanna.donny.R;
import com.zaldedor.techsavanna.donny.methods.Expendable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExpendableAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;
    /**
     * This is the same list object the caller passed in, so filter clears and refills the caller's
     * list too.
     */
    private List<Expendable> expendableList = null;
    /**
     * Snapshot of the items taken at construction; filter always searches this copy, so earlier
     * filtering never loses items.
     */
    private ArrayList<Expendable> arraylist;


    public ExpendableAdapter(Context context, ArrayList<Expendable> expe) {
        this.mContext = context;
        this.expendableList = expe;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Expendable>();
        this.arraylist.addAll(expe);
    }

    public class ViewHolder {
        TextView name;
    }

    /**
     * Case-insensitive substring match: with items Fuel and Food, the query "FO" becomes "fo" and
     * keeps only Food. An empty query restores every item, and a null query throws
     * NullPointerException at the first line.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        expendableList.clear();
        if (charText.length() == 0) {
            expendableList.addAll(arraylist);
        } else {
            for (Expendable exp : arraylist) {
                if (exp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    expendableList.add(exp);
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return expendableList.size();
    }

    @Override
    public Object getItem(int position) {
        return expendableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its TextView cached
        // in a tagged ViewHolder; otherwise the cached holder is reused and findViewById is
        // skipped.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.expendable, null);

            holder.name = (TextView) view.findViewById(R.id.txtName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(expendableList.get(position).getName());

        return view;
    }




    public class EmployeeHolder {
        TextView name;
    }
}
