package com.ironsource.adqualitysdk.sdk.internal;

final class ReportManager$13$3$1 extends BaseTask
{
    private ReportManager$13$3 owner;

    ReportManager$13$3$1(ReportManager$13$3 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        ReportManager.processItems(owner.owner.owner, owner.owner.context, owner.owner.pending, owner.owner.onDone);
    }
}
