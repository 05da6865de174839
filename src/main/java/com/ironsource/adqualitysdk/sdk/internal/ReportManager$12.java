package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

final class ReportManager$12 extends BaseTask
{
    final ReportManager owner;
    final Context context;
    final BaseTask callback;

    ReportManager$12(ReportManager owner, Context context, BaseTask callback)
    {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        ConfigData config = AppInfo.getConfig();
        final String appKey = AppInfo.getAppKey();
        final String lowerAppKey = appKey.toLowerCase();
        ReportManager.getEventStore(owner).setAppKey(lowerAppKey);
        TaskExecutor.post(new ReportManager$12$5(this, lowerAppKey, appKey, config));
    }
}
