package com.vellafen.pig.dgame;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
