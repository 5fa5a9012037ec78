package com.telvirix.wallpaper.bridgebackgroundpictures;

/**
 * One ad spec from the config, eight comma-separated fields in this order: network name, ad unit
 * id, the day's impression cap, the day's click cap, shouldShowAd's initialCount, repeatInterval
 * and maxClicks, and the show delay in milliseconds (0: no delay screen). For example
 * "admob,unit-1,5,2,0,1,50,1500". A field that is left out gives "" or 0, so an empty spec never
 * qualifies.
 */
public class reputable{
    public String cute;
    public String axes;
    public long bedrooms;
    public long refused;
    public long encarta;
    public long plan;
    public long nicaragua;
    public long saturdays;

    public reputable(String spec) {
        String[] fields = spec.split(",");
        cute = field(fields, 0);
        axes = field(fields, 1);
        bedrooms = number(fields, 2);
        refused = number(fields, 3);
        encarta = number(fields, 4);
        plan = number(fields, 5);
        nicaragua = number(fields, 6);
        saturdays = number(fields, 7);
    }

    private static String field(String[] fields, int index) {
        return index < fields.length ? fields[index] : "";
    }

    private static long number(String[] fields, int index) {
        String value = field(fields, index);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
