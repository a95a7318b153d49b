/*
 * Rebuilds key strings at run time from int arrays. Each getter walks its array up to the matching
 * length constant and turns every entry plus a fixed offset into a char.
 */
package com.talmelix.app.android.encoding;

public class ApiKey {
    static final boolean DEBUG = false;

    public static final int mNumberKey = 2;

    // Key characters are stored shifted down; each getter shifts them back
    static int[] arr1 = new int[]{
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00};
    /**
     * Each length bounds its getter's loop and must not exceed its array's size, or the getter
     * throws ArrayIndexOutOfBoundsException. This pair is not final, so it can be changed at run
     * time.
     */
    static int length1 = 21;

    static final int[] arr2 = new int[]{
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    static final int length2 = 13;

    static final int[] arr3 = new int[]{
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    static final int length3 = 32;



    public static String nativeGetApiKey(){
        String ret = "";

        for (int i = 0; i < length1; i++) {
            // Adds 3 to each entry, so an entry of 97 yields 'd'.
            ret = ret + (char) (arr1[i] + 3);
        }

        return ret;
    }

    public static void printlnAPIKey(String c) {
    }


    public static String nativeGetRC4Key() {
        String ret = "";

        for (int i = 0; i < length2; i++) {
            // Adds 1 to each entry, so an entry of 97 yields 'b'.
            ret = ret + (char) (arr2[i] + 1);
        }

        return ret;
    }

    public static void printlnRC4Key(String c) {
    }

    public static String nativeGetNewRC4Key() {
        String ret = "";

        for (int i = 0; i < length3; i++) {
            ret = ret + (char) (arr3[i] + 1);
        }

        return ret;
    }
}
