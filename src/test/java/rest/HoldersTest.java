package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.banner.core.view.AdReport;
import ads.splash.EditDialog;
import com.jh.gzdssjh.vivo.R;

/** The config holder from a map, the error report as JSON, and the text dialog's confirm. */
@RunWith(RestRunner.class)
public class HoldersTest {

    @Test
    public void configHolderFromMap() {
        // its keys are hidden strings (empty at run time): every field reads the one entry
        HashMap<String, String> map = new HashMap<>();
        map.put("", "12");
        StringTable.app.core.core.ads.config.AdMediator config = new StringTable.app.core.core.ads.config.AdMediator(map);
        assertEquals("12", config.getActivityLayouts());
        assertEquals(12, config.getPreloadKeys());
        assertEquals(12, config.getAdShowing());
    }

    @Test
    public void errorReportToJson() {
        AdReport report = new AdReport("act", "slot", "pos", "cru");
        report.update("s", "n", "memo", 4);
        // its keys are hidden strings (empty at run time), so the last value put stands
        assertEquals("{\"\":\"cru\"}", report.toJson());
    }

    @Test
    public void textDialogConfirmPassesTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditDialog dialog = new EditDialog(activity, 0);
        List<String> got = new ArrayList<>();
        dialog.setListener(got::add);
        dialog.inputField = new EditText(activity);
        View confirm = new View(activity);
        confirm.setId(R.id.gyl);
        dialog.onClick(confirm);
        assertTrue(got.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());
        dialog.inputField.setText("gh_123");
        dialog.onClick(confirm);
        assertEquals("gh_123", got.get(0));
    }
}
