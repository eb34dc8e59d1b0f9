/*
 * Stand-in for the Facebook Audience Network banner sizes (an ad service, not rebuilt here).
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
