/*
 * MANGO, with id 1, is the single provider type, and getId returns that id.
 */
package com.pelmebex.wakeupsdk.provider;

/**
 * SDK 供应商类型，id 对应配置中的 "type"
 */
public enum SdkProviderType {
    MANGO(1);

    private final int id;

    SdkProviderType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
