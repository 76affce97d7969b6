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
        // Listeners must not add or remove themselves while this runs. Changing the ArrayList
        // during iteration can throw ConcurrentModificationException.
        for (ReactivationInterface listener : listeners)
            listener.astReactivationCallback(astActivationStatus);            
    }
    
}
