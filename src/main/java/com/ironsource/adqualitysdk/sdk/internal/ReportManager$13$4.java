package com.ironsource.adqualitysdk.sdk.internal;

final class ReportManager$13$4 extends BaseTask
{
    private ReportManager$13 owner;

    ReportManager$13$4(ReportManager$13 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        ReportManager.processItems(owner.owner, owner.context, owner.pending, owner.onDone);
    }
}
