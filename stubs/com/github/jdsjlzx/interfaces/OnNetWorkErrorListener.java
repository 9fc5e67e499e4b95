// Stands in for LRecyclerView's OnNetWorkErrorListener (com.github.jdsjlzx, not served): told when the network-error footer is tapped.
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
