/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/** A component instance bound to its own runtime. */
public class MWComponentInstance<T> implements Disposable {

  /** The runtime that runs this component's M-code. */
  protected final MWMCR fMCR;

  /** @param mcr the runtime of this instance */
  protected MWComponentInstance(MWMCR mcr) {
    fMCR = mcr;
  }

  /** Disposes the runtime. */
  public void dispose() {
    fMCR.dispose();
  }
}
