/*
 * Passes a library AstStatus out to every registered ChangePinRequestInterface, in the order they
 * were added.
 */
package com.ralvaza.ziraatmobil.ast.callbacks;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.ChangePinRequestInterface;

import java.util.ArrayList;
import java.util.List;

public class ChangePinRequestListener {
	
	private List<ChangePinRequestInterface> listeners = new ArrayList<ChangePinRequestInterface>();
	 
	/**
	 * No duplicate check is made: a listener added twice is called twice per trigger, and
	 * removeListener drops only one occurrence.
	 */
	public void addListener(ChangePinRequestInterface toAdd) {
		listeners.add(toAdd);
	}
	    
	public void removeListener(ChangePinRequestInterface changePinRequestInterface) {
        listeners.remove(changePinRequestInterface);
	}
	 
	public void trigger(final AstStatus status) {
        for (ChangePinRequestInterface listener : new ArrayList<ChangePinRequestInterface>(listeners))
            listener.astChangePinRequestCallback(status);            
	}
    
}
