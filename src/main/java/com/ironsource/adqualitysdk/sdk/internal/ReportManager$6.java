package com.ironsource.adqualitysdk.sdk.internal;

import java.util.Iterator;
import java.util.List;

final class ReportManager$6 extends BaseTask
{
    private ReportManager owner;

    ReportManager$6(ReportManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        Session session;
        for (Iterator iterator = ReportManager.getSessions(owner).iterator(); iterator.hasNext(); session.close())
        {
            session = (Session)iterator.next();
        }

        ReportManager.getSessionList(owner).clear();
        ReportManager.setSessionList(owner, (List)null);
    }
}
