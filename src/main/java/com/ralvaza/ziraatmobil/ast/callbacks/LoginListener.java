package com.ralvaza.ziraatmobil.ast.callbacks;

import com.ralvaza.ziraatmobil.ast.enums.ASTLoginStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.LoginInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the login status and otpParam unchanged to each registered LoginInterface, in the order
 * they were added.
 */
public class LoginListener {
	
	// create a list of listeners
    private List<LoginInterface> listeners = new ArrayList<LoginInterface>();
 
    // method to add a new listener to the list
    public void addListener(LoginInterface toAdd) {
        listeners.add(toAdd);
    }
        
    // method to remove a listener from the list
    public void removeListener(LoginInterface loginInterface) {
        listeners.remove(loginInterface);
    }
 
    // trigger an event to all listeners
    public void trigger(final ASTLoginStatus astLoginStatus, final String otpParam) {
        // A listener that throws stops delivery to the listeners after it.
        for (LoginInterface listener : new ArrayList<LoginInterface>(listeners))
            listener.astLoginCallback(astLoginStatus, otpParam);              
    }
    
}
