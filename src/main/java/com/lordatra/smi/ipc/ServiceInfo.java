package com.lordatra.smi.ipc;

public final class ServiceInfo {
    private final String name;
    private final boolean enabled;

    public final String getName() {
        return this.name;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    ServiceInfo(String name, boolean enabled) {
        super();
        this.name = name;
        this.enabled = enabled;
    }


}
