package com.ironsource.adqualitysdk.sdk.internal;

// The report manager's listener for the app going to the background and coming back.
interface Listener extends ActivityObserver {
}
