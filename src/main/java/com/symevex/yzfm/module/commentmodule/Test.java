/*
 * Declares an empty class with no fields or methods.
 */
package com.symevex.yzfm.module.commentmodule;

public class Test {
}
