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

import sdk.ads.core.manager.AdManager1;
import sdk.ads.core.manager.AdManager3;
import sdk.ads.core.nativead.AdMediator;
import app.sdk.ChannelRunner;

/** The native-ad popup: shows the ad of the given id; its close button comes after a 15 s countdown. */
@RunWith(ChannelRunner.class)
public class AdPopupJobTest {

    @Test
    public void closeComesAfterTheCountdownAndShowsTheAd() {
        AdManager3.getInstance().ads.put(41, new AdMediator("Castle Run", "Play free"));
        // the ad id travels under a hidden key, empty at run time
        AdPopupActivity popup = Robolectric.buildActivity(AdPopupActivity.class, new Intent().putExtra("", 41)).setup().get();
        LinearLayout ad = (LinearLayout) popup.contentContainer.getChildAt(0);
        assertEquals("Castle Run", ((TextView) ad.getChildAt(0)).getText().toString());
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
        assertEquals(1, AdManager1.getInstance().getAd(41).shown);
    }

    @Test
    public void withoutAnAdIdItCloses() {
        AdPopupActivity popup = Robolectric.buildActivity(AdPopupActivity.class).setup().get();
        assertTrue(popup.isFinishing());
    }
}
