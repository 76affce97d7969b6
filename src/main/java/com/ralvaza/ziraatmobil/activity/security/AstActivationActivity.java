/*
 * Sets up AST activation or reactivation: the user types a PIN twice, and it is checked against
 * rules fetched from the server before anything is sent. On create, the PIN rules are loaded, and
 * on a first activation the screen also checks whether the user already has AST. After a valid
 * PIN, GetAstActivationCode fetches an activation code, then the AST manager activates or
 * reactivates with the PIN, user code and activation code. A completed activation switches the
 * login type to AST, logs in with the PIN, stores the push token as a device property and opens
 * the welcome screen. A reactivation ends with a message dialog instead.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.PinRulesAdapter;
import com.ralvaza.ziraatmobil.app.App;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.ast.enums.ASTActivationStatus;
import com.ralvaza.ziraatmobil.ast.enums.ASTAlertStatus;
import com.ralvaza.ziraatmobil.ast.enums.ASTLoginStatus;
import com.ralvaza.ziraatmobil.ast.interfaces.ActivationInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.LoginInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.ReactivationInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.SetPropertyInterface;
import com.ralvaza.ziraatmobil.ast.interfaces.SetPropertyRequestInterface;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.PinRulesResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.PinRulesResponsePOJO.Regex;
import com.ralvaza.ziraatmobil.dto.responsedto.PinRulesResponsePOJO.Rule;
import com.ralvaza.ziraatmobil.enums.AuthenticationType;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONObject;

public class AstActivationActivity extends BaseActivity {

	/**
	 * Read from the intent's "securitySettings" extra in onCreate, false when absent.
	 */
	private boolean securitySettings;
	private EditText pinCode;
	private EditText pinCodeValidate;
	private PinRulesResponsePOJO pinRulesResponse;
	private ListView mListviewPinRules;
	private FrameLayout closeButton;
	private Dialog dialog;
	private ImageView img;
	/**
	 * Stays null until the PIN rules response is parsed, and checkPinRules rejects every PIN while
	 * it is null.
	 */
	private List<Regex> allRegex;
	/**
	 * Filled from the "ActivationCode" field of GetAstActivationCode's response before
	 * doAstActivation or doReActivation reads it.
	 */
	private String activationCode;
	/**
	 * Base-36 user id of the first-login customer, passed both to the activation-code request and
	 * to the AST manager calls.
	 */
	private String userCode;
	private LinearLayout notificationWarning;
	private ChangeAuthenticationTypeTask changeAuthenticationTypeTask;
	private Handler handlerForMainScreenStarter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ast_activation);
		// MobileSession.isReactivation also decides below whether IsAstUserTask runs and which
		// flow follows the activation code.
		if (MobileSession.isReactivation) {
			setNewTitleView(getString(R.string.reactivation), null, false);
		} else {
			setNewTitleView(getString(R.string.activation_long), null, false);
		}
		screenBlock(false);

		// getExtras() must be non-null, so the starting intent has to carry at least one extra.
		securitySettings = getIntent().getExtras().getBoolean("securitySettings", false);

		pinCode = (EditText) findViewById(R.id.et_pin);
		pinCodeValidate = (EditText) findViewById(R.id.et_pin_again);
		// The input type is visible-password, and the transformation method then masks what is
		// typed; the same pair is set on the confirmation field.
		pinCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		pinCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pinCodeValidate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		pinCodeValidate.setTransformationMethod(PasswordTransformationMethod.getInstance());

		notificationWarning = (LinearLayout) findViewById(R.id.ll_notification_warning);
		userCode = MobileSession.firstLoginResponse.getCustomer().getUserIdBase36();

		img = (ImageView) findViewById(R.id.iv_question_mark_pin_rules);
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// dialog is only built once the PIN rules arrive, so the question mark does
				// nothing before then.
				if (dialog != null) {
					dialog.show();
				}

			}
		});

		// The warning is shown only while notifications are disabled for the app.
		if (!App.isNotificationEnabled(this)) {
			notificationWarning.setVisibility(View.VISIBLE);
		} else {
			notificationWarning.setVisibility(View.GONE);
		}

		Button approve = (Button) findViewById(R.id.b_approve);
		approve.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The activation code is requested only when both entries match and every active
				// rule passes; isReactivation is passed as notRemoveAllDevices.
				if (checkPinRules(pinCode.getText().toString())) {
					executeTask(new GetAstActivationCode(MobileSession.isReactivation));
					closeKeyboard();
				}
			}
		});

		executeTask(new PinRules());

		if (!MobileSession.isReactivation) {
			executeTask(new IsAstUserTask());
		}
	}

	/**
	 * Asks the server whether the user is already an AST user; a response with a non-null
	 * "UserInfo" outside the forgot-PIN flow warns that a new activation follows.
	 */
	private class IsAstUserTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;

			try {
				response = AuthenticationModel.isAstUser(AstActivationActivity.this);
			} catch (Exception e) {
				// An exception is reported here and also turned into an error JSON string, so
				// onPostExecute parses it like any server reply.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;

		}

		@Override
		protected void onPostExecute(String response) {

			hideLoading();
			if (response != null) {
				try {
					JSONObject responseJSON = null;
					// The body is read only when handleError returns true for the parsed response.
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
						responseJSON = new JSONObject(response);
						if (responseJSON.has("UserInfo") && !responseJSON.isNull("UserInfo") && !MobileSession.isForgotPin) {
							CommonDialog.showDialog(AstActivationActivity.this, getString(R.string.warning), getString(R.string.inform_about_new_activation), getAssets());
						}
					}
				} catch (Exception e) {
					ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				}
			}

		}

	}

	/**
	 * Fetches the activation code, then starts activation or reactivation depending on
	 * MobileSession.isReactivation.
	 */
	private class GetAstActivationCode extends AsyncTask<Void, Void, String> {

		boolean notRemoveAllDevices;

		public GetAstActivationCode(boolean notRemoveAllDevices) {
			this.notRemoveAllDevices = notRemoveAllDevices;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			String response = null;

			try {
				response = AuthenticationModel.getAstActivationCode(getContext(), userCode, notRemoveAllDevices);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			hideLoading();
			if (response != null) {
				try {
					JSONObject responseObject = null;
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
						responseObject = new JSONObject(response);
						activationCode = responseObject.getString("ActivationCode");
						if (MobileSession.isReactivation) {
							doReActivation();
						} else {
							doAstActivation();
						}
					}
				} catch (Exception e) {
					ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
				}

			}
		}
	}

	/**
	 * Runs the AST activation with the typed PIN; loading stays shown until the callback comes
	 * back.
	 */
	private void doAstActivation() {
		showLoading();
		getAppClass().getASTManager().doAstActivation(pinCode.getText().toString(), userCode, activationCode, new ActivationInterface() {

			@Override
			public void astActivationCallback(ASTActivationStatus status) {
				// The callback removes itself from the app's activation listener before acting on
				// the status.
				getAppClass().getActivationListener().removeListener(this);
				// Only a completed activation switches the login type to AST.
				if (status == ASTActivationStatus.ACTIVATION_COMPLETED) {
					changeAuthenticationType();
				} else {
					CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.mobile_service_exception), getAssets());
				}
				hideLoading();
			}
		});
	}

	/**
	 * Chains three AST calls: login with the PIN, a set-property request, then setting the push
	 * token. The main screen opens only if the request returns OK, and then whatever status the
	 * final set-property returns.
	 */
	private class LoginForPushTokenTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			getAppClass().getASTManager().loginWithAst(pinCode.getText().toString(), false, new LoginInterface() {

				@Override
				public void astLoginCallback(ASTLoginStatus status, String encryptOtpSecuritySettings) {
					getAppClass().getLoginListener().removeListener(this);
					getAppClass().getASTManager().doSetPropertyRequest(new SetPropertyRequestInterface() {

						@Override
						public void astSetPropertyRequestCallback(AstStatus astStatus) {
							getAppClass().getSetPropertyRequestListener().removeListener(this);
							if (astStatus == AstStatus.OK) {
								// The stored value is "GCM:" followed by
								// MobileSession.pushNotification, saved as bytes under
								// "KS.pushNotificationToken" on the virtual device.
								String pushToken = "GCM:" + MobileSession.pushNotification;
								getAppClass().getASTManager().doSetProperty(AstDeviceType.VIRTUALDEVICE, "KS.pushNotificationToken", pushToken.getBytes(),
										new SetPropertyInterface() {

											@Override
											public void astSetPropertyCallback(AstStatus astStatus) {
												getAppClass().getSetPropertyListener().removeListener(this);
												openMainScreen();
											}
										});
							}

						}
					});

				}
			});
			return null;
		}
	}

	/**
	 * Runs AST reactivation with the typed PIN and the fetched activation code.
	 */
	private void doReActivation() {

		showLoading();
		getAppClass().getASTManager().doReactivation(pinCode.getText().toString(), userCode, activationCode, new ReactivationInterface() {

			@Override
			public void astReactivationCallback(ASTActivationStatus status) {
				getAppClass().getReactivationListener().removeListener(this);
				// The alert status is reset to DEFAULT whatever the reactivation outcome.
				getAppClass().getASTManager().setAstAlertStatus(ASTAlertStatus.DEFAULT);

				// The outcome shows dialogs, so it is handled in a Runnable posted to the main
				// looper.
				Handler mainHandler = new Handler(getContext().getMainLooper());

				Runnable myRunnable = new Runnable() {

					@Override
					public void run() {
						// A failed reactivation is told here, and the user stays on this screen.
						if (status != ASTActivationStatus.ACTIVATION_COMPLETED) {
							hideLoading();
							CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.mobile_service_exception), getAssets());
						} else if (MobileSession.isForgotPin) {
							// In the forgot-PIN case, tapping the message clears both session
							// flags and returns to the welcome screen with CLEAR_TOP; the next
							// branch does the same with another message.
							CommonDialog.showDialogWithClick(getContext(), getString(R.string.information), getString(R.string.reactivation_forget_pin_message), false, new OnClickListener() {
								@Override
								public void onClick(View v) {
									MobileSession.isReactivation = false;
									MobileSession.isForgotPin = false;
									Intent intent = new Intent(AstActivationActivity.this.getContext(), WelcomeScreenActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
							}, false);
						} else {
							CommonDialog.showDialogWithClick(getContext(), getString(R.string.information), getString(R.string.certificate_locked_reactivation_success), false,
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											MobileSession.isReactivation = false;
											MobileSession.isForgotPin = false;
											Intent intent = new Intent(AstActivationActivity.this.getContext(), WelcomeScreenActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
										}
									}, false);
						}
					}

				};
				mainHandler.post(myRunnable);

			}
		});

	}

	/**
	 * Loads the PIN rules for the first-login customer, then builds the regex list and opens the
	 * rules dialog.
	 */
	private class PinRules extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;

			try {
				response = AuthenticationModel.getPinRules(AstActivationActivity.this, false, MobileSession.firstLoginResponse.getCustomer().getUserIdBase36());
			} catch (Exception e) {

				ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;

		}

		@Override
		protected void onPostExecute(String response) {
			hideLoading();
			if (response != null) {
				try {
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
						Gson gson = new Gson();
						// Gson maps the JSON onto PinRulesResponsePOJO, and the regex list is
						// built from it before the dialog is shown.
						pinRulesResponse = gson.fromJson(response, PinRulesResponsePOJO.class);
						allRegex = createRegexList();
						openPinRulesDialog();

					}

				} catch (Exception e) {
					ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				}

			}

		}
	}

	/**
	 * Keeps a reference to the task it starts, which switches the login type to AST.
	 */
	public void changeAuthenticationType() {
		changeAuthenticationTypeTask = new ChangeAuthenticationTypeTask();
		executeTask(changeAuthenticationTypeTask);

	}

	/**
	 * Asks the server to switch the authentication method to AST; on success it starts
	 * LoginForPushTokenTask.
	 */
	private class ChangeAuthenticationTypeTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();

		}

		@Override
		protected String doInBackground(Void... params) {

			String response = null;
			try {
				response = AuthenticationModel.changeAuthenticationMethod(getContext(), AuthenticationType.AST);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				if (response != null) {
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
						executeTask(new LoginForPushTokenTask());

					}

				}
			} catch (Exception e) {
				ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);

			}

		}
	}

	/**
	 * Opens the welcome screen with CLEAR_TOP, passing the "login type changed" text as the
	 * "popUpText" extra.
	 */
	public void openMainScreen() {
		Intent intent = new Intent(getContext(), WelcomeScreenActivity.class);
		intent.putExtra("popUpText", getString(R.string.login_type_changed_ast));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	/**
	 * Shows the active PIN rules in a dialog and keeps the dialog so the question mark can reopen
	 * it.
	 */
	public void openPinRulesDialog() {

		List<Rule> list = pinRulesResponse.getRuleTextList();

		// drop inactive rules so only the active ones are listed
		for (int i = 0; i < pinRulesResponse.getRuleTextList().size(); i++) {
			if (!pinRulesResponse.getRuleTextList().get(i).isStatus()) {
				list.remove(i);
				// Stepping i back rechecks the index that the next rule moved into; with statuses
				// [true, false, false], removing index 1 shifts the third rule there, and i--
				// makes the loop test it.
				i--;
			}
		}

		PinRulesAdapter mAdapter = new PinRulesAdapter(this, pinRulesResponse.getRuleTextList());

		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_ast_pin_rules_list);

		mListviewPinRules = (ListView) dialog.findViewById(R.id.pin_rules_list);

		closeButton = (FrameLayout) dialog.findViewById(R.id.fl_close_popup);
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		mListviewPinRules.setAdapter(mAdapter);
		// Touching outside the dialog does not close it.
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	/**
	 * The two entries must be equal first; then str must pass every active regex in allRegex, in
	 * list order.
	 */
	public boolean checkPinRules(String str) {
		if (!pinCode.getText().toString().equals(pinCodeValidate.getText().toString())) {
			CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.pin_code_not_match), getAssets());
			return false;
		} else {
			if (allRegex == null) {
				return false;
			}
			for (int i = 0; i < allRegex.size(); i++) {
				Regex regex = allRegex.get(i);
				if (regex.isStatus()) {
					// XOR rejects a failed expectation: shouldMatch true with no match gives
					// false^true, and shouldMatch false with a match gives true^false, both true.
					if (Util.checkRegex(str, regex.getRegexText()) ^ regex.isShouldMatch()) {
						CommonDialog.showDialogWithClick(this, getString(R.string.warning), regex.getMessage(), false, new OnClickListener() {

							@Override
							public void onClick(View v) {
								((Dialog) v.getTag()).dismiss();
							}
						}, false);
						// Checking stops at the first failing rule, so only one message is shown.
						return false;
					}
				}

			}
			return true;
		}

	}

	/**
	 * Appends each exception from the response to the regex list as a rule that must not match,
	 * and returns that list.
	 */
	public List<Regex> createRegexList() {
		List<Regex> regexList = pinRulesResponse.getRegexList();
		// exception values must not appear in the PIN, case-insensitively
		for (int i = 0; i < pinRulesResponse.getExceptionList().size(); i++) {

			Regex regex = pinRulesResponse.new Regex();
			// The exception value is used as regex text verbatim, so any regex metacharacters in
			// it act as pattern syntax.
			regex.setRegexText("(?i)" + pinRulesResponse.getExceptionList().get(i).getExceptionValue());
			regex.setMessage(pinRulesResponse.getExceptionList().get(i).getMessage());
			// The exception's own status carries over, so checkPinRules skips disabled exceptions.
			regex.setStatus(pinRulesResponse.getExceptionList().get(i).isStatus());
			regex.setShouldMatch(false);
			regexList.add(regex);

		}
		return regexList;
	}
}
