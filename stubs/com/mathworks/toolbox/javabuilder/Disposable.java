/* Stand-in for MathWorks' javabuilder and the MATLAB Runtime. */
package com.mathworks.toolbox.javabuilder;

/** Something that holds resources until it is disposed. */
public interface Disposable {

  /** Frees the resources held. */
  void dispose();
}
