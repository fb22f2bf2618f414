/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** The CTF is the resource <code>&lt;component name&gt;.ctf</code> beside a class. */
public class MWCtfClassLoaderSource implements MWCtfSource {

  private final Class<?> fClass;

  /** @param cls the class beside which the CTF lies */
  public MWCtfClassLoaderSource(Class<?> cls) {
    fClass = cls;
  }

  /** {@inheritDoc} */
  public InputStream open(String componentName) throws FileNotFoundException {
    InputStream in = fClass.getResourceAsStream(componentName + ".ctf");
    if (in == null) {
      throw new FileNotFoundException(componentName + ".ctf beside " + fClass.getName());
    }
    return in;
  }
}
