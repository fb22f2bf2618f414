/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder;

/** Where a component's CTF comes from and where it is extracted. */
public class MWComponentOptions {

  private MWCtfSource fCtfSource;
  private MWCtfExtractLocation fExtractLocation = MWCtfExtractLocation.EXTRACT_TO_CACHE;

  /** @param options may hold an {@link MWCtfSource} and an {@link MWCtfExtractLocation} */
  public MWComponentOptions(Object[] options) {
    for (Object option : options) {
      if (option instanceof MWCtfSource) {
        fCtfSource = (MWCtfSource) option;
      } else if (option instanceof MWCtfExtractLocation) {
        fExtractLocation = (MWCtfExtractLocation) option;
      }
    }
  }

  /** @param options the options to copy */
  public MWComponentOptions(MWComponentOptions options) {
    fCtfSource = options.fCtfSource;
    fExtractLocation = options.fExtractLocation;
  }

  /** @return the CTF source, or null when none is set */
  public MWCtfSource getCtfSource() {
    return fCtfSource;
  }

  /** @param source the CTF source */
  public void setCtfSource(MWCtfSource source) {
    fCtfSource = source;
  }

  /** @return the extract location; the cache when none is set */
  public MWCtfExtractLocation getExtractLocation() {
    return fExtractLocation;
  }
}
