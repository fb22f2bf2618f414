/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder;

/** An error from the runtime or from the M-code it runs. */
public class MWException extends Exception {

  /** @param message what went wrong */
  public MWException(String message) {
    super(message);
  }
}
