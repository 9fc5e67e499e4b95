/*
 * Declares an empty public class with no fields or methods.
 */
package com.symevex.yzfm.bean;

public class ShoppingCanst {
}
