package GallaTor;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * Remote interface of the GallaTor component, allowing Java RMI clients
 * to invoke its public methods.
 */
public interface GallaTorRemote extends Poolable {   
    
    /**
     * Provides the standard interface for calling the <code>CaveGen</code> routine. 
     * @param nargout Number of output arguments to return.
     * @param rhs The inputs to the CaveGen routine. 
     * @return Array of length nargout containing the function outputs.  Outputs are returned as type 
     * <code>Object</code>, so they must be cast into the appropriate type before being used. 
     * @throws java.rmi.RemoteException An error has occurred during the function call.
    */
    public Object[] CaveGen(int nargout, Object... rhs) throws RemoteException;
    
   /**
     * Frees native resources associated with the remote server object
     * @throws java.rmi.RemoteException An error has occurred during the function call.
     */
    void dispose() throws RemoteException;   
}
