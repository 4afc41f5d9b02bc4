/*
 * Opens three notice screens through Robolectric and checks how each one closes. The auth notice
 * locks to portrait and ignores back until its confirm view is clicked. The dialog ignores back
 * and closes on either of its two buttons. SplashActivity shows the message passed in its intent,
 * records one stats event, and closes on a touch outside its window or on its close view.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elrivex.SplashActivity;
import com.fenvaria.AuthConfirmActivity;
import com.jh.gzdssjh.vivo.R;
import com.selnedor.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sdk.module.core.util.tools.StatsReporter;
import app.sdk.ChannelRunner;

/** The auth notice, the two-button dialog and the top notice window, opened as the manifest declares them. */
@RunWith(ChannelRunner.class)
public class NoticeScreensTest {

    @Test
    public void authNoticeClosesOnlyOnConfirm() {
        AuthConfirmActivity notice = Robolectric.buildActivity(AuthConfirmActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, notice.getRequestedOrientation());
        // Back must leave the notice open: only the confirm view dismisses it.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void twoButtonDialogClosesOnEitherButton() {
        // A fresh activity is built for each button, because the first click finishes the one it
        // was built for.
        for (int button : new int[]{R.id.te8, R.id.wmb}) {
            DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
            dialog.onBackPressed();
            assertFalse(dialog.isFinishing());
            dialog.findViewById(button).performClick();
            assertTrue(dialog.isFinishing());
        }
    }

    @Test
    public void topNoticeShowsItsMessageAndClosesOnOutsideTouch() {
        // The message travels under an empty extra key, and the assertion on qxe shows the screen
        // finds it there.
        Intent intent = new Intent().putExtra("", "Your data is saved");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity top = controller.get();
        assertEquals("Your data is saved", ((TextView) top.findViewById(R.id.qxe)).getText().toString());
        // Opening the notice adds exactly one event to the static StatsReporter list, so this
        // count relies on the list starting empty.
        assertEquals(1, StatsReporter.events.size());
        // An ordinary touch is not consumed (false) and leaves the screen open; ACTION_OUTSIDE is
        // consumed and finishes it.
        assertFalse(top.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(top.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 1, 1, 0)));
        assertTrue(top.isFinishing());

        // A second instance is needed because top is already finishing; it shows that the zr3 view
        // closes the screen too.
        SplashActivity closed = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        closed.findViewById(R.id.zr3).performClick();
        assertTrue(closed.isFinishing());
    }
}
