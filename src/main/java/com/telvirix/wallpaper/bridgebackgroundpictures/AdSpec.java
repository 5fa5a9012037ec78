package com.telvirix.wallpaper.bridgebackgroundpictures;

/**
 * One ad spec from the config, eight comma-separated fields in this order: network name, ad unit
 * id, the day's impression cap, the day's click cap, shouldShowAd's initialCount, repeatInterval
 * and maxClicks, and the show delay in milliseconds (0: no delay screen). For example
 * "admob,unit-1,5,2,0,1,50,1500". A field that is left out gives "" or 0, so an empty spec never
 * qualifies.
 */
public class AdSpec {
    public String network;
    public String adUnitId;
    public long impressionCap;
    public long clickCap;
    public long initialCount;
    public long repeatInterval;
    public long maxClicks;
    public long showDelay;

    public AdSpec(String spec) {
        String[] fields = spec.split(",");
        network = field(fields, 0);
        adUnitId = field(fields, 1);
        impressionCap = number(fields, 2);
        clickCap = number(fields, 3);
        initialCount = number(fields, 4);
        repeatInterval = number(fields, 5);
        maxClicks = number(fields, 6);
        showDelay = number(fields, 7);
    }

    private static String field(String[] fields, int index) {
        return index < fields.length ? fields[index] : "";
    }

    private static long number(String[] fields, int index) {
        String value = field(fields, index);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
