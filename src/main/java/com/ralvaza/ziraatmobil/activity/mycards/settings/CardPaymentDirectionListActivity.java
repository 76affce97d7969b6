/*
 * Shows a card's existing payment instructions in a drag-sort list and lets the user toggle an
 * organize mode, delete an instruction or start a new one. ListCCPaymentInstructions loads the
 * list into cardDetail and builds the adapter. A delete is chained: the remove listener stores the
 * chosen instruction in item and runs AgreementRequestTask, which fetches four translated texts.
 * That task then runs CancelCreditCardPayment with those texts, and on success the entry is
 * dropped and the list is fetched again. The title button's onNextPressed rebuilds the adapter
 * with the opposite mode flag each time.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.CcDirectionListAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.dragsortlist.DragSortListView;
import com.ralvaza.ziraatmobil.dto.responsedto.LanguageTranslationMapResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.ListCCPaymentInstructionsResponsePOJO;
import com.ralvaza.ziraatmobil.model.ApplicationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentDirectionListActivity extends BaseActivity {

	private TextView listNoneTxt;
	private DragSortListView ccDirectionList;
	private CcDirectionListAdapter adapter;
	private String cardNumber;
	private ListCCPaymentInstructionsResponsePOJO cardDetail;
	/**
	 * The instruction chosen for deletion; the remove listener sets it before the translation and
	 * cancel tasks read it.
	 */
	private ListCCPaymentInstructionsResponsePOJO.InstructList item;
	private String userName;
	/**
	 * Becomes true after a successful cancel, so the list reloaded afterwards is built with the
	 * true adapter flag.
	 */
	private Boolean deleteFlag = false;
	/**
	 * True means the next title-button press builds the adapter with true and shows the okey
	 * label; each press flips it.
	 */
	private Boolean organizeKontrol = true;
	private LanguageTranslationMapResponsePOJO controlData;
	/**
	 * The four translated texts filled by AgreementRequestTask and passed on to the cancel
	 * request.
	 */
	private String domesticValue;
	private String overseasValue;
	private String minTextValue;
	private String allTextValue;
	private Button newDirectionButton;
	private LayoutInflater mLayoutInflater;
	private DragSortListView.RemoveListener onListItemRemove;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_credit_card_direction_list);
		setNewTitleView(getString(R.string.mm_card_payment_direction), getString(R.string.cc_direction_organize), false);

		listNoneTxt = (TextView) findViewById(R.id.tv_cc_direction_none);
		ccDirectionList = (DragSortListView) findViewById(R.id.dslv_cc_directions);

		cardNumber = this.getIntent().getExtras().getString("cardNumber");
		userName = this.getIntent().getExtras().getString("userName");

		executeTask(new ListCCPaymentInstructions());
		// The title button starts out active and is made passive only when the loaded list is
		// empty.
		setNextButtonActive();

		newDirectionButton = (Button) findViewById(R.id.b_new_direction);
		newDirectionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At exactly two listed instructions a new one is refused with a dialog; any other
				// count opens the create screen with the card number and user name.
				if (adapter.getCount() != 2) {
					Intent tabIntent = new Intent(getContext(), CardPaymentDirectionActivity.class);
					tabIntent.putExtra("cardNumber", cardNumber);
					tabIntent.putExtra("userName", userName);
					startActivity(tabIntent);
				} else {
					CommonDialog.showDialog(getContext(), "Ödeme Talimatı", "Yeni bir talimat girebilmeniz için var olan talimatlarınızı iptal etmelisiniz.", getAssets());
				}
			}
		});

		onListItemRemove = new DragSortListView.RemoveListener() {

			@Override
			public void remove(int which) {
				// which is the removed row position, read against cardDetail's instruction list.
				item = cardDetail.getInstructList().get(which);
				executeTask(new AgreementRequestTask());
			}
		};

		ccDirectionList.setRemoveListener(onListItemRemove);
	}

	@Override
	protected void onNextPressed() {
		if (organizeKontrol) {
			// Each press rebuilds the adapter from cardDetail rather than toggling the existing
			// one, which needs cardDetail to be loaded.
			adapter = new CcDirectionListAdapter(this, cardDetail.getInstructList(), true);
			setNewTitleView(getString(R.string.mm_card_payment_direction), getString(R.string.cc_direction_okey), false);
		} else {
			adapter = new CcDirectionListAdapter(this, cardDetail.getInstructList(), false);
			setNewTitleView(getString(R.string.mm_card_payment_direction), getString(R.string.cc_direction_organize), false);
		}
		ccDirectionList.setAdapter(adapter);
		organizeKontrol = organizeKontrol ? false : true;
		super.onNextPressed();
	}

	private class ListCCPaymentInstructions extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {
				responseStr = MyCardsModel.ListCCPaymentInstructions(getContext(), cardNumber, false);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				responseStr = Util.generateJSONError(e).toString();
			}

			return responseStr;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					cardDetail = new Gson().fromJson(response, ListCCPaymentInstructionsResponsePOJO.class);

					if (deleteFlag) {
						adapter = new CcDirectionListAdapter(CardPaymentDirectionListActivity.this, cardDetail.getInstructList(), true);
					} else {
						adapter = new CcDirectionListAdapter(CardPaymentDirectionListActivity.this, cardDetail.getInstructList(), false);

					}

					ccDirectionList.setAdapter(adapter);

					// An empty list shows the none text and makes the title button passive.
					if (adapter.getCount() == 0) {
						listNoneTxt.setVisibility(View.VISIBLE);
						setNextButtonPassive();
					}

					screenBlock(false);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			hideLoading();
		}
	}

	private class CancelCreditCardPayment extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {
				// Sends the stored item's payment type, area type and account together with the
				// customer number, the detail object and the four translated texts.
				responseStr = MyCardsModel.CancelCreditCardPayment(getContext(), item.getPaymentType(), item.getInstructPaymentAreaType(), cardDetail.getCustomerNumber(),
						item.getAccountNo(), cardDetail, domesticValue, overseasValue, minTextValue, allTextValue);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				responseStr = Util.generateJSONError(e).toString();
			}

			return responseStr;
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					// Removes the entry locally for immediate feedback, then reloads the list from
					// the server.
					adapter.remove(item);
					adapter.notifyDataSetChanged();
					executeTask(new ListCCPaymentInstructions());
					deleteFlag = true;
					// Uses the count after the local removal, so deleting the last instruction
					// shows the none text at once.
					if (adapter.getCount() == 0) {
						listNoneTxt.setVisibility(View.VISIBLE);
						setNextButtonPassive();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			hideLoading();
		}
	}

	private class AgreementRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {
				// Requests four keys in a fixed order: domestic, overseas, min and all.
				responseStr = ApplicationModel.getLanguageTranslationMap(getContext(), "PAGE.YURTICIODEMETALIMATI;PAGE.YURTDISIODEMETALIMATI;CCPAYMENTINSTRUCT.MIN;CCPAYMENTINSTRUCT.ALL");

			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				responseStr = Util.generateJSONError(e).toString();
			}

			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {
				if (responseStr != null && ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false)) {
					controlData = new Gson().fromJson(responseStr, LanguageTranslationMapResponsePOJO.class);
					// The texts are read by position 0 to 3, matching the key order in the
					// request, so the list must return all four in that order.
					domesticValue = controlData.getList().get(0).getText();
					overseasValue = controlData.getList().get(1).getText();
					minTextValue = controlData.getList().get(2).getText();
					allTextValue = controlData.getList().get(3).getText();
					// The cancel request starts only after the texts are stored; on a failed
					// response nothing is cancelled.
					executeTask(new CancelCreditCardPayment());
				}
			} catch (JSONException e) {
				// Unlike the other tasks, a parse failure here is reported through handleError
				// instead of only being printed.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			hideLoading();
		}
	}
}
