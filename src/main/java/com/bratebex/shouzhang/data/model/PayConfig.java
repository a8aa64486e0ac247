/*
 * Wrapper that holds one PayConfigClient, passed to the constructor and publicly reassignable.
 */
package com.bratebex.shouzhang.data.model;

public class PayConfig {
    public PayConfigClient client;

    public PayConfig(PayConfigClient client) {
        this.client = client;
    }
}
