package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

final class ReportManager$7 extends BaseTask
{
    private ReportManager owner;
    final Runnable onDone;
    private Context context;

    ReportManager$7(ReportManager owner, Runnable onDone, Context context)
    {
        this.owner = owner;
        this.onDone = onDone;
        this.context = context;
    }

    @Override
    public final void run()
    {
        TaskExecutor.execute(new ReportManager$7$1(this));
        ReportManager.prepareSession(owner, context);
    }
}
