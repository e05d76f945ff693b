package com.lorrenex.epos.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
