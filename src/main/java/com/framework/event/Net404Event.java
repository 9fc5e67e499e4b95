/*
 * Empty marker event carrying no data beyond its own type.
 */
package com.framework.event;

public class Net404Event {
    public Net404Event(){}
}
