/*
 * Mutable targeting for one ad request, read by whoever loads the ad; age and gender stay 0 and
 * UNKNOWN until set.
 */
package vn.quarerio.ads;

import java.util.HashMap;
import java.util.Map;

/** Targeting of an ad request: age (0 = unknown), gender and extra parameters. */
public class AdsRequest {
    private Integer age = 0;
    private Gender gender = Gender.UNKNOWN;
    /**
     * Final and returned as is by getExtParams, so callers add extra parameters by putting them
     * into the returned map.
     */
    private final Map<String, String> extParams = new HashMap<String, String>();

    public Integer getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }
}
