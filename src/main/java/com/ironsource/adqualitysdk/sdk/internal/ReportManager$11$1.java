package com.ironsource.adqualitysdk.sdk.internal;

final class ReportManager$11$1 extends BaseTask
{
    private ReportManager$11 owner;

    ReportManager$11$1(ReportManager$11 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if (!ReportManager.hasSession(owner.owner))
        {
            ReportManager.startSession(owner.owner);
        }
        else
        {
            ReportManager.resumeSession(owner.owner);
        }
    }
}
