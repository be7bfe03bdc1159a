/*
 * Runs once when the process starts, before any activity. It stores this Application in the static
 * Utils.context, then starts PulsateSdk with it.
 */
package com.banking.bankinglibrary;

import android.app.Application;

import com.banking.bankinglibrary.utils.Utils;
import com.obvora.PulsateSdk;

/**
 * The app. It hands its context to the helpers that are called without one, and starts the feed SDK.
 */
public final class BankingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.context = this;
        PulsateSdk.start(this);
    }
}
