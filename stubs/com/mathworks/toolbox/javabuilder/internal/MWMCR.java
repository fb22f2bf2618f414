/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A component's runtime: runs its M-functions in <code>octave-cli</code>, one process a call. */
public class MWMCR implements Disposable {

  private final File fDirectory;
  private volatile boolean fDisposed;

  private MWMCR(File directory) {
    fDirectory = directory;
  }

  /** Extracts the CTF from the options' source into their extract location. */
  public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass,
                                  String name, String id, int[] version)
    throws MWException
  {
    File directory = options.getExtractLocation().getDirectory(id);
    try (ZipInputStream ctf = new ZipInputStream(options.getCtfSource().open(name))) {
      Files.createDirectories(directory.toPath());
      for (ZipEntry entry; (entry = ctf.getNextEntry()) != null; ) {
        Files.copy(ctf, new File(directory, entry.getName()).toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
      }
    } catch (IOException e) {
      throw new MWException("Cannot load the CTF of " + name + ": " + e.getMessage());
    }
    return new MWMCR(directory);
  }

  /** @return the inputs as a list; none for <code>null</code> */
  public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
    return rhs == null ? new ArrayList<Object>() : Arrays.asList(rhs);
  }

  /** Calls the function with the strings as inputs and no outputs, as a program would. */
  public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
    invoke(new ArrayList<Object>(), Arrays.<Object>asList(args), signature);
  }

  /**
   * Calls the function with nargout = lhs.size(); sets each output in lhs as double[][].
   * What it prints goes to System.out.
   */
  public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
    if (fDisposed) {
      throw new MWException("The runtime has been disposed");
    }
    List<String> inputs = new ArrayList<String>();
    for (Object arg : (List<?>) rhs) {
      inputs.add(arg instanceof String ? quote((String) arg) : String.valueOf(arg));
    }
    String code = signature.name + "(" + String.join(",", inputs) + ");";
    File out = null;
    File err = null;
    try {
      out = File.createTempFile("mcr", ".out");
      err = File.createTempFile("mcr", ".err");
      if (!lhs.isEmpty()) {
        String outputs = "o1";
        for (int i = 2; i <= lhs.size(); i++) {
          outputs += ",o" + i;
        }
        // Each output's size, then its values column by column.
        code = "[" + outputs + "] = " + code + " f = fopen(" + quote(out.getPath()) + ", 'w');"
          + " for x = {" + outputs + "}, x = double(x{1});"
          + " fprintf(f, '%d %d\\n', size(x)); fprintf(f, '%.17g\\n', x); end; fclose(f);";
      }
      Process octave = new ProcessBuilder("octave-cli", "--norc", "--quiet", "--eval", code)
        .directory(fDirectory).redirectError(err).start();
      InputStream printed = octave.getInputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = printed.read(buffer)) > 0; ) {
        System.out.write(buffer, 0, n);
      }
      System.out.flush();
      if (octave.waitFor() != 0) {
        // Octave 7.3 prints "error: ignoring const execution_exception& ..." at every exit.
        for (String line : Files.readAllLines(err.toPath())) {
          if (line.startsWith("error: ") && !line.contains("execution_exception")) {
            throw new MWException(line.substring(7));
          }
        }
        throw new MWException("Octave failed in " + signature.name);
      }
      try (Scanner values = new Scanner(out)) {
        for (int k = 0; k < lhs.size(); k++) {
          int rows = values.nextInt();
          int columns = values.nextInt();
          double[][] x = new double[rows][columns];
          for (int v = 0; v < rows * columns; v++) {
            x[v % rows][v / rows] = Double.parseDouble(values.next());
          }
          lhs.set(k, x);
        }
      }
    } catch (IOException | InterruptedException e) {
      throw new MWException("Cannot run " + signature.name + " in Octave: " + e);
    } finally {
      for (File f : new File[]{out, err}) {
        if (f != null) {
          f.delete();
        }
      }
    }
  }

  /** Ends this runtime; later calls throw {@link MWException}. */
  public void dispose() {
    fDisposed = true;
  }

  private static String quote(String text) {
    return "'" + text.replace("'", "''") + "'";
  }
}
