package com.ralvaza.ziraatmobil.util;

/**
 * Transition used when BaseActivity starts another screen.
 */
public enum AnimationType {
    HORIZONTAL_IN,
    VERTICAL_IN
}
