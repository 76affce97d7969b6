package com.ralvaza.ziraatmobil.ast.callbacks;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.SetPropertyInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards the AstStatus from the com.selrira library unchanged to each SetPropertyInterface, in the
 * order the listeners were added.
 */
public class SetPropertyListener {
	
	private List<SetPropertyInterface> listeners = new ArrayList<SetPropertyInterface>();
	 
	public void addListener(SetPropertyInterface toAdd) {
		listeners.add(toAdd);
	}
	    
	public void removeListener(SetPropertyInterface setPropertyInterface) {
		listeners.remove(setPropertyInterface);
	}
	     
    public void trigger(final AstStatus status) {
        for (SetPropertyInterface listener : new ArrayList<SetPropertyInterface>(listeners))
            listener.astSetPropertyCallback(status);
    }
    
}
