/*
 * Empty class with no fields or methods; only its type is available to callers.
 */
package com.symevex.yzfm.resultmodel;

public class FindPwdEvent {
}
