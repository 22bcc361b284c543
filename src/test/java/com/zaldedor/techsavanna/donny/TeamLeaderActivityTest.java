/*
 * Robolectric test that the role chooser starts the team leader home and the driver home, each
 * with exactly the extras it was given. The static userIntent builds the sample sign-in extras,
 * and the other screen tests reuse it to start their activities.
 */
package com.zaldedor.techsavanna.donny;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamLeaderActivityTest {

    /** The extras that the full app's sign-in hands to TeamLeaderActivity. */
    static Intent userIntent(Class<?> activity) {
        // The mixed types are kept as given, with user_id an int and the rest strings, because
        // assertOpened compares each extra by equals.
        return new Intent(RuntimeEnvironment.getApplication(), activity)
                .putExtra("user_id", 7)
                .putExtra("username", "jdoe")
                .putExtra("email", "jdoe@example.com")
                .putExtra("contact", "0700000000")
                .putExtra("group_id", "2")
                .putExtra("vregno", "KBX 123A")
                .putExtra("first_name", "John")
                .putExtra("last_name", "Doe")
                .putExtra("teamleader_id", "3");
    }

    @Test
    public void eachRoleCardOpensItsHomeWithTheUsersExtras() {
        TeamLeaderActivity activity = Robolectric.buildActivity(TeamLeaderActivity.class,
                userIntent(TeamLeaderActivity.class)).setup().get();
        Bundle expected = userIntent(TeamLeaderActivity.class).getExtras();

        activity.findViewById(R.id.teamleadercard).performClick();
        assertOpened(HomeTeamLeaderActivity.class, shadowOf(activity).getNextStartedActivity(), expected);
        activity.findViewById(R.id.drivercard).performClick();
        assertOpened(HomeDriverActivity.class, shadowOf(activity).getNextStartedActivity(), expected);
    }

    private static void assertOpened(Class<?> home, Intent started, Bundle expected) {
        assertEquals(home.getName(), started.getComponent().getClassName());
        // Comparing the key sets first catches an added or dropped extra. The loop then compares
        // each value and uses the key as the failure message.
        assertEquals(expected.keySet(), started.getExtras().keySet());
        for (String key : expected.keySet()) {
            assertEquals(key, expected.get(key), started.getExtras().get(key));
        }
    }
}
