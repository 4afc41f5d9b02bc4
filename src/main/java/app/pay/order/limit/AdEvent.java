/*
 * Keeps a running spending total in SharedPreferences and decides whether a requested amount must
 * be blocked, showing a message dialog when it is. init must run first because it binds prefs and
 * loads the total, and every persistence method dereferences prefs. onAdEvent adds the price of
 * each order with status 0. checkLimit compares a requested amount against caps chosen by a cached
 * level. Both sync the total from the shared UsageCounters instance when one exists, and
 * resetMonthIfChanged clears the total when the calendar month moves on.
 */
package app.pay.order.limit;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.gzdssjh.vivo.R;
import com.velverex.SettingsHelper;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.core.core.util.util.Decoder;
import app.core.core.util.util.StringTable;
import app.cache.worker.store.prefs.PrefStore;
import app.cache.worker.store.util.MainThread;
import app.core.common.common.util.GameContext;
import app.core.pay.order.AppPayManager;
import app.pay.core.core.app.SdkState;
import app.pay.core.util.counter.UsageCounters;
import app.pay.core.util.counter.order.UsageCounter;
import app.sdk.base.common.log.Logger;
import com.blankj.utilcode.util.ScreenUtils;

public class AdEvent {
    /**
     * Null until init runs, so any method that reads or writes preferences throws
     * NullPointerException if called earlier.
     */
    public SharedPreferences prefs = null;

    /**
     * -1 means not loaded yet. checkLimit fills it once from PrefStore and reuses it afterwards,
     * so later changes to the stored value are not picked up.
     */
    public int cachedLevel = -1;

    /**
     * Same units as the order price. The caps in checkLimit are divided by 100 for display, so
     * 20000 is shown as 200.
     */
    public int dailyTotal = 0;

    /**
     * Adds the amount to the in-memory total and persists it under one key, then adds it to the
     * separately stored total that getStoredTotal reads. These are two independent asynchronous
     * edits.
     */
    public void addToTotals(int eventType) {
        dailyTotal += eventType;
        // Store updated totals
        prefs.edit()
              .putInt(Decoder.decode(new byte[]{}, 111),
                      getDailyTotal())
              .apply();
        prefs.edit()
              .putInt(StringTable.decode(new byte[]{}, 53),
                      getStoredTotal() + eventType)
              .apply();
    }

    /**
     * Year*12+month gives each calendar month its own number, so the same month in different years
     * never matches, e.g. March of consecutive years differs by 12.
     */
    public void resetMonthIfChanged() {
        // Get current month
        Calendar calendar = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTime);
        int currentMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);

        // Get stored last month
        long lastMonthMillis = prefs.getLong(StringTable.decode(new byte[]{}, 162), currentTime);
        calendar.setTimeInMillis(lastMonthMillis);
        int lastMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);

        // Reset if month changed
        if (currentMonth != lastMonth) {
            // Only this stored value and the in-memory total are cleared; the stored timestamp is
            // not rewritten here.
            prefs.edit().putInt(Decoder.decode(new byte[]{}, 65), 0).apply();
            dailyTotal = 0;
        }
    }

    public int getStoredTotal() {
        return prefs.getInt(StringTable.decode(new byte[]{}, 81), 0);
    }

    /**
     * Safe to call from any thread, since all view work is posted to the main thread and the
     * message is captured by the Runnable.
     */
    public final void showDialog(String message) {
        // The dialog is built and shown on the main thread
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(GameContext.getInstance().getContext(), R.style.enz);
                dialog.setCancelable(true);
                // The back key can still cancel the dialog; besides that, the OK button is the
                // only way to close it.
                dialog.setCanceledOnTouchOutside(false);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    if (layoutParams != null) {
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(layoutParams);
                }

                LayoutInflater inflater = LayoutInflater.from(GameContext.getInstance().getContext());
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.to4, null);

                TextView messageView = (TextView) layout.findViewById(R.id.tv_content);
                TextView okButton = (TextView) layout.findViewById(R.id.tv_OK);

                                // Sets the content width to four fifths of the screen width, so
                                // the window's WRAP_CONTENT width ends up at that size.
                                dialog.setContentView(layout,
                        new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() * 4 / 5,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                messageView.setText(message);
                dialog.show();
            }
        });
    }

    /**
     * Only status 0 changes any totals. When a shared UsageCounter exists, the price is also added
     * there and dailyTotal is replaced by its total, so the counter's figure wins over the local
     * sum. Errors from the counter are swallowed.
     */
    public void onAdEvent(app.pay.order.PayOrder payResult) {
        resetMonthIfChanged();

        if (payResult.getStatus() == 0) {
            addToTotals(payResult.getPrice());
            prefs.edit().putLong(Decoder.decode(new byte[]{}, 254), System.currentTimeMillis()).apply();
            try {
                UsageCounter counterInstance = UsageCounters.instance;
                if (counterInstance != null) {
                    counterInstance.add(payResult.getPrice());
                    dailyTotal = UsageCounters.instance.getTotal();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns true when the amount is blocked and a dialog is shown, and false when it is allowed.
     * It returns false at once when the looked-up setting is null or matches the decoded value and
     * the SDK state is disabled.
     */
    public boolean checkLimit(int eventType) {
        String configValue = SettingsHelper.lookupValue(Decoder.decode(new byte[]{}, 21));
        boolean isValidConfig = configValue != null && !configValue.equalsIgnoreCase(Decoder.decode(new byte[]{}, 112));

        if (!isValidConfig && !SdkState.current().isEnabled()) {
            return false;
        }

        try {
            UsageCounter counterInstance = UsageCounters.instance;
            if (counterInstance != null) {
                dailyTotal = counterInstance.getTotal();
            }
        } catch (Throwable ignored) {
        }

        // Which key supplies the level depends on whether the stored id string is empty.
        // Integer.parseInt throws NumberFormatException on a non-numeric value, and that exception
        // propagates.
        if (cachedLevel == -1) {
            String storedUserId = PrefStore.getString(StringTable.decode(new byte[]{}, 133), "");
            if (TextUtils.isEmpty(storedUserId)) {
                cachedLevel = Integer.parseInt(PrefStore.getString(Decoder.decode(new byte[]{}, 42), StringTable.decode(new byte[]{}, 40)));
            } else {
                cachedLevel = Integer.parseInt(PrefStore.getString(Decoder.decode(new byte[]{}, 199), Decoder.decode(new byte[]{}, 166)));
            }
        }

        // Log totals and level
        String logMessage = StringTable.decode(new byte[]{}, 38)
                + dailyTotal + StringTable.decode(new byte[]{}, 149) + cachedLevel;
        Logger.log(StringTable.decode(new byte[]{}, 64), logMessage);

        String dialogMessage;
        // A negative level or one below 8 is always blocked with a fixed message. Levels 8–15 use
        // a 5000 single cap and a 20000 total cap, levels 16–17 use 10000 and 40000, and 18 or
        // above is always allowed.
        if (cachedLevel < 0) {
            dialogMessage = Decoder.decode(new byte[]{}, 133);
        } else {
            if (cachedLevel >= 8) {
                // Single and monthly amount limits depend on the level range
                if (cachedLevel < 16) {
                    // Example: with dailyTotal 18000 and eventType 3000 the sum is 21000, which is
                    // over 20000, so the amount is blocked and the remaining 2000 is formatted as
                    // 20.
                    if (eventType > 5000 || dailyTotal + eventType > 20000) {
                        int remaining = 20000 - dailyTotal;
                        // Clamped so a total that already exceeds the cap shows zero rather than a
                        // negative amount.
                        if (remaining < 0) remaining = 0;
                        String formatted = new DecimalFormat(StringTable.decode(new byte[]{}, 164))
                                .format(remaining / 100.0f);
                        dialogMessage = Decoder.decode(new byte[]{}, 53) + formatted + Decoder.decode(new byte[]{}, 213);
                    } else {
                        return false;
                    }
                } else if (cachedLevel < 18) {
                    if (eventType > 10000 || dailyTotal + eventType > 40000) {
                        int remaining = 40000 - dailyTotal;
                        if (remaining < 0) remaining = 0;
                        String formatted = new DecimalFormat(Decoder.decode(new byte[]{}, 131))
                                .format(remaining / 100.0f);
                        dialogMessage = StringTable.decode(new byte[]{}, 151) + formatted + Decoder.decode(new byte[]{}, 142);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                dialogMessage = Decoder.decode(new byte[]{}, 65);
            }
        }

        showDialog(dialogMessage);
        return true;
    }

    /**
     * Returns whatever was last assigned, which may be the shared counter's total rather than the
     * local sum.
     */
    public int getDailyTotal() {
        return dailyTotal;
    }

    /**
     * Loads the persisted total, then applies the month check so the first use in a new month
     * starts from zero.
     */
    public void init(String prefsName) {
        prefs = AppPayManager.getInstanceStatic().getApplication().getApplicationContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        dailyTotal = prefs.getInt(Decoder.decode(new byte[]{}, 174), 0);

        resetMonthIfChanged();
    }
}
