package GallaTor;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

public class GallaTorMCRFactory {

  /** Component's uuid */
  private static final String sComponentId = "FractCave_AC49091E5A8E18DA896D2AD3472DFB25";

  /** Component name. */
  private static final String sComponentName = "GallaTor";

  /** Component's default options. */
  private static final MWComponentOptions sDefaultComponentOptions =
    new MWComponentOptions(new Object[]{

      MWCtfExtractLocation.EXTRACT_TO_CACHE,

      new MWCtfClassLoaderSource(
        GallaTorMCRFactory.class
      )
    });

  /* Prevent object creation for factory classes. */
  private GallaTorMCRFactory() { }

  /**
   * Create a new instance of the MCR by specifying MCR options.
   *
   * @param options MCR options. If no CTF source is specified, the default
   *                CTF source is used.
   */
  public static MWMCR newInstance(MWComponentOptions options)
    throws MWException
  {
    // A null options argument throws NullPointerException here; a non-null one without a CTF
    // source falls back to the class-loader source.
    if (null == options.getCtfSource()) {
      // Build a new options object from the caller's so that the caller's own object is not the
      // one given the default source.
      options = new MWComponentOptions(options);
      options.setCtfSource(sDefaultComponentOptions.getCtfSource());
    }

    return MWMCR.newInstance(
      options,
      GallaTorMCRFactory.class,
      sComponentName,
      sComponentId,
      new int[]{8,0,0}
    );
  }

  /** Create a new instance of the MCR with default options. */
  public static MWMCR newInstance() throws MWException {
    // The defaults already carry a class-loader CTF source, so no fallback is applied.
    return newInstance(sDefaultComponentOptions);
  }
}
