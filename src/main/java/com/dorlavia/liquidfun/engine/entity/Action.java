/*
 * Seven constants naming entity actions and messages; no data or behaviour is attached to them.
 */
package com.dorlavia.liquidfun.engine.entity;

public enum Action {
    SHAKE,
    SHAKING,
    FILLING,
    EMPTYING,
    HA,
    MSG_NO_FILL,
    MSG_FULL
}
