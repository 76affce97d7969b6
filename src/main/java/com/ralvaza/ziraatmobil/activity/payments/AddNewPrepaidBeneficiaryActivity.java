/*
 * Lets the user pick a prepaid biller from a list loaded in the background, then enter a 10-digit
 * phone number and a short name, and hands them back to the caller as an activity result.
 * BillersForBillerTypeTask fetches the billers for type code "KON" and fills gsmList through
 * GSMAdapter. Tapping a row stores that biller's code and flips the ViewFlipper to the entry page.
 * The text watchers and the save checkbox call checkNextButton, which gates Next on checkInput.
 * onNextPressed packs the filled Subscriber as Gson JSON, the biller name and an alert flag into
 * the result intent and finishes.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.myguide.ChooseSubscriberActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.requestdto.PrepaidCreditListRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewPrepaidBeneficiaryActivity extends BaseActivity {

	private TextView companyName;
	private EditText shortName;
	private EditText phoneNum;
	private ListView gsmList;
	private CheckBox saveBeneficiaryInfo;
	private ViewFlipper viewFlipper;
	/**
	 * Code of the tapped biller, kept as a string and compared with each biller's code when Next
	 * is pressed.
	 */
	private String billerCode;
	/**
	 * Loaded list; it is set before the adapter exists, so any row tap, and therefore
	 * onNextPressed, sees it non-null.
	 */
	private BillerListResponseDTO billerList;
	private boolean addSubscriberFromCatalog;

	Animation slide_in_left, slide_out_right;

	/**
	 * Filled only in onNextPressed and serialized into the result intent.
	 */
	PrepaidCreditListRequestDTO.Subscriber subscriber = new PrepaidCreditListRequestDTO().new Subscriber();

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenBlock(false);
		setContentView(R.layout.act_add_new_refill_beneficiary);
		setNewTitleView(getString(R.string.company_name), null, false);
		setNextButtonText(getString(R.string.continue_txt));
		setNextButtonTotallyGone();

		gsmList = (ListView) findViewById(R.id.gsm_list);
		phoneNum = (EditText) findViewById(R.id.et_telnumber);
		((MaskedEditText) phoneNum).setMaskText("(###) ###-####");
		saveBeneficiaryInfo = (CheckBox) findViewById(R.id.cb_save_beneficiary_refill);

		// The launching intent must carry extras; a missing flag reads as false. When true, the
		// save option is hidden, so a short name becomes required.
		addSubscriberFromCatalog = getIntent().getExtras().getBoolean("addSubscriberFromCatalog");
		if (addSubscriberFromCatalog) {
			setNewTitleView(getString(R.string.add_new_subscriber), null, false);
			saveBeneficiaryInfo.setVisibility(View.GONE);
		} else {
			// Ticking the box changes whether a short name is needed, so the button state is
			// checked again.
			saveBeneficiaryInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkNextButton();
				}
			});
		}
		shortName = (EditText) findViewById(R.id.et_short_name_refill);
		companyName = (TextView) findViewById(R.id.tv_company_name);

		phoneNum.requestFocus();

		shortName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkNextButton();
			}
		});

		phoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkNextButton();
			}
		});

		// Rows appear only after this task succeeds, and both the entry page and Next depend on a
		// row being tapped.
		executeTask(new BillersForBillerTypeTask());

		viewFlipper = ((ViewFlipper) this.findViewById(R.id.viewflipper));

		slide_in_left = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		slide_out_right = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

		viewFlipper.setInAnimation(slide_in_left);
		viewFlipper.setOutAnimation(slide_out_right);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.first_login, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeKeyboard();
		// Back always leads to ChooseSubscriberActivity and finishes this screen instead of only
		// popping it.
		Intent intent = new Intent(getContext(), ChooseSubscriberActivity.class);
		startActivity(intent);
		finish();		
	}

	@Override
	public void onNextPressed() {
		super.onNextPressed();
		Intent intent = new Intent();
		// Only digits count, so "(532) 123-4567" becomes "5321234567", which has the required 10
		// digits.
		if (phoneNum.getText().toString().replaceAll("\\D", "").length() == 10) {
			closeKeyboard();
			subscriber.SubscriberNo = phoneNum.getText().toString().replaceAll("\\D", "");
			subscriber.SubscriptionDefinition = shortName.getText().toString();
			subscriber.SaveBeneficiary = saveBeneficiaryInfo.isChecked();

			// Sets the "biller" extra to the matching biller's cancel-alert flag; with no match
			// the extra is left out, and with several matches the last one wins.
			for (BillerListResponseDTO.BillerList item : billerList.getBillerList()) {
				if (String.valueOf(item.getBillerCode()).equals(billerCode)) {
					intent.putExtra("biller", item.isShowCannotCancelPaymentAlert());
				}
			}
			subscriber.Biller.BillerCode = billerCode;
			// Prepaid billers are always sent with sub code "0".
			subscriber.Biller.BillerSubCode = "0";

			intent.putExtra("BillerName", companyName.getText().toString());
			intent.putExtra("Subscriber", new Gson().toJson(subscriber));
			setResult(RESULT_OK, intent);
			finish();
		} else {
			CommonDialog.showDialog(getContext(), "Uyarı", getContext().getResources().getString(R.string.msg_define_telnum), getAssets());
		}
	}

	// Short name is only optional when the beneficiary is not being saved and the option is shown
	private boolean checkInput() {
		// With 10 digits and an empty short name, this passes only when the save box is visible
		// and unchecked; when the box is ticked or hidden, at least one character is needed.
		return (phoneNum.getText().toString().replaceAll("\\D", "").length() == 10 && (shortName.getText().length() >= 1 || (!saveBeneficiaryInfo.isChecked() && (saveBeneficiaryInfo.getVisibility() != View.GONE))));
	}

	private void checkNextButton() {
		if (checkInput())
			setNextButtonActive();
		else
			setNextButtonPassive();
	}

	public class GSMAdapter extends ArrayAdapter<BillerListResponseDTO.BillerList> {
		public GSMAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		public GSMAdapter(Context context, int resource, List<BillerListResponseDTO.BillerList> items) {
			super(context, resource, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Reuses the recycled row view when there is one and inflates item_gsm_corp only when
			// there is not.
			if (v == null) {
				LayoutInflater vi;
				vi = LayoutInflater.from(getContext());
				v = vi.inflate(R.layout.item_gsm_corp, null);
			}

			BillerListResponseDTO.BillerList item = getItem(position);

			TextView itemName = (TextView) v.findViewById(R.id.tv_text);
			itemName.setText(item.getBillerName());

			// The row's biller is kept as its tag so the click handler reads the biller of the row
			// that was tapped.
			v.setTag(item);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BillerListResponseDTO.BillerList item = (BillerListResponseDTO.BillerList) v.getTag();
					companyName.setText(item.getBillerName());
					// Next stays passive after the tap until the watchers see valid input on the
					// entry page.
					setNextButtonPassive();
					billerCode = String.valueOf(item.getBillerCode());
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// Toggles the soft keyboard so the number can be typed on the page shown next.
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
							
					viewFlipper.showNext();

					if (addSubscriberFromCatalog)
						((ImageView) findViewById(R.id.iv_company_name)).setVisibility(View.GONE);
					else
						setNewTitleView(getString(R.string.btn_payment_refill_prepaid_credit_newnumber), null, false);
				}
			});
			return v;
		}
	}

	public class BillersForBillerTypeTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... param) {
			String result = null;

			try {
				result = PaymentModel.getBillerList(getContext(), "KON");
			} catch (Exception e) {
				// The exception is reported and also turned into a JSON error string, which
				// onPostExecute passes to handleError again.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					// The list is parsed and shown only when handleError returns true for the
					// response; an unparsable response ends in the JSONException branch.
					if (ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
						billerList = new Gson().fromJson(result, BillerListResponseDTO.class);
						GSMAdapter gsmAdapter = new GSMAdapter(AddNewPrepaidBeneficiaryActivity.this, R.layout.item_gsm_corp, billerList.getBillerList());
						gsmList.setAdapter(gsmAdapter);
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				Util.generateJSONError(e).toString();
			}
			// The screen is unblocked and the loader hidden on every path, including failures.
			screenBlock(false);
			hideLoading();
		}
	}

}
