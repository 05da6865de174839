package com.ironsource.adqualitysdk.sdk.internal;

final class ReportManager$14$3 extends BaseTask
{
    private ReportManager$14 owner;

    ReportManager$14$3(ReportManager$14 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if (ReportManager.hasSession(owner.owner))
        {
            ReportManager.startSession(owner.owner);
        }
    }
}
