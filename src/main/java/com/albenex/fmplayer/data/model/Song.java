package com.albenex.fmplayer.data.model;

/**
 * The song the player views are told was set as a favourite. The player plays Audio items, so a
 * Song is one of them under the player contract's name.
 */
public class Song extends Audio {
}
