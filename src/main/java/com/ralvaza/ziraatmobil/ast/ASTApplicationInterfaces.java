/*
 * Gathers the eleven AST callback interfaces into one type, so a single implementer receives init,
 * activation, reactivation, deactivation, login, PIN change, property setting and transaction
 * callbacks.
 */
package com.ralvaza.ziraatmobil.ast;

import com.ralvaza.ziraatmobil.ast.interfaces.ActivationInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.ChangePinInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.ChangePinRequestInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.DeactivationInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.InitInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.LoginInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.LoginSetPropertyInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.ReactivationInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.SetPropertyInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.SetPropertyRequestInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.TransactionInterface;

/**
 * Declares no members of its own, so an implementer must supply every method of each extended
 * interface, and can then be added to any of the matching listener classes.
 */
public interface ASTApplicationInterfaces
		extends
			InitInterface,
			ActivationInterface,
			ChangePinInterface,
			ChangePinRequestInterface,
			DeactivationInterface,
			LoginInterface,
			LoginSetPropertyInterface,
			ReactivationInterface,
			SetPropertyInterface,
			SetPropertyRequestInterface,
			TransactionInterface {

}
