/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.albenex.fmplayer.data;

public class PauseEvent {
}
