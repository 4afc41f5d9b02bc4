package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.sdkplugin.click.ExitDialogPage;
import com.vivo.sdkplugin.click.NoticeDialog;
import com.vivo.unionsdk.cookie.WebPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Host activity of the SDK's pages: its string extras are the page's params. A jump that names a
 * page type (JumpUtils.jumpTo) gets the dialog page of that type: the exit jump (31) the exit page,
 * any other the notice page; without one, the web login/pay page.
 */
public class PageHostActivity extends Activity {
    private BasePage page;
    private DialogPage dialogPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        int jumpType = getIntent().getIntExtra("jumpType", -1);
        if (jumpType >= 0) {
            dialogPage = jumpType == 31 ? new ExitDialogPage(this, params) : new NoticeDialog(this, params);
            dialogPage.start();
            return;
        }
        page = new WebPage(this, params);
        page.onCreate();
    }

    @Override
    public void onBackPressed() {
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (page != null) page.onDestroy();
        super.onDestroy();
    }
}
