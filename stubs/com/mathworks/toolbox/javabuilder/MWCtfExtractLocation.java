/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/** The folder that a component's CTF is extracted into. */
public class MWCtfExtractLocation {

  /** A folder named after the component id under the system temp folder. */
  public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

  private final String fDirectory;

  /** @param directory the folder to extract into */
  public MWCtfExtractLocation(String directory) {
    fDirectory = directory;
  }

  /** @return the folder to extract the component with this id into */
  public File getDirectory(String componentId) {
    return fDirectory != null ? new File(fDirectory)
      : new File(System.getProperty("java.io.tmpdir"), componentId);
  }
}
