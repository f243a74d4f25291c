package com.ixnoria.vivaone.onwardssdk.bean;

/**
 * Body of the GTM endpoint lookup: the API key of the analytics account.
 */
public class GtmRequest {

    private String apiKey;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
