/*
 * Covers the first-start privacy flow. With the vivo service app installed, MyMainActivity starts
 * AgreementActivity and holds back privacy consent, and PrefManager's listener then carries the
 * user's answer. Agreeing (markGuideShown then onDismiss) sets the vivo SDK's privacy pass, while
 * refusing finishes the main activity. Once the guide is marked shown, a later start passes
 * consent without opening the agreement. The last test expects building the agreement screen to
 * throw and the guide to stay unmarked.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.midalio.AgreementActivity;
import com.vivo.unionsdk.action.PrivacyConfig;
import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.PrefManager;
import app.sdk.ChannelRunner;

/**
 * The privacy agreement at a first start: the launcher opens the agreement screen; its agree path
 * (listener.onDismiss) gives the vivo SDK its consent, its refuse path ends the game. The screen itself
 * stops in onCreate: its link colours are hidden strings, empty at run time, which Color.parseColor refuses.
 */
@RunWith(ChannelRunner.class)
public class AgreementJobTest {

    private MyMainActivity firstStart() {
        // Installs the vivo service app before building the launcher, then checks that the
        // agreement screen was started and consent is still off.
        com.vivo.unionsdk.UnionState.installServiceApp(5400);
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PrivacyConfig.getInstance().isPassPrivacy());
        return main;
    }

    @Test
    public void agreeAtFirstStartGivesTheSdkConsent() {
        MyMainActivity main = firstStart();
        PrefManager guide = PrefManager.getInstance(main);
        // Marks the guide shown before calling the listener, as the agree path does.
        guide.markGuideShown();
        guide.listener.onDismiss();
        assertTrue(PrivacyConfig.getInstance().isPassPrivacy());
        assertFalse(main.isFinishing());
    }

    @Test
    public void refuseEndsTheGame() {
        MyMainActivity main = firstStart();
        // Calling the listener's activityLayouts takes the refuse path: the main activity finishes
        // and consent stays off.
        PrefManager.getInstance(main).listener.activityLayouts();
        assertTrue(main.isFinishing());
        assertFalse(PrivacyConfig.getInstance().isPassPrivacy());
    }

    @Test
    public void laterStartsGiveConsentWithoutAsking() {
        // Marking the guide before the launcher is built makes this a later start.
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).markGuideShown();
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        assertTrue(PrivacyConfig.getInstance().isPassPrivacy());
        Intent next;
        // Drains every started intent; none may be the agreement screen.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(AgreementActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void theScreenStopsAtItsHiddenLinkColours() {
        MyMainActivity main = firstStart();
        try {
            Robolectric.buildActivity(AgreementActivity.class).setup();
            throw new AssertionError("opened");
        } catch (StringIndexOutOfBoundsException emptyColour) {
            // Color.parseColor("")
        }
        // The guide stays unmarked because the screen never opened.
        assertFalse(PrefManager.getInstance(main).isGuideShown());
    }
}
