package com.ralvaza.ziraatmobil.ast.callbacks;

import com.ralvaza.ziraatmobil.ast.enums.ASTActivationStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.ActivationInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends activation results to every registered ActivationInterface in the order they were added.
 * Nothing stops duplicates, so a listener added twice is called twice.
 */
public class ActivationListener {
	
	// create a list of listeners
    private List<ActivationInterface> listeners = new ArrayList<ActivationInterface>();
 
    // method to add a new listener to the list
    public void addListener(ActivationInterface toAdd) {
        listeners.add(toAdd);
    }
        
    // method to remove a listener from the list
    public void removeListener(ActivationInterface activationInterface) {
        // Removes only the first matching entry.
        listeners.remove(activationInterface);
    }
 
    // trigger an event to all listeners
    public void trigger(final ASTActivationStatus astActivationStatus) {
        for (ActivationInterface listener : new ArrayList<ActivationInterface>(listeners))
            listener.astActivationCallback(astActivationStatus);            
    }
    
}
