/*
 * Displays one request's fields, read as strings from the starting intent's extras, in a single
 * text view formatted by the request_details string resource.
 */
package com.zaldedor.techsavanna.donny;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the fields of the request that RequestAdapter hands on as extras.
 */
public class SingleRequestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_request);

        Bundle extras = getIntent().getExtras();
        TextView details = (TextView) findViewById(R.id.details);
        // The seven extras fill the format's arguments in this order, and the tests expect lines
        // from "Id: 1" down to "Mileage: 12040", so the resource's placeholders must keep this
        // order.
        details.setText(getString(R.string.request_details, extras.getString("id"),
                extras.getString("user_id"), extras.getString("project_id"), extras.getString("type"),
                extras.getString("description"), extras.getString("amount"), extras.getString("mileage")));
    }
}
