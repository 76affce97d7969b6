/*
 * Shows a confirmation screen for a traffic penalty payment and then carries out the payment in
 * two service calls. onCreate reads the launching Intent's extras into fields, using JSONObject,
 * Gson and plain primitives, fills the debt, amount and source views, and wires the pay button.
 * Pressing pay runs TrafficPenaltyPaymentTask with CONFIRM. When its response passes
 * ErrorModel.handleError, a second task runs with EXECUTE, and a passing EXECUTE response opens
 * OperationSucceedActivity with the receipt. The task reads the fields that onCreate filled, and
 * onNextPressed offers a dialog that leaves for the main menu.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetPaymentTrafficPenaltyListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxCreditCardInfoResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxPeriodsResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTrafficPenaltySummaryActivity extends BaseActivity {

	/**
	 * Paying account as JSON. It stays null when the extra is missing or fails to parse, and
	 * onCreate then shows the card in selectedCard instead.
	 */
	private JSONObject selectedAccount;
	private JSONObject selectedCard;
	/**
	 * Built from the "totalAmount" double extra, so a missing extra gives 0. It is shown on the
	 * pay button and the expense row and passed to the payment call.
	 */
	private BigDecimal totalAmount;
	
	private Button btnPay;
	
	private GetTaxPeriodsResponseDTO.TaxPeriodList selectedPeriod;
	
	private GetTaxCreditCardInfoResponseDTO.InstallmentList_ selectedPaymentTypeForCard;
	
	private GetPaymentTrafficPenaltyListResponseDTO.DebtList selectedPayment;

	private GetPaymentTrafficPenaltyListResponseDTO paymentTrafficPenaltyResponse;
	
	/**
	 * Only when true are the discount and delay amounts read from the extras.
	 */
	private boolean isOfflinePayment;
	
	private String plateNumber;
	
	/**
	 * Stays null unless isOfflinePayment is true, and is passed to the payment call either way.
	 * The same holds for delayAmountt.
	 */
	private Double discountAmountt;
	
	private Double delayAmountt;
	
	private ImageView cardType;
	
	private String profession ="";

	private String phoneNum = "";

	private String userAddress;

	/**
	 * Starts as an empty list, but the Gson parse in onCreate can replace it with null, which is
	 * why the read below checks for null first.
	 */
	private List<GetPaymentTrafficPenaltyListResponseDTO.DebtList> extraDebts = new ArrayList<GetPaymentTrafficPenaltyListResponseDTO.DebtList>();

	/**
	 * A new, empty instance used only for its getters, each of which is given selectedAccount to
	 * read from.
	 */
	private AccountListResponseDTO accountListResponse = new AccountListResponseDTO();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_payment_traffic_penalty_summary);
		screenBlock(false);
		
		setNewTitleView(getString(R.string.traffic_penalty_payment_approve),getString(R.string.cancel), false);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// Any parse failure, including a missing extra, is swallowed and leaves the field null.
		try {  selectedAccount = new JSONObject(extras.getString("selectedAccount")); } catch (Exception e) {}

		try {  selectedCard = new JSONObject(extras.getString("selectedCard")); } catch (Exception e) {}

		try{
			// The TypeToken keeps the generic element type, so Gson builds DebtList objects rather
			// than untyped maps.
			Type listType = new TypeToken<ArrayList<GetPaymentTrafficPenaltyListResponseDTO.DebtList>>() {}.getType();
			extraDebts = (List<GetPaymentTrafficPenaltyListResponseDTO.DebtList>) new Gson().fromJson(extras.getString("extraDebts"), listType);
		} catch (Exception e) {}

		cardType = (ImageView) findViewById(R.id.iv_card_type);
		
		// valueOf(double) goes through the double's shortest string form, so 12.5 becomes exactly
		// 12.5 and not its long binary expansion.
		totalAmount = BigDecimal.valueOf(extras.getDouble("totalAmount"));
		
		isOfflinePayment = extras.getBoolean("isOfflinePayment");


		userAddress = extras.getString("userAddress");
		
		selectedPayment = new Gson().fromJson(extras.getString("selectedPayment"),
				GetPaymentTrafficPenaltyListResponseDTO.DebtList.class);
		
		selectedPeriod = new Gson().fromJson(extras.getString("selectedPeriod"),
				GetTaxPeriodsResponseDTO.TaxPeriodList.class);
		
		selectedPaymentTypeForCard = new Gson().fromJson(extras.getString("selectedPaymentType"),
				GetTaxCreditCardInfoResponseDTO.InstallmentList_.class);
		
		plateNumber = extras.getString("plateNumber");
		
		profession = extras.getString("profession");

		phoneNum = extras.getString("phoneNum");
		
		paymentTrafficPenaltyResponse = new Gson().fromJson(extras.getString("paymentTrafficPenaltyResponse"),
				GetPaymentTrafficPenaltyListResponseDTO.class);	
		
		if(isOfflinePayment) {
			discountAmountt = extras.getDouble("discountAmount");
			delayAmountt = extras.getDouble("delayAmount");
		}
		
	
		
		TextView licenseNo = (TextView) findViewById(R.id.tv_license_no);
		TextView ownerName = (TextView) findViewById(R.id.tv_owner_name);
		
		TextView bsmv = (TextView) findViewById(R.id.tv_bsmv_amount);
		TextView amount = (TextView) findViewById(R.id.tv_traffic_penalty_amount);
		TextView discountAmount = (TextView) findViewById(R.id.tv_discount_amount);
		
		TextView taxPeriot = (TextView) findViewById(R.id.tv_tax_periot);
		TextView serialOrderNo = (TextView) findViewById(R.id.tv_serial_order_no);
		
		// selectedPayment and selectedPeriod are used without null checks, so the
		// "selectedPayment" and "selectedPeriod" extras must be present.
		serialOrderNo.setText(selectedPayment.getSerialOrderNo());
		taxPeriot.setText(selectedPeriod.getExpression());
		
		TextView view = (TextView) findViewById(R.id.tv_bsmv_text);
		TextView view1 = (TextView) findViewById(R.id.tv_traffic_penalty_amount_text);
		
				
		licenseNo.setText(plateNumber);
		
		String fullname;
		// When name and surname are equal, only one copy is shown so the name does not appear
		// twice. Either way, the text passes through Util.replaceWithStar before display.
		if (selectedPayment.getName().equals(selectedPayment.getSurName())) {
			fullname = Util.replaceWithStar(selectedPayment.getName());
		} else {
			fullname = Util.replaceWithStar(selectedPayment.getName() + " " + selectedPayment.getSurName());
		}
		
		ownerName.setText(fullname);
	
		amount.setText(Util.formatMoney(selectedPayment.getTaxDueAmount().getValue()) + " "
				+ selectedPayment.getTaxDueAmount().getCurrency().getCode());
		
		// A nonzero discount wins: the delay amount is then not shown even if it is also nonzero.
		// A delay amount goes into the view with the bsmv id. Both Doubles were set in this same
		// branch, so unboxing them here does not meet null.
		if(isOfflinePayment) {
			if(discountAmountt != 0) {
				discountAmount.setText(Util.formatMoney(discountAmountt) + " "+ selectedPayment.getTaxDueAmount().getCurrency().getCode());
			} else if(delayAmountt != 0){
				bsmv.setText(Util.formatMoney(delayAmountt) + " "+ selectedPayment.getTaxDueAmount().getCurrency().getCode());
			} 
		}
		
	 	 // Only the first extra debt is looked at. Its base tax code "1085" writes the bsmv view
	 	 // and "1088" writes the discount view, replacing any text set just above, and any other
	 	 // code changes nothing.
	 	 if(extraDebts != null && !extraDebts.isEmpty()){
             if (extraDebts.get(0).getBaseTaxCode().equals("1085")) {
                 bsmv.setText(Util.formatMoney(extraDebts.get(0).getTaxDueAmount().getValue()) + " " +selectedPayment.getTaxDueAmount().getCurrency().getCode());
             }
             else if(extraDebts.get(0).getBaseTaxCode().equals("1088")){
                 discountAmount.setText(Util.formatMoney(extraDebts.get(0).getTaxDueAmount().getValue()) + " " + selectedPayment.getTaxDueAmount().getCurrency().getCode());
             }
	 	 }

		TextView sourceAccName = (TextView) findViewById(R.id.tv_sender_account_name);
		TextView sourceAccNo = (TextView) findViewById(R.id.tv_sender_account_number);
		TextView sourceBalance = (TextView) findViewById(R.id.tv_sender_balance);
		TextView sourceUsable = (TextView) findViewById(R.id.tv_usable_sender_balance);
		
		TextView payAmount = (TextView) findViewById(R.id.tv_expense_amount);
		// The label is the fixed text TRY, not the currency code of the debt.
		payAmount.setText(Util.formatMoney(totalAmount.doubleValue()) + " TRY");
	
		// Set account info
		try {
			// With an account, its type, branch, number, balance and usable balance are shown.
			// Otherwise the card path shows the card and its available limit.
			if (selectedAccount != null) {
				String sourceType = accountListResponse.getAccountCurrency(selectedAccount);


                String accountTypeName = MyAccountsModel.returnAccountType(accountListResponse.getAccountType(selectedAccount), sourceType);
				sourceAccName.setText(accountTypeName+" - "+accountListResponse.getBranchName(selectedAccount));
	

				// The account number is split on "-" and its second and third parts are shown, so
				// "a-b-c" displays as "Hesap No: b - c". It needs at least three parts.
				String[] hesapNo = accountListResponse.getAccountNumber(selectedAccount).split("-");
				sourceAccNo.setText("Hesap No: " + hesapNo[1] + " - " +hesapNo[2]);

				sourceBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedAccount).doubleValue())+" "+ sourceType);

				sourceUsable.setText(Util.formatMoney(
						accountListResponse.getAccountAvailableBalance(selectedAccount)
								.doubleValue())+" "+sourceType);
			} else {
				
			// Card path: the card number is shown in bold, the balance row and the name view are
			// hidden, and only the available limit row stays visible.
			sourceAccName.setText(selectedCard.getJSONObject("Info").getString("CardTypeName"));
			sourceAccNo.setText(selectedCard.getString("CardNumber"));
			sourceAccNo.setTypeface(null, Typeface.BOLD);
			
			TextView sourceTxt = (TextView) findViewById(R.id.tv_sender_txt);
			sourceTxt.setText(R.string.credit_card_info_short);


			RelativeLayout rl_balance = (RelativeLayout) findViewById(R.id.rl_sender_balance);
			RelativeLayout rl_usable = (RelativeLayout) findViewById(R.id.rl_usable_sender_balance);

			String cardImage =  MyCardsModel.getCardImageName(selectedCard.getJSONObject("Info").getString("CardSubStatus"),
												  selectedCard.getJSONObject("Info").getString("CardStyle"),
												  selectedCard.getJSONObject("Info").getString("VirtualCardFlag"),
												  selectedCard.getJSONObject("Info").getString("CardStatus"));
			// The drawable is looked up by the name getCardImageName returns. getIdentifier gives 0
			// when no drawable has that name.
			cardType.setImageResource(this.getResources().getIdentifier(cardImage, "drawable", this.getPackageName()));
			cardType.setVisibility(View.VISIBLE);
			// The available limit carries its own currency code from Balances.AvailableLimit,
			// unlike the account path, which uses the account currency.
			sourceUsable.setText(Util.formatMoney(selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getDouble("Value"))+ " "
					+ selectedCard.getJSONObject("Balances").getJSONObject("AvailableLimit").getJSONObject("Currency").getString("Code"));
			rl_balance.setVisibility(View.GONE);
			sourceAccName.setVisibility(View.GONE);
			rl_usable.setVisibility(View.VISIBLE);
			}

			
		} catch (JSONException e) {
			// A missing JSON key stops filling the remaining source views, but the screen still
			// opens and the pay button below is still set up.
			e.printStackTrace();
		}
		
		btnPay = (Button) findViewById(R.id.btn_pay);
		btnPay.setText(Util.formatMoney(totalAmount.doubleValue()) + " TRY Öde");
		
		btnPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Each press starts a new CONFIRM task that reads the current field values.
				executeTask(new TrafficPenaltyPaymentTask(MethodType.CONFIRM));
			}
		});		
		
	}
	
	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		// The exit dialog opens after the base class has handled the press.
		showAreYouSureDialog();
	}

	// show exit operation pop-up
		public void showAreYouSureDialog() {
			// The dialog reuses the logout layout with its texts replaced. Continue leaves for the
			// main menu and cancel only closes the dialog.
			Dialog dialog = new Dialog(getContext());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.comp_logout_dialog);

			TextView txt = (TextView) dialog.findViewById(R.id.txt);
			Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

			TextView txt_title = (TextView) dialog.findViewById(R.id.title);
			Util.changeFontGothamMedium(txt_title, getContext(), Typeface.NORMAL);

			RelativeLayout btn2 = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
			RelativeLayout btn1 = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

			TextView leftText = (TextView) dialog.findViewById(R.id.tv_left_text);
			TextView rightText = (TextView) dialog.findViewById(R.id.tv_right_text);

			leftText.setText(getString(R.string.abort));

			rightText.setText(getString(R.string.exit_process));

			Util.changeFontGothamBookViewGroup(btn2, getContext(), Typeface.NORMAL);
			Util.changeFontGothamBookViewGroup(btn1, getContext(), Typeface.NORMAL);
			txt_title.setText(R.string.exitprocess_warning);
			txt.setText(R.string.msg_exit_op_warning);

			btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					Intent intent = new Intent(getContext(), MainMenuActivity.class);
					// With CLEAR_TOP, if MainMenuActivity is already in the task, the activities
					// above it, this one included, are finished rather than stacked.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});

			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}

			});

			dialog.show();

		}

	/**
	 * One payment step per instance. serviceMethod picks the CONFIRM or EXECUTE step and decides
	 * what onPostExecute does next.
	 */
	private class TrafficPenaltyPaymentTask extends AsyncTask<Void, Void, String> {

		private MethodType serviceMethod;

		public TrafficPenaltyPaymentTask(MethodType serviceMethod) {
			this.serviceMethod = serviceMethod;
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// Every field set in onCreate is passed as is, so for online payments the discount
				// and delay arguments are null.
				return PaymentModel.doOnlineTrafficPenaltyPayment(getContext(), discountAmountt, delayAmountt, selectedAccount, selectedCard, totalAmount,
						selectedPayment, selectedPeriod, selectedPaymentTypeForCard, plateNumber, paymentTrafficPenaltyResponse, serviceMethod,isOfflinePayment, userAddress,
						profession,phoneNum, extraDebts);

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes an error response, which onPostExecute shows.
				return Util.generateJSONError(new JSONException(e.toString())).toString();
			}
		}

		@Override
		protected void onPostExecute(String response) {

			try {
				// A null response skips all handling and only hides the loading indicator.
				if (response != null) {

					// handle error
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

						if (serviceMethod == MethodType.CONFIRM) {
							// A passing CONFIRM starts the EXECUTE step with the same fields.
							executeTask(new TrafficPenaltyPaymentTask(MethodType.EXECUTE));
						} else if (serviceMethod == MethodType.EXECUTE) {

							Intent nextScreen = new Intent(PaymentTrafficPenaltySummaryActivity.this,
                                    OperationSucceedActivity.class);
				

							try {
								// If reading the receipt fails, the exception is swallowed, the
								// extras after the failing step are left out and the success
								// screen still opens.
								nextScreen.putExtra("receiptInfo", new JSONObject(response).getJSONObject("ReceiptInfo").toString());
								nextScreen.putExtra("isTaxReceipt", true);
								nextScreen.putExtra("message",
										PaymentTrafficPenaltySummaryActivity.this.getString(R.string.succeeded));
							} catch (Exception e) {
							}

							PaymentTrafficPenaltySummaryActivity.this.startActivity(nextScreen);
						}
					}
				}

			} catch (JSONException e) {
				// A response that is not valid JSON is turned into an error JSON and shown through
				// the same handler.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			// Reached on every path, including a null response and a JSON failure.
			hideLoading();
		}
	}
}
