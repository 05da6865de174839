package com.ironsource.adqualitysdk.sdk.internal;

// Goes on with $12's start-up: with a loaded config a session of the app is created and sent ($1),
// keyed by the lower-case app key; then the init listener is told whether start-up has its session.
final class ReportManager$12$5 extends BaseTask {
    private final ReportManager$12 owner;
    private final String lowerAppKey;
    private final String appKey;
    private final ConfigData config;

    ReportManager$12$5(ReportManager$12 owner, String lowerAppKey, String appKey, ConfigData config) {
        this.owner = owner;
        this.lowerAppKey = lowerAppKey;
        this.appKey = appKey;
        this.config = config;
    }

    @Override
    public void runTask() {
        ReportManager rm = owner.owner;
        if (Sdk.getInstance().getConfig() != null) {
            new ReportManager$1(rm, owner.context, appKey, new ServiceRequest("session"),
                    ReportManager.getInstallId(rm), lowerAppKey, config, owner.callback).run();
        }
        ReportManager.notifyInit(rm);
    }
}
