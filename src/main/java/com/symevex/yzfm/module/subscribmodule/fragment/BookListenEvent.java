/*
 * Holds a single string id as a plain event payload object.
 */
package com.symevex.yzfm.module.subscribmodule.fragment;

public class BookListenEvent {

    public String Id;

    public BookListenEvent(String id) {
        Id = id;
    }
}
