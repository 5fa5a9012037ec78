/*
 * Plain holder that Gson fills from the JSON under the "greeks" preference; accessed reads bose31
 * and bose32 as ad specs, introduces and styling as comparison keys, and checkboxes as a
 * threshold.
 */
package com.telvirix.wallpaper.bridgebackgroundpictures;

public class AppConfig {
    public String bose11;
    public String bose12;
    public String bose21;
    public String bose22;
    public String bose31;
    public String bose32;
    public String bose41;
    public String bose42;
    public long checkboxes;
    public long obtaining;
    public String sheds;
    public String styling;
    public long spanning;
    public String introduces;
    public long prime;
    public String organic;
    public long speedway;
}
