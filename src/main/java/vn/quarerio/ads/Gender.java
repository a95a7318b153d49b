/*
 * Gender targeting values; UNKNOWN is the value every new AdsRequest starts with.
 */
package vn.quarerio.ads;

public enum Gender {
    UNKNOWN,
    MALE,
    FEMALE
}
