/*
 * Stands for the remote SRMI server that AuthenticatedSrmiClient talks to, which can't be had: a small
 * in-memory replacement. It signs users in against the accounts it was given, issues tokens that expire
 * after a lifetime, rejects unknown or expired tokens with InvalidTokenException, and runs calls on the
 * services registered with it (public methods found by name and argument count).
 */
package com.dorlavia.srmi.server;

import com.dorlavia.srmi.SrmiCall;
import com.dorlavia.srmi.SrmiCallAuth;
import com.dorlavia.srmi.SrmiObject;
import com.dorlavia.srmi.SrmiResult;
import com.dorlavia.srmi.auth.InvalidTokenException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.LongSupplier;

public class SrmiServer
{
  private final Map<String, String> accounts = new HashMap<>();
  private final Map<String, Object> services = new HashMap<>();
  private final Map<String, Long> tokenExpiry = new HashMap<>();
  private final LongSupplier clock;
  private final long tokenLifetime;
  
  public SrmiServer(LongSupplier clock, long tokenLifetime)
  {
    this.clock = clock;
    this.tokenLifetime = tokenLifetime;
  }
  
  public void addAccount(String username, String password)
  {
    accounts.put(username, password);
  }
  
  public void register(String name, Object service)
  {
    services.put(name, service);
  }
  
  @SuppressWarnings("unchecked")
  public <T> SrmiResult<T> handle(SrmiObject request)
  {
    if (request instanceof SrmiCallAuth)
    {
      SrmiCallAuth auth = (SrmiCallAuth)request;
      if (auth.username == null || !accounts.containsKey(auth.username)
          || !Objects.equals(accounts.get(auth.username), auth.password)) {
        throw new SecurityException("sign-in refused for " + auth.username);
      }
      String token = UUID.randomUUID().toString();
      tokenExpiry.put(token, clock.getAsLong() + tokenLifetime);
      return new SrmiResult<T>(null, token);
    }
    SrmiCall call = (SrmiCall)request;
    Long expiry = call.token == null ? null : tokenExpiry.get(call.token);
    if (expiry == null) {
      throw new InvalidTokenException("unknown token");
    }
    if (clock.getAsLong() >= expiry)
    {
      tokenExpiry.remove(call.token);
      throw new InvalidTokenException("expired token");
    }
    Object service = services.get(call.service);
    if (service == null) {
      throw new IllegalArgumentException("no service " + call.service);
    }
    Object[] args = call.args == null ? new Object[0] : call.args;
    for (Method m : service.getClass().getMethods()) {
      if (m.getName().equals(call.method) && m.getParameterCount() == args.length) {
        try
        {
          return new SrmiResult<T>((T)m.invoke(service, args), null);
        }
        catch (InvocationTargetException e)
        {
          throw new RuntimeException(e.getCause());
        }
        catch (ReflectiveOperationException | IllegalArgumentException e)
        {
          throw new IllegalArgumentException("bad call " + call.service + "." + call.method, e);
        }
      }
    }
    throw new IllegalArgumentException("no method " + call.service + "." + call.method);
  }
}
