/*
 * Collects a new payment order in steps. The user picks a biller type, then a biller, each on a
 * child screen started for result, then types a subscriber number. When the chosen biller comes
 * with query types, the user also picks one from a spinner built at runtime. onActivityResult
 * stores each returned choice in fields and rebuilds the form through prepareAfterBillerSelection,
 * and onNextPressed validates everything before sending the subscriber as Gson JSON, with the
 * chosen query type, to DirectionChoosePaymentActivity.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.OrderQueryTypeListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AddNewPaymentDirectionActivity extends BaseActivity {

	private Button billerTypeButton;
	/**
	 * Type code sent to the biller picker as the billerType extra; it stays null until the type
	 * screen returns RESULT_OK.
	 */
	private String selectedBillerTypeCode;
	private String selectedBillerTypeName;
	private Button billerButton;

	private LinearLayout extraFieldsContainer;
	private List<View> extraScreenFields;

	private MaskedEditText subscriberNo;
	/**
	 * Query types returned with the selected biller, in the same order as the spinner items;
	 * inside this class the field's name shadows the class name in expressions.
	 */
	private OrderQueryTypeListResponsePOJO OrderQueryTypeListResponsePOJO;
	private BillerListResponseDTO.BillerList selectedBiller;
	/**
	 * ParValue5 of the picked query type, sent as the OrderQueryType extra; it stays null when the
	 * biller has no query types.
	 */
	private String orderQueryType;
	private String billerDescription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenBlock(false);
		setContentView(R.layout.act_add_new_direction);
		setNewTitleView(getString(R.string.new_direction), getString(R.string.continue_txt), false);
		setNextButtonPassive();
		extraFieldsContainer = (LinearLayout) findViewById(R.id.ll_extra_fields);

		subscriberNo = ((MaskedEditText) findViewById(R.id.et_subscriber_no));
		// Starting mask used before any biller is chosen; prepareAfterBillerSelection replaces it
		// with the biller's own format.
		subscriberNo.setMaskText("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
		subscriberNo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Underscores fill the mask's empty slots, so removing them counts only typed
				// characters; Next needs a biller plus at least one such character.
				if (selectedBiller != null && subscriberNo.getText().toString().replace("_", "").length() > 0) {
					setNextButtonActive();
				} else {
					setNextButtonPassive();
				}
			}
		});
		billerTypeButton = (Button) findViewById(R.id.bt_choose_biller_type);
		billerTypeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				billerButton.setText(R.string.corporation_name); // Önce kurum seçimini sıfırla
				// Clearing the biller keeps the watcher and onNextPressed from accepting a biller
				// that belonged to the previous type.
				selectedBiller = null;
				startBillerTypeSelectionAct(); // sonra kurum tipi seçimini aç
			}
		});

		billerButton = (Button) findViewById(R.id.bt_choose_biller_name);
		billerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The biller list is fetched per type code, so a type has to be chosen before this
				// picker opens.
				if (selectedBillerTypeName == null) {
					CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen kurum tipi seçiniz.", getAssets());
				} else {
					startBillerSelectionAct();
				}
			}
		});

		screenBlock(false);
	}

	public void startBillerTypeSelectionAct() {
		Intent intent = new Intent(getContext(), DirectionChooseBillerTypeActivity.class);
		// Request code 1 is matched in onActivityResult, which then opens the biller picker at
		// once.
		startActivityForResult(intent, 1);
	}

	public void startBillerSelectionAct() {
		if (selectedBillerTypeCode == null || selectedBillerTypeCode.equals("")) {
			showErrorDialog(getContext(), "", "", getAssets());
		} else {
			Intent intent = new Intent(getContext(), DirectionChooseBillerActivity.class);
			intent.putExtra("billerType", selectedBillerTypeCode);
			// Request code 2; the picker returns the biller, its query type list and a description
			// as extras.
			startActivityForResult(intent, 2);
		}
	}

	@Override
	public void onNextPressed() {

		Intent NextScreen = new Intent(this, DirectionChoosePaymentActivity.class);

		// Checks run in order (biller, then number, then query type) and stop at the first one
		// that fails, showing one dialog.
		if (selectedBiller == null) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen kurum seçiniz.", getAssets());
		} else if (subscriberNo.getText().toString().replace("_", "").length() < 1) {
			CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen " + selectedBiller.getBillerLabelName().toString() + " giriniz.", getAssets());

		} else {
			if (extraScreenFields != null) {
				for (int i = 0; i < extraScreenFields.size(); i++) {
					View view = extraScreenFields.get(i);
					OrderQueryTypeListResponsePOJO FieldObject = OrderQueryTypeListResponsePOJO;
					if (view instanceof Spinner) {
						// The spinner holds one item per query type plus a trailing placeholder,
						// so a position equal to the list size means nothing was picked; with 3
						// types, position 3 is the placeholder.
						if (((Spinner) view).getSelectedItemPosition() == FieldObject.getList().size()) {
							CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "Lütfen seçim yapınız.", getAssets());

							return;
						}

						OrderQueryTypeListResponsePOJO.List paramObject = FieldObject.getList().get(((Spinner) view).getSelectedItemPosition());
						orderQueryType = paramObject.getParValue5();
					}

				}
			}

			SubscriberListResponseDTO.SubscriberList newSubscriber = new SubscriberListResponseDTO.SubscriberList();
			newSubscriber.setSubscriberNo(selectedBiller.getSubscriberNo());
			newSubscriber.setBiller(selectedBiller);
			// The typed number, with mask underscores, spaces and dashes removed, is the number
			// sent to the next screen.
			newSubscriber.setSubscriberNo(subscriberNo.getText().toString().replace("_", "").replace(" ", "").replace("-", ""));

			NextScreen.putExtra("selectedSubscriber", new Gson().toJson(newSubscriber));
			NextScreen.putExtra("OrderQueryType", orderQueryType);
			startActivity(NextScreen);
			super.onNextPressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Type picker result: store code and name, show the name, and chain straight into the
		// biller picker.
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			selectedBillerTypeCode = data.getStringExtra("billerTypeCode");
			selectedBillerTypeName = data.getStringExtra("billerTypeName");
			billerTypeButton.setText(selectedBillerTypeName);
			startBillerSelectionAct();
		} else if ((requestCode == 2) && (resultCode == RESULT_OK)) {
			// Biller picker result: both the biller and its query types arrive as JSON strings,
			// and the old number is cleared before the form is rebuilt for the new biller.
			selectedBiller = new Gson().fromJson(data.getStringExtra("selectedBiller"), BillerListResponseDTO.BillerList.class);
			OrderQueryTypeListResponsePOJO = new Gson().fromJson(data.getStringExtra("OrderQueryTypeListResponsePOJO"), OrderQueryTypeListResponsePOJO.class);
			billerDescription = data.getStringExtra("billerDescription");
			subscriberNo.setText("");
			prepareAfterBillerSelection();
		}
		// Runs after every result, cancelled ones included; here Next is enabled only when the
		// stripped text is as long as the whole mask, so the text just cleared leaves it passive.
		if (selectedBiller != null && subscriberNo.getText().toString().replace("_", "").length() == subscriberNo.getMaskText().length()) {
			setNextButtonActive();
		} else {
			setNextButtonPassive();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	public void prepareAfterBillerSelection() {
		billerButton.setText(Util.uppercaseFirstChars(selectedBiller.getBillerName()));

		String subscriberNoMaskText = selectedBiller.getFormat();
		// A biller with no format hides the number field; otherwise the biller's label becomes the
		// hint and its format the mask.
		if (subscriberNoMaskText == null) {
			subscriberNo.setVisibility(View.GONE);
		} else {
			subscriberNo.setVisibility(View.VISIBLE);
			subscriberNo.setHint(selectedBiller.getBillerLabelName());
			subscriberNo.setMaskText(subscriberNoMaskText);
			// The description is shown as info text only when it is longer than two characters.
			if (billerDescription != null && billerDescription.length() > 2) {
				subscriberNo.setInfoText(billerDescription);
			}
		}
		extraFieldsContainer.removeAllViews();
		// Önceki kurumdan kalan sorgu tipi alanlarını temizle
		extraScreenFields = null;
		orderQueryType = null;
		// A biller with an empty query type list gets no spinner, so extraScreenFields stays null
		// and onNextPressed skips the query type check.
		if (OrderQueryTypeListResponsePOJO.getList().size() > 0) {
			extraScreenFields = new ArrayList<View>();
			Spinner spinner = new Spinner(getContext());

			RelativeLayout.LayoutParams customlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(40, getContext()));
			customlp.setMargins(0, Util.dpToPx(15, getContext()), 0, 0);
			int parameterListSize = OrderQueryTypeListResponsePOJO.getList().size();
			// One slot more than the list, for the placeholder heading that the last loop pass
			// fills.
			String[] spinnerValues = new String[parameterListSize + 1];

			// Son eleman seçim yapılmadığını gösteren başlıktır
			for (int i = 0; i <= parameterListSize; i++) {
				if (i < parameterListSize) {
					spinnerValues[i] = Util.uppercaseFirstChars(OrderQueryTypeListResponsePOJO.getList().get(i).getParValue4());
				} else if (i == parameterListSize) {
					spinnerValues[i] = "Sorgu Tipi";
				}
			}
			SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.item_simple_spinner_dropdown, spinnerValues, true);
			spinner.setAdapter(adapter);
			spinner.setSelection(adapter.getCount());
			spinner.setTag(OrderQueryTypeListResponsePOJO);
			// The spinner is both tracked for validation and shown in the container that each new
			// biller selection empties.
			extraScreenFields.add(spinner);
			extraFieldsContainer.addView(spinner, customlp);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
