/*
 * Builds a vertical column with one text view per intent extra, in the order keySet gives, and
 * shows it; with no extras the page is empty.
 */
package com.adpage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/** An ad's page: shows the texts it is given. */
public class AdPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                TextView text = new TextView(this);
                // getString gives null for an extra that is not a string, so such an entry shows
                // as empty text.
                text.setText(extras.getString(key));
                page.addView(text);
            }
        }
        setContentView(page);
    }
}
