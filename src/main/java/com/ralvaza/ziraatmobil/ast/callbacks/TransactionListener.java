/*
 * Delivers an ASTTransactionStatus to each registered TransactionInterface in the order added;
 * listeners cannot be removed.
 */
package com.ralvaza.ziraatmobil.ast.callbacks;

import com.ralvaza.ziraatmobil.ast.enums.ASTTransactionStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.TransactionInterface;

import java.util.ArrayList;
import java.util.List;

public class TransactionListener {
	
	private List<TransactionInterface> listeners = new ArrayList<TransactionInterface>();
	 
	public void addListener(TransactionInterface toAdd) {
		listeners.add(toAdd);
	}
        
	/**
	 * Walks the live list, so a callback that adds a listener throws
	 * ConcurrentModificationException.
	 */
	public void trigger(final ASTTransactionStatus status) {
        for (TransactionInterface listener : listeners)
            listener.astTransactionCallback(status);
	}
    
}
