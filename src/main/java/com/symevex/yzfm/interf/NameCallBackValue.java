/*
 * Receives the trimmed nickname that UpdateNickNameFragment accepts on save.
 */
package com.symevex.yzfm.interf;

public interface NameCallBackValue {
    void sendName(String name);
}
