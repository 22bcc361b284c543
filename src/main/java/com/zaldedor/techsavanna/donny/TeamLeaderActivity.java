/*
 * Shows two cards that send the user on to either HomeTeamLeaderActivity or HomeDriverActivity.
 * onCreate reads the user's profile from the launching Intent's extras into fields once. Each
 * card's click handler then copies those same nine values, under the same keys, into a new Intent,
 * so both home screens receive exactly what this screen was given.
 */
package com.zaldedor.techsavanna.donny;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

public class TeamLeaderActivity extends AppCompatActivity {

    /**
     * One card for each destination screen.
     */
    CardView teamleadercard,drivercard;
    /**
     * Profile values that are received here and passed on unchanged. teamleader_id is forwarded
     * but not otherwise used in this screen.
     */
    String username, email, contact, group_id,vregno,
            first_name,last_name,teamleader_id;
    Integer user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_leader);

        teamleadercard = (CardView) findViewById(R.id.teamleadercard);
        drivercard = (CardView) findViewById(R.id.drivercard);

        // A missing key becomes 0 for user_id and a single space for every string, so each
        // forwarded extra is always present, even if only as its default.
        user_id = getIntent().getExtras().getInt("user_id", 0);
        username = getIntent().getExtras().getString("username", " ");
        email = getIntent().getExtras().getString("email", " ");
        contact = getIntent().getExtras().getString("contact", " ");
        group_id = getIntent().getExtras().getString("group_id", " ");
        vregno = getIntent().getExtras().getString("vregno", " ");
        first_name = getIntent().getExtras().getString("first_name"," ");
        last_name = getIntent().getExtras().getString("last_name", " ");
        teamleader_id = getIntent().getExtras().getString("teamleader_id", " ");


        // Opens HomeTeamLeaderActivity. This activity is not finished, so Back returns to the card
        // choice.
        teamleadercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeTLIntent = new Intent(TeamLeaderActivity.this,
                        HomeTeamLeaderActivity.class);
                homeTLIntent.putExtra("user_id", user_id);
                homeTLIntent.putExtra("username", username);
                homeTLIntent.putExtra("email", email);
                homeTLIntent.putExtra("contact", contact);
                homeTLIntent.putExtra("group_id", group_id);
                homeTLIntent.putExtra("vregno", vregno);
                homeTLIntent.putExtra("first_name", first_name);
                homeTLIntent.putExtra("last_name", last_name);
                homeTLIntent.putExtra("teamleader_id", teamleader_id);
                startActivity(homeTLIntent);
            }
        });

        // Sends the same extras under the same keys as the team-leader card, but targets
        // HomeDriverActivity.
        drivercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeDriverIntent = new Intent(TeamLeaderActivity.this,
                        HomeDriverActivity.class);
                homeDriverIntent.putExtra("user_id", user_id);
                homeDriverIntent.putExtra("username", username);
                homeDriverIntent.putExtra("email", email);
                homeDriverIntent.putExtra("contact", contact);
                homeDriverIntent.putExtra("group_id", group_id);
                homeDriverIntent.putExtra("vregno", vregno);
                homeDriverIntent.putExtra("first_name", first_name);
                homeDriverIntent.putExtra("last_name", last_name);
                homeDriverIntent.putExtra("teamleader_id", teamleader_id);
                startActivity(homeDriverIntent);

            }
        });
    }
}
