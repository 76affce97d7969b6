/*
 * Lets the user change which account or card pays an existing payment order. onCreate reads the
 * order from a Gson JSON extra, shows its name, subscription number and current account or card,
 * and loads either the deposit account list or the credit card list, depending on the order's
 * account type. The list callbacks store the user's pick and set paymentType. The button checks
 * that a pick exists, then UpdatePaymentOrderTask runs CONFIRM, chains EXECUTE on success and
 * opens the result screen after EXECUTE succeeds.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.CreditCardListView;
import com.ralvaza.ziraatmobil.component.DepositAccountListView;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.PaymentOrderListResponsePOJO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionUpdateActivity extends BaseActivity
		implements DepositAccountListView.DepositAccountListListener, CreditCardListView.CreditCardListListener {

	private Button btn;
	/**
	 * Null until the user picks from a list; "H" after an account click, "K" after a card click,
	 * and sent with the update.
	 */
	public String paymentType;
	private PaymentOrderListResponsePOJO.OrderAccountList selectedDirection;
	private DepositAccountListView depositAccountsListView;
	private CreditCardListView creditCardListView;
	/**
	 * Stays null until onAccountClick; a null account blocks the update for "H" orders.
	 */
	private AccountListResponsePOJO.AccountList selectedAccount;
	/**
	 * Stays null until onCardClick; a null card blocks the update for "K" orders.
	 */
	private JSONObject selectedCard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_direction_update);
		setNewTitleView(getString(R.string.direction_update), null, false);

		screenBlock(false);

		Intent intent = getIntent();

		Gson gson = new Gson();

		selectedDirection = gson.fromJson(intent.getStringExtra("selectedDirection"), PaymentOrderListResponsePOJO.OrderAccountList.class);

		depositAccountsListView = (DepositAccountListView) findViewById(R.id.dalv_account_list);
		creditCardListView = (CreditCardListView) findViewById(R.id.ll_credit_card);

		TextView corporationName = (TextView) findViewById(R.id.tv_corporation_name);
		corporationName.setText(selectedDirection.getOrderName());

		TextView subscriberNo = (TextView) findViewById(R.id.tv_subscriber_no);
		subscriberNo.setText(selectedDirection.getSubscriptionNo().toString());

		TextView paymentTool = (TextView) findViewById(R.id.tv_payment_tool);

		TextView paymentToolText = (TextView) findViewById(R.id.tv_account_no_text);

		TextView accountNo = (TextView) findViewById(R.id.tv_account_no);

		// Only "H" takes the account branch; any other account type, not just "K", shows the card
		// list.
		if (selectedDirection.getAccountType().equals("H")) {
			paymentTool.setText("Hesabımdan");
			paymentToolText.setText("Hesap No: ");
			accountNo.setText(selectedDirection.getAccountNo().toString());

			creditCardListView.setVisibility(View.GONE);

			// Loads the account list with "TRY" as its only currency code; the picks come back
			// through onAccountClick.
			depositAccountsListView.Load(new String[] { "TRY" }, null);

		} else {
			paymentTool.setText("Kredi Kartımdan");
			paymentToolText.setText("Kart No: ");
			accountNo.setText(selectedDirection.getCardNo().toString());

			depositAccountsListView.setVisibility(View.GONE);

			creditCardListView.Load(true);
		}

		btn = (Button) findViewById(R.id.btn_direction_cancel);

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// An order of type "H" needs a picked account and one of type "K" a picked card; a
				// type that is neither skips both checks and goes straight to the task.
				if ((selectedDirection.getAccountType().equals("H") && selectedAccount == null)
						|| (selectedDirection.getAccountType().equals("K") && selectedCard == null)) {

					if (selectedDirection.getAccountType().equals("H")) {

						CommonDialog.showDialog(getContext(), getString(R.string.msg_an_error_has_occured), "Ödemenin yapılacağı hesabınızı seçiniz.",
								getAssets());
					} else {

						CommonDialog.showDialog(getContext(), getString(R.string.msg_an_error_has_occured), "Ödemenin yapılacağı kartınızı seçiniz.",
								getAssets());
					}

				} else
					executeTask(new UpdatePaymentOrderTask(MethodType.CONFIRM));
			}
		});

	}

	@Override
	public void onCardClick(JSONObject cardObject) {
		// The last card clicked replaces any earlier pick.
		paymentType = "K";
		selectedCard = cardObject;

	}

	@Override
	public void onShowLoadingCardList() {
		showLoading();

	}

	@Override
	public void onHideLoadingCardList() {
		hideLoading();

	}

	/**
	 * Required by the list listener; this screen does nothing when loading ends.
	 */
	@Override
	public void loadFinish() {

	}

	@Override
	public void onAccountClick(AccountListResponsePOJO.AccountList accountObject) {
		// The last account clicked replaces any earlier pick.
		paymentType = "H";

		selectedAccount = accountObject;
	}

	@Override
	public void onShowLoadingAccountList() {
		showLoading();

	}

	@Override
	public void onHideLoadingAccountList() {
		hideLoading();

	}

	/**
	 * One class serves both update steps: CONFIRM first, then EXECUTE started from its own
	 * onPostExecute with the same selections.
	 */
	public class UpdatePaymentOrderTask extends AsyncTask<Void, Void, String> {

		MethodType methodType;

		public UpdatePaymentOrderTask(MethodType methodType) {
			this.methodType = methodType;
		}

		protected void onPreExecute() {
			showLoading();
		}

		protected String doInBackground(Void... params) {
			String result;
			try {

				// Both selections are passed; paymentType says which one applies, and the other
				// may still be null.
				result = PaymentModel.UpdatePaymentOrder(getContext(), selectedAccount, selectedCard, selectedDirection, paymentType, methodType);

			} catch (final Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);

				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String paramString) {

			JSONObject jsonResult;
			try {
				if (paramString != null) {
					jsonResult = new JSONObject(paramString);
					// Continues only when handleError returns true; otherwise no further step
					// starts and the finally block ends the loading.
					if (ErrorModel.handleError(false, jsonResult, getContext(), false)) {
						if (methodType == MethodType.EXECUTE) {

							Intent intent = new Intent(DirectionUpdateActivity.this, DirectionUpdateCancelOperationSuccedActivity.class);

							// The result screen is shared, so the extra under "transaction"
							// carries "update" for it.
							intent.putExtra("transaction", "update");

							startActivity(intent);

						} else
							executeTask(new UpdatePaymentOrderTask(MethodType.EXECUTE));
					}
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				Util.generateJSONError(e).toString();

			} finally {
				hideLoading();
				// A chained EXECUTE still shows loading, so the screen stays blocked.
				if (!isShowingLoading())
					screenBlock(false);
			}
		}
	}

}
