package com.ironsource.adqualitysdk.sdk.internal;

final class ReportManager$15 extends BaseTask
{
    private ReportManager owner;

    ReportManager$15(ReportManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        ReportManager.setListener(owner, (Listener)null);
    }
}
