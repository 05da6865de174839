package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

final class ReportManager$1 extends BaseTask
{
    private ReportManager owner;
    private Context context;
    private String appId;
    private ServiceRequest request;
    private String sessionId;
    private String sessionKey;
    private ConfigData config;
    private BaseTask callback;

    ReportManager$1(ReportManager owner, Context context, String appId, ServiceRequest request, String sessionId, String sessionKey, ConfigData config, BaseTask callback)
    {
        this.owner = owner;
        this.context = context;
        this.appId = appId;
        this.request = request;
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        Session session = ReportManager.createSession(this.owner, this.context, this.appId, this.request);
        ReportManager.sendSession(this.owner, this.context, this.sessionId, this.sessionKey, this.config, session, true, this.request, this.callback);
    }
}
