package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad (the ad service is not rebuilt here): the ad that a
 * listener callback is about.
 */
public interface Ad {
}
