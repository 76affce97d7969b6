/*
 * Calls astInitCallback on each registered InitInterface in the order added; no removal exists.
 */
package com.ralvaza.ziraatmobil.ast.callbacks;

import com.ralvaza.ziraatmobil.ast.interfaces.InitInterface;

import java.util.ArrayList;
import java.util.List;

public class InitListener {
	
	private List<InitInterface> listeners = new ArrayList<InitInterface>();
	 
	public void addListener(InitInterface toAdd) {
		listeners.add(toAdd);
	}
	    
	/**
	 * Walks the live list, so adding a listener from inside a callback throws
	 * ConcurrentModificationException.
	 */
	public void trigger() {
        for (InitInterface listener : listeners)
            listener.astInitCallback();
	}
    
}
