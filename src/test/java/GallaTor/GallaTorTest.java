/*
 * Exercises GallaTor_2 through its standalone main, its CaveGen call forms, its loading options,
 * disposal, error reporting and RMI serving. Each test makes its own instances, and the asserted
 * map sizes (3, 5, 17, 33 for first inputs 1, 2, 4, 5) fit 2^n+1.
 */
package GallaTor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.remoting.RemoteProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GallaTorTest {

  /**
   * Checks the output is square with the given side and returns it cast.
   */
  private static double[][] map(Object output, int size) {
    double[][] cave = (double[][]) output;
    assertEquals(size, cave.length);
    assertEquals(size, cave[0].length);
    return cave;
  }

  @Test
  public void standaloneProgramPrintsTheCave() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // main writes the cave to System.out, so output is captured and the original stream restored
    // even if main throws.
    System.setOut(new PrintStream(printed, true));
    try {
      GallaTor_2.main(new String[]{"5", "0.6", "0.45", "7"});
    } finally {
      System.setOut(out);
    }
    // Expects 33 rows of exactly 33 '#' or '.' characters, each ending in a newline.
    assertTrue(printed.toString().matches("([#.]{33}\n){33}"));
    assertEquals(490, printed.toString().replaceAll("[^#]", "").length());
  }

  @Test
  public void caveGenFormsGiveTheSeedsMap() throws Exception {
    GallaTor_2 gallaTor = new GallaTor_2();
    Object[] outputs = gallaTor.CaveGen(1, 4, 0.5, 0.3, 2);
    assertEquals(1, outputs.length);
    double[][] cave = map(outputs[0], 17);
    assertEquals(87, Arrays.stream(cave).flatMapToDouble(Arrays::stream).sum(), 0);
    List<Object> lhs = Arrays.asList(new Object[1]);
    // The list and array forms take the output count from the size of lhs and fill it in place, so
    // both must match the varargs result.
    gallaTor.CaveGen(lhs, Arrays.<Object>asList(4, 0.5, 0.3, 2));
    assertArrayEquals(cave, (double[][]) lhs.get(0));
    Object[] array = new Object[1];
    gallaTor.CaveGen(array, new Object[]{4, 0.5, 0.3, 2});
    assertArrayEquals(cave, (double[][]) array[0]);
    // Changing only the last input to 3 must give a different map.
    assertFalse(Arrays.deepEquals(cave, (double[][]) gallaTor.CaveGen(1, 4, 0.5, 0.3, 3)[0]));
  }

  @Test
  public void loadsFromAFolderOrOptions() throws Exception {
    File dir = Files.createTempDirectory("GallaTor").toFile();
    // Copies the packaged CTF into a temp folder so the folder constructor loads it from there.
    Files.copy(GallaTor_2.class.getResourceAsStream("GallaTor.ctf"),
               new File(dir, "GallaTor.ctf").toPath());
    map(new GallaTor_2(dir.getPath()).CaveGen(1, 2)[0], 5);
    // The test expects the CTF's contents to be extracted into that same folder.
    assertTrue(new File(dir, "CaveGen.m").isFile());
    // Options with no entries must still load and yield the 5×5 map.
    map(new GallaTor_2(new MWComponentOptions(new Object[]{})).CaveGen(1, 2)[0], 5);
  }

  @Test
  public void disposedInstancesRefuseCalls() throws Exception {
    final GallaTor_2 one = new GallaTor_2();
    final GallaTor_2 other = new GallaTor_2();
    one.dispose();
    assertThrows(MWException.class, () -> one.CaveGen(1));
    // Disposing one instance leaves the other usable until disposeAllInstances.
    map(other.CaveGen(1, 1)[0], 3);
    GallaTor_2.disposeAllInstances();
    assertThrows(MWException.class, () -> other.CaveGen(1));
  }

  @Test
  public void badCallsEndInMWException() throws Exception {
    final GallaTor_2 gallaTor = new GallaTor_2();
    // Octave's error line becomes the MWException message, so its text can be matched.
    assertTrue(assertThrows(MWException.class, () -> gallaTor.CaveGen(1, "abc"))
               .getMessage().contains("whole number"));
    assertTrue(assertThrows(MWException.class, () -> gallaTor.CaveGen(1, 4, 0.5, 0.3, 2, 9))
               .getMessage().contains("too many inputs"));
  }

  @Test
  public void caveGenOverRmiEqualsTheLocalOne() throws Exception {
    System.setProperty("java.rmi.server.hostname", "localhost");
    int port;
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    Registry registry = LocateRegistry.createRegistry(port);
    GallaTor_2 gallaTor = new GallaTor_2();
    GallaTorRemote served = RemoteProxy.newProxyFor(gallaTor, GallaTorRemote.class);
    try {
      registry.rebind("GallaTor", served);
      final GallaTorRemote client =
        (GallaTorRemote) LocateRegistry.getRegistry("localhost", port).lookup("GallaTor");
      // Compares the outputs element by element, so the map must survive RMI unchanged.
      assertArrayEquals(gallaTor.CaveGen(1, 4, 0.5, 0.3, 2), client.CaveGen(1, 4, 0.5, 0.3, 2));
      client.dispose();
      // The proxy wraps the MWException in a RemoteException that keeps its message, which
      // mentions "disposed".
      assertTrue(assertThrows(RemoteException.class, () -> client.CaveGen(1))
                 .getMessage().contains("disposed"));
    } finally {
      // Unexporting in finally frees the port and RMI threads even when an assertion fails.
      UnicastRemoteObject.unexportObject(served, true);
      UnicastRemoteObject.unexportObject(registry, true);
    }
  }
}
