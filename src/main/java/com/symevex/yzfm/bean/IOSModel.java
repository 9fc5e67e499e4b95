package com.symevex.yzfm.bean;

/**
 * The iOS part of an image config; the app reads only the Android part.
 */
public class IOSModel {

}
