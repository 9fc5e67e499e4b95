package com.framework.adapter;

/**
 * One item of a redeemed multi-item code: its relation type (2 listen, 3 voice, 5 course, 100 black
 * card), name and relation id.
 */
public class MultiCodeModel {
    public int type;
    public String name;
    public String id;

    public MultiCodeModel(int type, String name, String id) {
        this.type = type;
        this.name = name;
        this.id = id;
    }
}
