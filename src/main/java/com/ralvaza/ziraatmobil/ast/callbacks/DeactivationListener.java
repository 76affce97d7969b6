package com.ralvaza.ziraatmobil.ast.callbacks;

import com.ralvaza.ziraatmobil.ast.interfaces.DeactivationInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifies registered DeactivationInterface listeners of a deactivation. The event carries no
 * status.
 */
public class DeactivationListener {
	
	// create a list of listeners
    private List<DeactivationInterface> listeners = new ArrayList<DeactivationInterface>();
 
    // method to add a new listener to the list
    public void addListener(DeactivationInterface toAdd) {
        listeners.add(toAdd);
    }
       
    // method to remove a listener from the list
    public void removeListener(DeactivationInterface toRemove) {
        listeners.remove(toRemove);
    }
 
    // trigger an event to all listeners
    public void trigger() {
        for (DeactivationInterface listener : new ArrayList<DeactivationInterface>(listeners)) {
            listener.astDeactivationCallback();  
        }
    }
    
    
    /**
     * The count includes duplicates, because addListener does not check for an existing entry.
     */
    public int size() {
    	return listeners.size();
    }
        
    public void clear() {
        listeners.clear();
    }
    
}
