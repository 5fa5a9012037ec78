package com.telvirix.wallpaper.bridgebackgroundpictures;

/**
 * Holds a gossip and a long. If left unset, they default to null and 0.
 */
public class mozart{
    public gossip play;
    public long pranjal;
}
