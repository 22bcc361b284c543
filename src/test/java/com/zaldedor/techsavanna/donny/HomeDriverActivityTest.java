/*
 * Robolectric tests of the driver's home against the local HTTP server that ServerTest starts.
 * Setup opens the screen with the sample user's extras and waits until each of the three lists
 * shows two rows. The tests then check the rows' text and check that tapping a team leader row and
 * a site row stores their values in the default shared preferences. They also check that the
 * request card starts the form with the user's extras.
 */
package com.zaldedor.techsavanna.donny;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The h800dp qualifier gives a screen tall enough for all three lists to lay out both of their
 * rows; a ListView creates child views only for rows that fit, so a shorter screen could keep
 * getChildCount below two.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class HomeDriverActivityTest extends ServerTest {
    private HomeDriverActivity activity;
    private ListView vehicles, teamLeaders, sites;

    @Before
    public void openLists() throws Exception {
        activity = Robolectric.buildActivity(HomeDriverActivity.class,
                TeamLeaderActivityTest.userIntent(HomeDriverActivity.class)).setup().get();
        vehicles = activity.findViewById(R.id.vehiclelist);
        teamLeaders = activity.findViewById(R.id.teamleaderlist);
        sites = activity.findViewById(R.id.sitelist);
        // getChildCount counts the rows the ListView has laid out, not the adapter's items, so
        // this waits until both fetched items of every list are on screen.
        waitFor(() -> vehicles.getChildCount() == 2 && teamLeaders.getChildCount() == 2
                && sites.getChildCount() == 2);
    }

    @Test
    public void listsTheServersChoicesAndOpensTheRequest() throws Exception {
        assertEquals("KCD 456B", text(vehicles.getChildAt(1), R.id.txtvehicle));
        assertEquals("Peter", text(teamLeaders.getChildAt(1), R.id.txtteamleader));
        assertEquals("Otieno", text(teamLeaders.getChildAt(1), R.id.txtteamleader1));
        assertEquals("Mombasa yard", text(sites.getChildAt(1), R.id.txtsite));

        // The clicks go to the ln and txtsite views inside the rows rather than to the ListView
        // item, and the assertions below expect them to save the row's full name, team leader id,
        // site name and project id.
        teamLeaders.getChildAt(1).findViewById(R.id.ln).performClick();
        sites.getChildAt(1).findViewById(R.id.txtsite).performClick();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("Peter Otieno", preferences.getString("teaml", null));
        assertEquals("4", preferences.getString("teamid", null));
        assertEquals("Mombasa yard", preferences.getString("sitename", null));
        assertEquals("PRJ-205", preferences.getString("projectid", null));

        activity.findViewById(R.id.requestcard).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        VehicleActivity form = (VehicleActivity) Robolectric.buildActivity(VehicleActivity.class, started)
                .setup().get();
        // The form, built from the started intent, shows the vehicle and name from the user's
        // extras and not the rows tapped above, so the card passes the user's data through
        // unchanged.
        assertEquals("KBX 123A", ((Button) form.findViewById(R.id.choosevehiclebtn)).getText().toString());
        assertEquals("John Doe", ((Button) form.findViewById(R.id.chooseteamleaderbtn)).getText().toString());
    }

    @Test
    public void aRecycledRowShowsAndStoresItsNewItem() throws Exception {
        // Passing row 1 as convertView makes the adapter reuse that row for item 0, as a ListView
        // does when it recycles rows on scrolling. The checks below expect the reused view to show
        // item 0 and, when clicked, to store item 0's values rather than those of the item it
        // first showed.
        View vehicle = vehicles.getAdapter().getView(0, vehicles.getChildAt(1), vehicles);
        View teamLeader = teamLeaders.getAdapter().getView(0, teamLeaders.getChildAt(1), teamLeaders);
        View site = sites.getAdapter().getView(0, sites.getChildAt(1), sites);
        assertEquals("KBX 123A", text(vehicle, R.id.txtvehicle));
        assertEquals("Jane", text(teamLeader, R.id.txtteamleader));

        teamLeader.findViewById(R.id.ln).performClick();
        site.findViewById(R.id.txtsite).performClick();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("Jane Doe", preferences.getString("teaml", null));
        assertEquals("Nairobi depot", preferences.getString("sitename", null));
        assertEquals("PRJ-101", preferences.getString("projectid", null));
    }

    /**
     * Reads the text of one TextView inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
