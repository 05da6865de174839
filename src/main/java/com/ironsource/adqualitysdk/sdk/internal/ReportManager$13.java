package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

final class ReportManager$13 extends BaseTask
{
    final ReportManager owner;
    private String sessionId;
    final Context context;

    ReportManager$13(ReportManager owner, String sessionId, Context context, String appId, List items, List pending, Runnable onDone)
    {
        this.owner = owner;
        this.sessionId = sessionId;
        this.context = context;
        this.appId = appId;
        this.items = items;
        this.pending = pending;
        this.onDone = onDone;
    }

    private String appId;
    private List items;
    final List pending;
    final Runnable onDone;

    @Override
    public final void run()
    {
        if (Sdk.getInstance().isSendEnabled(this.sessionId, ReportManager.getAllowedIds(this.owner)))
        {
            ReportManager.sendItems(this.owner, this.context, this.appId, this.sessionId, this.items, new ReportManager$13$3(this));
        }
        else
        {
            JSONObject sessionJson = new JSONObject();
            ReportManager.putSessionJson(this.owner, this.sessionId, sessionJson);
            ReportManager.getSessionJson(this.owner).put(this.sessionId, sessionJson);
            TaskExecutor.schedule(new ReportManager$13$4(this), Sdk.getInstance().getTimeout());
        }
    }
}
