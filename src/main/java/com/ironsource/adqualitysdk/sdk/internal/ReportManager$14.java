package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

final class ReportManager$14 extends BaseTask
{
    final ReportManager owner;
    private Context context;

    ReportManager$14(ReportManager owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run()
    {
        ReportManager.setUserId(owner, Sdk.getInstance().getUserId());
        ReportManager.loadSession(owner, context, AppInfo.getKey(), new ReportManager$14$3(this));
        Sdk.getInstance().addAction(new ReportManager$14$4(this));
    }
}
