/*
 * Holds two strings set once at class load: the text InterstitialAds logs when no refcode is
 * found, and the XML namespace AdsView reads its attributes from.
 */
package vn.quarerio.ads;

/**
 * 一组常量
 */
public class Constants {

    public static String defaultRefcode;

    public static String attributeNamespace;

    static {
        defaultRefcode = decode("");
        attributeNamespace = decode("");
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        // XORs each char with 74, 24, 65, 56 or 100, chosen by index mod 5. The same operation
        // restores the input, and the result is interned.
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
