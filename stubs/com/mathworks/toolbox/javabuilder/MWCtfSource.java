/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's CTF is read from. */
public interface MWCtfSource {

  /** Opens the named component's CTF; a missing one is an error that names its path. */
  InputStream open(String componentName) throws IOException;
}
