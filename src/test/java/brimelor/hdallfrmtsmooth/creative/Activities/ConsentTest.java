/*
 * Covers the consent screen, which uses no server. Accepting needs the check box: it stores
 * firstTime=false in the "First" preferences, opens Adfirst and finishes. Both the text and the
 * link open the privacy URL from AppLinks. A user who has already accepted is sent on to Adfirst
 * when the screen launches.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.last;
import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.lastClass;
import static brimelor.hdallfrmtsmooth.creative.Activities.Harness.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import brimelor.hdallfrmtsmooth.creative.R;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void acceptNeedsTheBoxThenStoresConsentAndOpensAdfirst() {
        Max_player_UserConsentActivity consent = launch(Max_player_UserConsentActivity.class);
        consent.findViewById(R.id.button).performClick();
        // Clicking accept without the box only shows this toast: no activity starts and the screen
        // stays open.
        assertEquals("you have to accept privacy policies first !", ShadowToast.getTextOfLatestToast());
        assertNull(last());
        assertFalse(consent.isFinishing());
        // A click toggles the box, so a single click leaves it checked.
        consent.findViewById(R.id.checkBox).performClick();
        consent.findViewById(R.id.button).performClick();
        // Reads from the same "First" file and key that returningUserIsSentOnToAdfirst writes. The
        // default true would show that nothing was stored.
        assertFalse(consent.getSharedPreferences("First", 0).getBoolean("firstTime", true));
        assertEquals(Adfirst.class.getName(), lastClass());
        assertTrue(consent.isFinishing());
    }

    @Test
    public void textAndLinkOpenPrivacyPage() {
        Max_player_UserConsentActivity consent = launch(Max_player_UserConsentActivity.class);
        // Both views must give an ACTION_VIEW intent whose data is exactly AppLinks.privacyUrl.
        // last() drains after each click, so the second pass sees only its own intent.
        for (int id : new int[] {R.id.text2, R.id.link}) {
            consent.findViewById(id).performClick();
            Intent page = last();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(AppLinks.privacyUrl, page.getDataString());
        }
    }

    @Test
    public void returningUserIsSentOnToAdfirst() {
        // Marks consent as given before launch, so the screen sends the user on from its start-up.
        RuntimeEnvironment.getApplication().getSharedPreferences("First", 0).edit().putBoolean("firstTime", false).commit();
        launch(Max_player_UserConsentActivity.class);
        assertEquals(Adfirst.class.getName(), lastClass());
    }
}
