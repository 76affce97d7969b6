/*
 * Relays a library AstStatus to each registered SetPropertyRequestInterface, in registration
 * order.
 */
package com.ralvaza.ziraatmobil.ast.callbacks;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.SetPropertyRequestInterface;

import java.util.ArrayList;
import java.util.List;

public class SetPropertyRequestListener {
	
	private List<SetPropertyRequestInterface> listeners = new ArrayList<SetPropertyRequestInterface>();
	 
	public void addListener(SetPropertyRequestInterface toAdd) {
		listeners.add(toAdd);
	}
	    
	public void removeListener(SetPropertyRequestInterface setPropertyRequestInterface) {
		listeners.remove(setPropertyRequestInterface);
	}
	     
    /**
     * Loops over a snapshot of the list, so a callback that removes itself does not disturb this
     * loop and is skipped only from the next trigger on.
     */
    public void trigger(final AstStatus status) {
        for (SetPropertyRequestInterface listener : new ArrayList<SetPropertyRequestInterface>(listeners))
            listener.astSetPropertyRequestCallback(status);
    }
    
}
