package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's Ad: what the listener calls name.
 */
public interface Ad {
}
