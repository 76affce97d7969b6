/*
 * Keeps a list of ChangePinInterface callbacks and passes the library AstStatus unchanged to each,
 * in the order they were added.
 */
package com.ralvaza.ziraatmobil.ast.callbacks;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.ChangePinInterface;

import java.util.ArrayList;
import java.util.List;

public class ChangePinListener {
	
	private List<ChangePinInterface> listeners = new ArrayList<ChangePinInterface>();
	 
	public void addListener(ChangePinInterface toAdd) {
		listeners.add(toAdd);
	}
	    
	public void removeListener(ChangePinInterface changePinInterface) {
        listeners.remove(changePinInterface);
	}
	 
	/**
	 * Iterates a copy of the list, so a callback may remove itself without a
	 * ConcurrentModificationException.
	 */
	public void trigger(final AstStatus status) {
        for (ChangePinInterface listener : new ArrayList<ChangePinInterface>(listeners))
            listener.astChangePinCallback(status);            
	}
    
}
