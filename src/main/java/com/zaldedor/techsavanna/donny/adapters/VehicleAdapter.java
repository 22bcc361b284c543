/*
 * Displays Vehicle items as a list showing each registration number from getVregno. getView reuses
 * rows through a ViewHolder stored as the view tag. The list is held by reference, so changes made
 * by its owner show only after notifyDataSetChanged.
 */
package com.zaldedor.techsavanna.donny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldedor.techsavanna.donny.R;
import com.zaldedor.techsavanna.donny.methods.Vehicle;

import java.util.List;

public class VehicleAdapter extends BaseAdapter {

    private Context contexts;
    private LayoutInflater mInflater;
    private List<Vehicle> vehicles;

    public VehicleAdapter(Context contexts, List<Vehicle> vehicles) {
        this.contexts = contexts;
        this.vehicles = vehicles;
        mInflater = LayoutInflater.from(contexts);
    }

    @Override
    public int getCount() {
        return vehicles.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    static class ViewHolder {
        public TextView vehicleTxt;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Looks up the row by position; a position outside the list throws
        // IndexOutOfBoundsException, so getCount must match the list size when rows are drawn.
        final Vehicle vehicle = vehicles.get(i);
        ViewHolder holder;
        if (view == null) {
            // inflate list_vehicles.xml file for each row
            view = mInflater.inflate(R.layout.list_vehicles, viewGroup,false);
            holder = new ViewHolder();

            // well set the views you wish to display in the row
            holder.vehicleTxt = view.findViewById(R.id.txtvehicle);
            // store the holder in the view for future use
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // This adapter attaches no click handler; setting the text is the only binding each row
        // gets.
        holder.vehicleTxt.setText(vehicle.getVregno());

        // return the view
        return view;
    }
}
