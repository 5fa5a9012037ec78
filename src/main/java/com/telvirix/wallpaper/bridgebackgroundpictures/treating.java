package com.telvirix.wallpaper.bridgebackgroundpictures;

import android.app.Activity;

/**
 * Opened by the result screen's Proceed when neither the store listing nor the web link applies.
 * It has no content of its own; Back returns to the result screen.
 */
public class treating extends Activity {
}
