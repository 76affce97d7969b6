/*
 * Runs the screen where a user changes the AST pin, checking the new pin against server-supplied
 * rules before calling the AST manager. On creation a PinRules background task fetches the rules,
 * turns them and their exception values into one regex list, and shows them in a dialog that the
 * question-mark icon can reopen. Pressing approve copies the three fields into the pin strings,
 * runs checkPinRules and only then calls changePin. changePin either goes straight to the
 * change-request and change calls when AST is already logged in, or logs in with the old pin
 * first. AST callbacks unregister themselves and post any UI work to the main looper.
 */
package com.ralvaza.ziraatmobil.activity.security;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.PinRulesAdapter;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.ast.enums.ASTLoginStatus;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.ChangePinInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.ChangePinRequestInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.DeactivationInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.LoginInterface;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.PinRulesResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.PinRulesResponsePOJO.Regex;
import com.ralvaza.ziraatmobil.dto.responsedto.PinRulesResponsePOJO.Rule;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONObject;

public class AstPinChangeActivity extends BaseActivity {

	private EditText oldPinText;
	private EditText newPinText;
	private EditText newPinTextAgain;
	private ImageView img;
	private FrameLayout closeButton;
	private Dialog dialog;
	private ListView mListviewPinRules;

	/**
	 * Parsed server response, null until the PinRules task succeeds; openPinRulesDialog and
	 * createRegexList read it.
	 */
	private PinRulesResponsePOJO pinRulesResponse;

	/**
	 * Snapshots of the three input fields, refreshed on each approve press; checkPinRules compares
	 * newPin and newPinAgain, and the login calls use oldPin and newPin.
	 */
	private String oldPin;
	private String newPin;
	private String newPinAgain;
	private boolean confirmTouched = false;

	/**
	 * Combined rule list from createRegexList; while it is null, checkPinRules only checks that
	 * the two new pins are equal.
	 */
	private List<Regex> allRegex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ast_pin_change);
		setNewTitleView(getString(R.string.change_pin_code_short), null, false);

		oldPinText = findViewById(R.id.et_old_pin);
		newPinText = findViewById(R.id.et_new_pin);
		newPinTextAgain = findViewById(R.id.et_new_pin_again);

		// Visible-password input type plus a password transformation keeps the entry masked.
		oldPinText.setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		oldPinText.setTransformationMethod(PasswordTransformationMethod.getInstance());

		newPinText.setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		newPinText.setTransformationMethod(PasswordTransformationMethod.getInstance());

		newPinTextAgain.setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		newPinTextAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());

		img = findViewById(R.id.iv_question_mark);
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rules dialog only exists once the pin rules have been loaded
				if (dialog != null) {
					dialog.show();
				}
			}
		});

		Button approveButton = findViewById(R.id.b_approve);
		approveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeKeyboard();

				// The fields must be assigned before checkPinRules, which reads newPin and
				// newPinAgain from these fields rather than from its argument.
				oldPin = oldPinText.getText().toString();
				newPin = newPinText.getText().toString();
				newPinAgain = newPinTextAgain.getText().toString();

				if (checkPinRules(newPin)) {
					changePin();
				}
			}

		});
		// Rules load asynchronously, so an approve press before they arrive skips the regex
		// checks.
		executeTask(new PinRules());
		screenBlock(false);
	}

	/**
	 * Shows the loading state, then picks a path by the current AST status; each callback removes
	 * itself from its listener on first call, so it runs once per attempt.
	 */
	private void changePin() {
		showLoading();

		if (getAppClass().getASTManager().getAppAstStatus() == ASTStatus.LOGGED_IN) {
			// Already logged in: a change request, then the change itself; the success popup is
			// posted to the main looper so it runs on the UI thread.
			doAstPinChangeRequest(new ChangePinRequestInterface() {
				@Override
				public void astChangePinRequestCallback(AstStatus astStatus) {
					getAppClass().getChangePinRequestListener().removeListener(this);

					doAstPinChange(new ChangePinInterface() {
						@Override
						public void astChangePinCallback(final AstStatus status) {
							getAppClass().getChangePinListener().removeListener(this);
							Handler mainHandler = new Handler(getMainLooper());

							Runnable myRunnable = new Runnable() {
								@Override
								public void run() {
									showSuccessPopup();
								}
							};
							mainHandler.post(myRunnable);
						}
					});
				}
			});
		} else {
			// Not logged in: the old pin is used to log in first, and the change only starts if
			// that login completes.
			getAppClass().getASTManager().loginWithAst(oldPin, false, new LoginInterface() {
				@Override
				public void astLoginCallback(final ASTLoginStatus status, String otp) {
					getAppClass().getLoginListener().removeListener(this);

					switch (status) {
						case LOGIN_COMPLETED: {
							doAstPinChangeRequest(new ChangePinRequestInterface() {
								@Override
								public void astChangePinRequestCallback(AstStatus astStatus) {
									getAppClass().getChangePinRequestListener().removeListener(this);

									doAstPinChange(new ChangePinInterface() {
										@Override
										public void astChangePinCallback(final AstStatus status) {
											getAppClass().getChangePinListener().removeListener(this);
											Handler mainHandler = new Handler(getMainLooper());

											Runnable myRunnable = new Runnable() {
												@Override
												public void run() {
													// On OK the user confirms a dialog that clears both
													// session flags, returns to the welcome screen with
													// FLAG_ACTIVITY_CLEAR_TOP and reinitialises AST; on
													// any other status loading stops and a warning is
													// shown.
													if (status == AstStatus.OK) {
														CommonDialog.showDialogWithClick(getContext(), getString(R.string.information), getString(R.string.reactivation_forget_pin_message), false, new OnClickListener() {
															@Override
															public void onClick(View v) {
																MobileSession.isReactivation = false;
																MobileSession.isForgotPin = false;
																Intent intent = new Intent(AstPinChangeActivity.this, WelcomeScreenActivity.class);
																intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																startActivity(intent);
																getAppClass().getASTManager().initAst();
																confirmTouched = true;
															}
														}, false);
													} else {
														hideLoading();
														CommonDialog.showDialog(AstPinChangeActivity.this, getString(R.string.warning), "\u0130\u015flem \u015fu anda ger\u00e7ekle\u015ftirilemiyor. L\u00fctfen daha sonra tekrar deneyiniz.", getAssets());
													}
												}
											};
											mainHandler.post(myRunnable);
										}
									});
								}
							});
							break;
						}
						// A failed login here means the old pin was not accepted, so only a
						// warning is shown and no change request is made.
						case LOGIN_FAILED: {
							Handler mainHandler = new Handler(getMainLooper());

							Runnable myRunnable = new Runnable() {
								@Override
								public void run() {
									hideLoading();
									CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.old_pin_message), getAssets());
								}
							};
							mainHandler.post(myRunnable);
							break;
						}
						case LOGIN_UNKNOWN_CERTIFICATE:
							// An unknown certificate leads to AST deactivation and
							// reinitialisation before the error dialog is posted to the main
							// thread.
							getAppClass().getASTManager().deactivateAst(true, new DeactivationInterface() {
								@Override
								public void astDeactivationCallback() {
									getAppClass().getDeactivationListener().removeListener(this);
									getAppClass().getASTManager().initAst();
									new Handler(getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											hideLoading();
											showErrorDialog(getContext(), getString(R.string.warning), getString(R.string.unknown_certificate), getAssets());
										}
									});
								}
							});
							break;
					}
				}
			});
		}
	}

	/**
	 * Reinitialises AST, then asks the user to confirm; on confirmation it logs in with the new
	 * pin, and only a completed login clears the session flags and closes the screen.
	 */
	public void showSuccessPopup() {
		getAppClass().getASTManager().initAst();
		CommonDialog.showDialogWithClick(getContext(), getString(R.string.information), getString(R.string.pin_code_changed_secure), false, new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				((Dialog) v.getTag()).dismiss();
				getAppClass().getASTManager().loginWithAst(newPin, false, new LoginInterface() {
					@Override
					public void astLoginCallback(final ASTLoginStatus status, String otp) {
						getAppClass().getLoginListener().removeListener(this);
						Handler mainHandler = new Handler(getMainLooper());

						Runnable myRunnable = new Runnable() {
							@Override
							public void run() {
								switch (status) {
									case LOGIN_COMPLETED:
										MobileSession.isReactivation = false;
										MobileSession.isForgotPin = false;
										finish();
										break;
									case LOGIN_FAILED:
										hideLoading();
										CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.wrong_pin_message), getAssets());
										break;
									case LOGIN_UNKNOWN_CERTIFICATE:
										hideLoading();
										getAppClass().getASTManager().deactivateAst(true, new DeactivationInterface() {
											@Override
											public void astDeactivationCallback() {
												getAppClass().getDeactivationListener().removeListener(this);
												getAppClass().getASTManager().initAst();
												showErrorDialog(getContext(), getString(R.string.warning), getString(R.string.unknown_certificate), getAssets());
											}
										});
										break;
								}
							}
						};
						mainHandler.post(myRunnable);

					}
				});
			}
		}, false);
	}

	/**
	 * Reads both pins straight from the input fields rather than from the stored strings; they
	 * match the snapshot unless the user edits the fields during the request.
	 */
	public void doAstPinChange(ChangePinInterface changePinInterface) {
		getAppClass().getASTManager().doAstPinChange(AstConfirmation.OK, oldPinText.getText().toString(), newPinText.getText().toString(), changePinInterface);
	}

	public void doAstPinChangeRequest(ChangePinRequestInterface changePinRequestInterface) {
		getAppClass().getASTManager().doAstPinChangeRequest(changePinRequestInterface);
	}

	/**
	 * Loads the pin rules off the main thread, with loading shown from onPreExecute until
	 * onPostExecute.
	 */
	private class PinRules extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = "";
			try {

				response = AuthenticationModel.getPinRules(AstPinChangeActivity.this, true,
						MobileSession.userIdFromAst);

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			hideLoading();
			if (response != null) {
				try {
					// Only when handleError returns true is the response parsed and the rule list
					// and dialog built; any parsing failure is reported through ErrorModel.
					if (ErrorModel.handleError(false, new JSONObject(response),
							getContext(), false)) {
						pinRulesResponse = new Gson().fromJson(response, PinRulesResponsePOJO.class);
						allRegex = createRegexList();
						openPinRulesDialog();
					}
				} catch (Exception e) {
					ErrorModel.handleError(false, Util.generateJSONError(e),
							getContext(), true);
				}
			}
		}
	}

	/**
	 * Removes rules whose status is false, then shows the remaining rule texts in a dialog that
	 * only the close button dismisses; the dialog field is set here, which makes the question-mark
	 * icon work.
	 */
	public void openPinRulesDialog() {
		List<Rule> list = pinRulesResponse.getRuleTextList();
		for (int i = 0; i < pinRulesResponse.getRuleTextList().size(); i++) {
			if (!pinRulesResponse.getRuleTextList().get(i).isStatus()) {
				list.remove(i);
				// Stay on the same index, the next rule has moved into it
				i--;
			}
		}
		final PinRulesAdapter mAdapter = new PinRulesAdapter(this, pinRulesResponse.getRuleTextList());

		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_ast_pin_rules_list);
		closeButton = dialog.findViewById(R.id.fl_close_popup);
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		mListviewPinRules = dialog.findViewById(R.id.pin_rules_list);
		// Touching outside the dialog does not close it.
		dialog.setCanceledOnTouchOutside(false);
		mListviewPinRules.setAdapter(mAdapter);
		dialog.show();
	}

	/**
	 * Returns false after showing a warning at the first failure, either unequal new pins or a
	 * failed active regex rule; inactive rules are skipped.
	 */
	public boolean checkPinRules(String pin) {
		boolean isSuccessfullyChecked = true;
		if (!(newPin.equals(newPinAgain))) {

			CommonDialog.showDialog(getContext(), getString(R.string.warning),
					getString(R.string.pin_code_not_match), getAssets());
			isSuccessfullyChecked = false;

		} else if (allRegex != null) {
			for (int i = 0; i < allRegex.size(); i++) {
				Regex regex = allRegex.get(i);
				if (regex.isStatus()) {
					boolean match = Util.checkRegex(pin, regex.getRegexText());

					// XOR flags a failure when the match result differs from what the rule
					// expects: a rule with shouldMatch true fails when the pin does not match, and
					// an exception rule with shouldMatch false fails when it does.
					if (match ^ regex.isShouldMatch()) {
						CommonDialog.showDialogWithClick(this,
								getString(R.string.warning), regex.getMessage(),
								false, new OnClickListener() {
									@Override
									public void onClick(View v) {
										((Dialog) v.getTag()).dismiss();
									}
								}, false);

						return false;
					}
				}
			}
		}
		return isSuccessfullyChecked;
	}

	/**
	 * Starts from the server's regex list and adds one Regex per exception entry, copying its
	 * message and status.
	 */
	public List<Regex> createRegexList() {
		List<Regex> regexList = pinRulesResponse.getRegexList();
		// Exception values become case-insensitive rules that the pin must not match
		for (int i = 0; i < pinRulesResponse.getExceptionList()
				.size(); i++) {
			Regex regex = pinRulesResponse.new Regex();
			// The (?i) prefix makes the exception value match regardless of case, for example an
			// exception "abc" also catches "ABC".
			regex.setRegexText("(?i)"
					+ pinRulesResponse.getExceptionList().get(i).getExceptionValue());
			regex.setMessage(pinRulesResponse.getExceptionList().get(i).getMessage());
			regex.setStatus(pinRulesResponse.getExceptionList().get(i).isStatus());
			regex.setShouldMatch(false);
			regexList.add(regex);
		}
		return regexList;
	}
}
