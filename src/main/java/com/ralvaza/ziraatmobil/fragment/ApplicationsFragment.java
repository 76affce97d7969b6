/*
 * Collects a loan or credit card application form, turns its submit button on once every shown
 * field is complete, and sends the form to the server in background tasks. onAttach reads the
 * application type from the hosting ApplicationsActivity. onCreateView wires up the inputs, hides
 * fields by type through initFragment, then runs GetOfflineToken, which stores a session token,
 * loads the server's limits into validation and shows a captcha. afterTextChanged copies field
 * text into the string fields as each check passes. The click handler range-checks those strings
 * with inputsValidation and starts one of two save tasks, and a failed save fetches a new token
 * and captcha.
 */
package com.ralvaza.ziraatmobil.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.ApplicationSaveSucceddActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.ApplicationsActivity;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.ApplicationCreditCardValidationResponseModelDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ApplicationValidationResponseModelDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BaseResponseDTO;
import com.ralvaza.ziraatmobil.enums.ApplicationsType;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.model.ApplicationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

/**
 * Registered as the TextWatcher of every input, so an edit in any field re-runs the whole
 * completeness check in afterTextChanged.
 */
public class ApplicationsFragment extends Fragment implements TextWatcher {
	/**
	 * Set in onAttach and read by initFragment and the tasks; it must be set before onCreateView
	 * runs because initFragment switches on it.
	 */
	private ApplicationsType applicationType;
	private TransactionName transactionName;
	private View view;

	private FrameLayout bedelFrameLayout;
	private FrameLayout vadeFrameLayout;
	private FrameLayout tutarFrameLayout;
	private FrameLayout tcknFrameLayout;

	private BaseActivity baseActivity;

	private MoneyEditTextFragment vadeFragment;
	private MoneyEditTextFragment tutarFragment;
	private MoneyEditTextFragment gelirFragment;
	private MoneyEditTextFragment bedelFragment;

	private MaskedEditText tcknEditText;
	private MaskedEditText gsmEditText;
	private MaskedEditText ccNumberEditText;
	private MaskedEditText captchaEditText;

	private Button saveApplicationButton;
	private ImageView captchaImageView;
	private ImageView refreshCaptchaImageView;

	private boolean buttonEnable = false;

	/**
	 * Field values as last accepted by afterTextChanged. Each starts as "0" so that a field hidden
	 * for this type still parses: for TUKETICI the bedel frame is gone, bedelString stays "0" and
	 * the save sends 0.
	 */
	private String ccNumberString = "0";
	private String tcknString = "0";
	private String gsmString = "0";
	private String vadeString = "0";
	private String tutarString = "0";
	private String gelirString = "0";
	private String bedelString = "0";
	private String captchaString = "0";

	/**
	 * Limits and messages that inputsValidation checks against. GetOfflineToken either replaces
	 * this object or, for credit card types, copies values into it through initValidation.
	 */
	private ApplicationValidationResponseModelDTO.MobileCreditApplicationValidation validation =
			new ApplicationValidationResponseModelDTO().getValidation();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_applications, container, false);
		baseActivity = (BaseActivity) getActivity();
		ccNumberEditText = (MaskedEditText) view.findViewById(R.id.et_kk);
		ccNumberEditText.addTextChangedListener(this);
		tcknEditText = (MaskedEditText) view.findViewById(R.id.et_tc_no);
		tcknEditText.addTextChangedListener(this);
		gsmEditText = (MaskedEditText) view.findViewById(R.id.et_tel_no);
		gsmEditText.setMaskText("(5##) ###-####");
		gsmEditText.addTextChangedListener(this);
		// The four amount inputs are support-library fragments found by id through the activity's
		// support fragment manager, not through this fragment's own view.
		vadeFragment = (MoneyEditTextFragment) ((BaseActivity) getActivity()).getSupportFragmentManager()
				.findFragmentById(R.id.fr_vade);
		vadeFragment.getAmount().addTextChangedListener(this);
		tutarFragment = (MoneyEditTextFragment) ((BaseActivity) getActivity()).getSupportFragmentManager()
				.findFragmentById(R.id.fr_tutar);
		tutarFragment.getAmount().addTextChangedListener(this);
		gelirFragment = (MoneyEditTextFragment) ((BaseActivity) getActivity()).getSupportFragmentManager()
				.findFragmentById(R.id.fr_gelir);
		gelirFragment.getAmount().addTextChangedListener(this);
		gelirFragment.getAmount().setRight(50);
		bedelFragment = (MoneyEditTextFragment) ((BaseActivity) getActivity()).getSupportFragmentManager()
				.findFragmentById(R.id.fr_bedel);
		bedelFragment.getAmount().addTextChangedListener(this);
		captchaEditText = (MaskedEditText) view.findViewById(R.id.et_captcha);
		captchaEditText.addTextChangedListener(this);
		saveApplicationButton = (Button) view.findViewById(R.id.bt_accept_req);
		bedelFrameLayout = (FrameLayout) view.findViewById(R.id.fl_bedel);
		vadeFrameLayout = (FrameLayout) view.findViewById(R.id.fl_vade);
		tutarFrameLayout = (FrameLayout) view.findViewById(R.id.fl_tutar);
		tcknFrameLayout = (FrameLayout) view.findViewById(R.id.fl_tckn);

		vadeFragment.getAmount().setHint(getString(R.string.vade_text));
		tutarFragment.getAmount().setHint(getString(R.string.tutar_text));
		gelirFragment.getAmount().setHint(getString(R.string.gelir_text));

		vadeFragment.getAmount().setTextSize(18);
		// A three-character limit keeps the term at most 999, small enough for Integer.valueOf in
		// inputsValidation; the other amounts allow ten characters and are parsed as Long.
		vadeFragment.getAmount().setFilters(new InputFilter[]{ new InputFilter.LengthFilter(3) });

		tutarFragment.getAmount().setTextSize(18);
		tutarFragment.getAmount().setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10) });

		gelirFragment.getAmount().setTextSize(18);
		gelirFragment.getAmount().setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10) });

		bedelFragment.getAmount().setTextSize(18);
		bedelFragment.getAmount().setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10) });

		vadeFragment.setRightText(getString(R.string.month_text));
		tutarFragment.setRightText(getString(R.string.currency_tl));
		gelirFragment.setRightText(getString(R.string.currency_tl));
		bedelFragment.setRightText(getString(R.string.currency_tl));

		vadeFragment.getRightText().setTextSize(18);
		tutarFragment.getRightText().setTextSize(18);
		gelirFragment.getRightText().setTextSize(18);
		bedelFragment.getRightText().setTextSize(18);

		vadeFragment.getAmount().setPadding(22, 0, 0, 0);
		tutarFragment.getAmount().setPadding(22, 0, 0, 0);
		gelirFragment.getAmount().setPadding(22, 0, 0, 0);
		bedelFragment.getAmount().setPadding(22, 0, 0, 0);
		vadeFragment.getAmount().setGravity(Gravity.LEFT);
		tutarFragment.getAmount().setGravity(Gravity.LEFT);
		gelirFragment.getAmount().setGravity(Gravity.LEFT);
		bedelFragment.getAmount().setGravity(Gravity.LEFT);

		Util.changeFontGothamBook(tcknEditText, getActivity(), Typeface.NORMAL);
		Util.changeFontGothamBook(ccNumberEditText, getActivity(), Typeface.NORMAL);
		Util.changeFontGothamBook(gsmEditText, getActivity(), Typeface.NORMAL);
		Util.changeFontGothamBook(captchaEditText, getActivity(), Typeface.NORMAL);

		saveApplicationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only tracks whether the fields are complete; the checks against the
				// server's minimum and maximum values happen here, on click.
				if (inputsValidation()) {
					// The two credit card transaction names send a card-based request without term
					// and amount; every other type uses the general save.
					if (transactionName == TransactionName.CREDIT_CARD_APPLICATION_OFFLINE
							|| transactionName == TransactionName.CREDIT_CARD_LIMIT_INCREASE_DEMAND) {
						baseActivity.executeTask(new SaveCCApplicationTransaction());
					} else {
						baseActivity.executeTask(new SaveApplicationTransaction());
					}
				}
			}
		});
		ccNumberEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		gsmEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);

		captchaImageView = (ImageView) view.findViewById(R.id.img_captcha);
		refreshCaptchaImageView = (ImageView) view.findViewById(R.id.btn_refresh);
		// Refreshing runs the whole token request again, so it brings a new token as well as a new
		// captcha image.
		refreshCaptchaImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((BaseActivity) getActivity()).executeTask(new GetOfflineToken());
			}
		});
		gsmEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus an empty number field gets a single space so it is no longer empty;
				// afterTextChanged strips non-digits, so the space never reaches gsmString.
				if (hasFocus) {
					if (gsmEditText.getText().toString().equals("")) {
						gsmEditText.setText(" ");
					}
				} else {
					gsmEditText.setHint(getString(R.string.type_tel_no));
				}
			}
		});
		// initFragment sets field visibility before the token request starts, and afterTextChanged
		// and inputsValidation both test that visibility.
		initFragment();
		((BaseActivity) getActivity()).executeTask(new GetOfflineToken());
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast requires the hosting activity to be an ApplicationsActivity.
		applicationType = ((ApplicationsActivity) activity).getApplicationsType();
		transactionName = applicationType.getTransactionName();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		view = null;
		super.onDestroyView();
	}

	/**
	 * Hides or relabels fields per application type; hidden frames are then skipped by both
	 * afterTextChanged and inputsValidation.
	 */
	public void initFragment() {
		switch (applicationType) {
			case TUKETICI:
				bedelFrameLayout.setVisibility(View.GONE);
				break;
			case KMH:
				bedelFrameLayout.setVisibility(View.GONE);
				vadeFrameLayout.setVisibility(View.GONE);
				break;
			case KONUT:
				bedelFragment.getAmount().setHint(getString(R.string.konut_hint));
				break;
			case TASIT:
				bedelFragment.getAmount().setHint(getString(R.string.tasit_hint));
				break;
			case KK_LIMIT_ARTIS:
				// KK_LIMIT_ARTIS has no break: after showing the card number and hiding the TCKN
				// frame it falls through to the KK_BASVURU settings, so it also hides term and
				// amount.
				ccNumberEditText.setVisibility(View.VISIBLE);
				tcknFrameLayout.setVisibility(View.GONE);
			case KK_BASVURU:
				bedelFragment.getAmount().setHint(getString(R.string.cc_hint));
				vadeFrameLayout.setVisibility(View.GONE);
				tutarFrameLayout.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Checks the shown fields in the order term, amount, price, then income, which is checked
	 * whatever is shown. The first failure shows its server-supplied message and returns false.
	 * Example: with a maturity range of 3 to 36, vadeString "48" fails the first test and the
	 * maturity message is shown.
	 */
	public boolean inputsValidation() {
		if (vadeFrameLayout.getVisibility() == View.VISIBLE && (Integer.valueOf(vadeString) < validation.getMaturityMinValue()
				|| Integer.valueOf(vadeString) > validation.getMaturityMaxValue())) {
			showInputMessage(validation.getMaturityRangeMessage().getTRText());
		} else if (tutarFrameLayout.getVisibility() == View.VISIBLE && (Long.valueOf(tutarString) < validation.getAmountMinValue()
				|| Long.valueOf(tutarString) > validation.getAmountMaxValue())) {
			showInputMessage(validation.getAmountRangeMessage().getTRText());
		} else if (bedelFrameLayout.getVisibility() == View.VISIBLE && Long.valueOf(bedelString) < validation.getPriceMinValue()) {
			showInputMessage(validation.getMinPriceMessage().getTRText());
		} else if (Long.valueOf(gelirString) < validation.getIncomeMinValue()) {
			showInputMessage(validation.getMinIncomeMessage().getTRText());
		} else {
			return true;
		}
		return false;
	}

	private void showInputMessage(String message) {
		CommonDialog.showDialog(getActivity(), getString(R.string.warning),
				message, getActivity().getAssets());
	}

	private void sendSuccessScreen() {
		Intent intent = new Intent(getActivity(), ApplicationSaveSucceddActivity.class);
		startActivity(intent);
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}

	/**
	 * Walks the fields in a fixed order. The first incomplete shown field turns the button off and
	 * returns, so later string fields keep their old values until every earlier field is complete.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		if (ccNumberEditText.getVisibility() == View.VISIBLE) {
			// Spaces from the mask are removed before counting, so a card number needs exactly 16
			// other characters.
			if (ccNumberEditText.getText().toString().replace(" ", "").length() != 16) {
				saveApplicationButton.setEnabled(false);
				return;
			} else {
				saveApplicationButton.setEnabled(true);
				ccNumberString = ccNumberEditText.getText().toString();
			}
		}

		if (tcknFrameLayout.getVisibility() == View.VISIBLE) {
			if (tcknEditText.getText().length() != 11) {
				saveApplicationButton.setEnabled(false);
				return;
			} else {
				saveApplicationButton.setEnabled(true);
				tcknString = tcknEditText.getText().toString();
			}
		}

		// Counts digits only: the filled mask "(5##) ###-####" holds ten digits including the
		// leading 5, and those ten digits are what gsmString stores.
		if (gsmEditText.getText().toString().replaceAll("\\D", "").length() == 10) {
			saveApplicationButton.setEnabled(true);
			gsmString = gsmEditText.getText().toString().replaceAll("\\D", "");
		} else {
			saveApplicationButton.setEnabled(false);
			return;
		}

		if (vadeFrameLayout.getVisibility() == View.VISIBLE) {
			if (vadeFragment.getAmount().getText().length() == 0) {
				saveApplicationButton.setEnabled(false);
				return;
			} else {
				saveApplicationButton.setEnabled(true);
				vadeString = vadeFragment.getAmount().getText().toString();
			}
		}

		if (tutarFrameLayout.getVisibility() == View.VISIBLE) {
			if (tutarFragment.getAmount().getText().length() == 0) {
				saveApplicationButton.setEnabled(false);
				return;
			} else {
				saveApplicationButton.setEnabled(true);
				tutarString = tutarFragment.getAmount().getText().toString();
			}
		}

		if (gelirFragment.getAmount().getText().length() == 0) {
			saveApplicationButton.setEnabled(false);
			return;
		} else {
			saveApplicationButton.setEnabled(true);
			gelirString = gelirFragment.getAmount().getText().toString();
		}

		if (bedelFrameLayout.getVisibility() == View.VISIBLE) {
			if (bedelFragment.getAmount().getText().length() == 0) {
				saveApplicationButton.setEnabled(false);
				return;
			} else {
				saveApplicationButton.setEnabled(true);
				bedelString = bedelFragment.getAmount().getText().toString();
			}
		}

		// The captcha must be exactly five characters. Its text is stored even when the length is
		// wrong, and this step is reached only when every earlier field passed.
		if (captchaEditText.getText().length() == 5) {
			saveApplicationButton.setEnabled(true);
		} else {
			saveApplicationButton.setEnabled(false);
		}
		captchaString = captchaEditText.getText().toString();
	}

	/**
	 * Clears any typed answer, since it belonged to the old image, then decodes the Base64 text
	 * into image bytes; if those bytes do not yield a Drawable, the previous image stays.
	 */
	public void setCaptcha(String captcha) {
		captchaEditText.getText().clear();
		byte[] bytesBase64 = Base64.decode(captcha.getBytes(), Base64.DEFAULT);
		Drawable drawable = Drawable.createFromStream(new ByteArrayInputStream(bytesBase64), "captcha");
		if (drawable != null) {
			captchaImageView.setImageDrawable(drawable);
		}
	}

	/**
	 * Copies only the amount limits, minimum income, two messages and the captcha into the
	 * existing validation object; maturity and price limits keep whatever values it already holds.
	 */
	public void initValidation(ApplicationCreditCardValidationResponseModelDTO modelDTO) {
		validation.setAmountMaxValue(modelDTO.getAmountMaxValue());
		validation.setAmountMinValue(modelDTO.getAmountMinValue());
		validation.setIncomeMinValue(modelDTO.getIncomeMinValue());
		validation.setAmountRangeMessage(modelDTO.getAmountRangeMessage());
		validation.setMinIncomeMessage(modelDTO.getMinIncomeMessage());
		validation.getMobileCreditApplicationCaptchaInfo().setCaptchaByteArray(modelDTO.getCaptchaByteArray());
	}

	/**
	 * Requests an offline transaction token; it runs on view creation, on a refresh click and
	 * after a failed save.
	 */
	private class GetOfflineToken extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String response = null;

			try {
				response = ApplicationModel.getApplicationOfflineToken(getActivity(),
						transactionName, 0);
			} catch (Exception e) {
				// On failure the response stays null, so onPostExecute shows the connection error
				// dialog.
				ErrorModel.handleError(false, Util.generateJSONError(e), getActivity(), true);
			}

			return response;
		}

		@Override
		protected void onPreExecute() {
			((BaseActivity) getActivity()).showLoading();
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && BaseResponseDTO.isSuccess(new JSONObject(response))) {
					if (transactionName == TransactionName.CREDIT_CARD_APPLICATION_OFFLINE
							|| transactionName == TransactionName.CREDIT_CARD_LIMIT_INCREASE_DEMAND) {
						ApplicationCreditCardValidationResponseModelDTO responsePOJOCc = new Gson().fromJson(response, ApplicationCreditCardValidationResponseModelDTO.class);
						// The token is stored in the shared MobileSession field.
						MobileSession.sessionToken = responsePOJOCc.getOfflineTransactionToken().toString();
						initValidation(responsePOJOCc);
					} else {
						ApplicationValidationResponseModelDTO responsePOJOApp = new Gson().fromJson(response, ApplicationValidationResponseModelDTO.class);
						MobileSession.sessionToken = responsePOJOApp.getOfflineTransactionToken().toString();
						validation = responsePOJOApp.getValidation();
					}
					// Both branches leave the captcha in validation, so it is read from there in
					// one place.
					String captcha = validation.getMobileCreditApplicationCaptchaInfo().getCaptchaByteArray();
					setCaptcha(captcha);
				} else {
					CommonDialog.showDialogAction(getActivity(), getString(R.string.warning),
							getString(R.string.msg_server_connection_error));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			((BaseActivity) getActivity()).hideLoading();
		}
	}

	/**
	 * Sends the general application. Term and amount are parsed from strings that stay "0" while
	 * their frames are hidden, so KMH, with term hidden, sends term 0.
	 */
	private class SaveApplicationTransaction extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String response = null;

			try {
				response = ApplicationModel.saveApplicationtransaction(getActivity(), transactionName, 1, tcknString, gsmString, Long.valueOf(vadeString), Long.valueOf(tutarString), Long.valueOf(gelirString), Long.valueOf(bedelString), captchaString);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getActivity(), true);
			}

			return response;
		}

		@Override
		protected void onPreExecute() {
			((BaseActivity) getActivity()).showLoading();
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// A true result from ErrorModel.handleError counts as success. Any other outcome
				// fetches a fresh token and captcha so the user can try again.
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(response), getActivity(), false)) {
					sendSuccessScreen();
				} else {
					baseActivity.executeTask(new GetOfflineToken());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			((BaseActivity) getActivity()).hideLoading();
		}
	}

	/**
	 * Card variant: sends income, price and the card number with '*' and spaces stripped, in place
	 * of term and amount.
	 */
	private class SaveCCApplicationTransaction extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String response = null;

			try {
				response = ApplicationModel.saveCCApplicationtransaction(getActivity(), transactionName, 1, tcknString, gsmString, Long.valueOf(gelirString), Long.valueOf(bedelString), ccNumberString.replace("*", "").replace(" ", ""), captchaString);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getActivity(), true);
			}

			return response;
		}

		@Override
		protected void onPreExecute() {
			((BaseActivity) getActivity()).showLoading();
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// Same outcome handling as SaveApplicationTransaction: success opens the success
				// screen, anything else requests a new token.
				if (response != null
						&& ErrorModel.handleError(false, new JSONObject(response), getActivity(), false)) {
					sendSuccessScreen();
				} else {
					baseActivity.executeTask(new GetOfflineToken());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			((BaseActivity) getActivity()).hideLoading();
		}
	}
}
