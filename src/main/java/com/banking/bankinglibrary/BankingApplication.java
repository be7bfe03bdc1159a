package com.banking.bankinglibrary;

import android.app.Application;

import com.banking.bankinglibrary.utils.Utils;

/**
 * The app. It hands its context to the helpers that are called without one.
 */
public final class BankingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.context = this;
    }
}
