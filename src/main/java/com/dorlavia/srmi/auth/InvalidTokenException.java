/*
 * Unchecked, so callers need not declare it. It carries only a message.
 */
package com.dorlavia.srmi.auth;

/**
 * The server rejected a call's token: unknown, missing or expired.
 */
public class InvalidTokenException
  extends RuntimeException
{
  public InvalidTokenException(String message)
  {
    super(message);
  }
}
