package com.ralvaza.ziraatmobil.ast.callbacks;

import com.ralvaza.ziraatmobil.ast.enums.ASTLoginStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.LoginSetPropertyInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards an ASTLoginStatus to each LoginSetPropertyInterface in insertion order. Listeners can
 * be added here but never removed.
 */
public class LoginSetPropertyListener {
	
	// create a list of listeners
    private List<LoginSetPropertyInterface> listeners = new ArrayList<LoginSetPropertyInterface>();
 
    // method to add a new listener to the list
    public void addListener(LoginSetPropertyInterface toAdd) {
        listeners.add(toAdd);
    }
        
    // trigger an event to all listeners
    public void trigger(ASTLoginStatus status) {
        for (LoginSetPropertyInterface listener : listeners)
            listener.astLoginSetPropertyCallback(status);
    }
    
}
