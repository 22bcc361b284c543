/*
 * Robolectric test of the team leader's home. With the sample user's teamleader_id it waits for
 * one pending and one approved request to arrive from the local server and checks each row's
 * project id. It then taps each card to confirm that it starts the matching detail screen, whose
 * text lists all seven fields.
 */
package com.zaldedor.techsavanna.donny;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTeamLeaderActivityTest extends ServerTest {

    @Test
    public void listsTheTeamLeadersRequestsAndOpensEach() throws Exception {
        HomeTeamLeaderActivity activity = Robolectric.buildActivity(HomeTeamLeaderActivity.class,
                TeamLeaderActivityTest.userIntent(HomeTeamLeaderActivity.class)).setup().get();
        final ViewGroup pending = activity.findViewById(R.id.pendinglist);
        final ViewGroup approved = activity.findViewById(R.id.approvedlist);
        // Each RecyclerView must show exactly one row, which also makes the findViewById calls
        // below return that single row's views.
        waitFor(() -> pending.getChildCount() == 1 && approved.getChildCount() == 1);
        assertEquals("PRJ-101", ((TextView) pending.findViewById(R.id.requestName)).getText().toString());
        assertEquals("PRJ-102", ((TextView) approved.findViewById(R.id.requestName)).getText().toString());

        pending.findViewById(R.id.cardveiw).performClick();
        assertDetails(SingleRequestActivity.class, "Id: 1\nUser id: 7\nProject id: PRJ-101\nType: Fuel\n"
                + "Description: Trip to site A\nAmount: 2500\nMileage: 12040", activity);
        approved.findViewById(R.id.cardveiw).performClick();
        assertDetails(SingleApprovedRequestActivity.class, "Id: 2\nUser id: 8\nProject id: PRJ-102\n"
                + "Type: Tyre repair\nDescription: Puncture\nAmount: 800\nMileage: 9811", activity);
    }

    /**
     * Takes the next started intent and checks its target class. It then builds that screen from
     * the very same intent, so the details text reflects the extras the adapter put in. The bound
     * on screen lets both detail screens share the SingleRequestActivity cast.
     */
    private static void assertDetails(Class<? extends SingleRequestActivity> screen, String details,
                                      HomeTeamLeaderActivity home) {
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        SingleRequestActivity opened = (SingleRequestActivity) Robolectric.buildActivity(screen, started)
                .setup().get();
        assertEquals(details, ((TextView) opened.findViewById(R.id.details)).getText().toString());
    }
}
