/*
 * Exercises BasicMsgView on its own, without the dispatcher. A view built from NativeAdParams is
 * loaded into the container that AdLimits carries, clicked, and then closed through its close
 * button or close(). The AdInfo records the view's life as a state number, an events list and a
 * closed flag. The tests read these together with the static report list and ViewRegistry.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import ads.core.sdk.data.AdInfo;
import ads.core.sdk.data.AdLimits;
import ads.core.sdk.nativead.NativeAdParams;
import ads.core.sdk.nativead.view.BasicMsgView;
import StringTable.sdk.base.ad.registry.ViewRegistry;

/** The native ad view base: shown with its data in a container, clicked, closed with its reports. */
@RunWith(RestRunner.class)
public class NativeViewJobTest {

    @Test
    public void showsItsDataAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdInfo info = new AdInfo(3, "", "", "pos1", "code1", 0);
        // A small bitmap whose identity is checked later, so its size and content do not matter.
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        NativeAdParams data = new NativeAdParams(info, "Title", "Desc", image);
        BasicMsgView view = new BasicMsgView(activity, data);
        List<String> closed = new ArrayList<>();
        // The listener adds a marker so the test can count close callbacks.
        view.setCloseListener(() -> closed.add("closed"));
        // loadAd attaches the view to the container and binds title, description and image.
        view.loadAd(new AdLimits(container));
        assertSame(container, view.getParent());
        assertEquals("Title", view.title.getText().toString());
        assertEquals("Desc", view.desc.getText().toString());
        // The image is held in the field loadCount; assertSame checks that it is the very bitmap
        // passed in.
        assertSame(image, view.loadCount);
        // State is 1 after the first show and becomes 2 after close.
        assertEquals(1, info.getState());
        // shown once only: a second show is reported, not drawn again
        view.loadAd(new AdLimits(container));
        assertEquals(1, info.events.size());
        // A click appends "clickBasicMsgView" after the single show event, so it sits at index 1.
        view.performClick();
        assertEquals("clickBasicMsgView", info.events.get(1));

        // The close button detaches the view, calls the listener once, sets state 2, marks the
        // info closed and the params released, and drops the view from ViewRegistry.
        view.closeButton.performClick();
        assertNull(view.getParent());
        assertEquals(1, closed.size());
        assertEquals(2, info.getState());
        assertTrue(info.closed && data.released);
        assertFalse(ViewRegistry.views.contains(view));
    }

    @Test
    public void neverShownAdClosesWithItsReports() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo info = new AdInfo(4, "", "", "pos1", "code1", 0);
        // A URL is put among the info's values before the view is closed.
        info.values.put("", "http://127.0.0.1/closed");
        BasicMsgView view = new BasicMsgView(activity, new NativeAdParams(info, "T", "D", null));
        // no container to show it in: nothing is drawn
        view.loadAd(new AdLimits(null));
        assertFalse(view.shown);
        // The report list is static and is not cleared by RestState, so the test measures the
        // difference from a count taken just before close.
        int before = StringTable.sdk.ad.base.AdInfo.reports.size();
        view.close();
        // Closing a view that was never shown adds exactly three reports.
        assertEquals(before + 3, StringTable.sdk.ad.base.AdInfo.reports.size());
        assertTrue(info.closed);
    }
}
