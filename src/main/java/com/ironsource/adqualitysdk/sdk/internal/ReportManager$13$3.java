package com.ironsource.adqualitysdk.sdk.internal;

final class ReportManager$13$3 extends BaseTask
{
    final ReportManager$13 owner;

    ReportManager$13$3(ReportManager$13 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if (ReportManager.hasSession(owner.owner))
        {
            TaskExecutor.schedule(new ReportManager$13$3$1(this), Sdk.getInstance().getTimeout());
        }
    }
}
