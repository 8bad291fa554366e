package com.dalredex.normy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
