package com.dorlavia.srmi;

/**
 * A request sent to the SRMI server: a remote call or a sign-in.
 */
public abstract class SrmiObject
{
}
