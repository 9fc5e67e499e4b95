/*
 * A public class with no fields or methods of its own.
 */
package com.symevex.yzfm.module.searchmodule.adapter;

public class SearchResultAdapter {
}
