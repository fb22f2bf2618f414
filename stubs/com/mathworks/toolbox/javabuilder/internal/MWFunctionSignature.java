/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder.internal;

/** An M-function; Octave checks its counts of inputs and outputs. */
public class MWFunctionSignature {

  /** The M-function's name. */
  public final String name;

  /** Keeps the name; the counts are those the M-code declares. */
  public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name,
                             int maxInputs, boolean hasVarargin) {
    this.name = name;
  }
}
