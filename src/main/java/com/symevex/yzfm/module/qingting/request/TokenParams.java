package com.symevex.yzfm.module.qingting.request;

/**
 * The body of the QingTing access-token call (sent as JSON by field name).
 */
public class TokenParams {
    private String client_id;
    private String client_secret;
    private String grant_type;

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }
}
