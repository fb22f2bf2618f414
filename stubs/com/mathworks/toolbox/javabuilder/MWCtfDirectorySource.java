/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** The CTF is <code>&lt;dir&gt;/&lt;component name&gt;.ctf</code>. */
public class MWCtfDirectorySource implements MWCtfSource {

  private final String fDirectory;

  /** @param directory the folder that holds the CTF */
  public MWCtfDirectorySource(String directory) {
    fDirectory = directory;
  }

  /** {@inheritDoc} */
  public InputStream open(String componentName) throws FileNotFoundException {
    return new FileInputStream(new File(fDirectory, componentName + ".ctf"));
  }
}
