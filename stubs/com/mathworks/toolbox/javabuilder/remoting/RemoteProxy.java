/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder.remoting;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/** Serves a local component instance over RMI through its remote interface. */
public class RemoteProxy {

  private RemoteProxy() { }

  /**
   * Returns an exported proxy of remoteInterface whose calls go to impl's same-named method;
   * an exception thrown there reaches the client inside a RemoteException.
   */
  public static <T extends Remote> T newProxyFor(final Object impl, Class<T> remoteInterface)
    throws RemoteException
  {
    InvocationHandler handler = (proxy, method, args) -> {
      try {
        return impl.getClass().getMethod(method.getName(), method.getParameterTypes())
          .invoke(impl, args);
      } catch (InvocationTargetException e) {
        throw new RemoteException(e.getCause().getMessage(), e.getCause());
      }
    };
    T proxy = remoteInterface.cast(Proxy.newProxyInstance(
      remoteInterface.getClassLoader(), new Class<?>[]{remoteInterface}, handler));
    UnicastRemoteObject.exportObject(proxy, 0);
    return proxy;
  }
}
