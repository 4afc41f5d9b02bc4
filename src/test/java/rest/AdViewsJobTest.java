/*
 * Builds each ad view on a Robolectric activity with a 4x4 bitmap, loads it into a shared
 * FrameLayout, and checks the parent, layout and children it sets up; then it closes the view and
 * checks that it left the container. The views covered are the GIF border view, the image template
 * view, the banner-style AdCloser and the render-banner AdMediator. The mediator reports a second
 * show to its slot's error list, and an empty config gives it its image-only style. A last test
 * checks that AutoFitTextView reads its minimum and maximum sizes from attributes and keeps its
 * text size within them.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.gzdssjh.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import ads.core.sdk.data.AdInfo;
import ads.core.sdk.data.AdLimits;
import StringTable.game.core.core.widget.AutoFitTextView;
import StringTable.sdk.ads.nativead.AdOptions;
import StringTable.sdk.ads.nativead.view.GifBorderAdView;
import StringTable.sdk.impl.ad.AdDataLimits;
import StringTable.sdk.impl.ad.template.ImageTemplateView;
import StringTable.sdk.ads.view.AdViewOptions;
import base.sdk.ad.render.RenderConfig;
import java.util.ArrayList;
import java.util.List;
import StringTable.sdk.ads.view.banner.AdCloser;

/** The ad views: each shown with its data and closed; the auto-fit text. */
@RunWith(RestRunner.class)
public class AdViewsJobTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own activity
     * and container and no view carries over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    /**
     * A small ARGB bitmap the views are expected to show as given; its pixels are never checked.
     */
    private final Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    @Test
    public void gifBorderViewShowsAtItsPlaceAndCloses() {
        AdInfo info = new AdInfo(5, "", "", "pos", "code", 0);
        // place and size are read under hidden keys (empty at run time): all four read this value
        info.values.put("", "120");
        GifBorderAdView view = new GifBorderAdView(activity, new AdOptions(info, "Gift", "d", image));
        view.loadAd(new AdLimits(container));
        assertSame(container, view.getParent());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(120, lp.width);
        assertEquals(120, lp.topMargin);
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) view.config.getLayoutParams();
        assertEquals(120, box.width);
        assertEquals(144, box.height);
        assertEquals(Gravity.CENTER, box.gravity);
        ImageView picture = (ImageView) view.config.getChildAt(0);
        assertEquals(image, ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap());
        assertEquals("Gift", ((TextView) view.session.getChildAt(0)).getText().toString());
        // the close image is the frame's last child
        view.frame.getChildAt(view.frame.getChildCount() - 1).performClick();
        assertNull(view.getParent());
        // info.closed shows that the close also marked the ad data as closed, not only removed the
        // view.
        assertTrue(info.closed);
    }

    @Test
    public void gifBorderViewWithoutItsSizeFails() {
        AdInfo info = new AdInfo(6, "", "", "pos", "code", 0);
        GifBorderAdView view = new GifBorderAdView(activity, new AdOptions(info, "Gift", "d", image));
        try {
            // No size value is stored, so parsing it throws NumberFormatException; catching it
            // lets the test go on and check that the view was never added.
            view.loadAd(new AdLimits(container));
        } catch (NumberFormatException expected) {
            // the size is no number: the view is not shown
        }
        assertNull(view.getParent());
    }

    @Test
    public void imageTemplateViewShowsAndCloses() {
        AdInfo info = new AdInfo(7, "", "", "pos", "code", 0);
        // the template is read under a hidden key, and so are its parts: a bare template lays out nothing
        info.values.put("", "{}");
        ImageTemplateView view = new ImageTemplateView(activity, new AdDataLimits(info, "Tpl", "d", image));
        view.loadAd(new AdLimits(container));
        assertSame(container, view.getParent());
        // The view with id bm3 is the second child of the session layout.
        assertSame(view.findViewById(R.id.bm3), view.session.getChildAt(1));
        assertEquals("Tpl", ((TextView) view.row.getChildAt(0)).getText().toString());
        // pageMapper holds four entries even when the template is bare.
        assertEquals(4, view.pageMapper.size());
        // onDismiss removes the view from its container, as a close click does in the other tests.
        view.onDismiss();
        assertNull(view.getParent());
    }

    @Test
    public void bannerViewShowsItsTextsAndPictureAndCloses() {
        AdInfo info = new AdInfo(8, "", "", "pos", "code", 0);
        // The options carry the app name, the ad title, the action text, the picture, and a null
        // last argument that the view accepts without failing.
        AdViewOptions options = new AdViewOptions(info, "Game", "Ad title", "Play now", image, null);
        AdCloser view = new AdCloser(activity, options);
        view.loadAd(new AdLimits(container));
        assertSame(container, view.getParent());
        assertEquals("Game", ((TextView) view.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Ad title", ((TextView) view.findViewById(R.id.ad_desc)).getText().toString());
        assertEquals("Play now", view.messageText.getText().toString());
        // picture, cover, and the picture on top
        assertEquals(3, view.adSlot.getChildCount());
        assertEquals(1, view.closeContainer.getChildCount());
        view.findViewById(R.id.ad_close).performClick();
        assertNull(view.getParent());
        // Closing also drops the view's bitmap reference.
        assertNull(view.currentBitmap);
        assertTrue(info.closed);
    }

    @Test
    public void bannerViewWithoutTitleHidesIt() {
        AdInfo info = new AdInfo(9, "", "", "pos", "code", 0);
        // An empty ad title makes the description view INVISIBLE, so it still keeps its space in
        // the layout.
        AdCloser view = new AdCloser(activity, new AdViewOptions(info, "Game", "", "Play", image, null));
        view.loadAd(new AdLimits(container));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.ad_desc).getVisibility());
    }

    @Test
    public void renderBannerShowsItsLayoutAndCloses() {
        base.sdk.ad.common.AdSlot slot = new base.sdk.ad.common.AdSlot(2, "ch");
        List<String> shown = new ArrayList<>();
        base.sdk.ad.render.banner.AdMediator view = new base.sdk.ad.render.banner.AdMediator(activity,
                new RenderConfig(slot, container, "Title", "Desc", "Open", image, null, null));
        // The show listener receives the view and a tag, so one entry means it ran once for this
        // show.
        view.show((v, tag) -> shown.add(tag));
        assertSame(container, view.getParent());
        assertEquals(1, shown.size());
        assertEquals("Title", view.config.getText().toString());
        assertEquals("Open", view.actionView.getText().toString());
        // picture, mask, and the picture on top
        assertEquals(3, view.adContainer.getChildCount());
        // shown once only: a second show is reported
        view.show(null);
        // The second show adds one error to the slot instead of showing the view again.
        assertEquals(1, slot.errors.size());
        view.closeView.performClick();
        assertNull(view.getParent());
        // Closing drops the cached bitmap as well as detaching the view.
        assertNull(view.cachedBitmap);
    }

    @Test
    public void renderBannerFrameStyleShowsBareMedia() {
        base.sdk.ad.common.AdSlot slot = new base.sdk.ad.common.AdSlot(9, "ch");
        // With empty texts and no picture, the mediator picks the image-only style, as imageOnly
        // being true shows.
        base.sdk.ad.render.banner.AdMediator view = new base.sdk.ad.render.banner.AdMediator(activity,
                new RenderConfig(slot, container, "", "", "", null, null, null));
        view.show(null);
        assertTrue(view.imageOnly);
        assertSame(container, view.getParent());
        view.closeView.performClick();
        assertNull(view.getParent());
    }

    @Test
    public void autoFitTextShrinksToItsWidth() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.srd, "10px").addAttribute(R.attr.fo6, "40px").addAttribute(R.attr.mdg, "0px").build();
        AutoFitTextView text = new AutoFitTextView(activity, attrs);
        text.setLayoutParams(new FrameLayout.LayoutParams(100, 50));
        assertEquals(10f, text.minTextSize, 0f);
        assertEquals(40f, text.maxTextSize, 0f);
        text.setText("a long title that does not fit");
        // The width is fixed at 100 and the height is at most 50, so the long text has to drop
        // below the 40 maximum to fit.
        text.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
        // The size is checked after a draw on a 100 by 50 canvas, and must then lie from 10 up to
        // just under 40.
        text.draw(new android.graphics.Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        assertTrue(text.getTextSize() >= 10f && text.getTextSize() < 40f);
        // a short text set too large is held at the largest size
        text.setText("ok");
        text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 100f);
        text.draw(new android.graphics.Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // A size of 100 px, above the 40 maximum, reads back as 40 after the next draw.
        assertEquals(40f, text.getTextSize(), 0f);
    }
}
