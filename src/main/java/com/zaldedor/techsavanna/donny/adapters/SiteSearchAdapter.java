/*
 * Lists Sites by name and records a site as the current choice when its text is tapped. getView
 * recycles rows through a tagged ViewHolder. The click handler writes the site's name and project
 * id into the default SharedPreferences under "sitename" and "projectid", replacing any earlier
 * pick.
 */
package com.zaldedor.techsavanna.donny.adapters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldedor.techsavanna.donny.R;
import com.zaldedor.techsavanna.donny.methods.Sites;

import java.util.List;

public class SiteSearchAdapter extends BaseAdapter {

    private List<Sites> sitesList;
    private Context contexts;
    private LayoutInflater mInflater;

    @Override
    public int getCount() {
        return sitesList.size();
    }

    public SiteSearchAdapter(List<Sites> sitesList, Context context) {
        this.sitesList = sitesList;
        this.contexts = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    static class ViewHolder {
        public TextView siteTxt;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Fetched before the recycle check because both the label and the click handler below need
        // it.
        final Sites site = sitesList.get(i);
        ViewHolder holder;
        if (view == null) {
            // inflate list_site.xml file for each row
            view = mInflater.inflate(R.layout.list_site, viewGroup,false);
            holder = new ViewHolder();

            // well set the views you wish to display in the row
            holder.siteTxt = view.findViewById(R.id.txtsite);
            // store the holder in the view for future use
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.siteTxt.setText(site.getSite_name());

        // A new listener is set on every bind, so a recycled row always writes the site it now
        // shows.
        holder.siteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each key is saved through its own editor and apply, which writes asynchronously,
                // so the two values are not committed as one step.
                PreferenceManager.getDefaultSharedPreferences(contexts).edit().putString("sitename",site.getSite_name()).apply();
                PreferenceManager.getDefaultSharedPreferences(contexts).edit().putString("projectid",site.getProject_id()).apply();
                System.out.println("text selected"+site.getSite_name());
                System.out.println("text selected"+ site.getProject_id());


            }
        });

        // return the view
        return view;
    }
}
