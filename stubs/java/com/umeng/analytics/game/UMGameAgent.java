package com.umeng.analytics.game;

import android.util.Log;

/** Stand-in for Umeng's game analytics (UMGameAgent): each pay record is written to the log (tag "Umeng"), not sent. */
public class UMGameAgent {
    public static void pay(double money, String item, int number, double price, int source) {
        Log.i("Umeng", "pay " + money + " " + item + " x" + number + " at " + price + " from " + source);
    }

    public static void pay(double money, double coin, int source) {
        Log.i("Umeng", "pay " + money + " coin " + coin + " from " + source);
    }
}
