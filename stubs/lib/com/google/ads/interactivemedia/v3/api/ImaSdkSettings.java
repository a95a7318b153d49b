// Stand-in for the Google IMA ads SDK: the settings object (no settings are used).
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
}
