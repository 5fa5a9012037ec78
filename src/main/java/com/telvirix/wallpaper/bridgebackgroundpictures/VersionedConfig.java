package com.telvirix.wallpaper.bridgebackgroundpictures;

/**
 * The config node on Firebase: the config (play) and its version (pranjal). If left unset, they
 * default to null and 0.
 */
public class VersionedConfig {
    public AppConfig play;
    public long pranjal;
}
