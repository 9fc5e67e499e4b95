/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.symevex.yzfm.bean;

public class showPanelEvent {
}
