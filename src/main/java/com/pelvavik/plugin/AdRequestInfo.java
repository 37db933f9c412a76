/*
 * Pairs a code id with a random UUID, so each request built from it carries its own id.
 */
package com.pelvavik.plugin;

import java.util.UUID;

public class AdRequestInfo {
    public final String codeId;
    public final String requestId = UUID.randomUUID().toString();

    public AdRequestInfo(String codeId) {
        this.codeId = codeId;
    }
}
