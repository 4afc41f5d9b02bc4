package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalradex.AdPopupActivity;
import com.jh.gzdssjh.vivo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import ad.banner.core.view.AdManager3;
import ads.core.sdk.data.AdInfo;
import ads.core.sdk.nativead.NativeAdParams;
import sdk.ads.core.manager.AdShowTracker;
import app.sdk.ChannelRunner;

/**
 * The native-ad popup: shows the ad of the given id from the native-ad dispatcher's data; its close button comes
 * after a 15 s countdown. The dispatcher opens it for the popup style, whose name is hidden (empty at run time, so the
 * style check picks another view first): the tests open it with the intent that the dispatcher builds.
 */
@RunWith(ChannelRunner.class)
public class AdPopupJobTest {

    private static AdPopupActivity popup(int id) {
        // the ad id travels under a hidden key, empty at run time
        return Robolectric.buildActivity(AdPopupActivity.class, new Intent().putExtra("", id)).setup().get();
    }

    private static void put(int id, String title) {
        AdManager3.getInstance().putNativeData(id, new NativeAdParams(new AdInfo(id, "", "", "p" + id, "code", 0), title, "Play free", null));
    }

    @Test
    public void closeComesAfterTheCountdownAndShowsTheDispatchersAd() {
        put(41, "Castle Run");
        put(42, "Sky Race");
        AdPopupActivity popup = popup(42);
        LinearLayout ad = (LinearLayout) popup.contentContainer.getChildAt(0);
        assertEquals("Sky Race", ((TextView) ad.getChildAt(0)).getText().toString());
        assertEquals("AD", ((TextView) popup.fallbackContainer.getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, popup.countdownView.getVisibility());
        int left = Integer.parseInt(popup.countdownView.getText().toString());
        assertTrue(left >= 10 && left <= 11);
        assertEquals(View.GONE, popup.closeButton.getVisibility());
        popup.onBackPressed();
        assertFalse(popup.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, popup.countdownView.getVisibility());
        assertEquals(View.VISIBLE, popup.closeButton.getVisibility());
        popup.findViewById(R.id.y4b).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(0, popup.contentContainer.getChildCount());
        assertEquals(1, AdShowTracker.getInstance().getAd(42).shown);
    }

    @Test
    public void anUnknownIdShowsNothingAndClosesAfterTheCountdown() {
        put(41, "Castle Run");
        AdPopupActivity popup = popup(7);
        assertEquals(0, popup.contentContainer.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        popup.findViewById(R.id.y4b).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void withoutAnAdIdItCloses() {
        AdPopupActivity popup = Robolectric.buildActivity(AdPopupActivity.class).setup().get();
        assertTrue(popup.isFinishing());
    }
}
