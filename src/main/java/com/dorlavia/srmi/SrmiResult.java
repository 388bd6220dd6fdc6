/*
 * Immutable pairing of a typed result with a token. The constructor accepts null for either.
 */
package com.dorlavia.srmi;

/**
 * The server's answer: the call's result, or the token a sign-in issued.
 */
public class SrmiResult<T>
{
  public final T result;
  public final String token;
  
  public SrmiResult(T result, String token)
  {
    this.result = result;
    this.token = token;
  }
}
