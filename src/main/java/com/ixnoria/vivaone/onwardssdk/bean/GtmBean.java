package com.ixnoria.vivaone.onwardssdk.bean;

/**
 * Answer of the GTM endpoint lookup: where the tag data is to be posted.
 */
public class GtmBean {

    private CraffviewEndpointBean craffviewEndpoint;

    public CraffviewEndpointBean getCraffviewEndpoint() {
        return craffviewEndpoint;
    }

    public static class CraffviewEndpointBean {

        private String endpoint;

        public String getEndpoint() {
            return endpoint;
        }
    }
}
