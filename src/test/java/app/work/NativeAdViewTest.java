/*
 * Builds an AdBridge from a fixed ad that has texts but no bitmap. It checks that the title lands
 * in the bottom layout and that three entries are mapped. It then checks that a 100-pixel bitmap
 * sets the image view's width to 100 and that release clears the ad cache.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.jh.gzdssjh.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ads.view.AdObject;
import app.core.ads.view.render.AdBridge;

/** The native-ad view of the render package: laid out from the ad, shows its image, released. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {
    /**
     * The ad returns a null bitmap and an empty URL, so the only image the view gets is the one
     * passed to showBitmap.
     */
    private static AdObject ad() {
        return new AdObject() {
            @Override public CharSequence getTitle() { return "Title"; }
            @Override public CharSequence getDesc() { return "Desc"; }
            @Override public CharSequence getBtnText() { return "Open"; }
            @Override public Bitmap getImageBitmap() { return null; }
            @Override public String getImageUrl() { return ""; }
        };
    }

    @Test
    public void adViewShowsTheAdsTextsAndImageAndIsReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBridge view = new AdBridge(activity, ad());
        assertEquals("Title", ((TextView) view.getBottomLayout().findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals(3, view.pageMapper.size());
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.showBitmap(image);
        View shown = view.findViewById(R.id.bm3);
        assertEquals(100, shown.getLayoutParams().width);
        // Content is added before isCacheable is checked; release must then leave adCache null.
        view.addContent(new View(activity));
        assertTrue(view.isCacheable());
        view.release();
        assertNull(view.adCache);
    }
}
