package com.symevex.yzfm.bean;

/**
 * One good unlocked by a redeemed code: relationType (2 listen book, 3 voice, 5 course, 100
 * black card), its id, name, price and cover.
 */
public class CodeExchangeModel {
    private int relationType;
    private String relationId;
    private String name;
    private String price;
    private String thumb;

    public int getRelationType() {
        return relationType;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }
}
