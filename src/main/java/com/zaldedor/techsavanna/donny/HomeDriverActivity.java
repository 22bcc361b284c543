/*
 * Builds the driver's home: a card that opens the expense request form, and three lists of
 * vehicles, team leaders and sites filled from the server. Each list starts empty and is wrapped
 * by its adapter before its fetch is enqueued. Each ListCallback then appends the fetched items to
 * that same list object and runs a Runnable that calls notifyDataSetChanged on the matching
 * adapter. The three requests run independently, so the lists may fill in any order, and a failed
 * fetch or an empty body leaves its list empty.
 */
package com.zaldedor.techsavanna.donny;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ListView;

import com.zaldedor.techsavanna.donny.adapters.SiteSearchAdapter;
import com.zaldedor.techsavanna.donny.adapters.TeamLeaderAdapter;
import com.zaldedor.techsavanna.donny.adapters.VehicleAdapter;
import com.zaldedor.techsavanna.donny.helper.ListCallback;
import com.zaldedor.techsavanna.donny.helper.ServerInterface;
import com.zaldedor.techsavanna.donny.methods.Sites;
import com.zaldedor.techsavanna.donny.methods.TeamLeader;
import com.zaldedor.techsavanna.donny.methods.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's home: opens the expense request and lists the vehicles, team leaders and sites.
 */
public class HomeDriverActivity extends AppCompatActivity {

    CardView requestcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_driver);

        requestcard = (CardView) findViewById(R.id.requestcard);
        requestcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vehicleIntent = new Intent(HomeDriverActivity.this, VehicleActivity.class);
                // putExtras(Intent) copies every extra of the intent that started this screen, so
                // the request form receives the same user data this home was given.
                vehicleIntent.putExtras(getIntent());
                startActivity(vehicleIntent);
            }
        });

        // These lists must be the very objects passed to both the adapters and the ListCallbacks
        // below, because the callbacks add into them in place; a fresh list in either place would
        // leave the adapters showing nothing.
        List<Vehicle> vehicles = new ArrayList<Vehicle>();
        List<TeamLeader> teamLeaders = new ArrayList<TeamLeader>();
        List<Sites> sites = new ArrayList<Sites>();
        final VehicleAdapter vehicleAdapter = new VehicleAdapter(this, vehicles);
        final TeamLeaderAdapter teamLeaderAdapter = new TeamLeaderAdapter(this, teamLeaders);
        final SiteSearchAdapter siteAdapter = new SiteSearchAdapter(sites, this);
        ((ListView) findViewById(R.id.vehiclelist)).setAdapter(vehicleAdapter);
        ((ListView) findViewById(R.id.teamleaderlist)).setAdapter(teamLeaderAdapter);
        ((ListView) findViewById(R.id.sitelist)).setAdapter(siteAdapter);

        // Each call to create builds a new Retrofit client, used here for all three fetches of
        // this screen.
        ServerInterface server = ServerInterface.create();
        server.getVehicles().enqueue(new ListCallback<Vehicle>(vehicles, new Runnable() {
            @Override
            public void run() {
                vehicleAdapter.notifyDataSetChanged();
            }
        }));
        server.getTeamLeaders().enqueue(new ListCallback<TeamLeader>(teamLeaders, new Runnable() {
            @Override
            public void run() {
                teamLeaderAdapter.notifyDataSetChanged();
            }
        }));
        server.getSites().enqueue(new ListCallback<Sites>(sites, new Runnable() {
            @Override
            public void run() {
                siteAdapter.notifyDataSetChanged();
            }
        }));
    }
}
