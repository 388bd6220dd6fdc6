/*
 * Immutable sign-in request. Both fields are stored exactly as given, with no null checks.
 */
package com.dorlavia.srmi;

/**
 * A sign-in with username and password; the server answers with a token.
 */
public class SrmiCallAuth
  extends SrmiObject
{
  public final String username;
  public final String password;
  
  public SrmiCallAuth(String username, String password)
  {
    this.username = username;
    this.password = password;
  }
}
