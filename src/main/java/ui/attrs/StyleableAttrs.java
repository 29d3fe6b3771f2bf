/*
 * Keeps five named constant int arrays of attribute ids; the class has no methods, so nothing here
 * computes or changes the values.
 */
package ui.attrs;

/**
 * Holder class that contains arrays of styleable attribute ids.
 */
public final class StyleableAttrs {

    public static final int[] stateAttrs = {
            16843173,
            16843551,
            2130968624
    };

    public static final int[] layoutAttrs = {
            2130968987,
            2130968988,
            2130968989,
            2130968990,
            2130968991,
            2130968992,
            2130968993
    };

    public static final int[] textAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968985,
            2130968994,
            2130968995,
            2130968996,
            2130969571
    };

    public static final int[] frameAttrs = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * The first id here is also the first id of stateAttrs, so both arrays hold it.
     */
    public static final int[] colorAttrs = {
            16843173,
            16844052
    };
}
