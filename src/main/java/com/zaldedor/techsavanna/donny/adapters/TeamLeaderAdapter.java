/*
 * Lists TeamLeader entries with first and last name in separate TextViews, and records a tapped
 * leader in the default SharedPreferences. getView recycles rows through a tagged ViewHolder that
 * holds both labels and the row's LinearLayout. The click listener on that layout stores a display
 * name under "teaml" and the id under "teamid".
 */
package com.zaldedor.techsavanna.donny.adapters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldedor.techsavanna.donny.R;
import com.zaldedor.techsavanna.donny.methods.TeamLeader;

import java.util.List;

public class TeamLeaderAdapter extends BaseAdapter {

    private Context contexts;
    private LayoutInflater mInflater;
    private List<TeamLeader> teamLeaders;

    public TeamLeaderAdapter(Context contexts, List<TeamLeader> teamLeaders) {
        this.contexts = contexts;
        this.teamLeaders = teamLeaders;
        mInflater = LayoutInflater.from(contexts);
    }

    @Override
    public int getCount() {
        return teamLeaders.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    /**
     * Caches the row container as well as the labels, because the click target is the whole
     * LinearLayout rather than one TextView.
     */
    static class ViewHolder {
        LinearLayout ln;
        public TextView firstNameTxt;
        public TextView lastNameTxt;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Looked up before the recycle check so the labels and the listener both use the item at
        // this position.
        final TeamLeader teamLeader = teamLeaders.get(i);
        ViewHolder holder;
        if (view == null) {
            // inflate list_teamleader.xml file for each row
            view = mInflater.inflate(R.layout.list_teamleader, viewGroup, false);
            holder = new ViewHolder();

            // well set the views you wish to display in the row
            holder.firstNameTxt = view.findViewById(R.id.txtteamleader);
            holder.lastNameTxt = view.findViewById(R.id.txtteamleader1);
            holder.ln = view.findViewById(R.id.ln);
            // store the holder in the view for future use
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        System.out.println("Details" + teamLeader.getFirst_name());
        holder.firstNameTxt.setText(teamLeader.getFirst_name());
        holder.lastNameTxt.setText(teamLeader.getLast_name());

        // Rebinding replaces the listener, so a recycled row stores the leader it currently
        // displays.
        holder.ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("follow up" + teamLeader.getFirst_name());

                // The stored name joins first and last name with one space, so first "A" and last
                // "B" give "A B". A null part appears as the text "null" through string
                // concatenation.
                PreferenceManager.getDefaultSharedPreferences(contexts).edit().putString("teaml", teamLeader.getFirst_name() + " " + teamLeader.getLast_name()).apply();
                PreferenceManager.getDefaultSharedPreferences(contexts).edit().putString("teamid", teamLeader.getId()).apply();


            }
        });

        // return the view
        return view;
    }
}
