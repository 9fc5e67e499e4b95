package com.symevex.yzfm.bean;

import java.io.Serializable;

/**
 * An item to buy: its kind (relationType) and id, handed to the checkout screen.
 */
public class GoodBean implements Serializable {
    private String relationType;
    private String relationId;

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
