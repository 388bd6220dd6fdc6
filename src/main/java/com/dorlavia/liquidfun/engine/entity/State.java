/*
 * Four entity states, usable wherever a GLState is expected; the enum adds no members of its own.
 */
package com.dorlavia.liquidfun.engine.entity;

import unnamed.GLState;

public enum State implements GLState {
    PAUSE,
    NORMAL,
    FILLING,
    EMPTYING
}
