/*
 * Starts an RMI registry on a free local port, binds a proxy of a new GallaTor_2 in it, then looks
 * that proxy up as a client and makes one cave through it. It prints the map's size and cell sum,
 * disposes the component over RMI, and unexports the proxy and registry so the JVM can exit.
 */
import GallaTor.GallaTorRemote;
import GallaTor.GallaTor_2;
import com.mathworks.toolbox.javabuilder.remoting.RemoteProxy;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

/** Serves GallaTor over RMI on localhost and makes a cave through it. */
public class RemoteCave {

  public static void main(String[] args) throws Exception {
    // Makes exported stubs carry "localhost" as their address, so the client lookup connects
    // locally.
    System.setProperty("java.rmi.server.hostname", "localhost");
    int port;
    // Port 0 lets the OS pick a free port; the socket is closed so the registry can bind that
    // port.
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    Registry registry = LocateRegistry.createRegistry(port);
    GallaTorRemote served = RemoteProxy.newProxyFor(new GallaTor_2(), GallaTorRemote.class);
    registry.rebind("GallaTor", served);

    GallaTorRemote client =
      (GallaTorRemote) LocateRegistry.getRegistry("localhost", port).lookup("GallaTor");
    // The leading 1 asks for one output, and element 0 holds it as a double[][].
    double[][] cave = (double[][]) client.CaveGen(1, 4, 0.5, 0.3, 2)[0];
    System.out.println("cave over RMI: " + cave.length + " x " + cave[0].length + ", "
      + (int) Arrays.stream(cave).flatMapToDouble(Arrays::stream).sum() + " rock cells");
    client.dispose();
    UnicastRemoteObject.unexportObject(served, true);
    UnicastRemoteObject.unexportObject(registry, true);
  }
}
