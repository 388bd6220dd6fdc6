/*
 * Request naming a service, a method and its arguments. token is the only mutable field, and the
 * constructor leaves it null.
 */
package com.dorlavia.srmi;

/**
 * A call of method on service with args, carrying the session token.
 */
public class SrmiCall
  extends SrmiObject
{
  public final String service;
  public final String method;
  public final Object[] args;
  public String token;
  
  public SrmiCall(String service, String method, Object[] args)
  {
    this.service = service;
    this.method = method;
    this.args = args;
  }
}
