package com.xy.kom.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
