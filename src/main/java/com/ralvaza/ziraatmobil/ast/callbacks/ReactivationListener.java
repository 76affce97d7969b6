package com.ralvaza.ziraatmobil.ast.callbacks;

import com.ralvaza.ziraatmobil.ast.enums.ASTActivationStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.ReactivationInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Reuses ASTActivationStatus for reactivation results and forwards it to each
 * ReactivationInterface in the order they were registered.
 */
public class ReactivationListener {
	
	// create a list of listeners
    private List<ReactivationInterface> listeners = new ArrayList<ReactivationInterface>();
 
    // method to add a new listener to the list
    public void addListener(ReactivationInterface toAdd) {
        listeners.add(toAdd);
    }
    
    // method to remove a listener from the list
    public void removeListener(ReactivationInterface reactivationInterface) {
        listeners.remove(reactivationInterface);
    }
 
    // trigger an event to all listeners
    public void trigger(final ASTActivationStatus astActivationStatus) {
        // Runs over a copy, so a listener may remove itself while this runs.
        for (ReactivationInterface listener : new ArrayList<ReactivationInterface>(listeners))
            listener.astReactivationCallback(astActivationStatus);            
    }
    
}
