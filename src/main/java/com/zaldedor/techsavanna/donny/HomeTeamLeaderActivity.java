/*
 * Shows the signed-in team leader two lists of requests, pending and approved, each fetched with
 * that team leader's id and a status filter. Both lists start empty and are shared by reference
 * between each RecyclerView adapter and its ListCallback. The callback appends the server's items
 * to the list and then notifies the adapter. The two fetches run independently and can finish in
 * either order.
 */
package com.zaldedor.techsavanna.donny;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaldedor.techsavanna.donny.adapters.RequestAdapter;
import com.zaldedor.techsavanna.donny.adapters.RequestApprovedAdapter;
import com.zaldedor.techsavanna.donny.helper.ListCallback;
import com.zaldedor.techsavanna.donny.helper.ServerInterface;
import com.zaldedor.techsavanna.donny.methods.Requests;

import java.util.ArrayList;
import java.util.List;

/**
 * The team leader's home: the pending and the approved requests of this team leader.
 */
public class HomeTeamLeaderActivity extends AppCompatActivity {
    String teamleader_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_team_leader);

        // Falls back to a single space when the key is absent, and that space is then sent as the
        // teamleader_id query value.
        teamleader_id = getIntent().getExtras().getString("teamleader_id", " ");

        List<Requests> pending = new ArrayList<Requests>();
        List<Requests> approved = new ArrayList<Requests>();
        RecyclerView pendingList = (RecyclerView) findViewById(R.id.pendinglist);
        RecyclerView approvedList = (RecyclerView) findViewById(R.id.approvedlist);
        // A RecyclerView lays out no rows without a layout manager, so each list gets a vertical
        // LinearLayoutManager.
        pendingList.setLayoutManager(new LinearLayoutManager(this));
        approvedList.setLayoutManager(new LinearLayoutManager(this));
        final RequestAdapter pendingAdapter = new RequestAdapter(pending, this);
        final RequestApprovedAdapter approvedAdapter = new RequestApprovedAdapter(approved, this);
        pendingList.setAdapter(pendingAdapter);
        approvedList.setAdapter(approvedAdapter);

        ServerInterface server = ServerInterface.create();
        server.getRequests(teamleader_id, "pending").enqueue(new ListCallback<Requests>(pending,
                new Runnable() {
                    @Override
                    public void run() {
                        pendingAdapter.notifyDataSetChanged();
                    }
                }));
        server.getRequests(teamleader_id, "approved").enqueue(new ListCallback<Requests>(approved,
                new Runnable() {
                    @Override
                    public void run() {
                        approvedAdapter.notifyDataSetChanged();
                    }
                }));
    }
}
