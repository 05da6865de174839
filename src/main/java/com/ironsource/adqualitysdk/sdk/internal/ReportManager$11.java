package com.ironsource.adqualitysdk.sdk.internal;

final class ReportManager$11 extends BaseTask
{
    final ReportManager owner;

    ReportManager$11(ReportManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        TaskExecutor.execute(new ReportManager$11$1(this));
    }
}
