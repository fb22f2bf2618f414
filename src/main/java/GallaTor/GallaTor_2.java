package GallaTor;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The GallaTor class provides a Java interface to the M-functions contained in the
 * <code>GallaTor</code> component.
 */
public class GallaTor_2 extends MWComponentInstance<GallaTor_2>
{
  /**
   * Tracks all instances of this class so they can be disposed together.
   */
  private static final Set<Disposable> sInstances = new HashSet<Disposable>();

  /**
   * Maintains information used in calling the <code>CaveGen</code> method.
   */
  private static final MWFunctionSignature sCaveGenSignature =
    new MWFunctionSignature(1,/* max outputs */
                            false,/* has varargout */
                            "CaveGen",/* function name */
                            4,/* max inputs */
                            false);/* has varargin */

  /**
   * Internal constructor. Called by the public constructors with an MCR instance.
   *
   * @param mcr handle to the MATLAB common runtime object
   */
  private GallaTor_2(MWMCR mcr)
    throws MWException
  {
    super(mcr);
    // add this to sInstances
    synchronized(GallaTor_2.class) {
      // Registration happens only after super(mcr) returns, so a failed construction is never
      // tracked. The set is a plain HashSet, so every access takes the same class lock.
      sInstances.add(this);
    }
  }

  /**
   * Constructs a new instance of the <code>GallaTor</code> component using the
   * default MCR options.
   *
   * @exception MWException An error has occurred during the
   * function call.
   */
  public GallaTor_2()
    throws MWException
  {
    this(GallaTorMCRFactory.newInstance());
  }

  /**
   * Returns a component options for the ctf specified by the pathToComponent
   */
  private static MWComponentOptions getPathToComponentOptions(String pathToComponent)
  {
    // The CTF is both read from and extracted into the given directory.
    return new MWComponentOptions(new Object[]{
                                                    new MWCtfExtractLocation(
                                                    pathToComponent),
                                                    new MWCtfDirectorySource(
                                                    pathToComponent)});
  }

  /**
   * Constructs a new instance of the <code>GallaTor</code> component whose ctf
   * is located in the given directory.
   *
   * @param pathToComponent  Directory containing the component's ctf.
   *
   * @exception MWException An error has occurred during the
   * function call.
   */
  public GallaTor_2(String pathToComponent)
    throws MWException
  {
    this(GallaTorMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
  }

  /**
  * Constructs a new instance of the <code>GallaTor</code> component using the specified MCR options.   
  * @param options  Structure indicating the desired MCR options.
  * @exception MWException An error has occurred during the
  * function call.
  */
  public GallaTor_2(MWComponentOptions options)
    throws MWException
  {
    this(GallaTorMCRFactory.newInstance(options));
  }
  
  /**
   * Frees native resources associated with this object and stops tracking it.
   */
  @Override
  public void dispose()
  {
    try {
      // The finally block stops tracking this instance even if releasing native resources throws.
      super.dispose();
    } finally {
      synchronized(GallaTor_2.class) {
        sInstances.remove(this);
      }
    }
  }

  /**
    * Provides the ability to run the component as a standalone application.
    * The arguments are passed to <code>CaveGen</code> as Java Strings.
    *
    * @param args Array of strings corresponding to user inputs.
    */
  public static void main(String[] args)
  {
    try {
      MWMCR mcr = GallaTorMCRFactory.newInstance();
      // The command-line strings go to CaveGen through the same signature, so at most 4 inputs and
      // 1 output apply.
      mcr.runMain(sCaveGenSignature, args);
      mcr.dispose();
    }catch(Throwable t) {
      // Any failure, including one while creating the runtime, is printed and not rethrown.
      t.printStackTrace();
    }
  }

  /**
   * Frees native resources associated with all instances of this class
   */
  public static void disposeAllInstances()
  {
    synchronized(GallaTor_2.class) {
      // iterate over a copy, since dispose() removes the instance from sInstances
      for (Disposable i : new ArrayList<Disposable>(sInstances)) {
        // dispose() locks GallaTor_2.class again. Java locks are reentrant, so this does not
        // deadlock.
        i.dispose();
      }
      sInstances.clear();
    }
  }
  
  /**
   * Provides the interface for calling the <code>CaveGen</code> M-function 
   * where the first input, an instance of <code>List</code>, 
   * receives the output of the M-function and the second input, also an instance of <code>List</code>, 
   * provides the input to the M-function.
   *
   * @param lhs List in which to return outputs. Number of outputs (nargout) is 
   * determined by allocated size of this List. Outputs are returned as type 
   * <code>Object</code>. Each output element in the List 
   * should be cast to its appropriate type.
   * @param rhs List containing inputs. <code>MWArray</code> inputs should be 
   * passed in this List.
   * @exception MWException An error has occurred during the function call.
   */
  public void CaveGen(List lhs, List rhs) throws MWException
  {
    // The number of outputs is the size of lhs. Counts beyond the signature's 1 output or 4 inputs
    // are outside what CaveGen declares.
    fMCR.invoke(lhs, rhs, sCaveGenSignature);
  }

  /**
   * Provides the interface for calling the <code>CaveGen</code> M-function 
   * where the first input, an array of <code>Object</code>, 
   * receives the output of the M-function and the second input, also an array of <code>Object</code>, 
   * provides the input to the M-function.
   *
   * @param lhs array in which to return outputs. Number of outputs (nargout)
   * is determined by allocated size of this array. Outputs are returned as type 
   * <code>Object</code>. Each output array element should be cast to its appropriate type.
   * @param rhs array containing the inputs. <code>MWArray</code> inputs should be passed 
   * in this array.
   */
  public void CaveGen(Object[] lhs, Object[] rhs) throws MWException
  {
    // Arrays.asList gives a fixed-size view backed by the array, so outputs written to the list
    // land directly in lhs.
    fMCR.invoke(Arrays.asList(lhs), 
                Arrays.asList(rhs), 
                sCaveGenSignature);
  }

  /**
   * Provides the interface for calling the <code>CaveGen</code> M-function 
   * where the output, of type <code>Object</code>[],
   * is the output of the M-function and the input, of type <code>Object</code>[], 
   * is the input to the M-function.
   *
   * @param nargout Desired number of output arguments.
   * @param rhs <code>Object</code>[] containing input arguments of the MATLAB <code>CaveGen</code> function. <code>MWArray</code> inputs should be 
   * passed in this array.
   * @return Array of length <code>nargout</code> containing the function outputs. Outputs are returned as type 
   * <code>Object</code>, so they must be cast into the appropriate type before being used.
   */
  public Object[] CaveGen(int nargout, Object... rhs) throws MWException
  {
    // nargout sets the number of outputs. A negative value throws
    // NegativeArraySizeException, and the signature allows at most one output.
    Object[] lhs = new Object[nargout];
    fMCR.invoke(Arrays.asList(lhs), 
                MWMCR.getRhsCompat(rhs, sCaveGenSignature), 
                sCaveGenSignature);
    // The array was filled through its list view during invoke.
    return lhs;
  }

}
