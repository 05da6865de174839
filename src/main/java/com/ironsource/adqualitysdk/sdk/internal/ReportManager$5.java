package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

// Sends a session to the server; $5$5 is its completion: run when the server took it, told onError
// when not.
final class ReportManager$5 extends BaseTask {
    final ReportManager owner;
    final Session session;
    final String key;
    private final String endpoint;
    private final JSONObject body;

    ReportManager$5(ReportManager owner, Session session, String key, String endpoint, JSONObject body) {
        this.owner = owner;
        this.session = session;
        this.key = key;
        this.endpoint = endpoint;
        this.body = body;
    }

    @Override
    public void runTask() {
        ReportManager$5$5 completion = new ReportManager$5$5(this);
        Throwable error = ReportManager.getTracker(owner).send(endpoint, body);
        if (error == null) {
            completion.run();
        } else {
            completion.onError(error);
        }
    }
}
