package com.ironsource.adqualitysdk.sdk.internal;

final class ReportManager$7$1 extends BaseTask
{
    private ReportManager$7 owner;

    ReportManager$7$1(ReportManager$7 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.onDone.run();
    }
}
