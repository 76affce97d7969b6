/*
 * Shows a confirmation summary for a bill-style payment and submits it when the user accepts.
 * onCreate reads everything from the launching intent's extras: payment type, sender account or
 * card as JSON, fees, amount, the subscriber (via Gson) and the bill detail array. It then shows
 * the payee layout for that type and fills the sender rows, amount and pay button. The button runs
 * BillPaymentTask, which calls PaymentModel.doBillPayment in the background and, on success, opens
 * OperationSucceedActivity with the receipt. isTaxPayment is set only while the TAPU layout is
 * filled in onCreate and is read when that success intent is built. onNextPressed offers a dialog
 * to abandon the flow and return to the main menu.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.dto.requestdto.BillListRequestDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Fatura ödemelerinin ozet ekranidir
 */

public class BillPaymentSummaryActivity extends BaseActivity{

	/**
	 * One payee panel per payment family; each branch in onCreate makes its own panel visible and
	 * hides others.
	 */
	private RelativeLayout billLayout;
	private RelativeLayout sgkLayout;
	private RelativeLayout chanceLayout;
	private RelativeLayout tapuLayout;
	private RelativeLayout insuranceLayout;
	private RelativeLayout pensionLayout;
	private RelativeLayout hgsLayout;
	private RelativeLayout yurtkurLayout;
	private TextView transferAmountTextView;
	/**
	 * Boxed amount from the "transferAmount" extra; Bundle.getDouble yields 0.0 when the key is
	 * absent, so it is never null after onCreate.
	 */
	private Double transferAmount;
	private PaymentType paymentType;
	private Button acceptAndSend;
	/**
	 * Only one of senderAccount and senderCard is parsed, chosen by senderType; the other stays
	 * null, and BillPaymentTask picks its call by testing senderAccount for null.
	 */
	private JSONObject senderAccount;
	private JSONObject senderCard;
	/**
	 * 1 means a bank account is the source; any other value, including the 0 returned for a
	 * missing extra, takes the card path.
	 */
	private int senderType;
	/**
	 * Used as a helper to read fields such as type, currency, branch and balances out of the
	 * senderAccount JSON.
	 */
	private AccountListResponseDTO accountListResponse;
	/**
	 * Fee and BSMV fee amounts; each row is hidden when its value is exactly 0.0, which is also
	 * what a missing extra gives.
	 */
	private double expenseAmountValue;
	private double bsmvExpenseAmountValue;
	/**
	 * Array of detail objects carrying "Key", "Value" and sometimes "DisplayText"; the per-type
	 * branches scan it for known keys, and it is passed unchanged to the payment call.
	 */
	private JSONArray selectedBillDetails;
	private SubscriberListResponseDTO.SubscriberList selectedSubscriber;
	/**
	 * Both flags come straight from the extras and are only forwarded to
	 * PaymentModel.doBillPayment.
	 */
	private boolean saveSubscriber;
	private boolean isSelfDefinedAmount;
	/**
	 * Shown in the BILL panel when non-empty, and used as the student name for UNIVERSITE
	 * payments.
	 */
	private String subscriberNameSurname;
	/**
	 * Decides whether the success screen receives "isTaxReceipt"; only the TAPU branch can set it
	 * to true.
	 */
	private boolean isTaxPayment;

	/**
	 * Starts with an empty response DTO for account lookups and tax flag off, so any type other
	 * than TAPU never marks the receipt as tax.
	 */
	public BillPaymentSummaryActivity() {
		accountListResponse = new AccountListResponseDTO();
		isTaxPayment = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bill_payment_summary);
		
		Intent ii = getIntent();
		// getExtras() is dereferenced directly, so this screen must be started with extras; the
		// type chosen here drives both the title and which payee panel is filled.
		paymentType = (PaymentType) ii.getExtras().getSerializable("paymentType");
		
		// A type with no branch in this chain, such as UNIVERSITE, sets no title here.
		if (paymentType == PaymentType.BILL) {
			setNewTitleView(getString(R.string.biller_summary_title),
					null, false);
		
		} else if (paymentType == PaymentType.YURTKUR) {
			setNewTitleView(getString(R.string.yurtkur_summary_title),
					null, false);
			
		} else if (paymentType == PaymentType.HGS) {
			setNewTitleView(getString(R.string.hgs_summary_title),
					null, false);
		} else if (paymentType == PaymentType.SGK) {
			setNewTitleView(getString(R.string.sgk_summary_title),
					null, false);
			
		} else if (paymentType == PaymentType.CHANCE) {
			setNewTitleView(getString(R.string.chance_summary_title),
					null, false);
			
		} else if (paymentType == PaymentType.TAPU) {
			setNewTitleView(getString(R.string.tapu_summary_title),
					null, false);
			
		} else if (paymentType == PaymentType.ZIRAATSIGORTA) {
			setNewTitleView(getString(R.string.insurance_summary_title),
					null, false);
			
		} else if (paymentType == PaymentType.ZIRAATEMEKLILIK) {
			setNewTitleView(getString(R.string.pension_summary_title),
					null, false);
		}
		
		senderType = ii.getExtras().getInt("senderType");
		// If the JSON is malformed the exception is only printed and the field stays null; with
		// senderType 1 that means BillPaymentTask takes the card path with a null card.
		try{
			if(senderType == 1)	{
				senderAccount = new JSONObject(ii.getExtras().getString("senderAccount"));
			} else {
				senderCard = new JSONObject(ii.getExtras().getString("senderCard"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		subscriberNameSurname = getIntent().getExtras().getString("subscriberNameSurname");
		isSelfDefinedAmount = getIntent().getExtras().getBoolean("isSelfDefined");
		saveSubscriber = getIntent().getExtras().getBoolean("saveSubscriber");
		billLayout = (RelativeLayout) 
				findViewById(R.id.rl_bill_info);
		sgkLayout = (RelativeLayout) 
				findViewById(R.id.rl_sgk_info);
		hgsLayout = (RelativeLayout) 
				findViewById(R.id.rl_hgs_info);
		yurtkurLayout = (RelativeLayout) 
				findViewById(R.id.rl_student_info);
		chanceLayout = (RelativeLayout) 
				findViewById(R.id.rl_chance_info);
		tapuLayout = (RelativeLayout) 
				findViewById(R.id.rl_tapu_info);
		insuranceLayout = (RelativeLayout) 
				findViewById(R.id.rl_insurance_info);
		pensionLayout = (RelativeLayout) 
				findViewById(R.id.rl_pension_info);
		
		expenseAmountValue = ii.getExtras().getDouble("expense");
		bsmvExpenseAmountValue = ii.getExtras().getDouble("bsmvExpense");
		TextView expenseAmount = (TextView) findViewById(R.id.tv_expense_amount);
		TextView expenseAmountTxt = (TextView) findViewById(R.id.tv_expense_amount_txt);
		
		TextView bsmvAmount = (TextView) findViewById(R.id.tv_bsmv_amount);
		TextView bsmvAmountTxt = (TextView) findViewById(R.id.tv_bsmv_amount_txt);
		
		// Exact comparison with 0.00 works because a missing extra gives exactly 0.0; e.g. expense
		// 1.5 shows "1,50 TRY"-style text from Util.formatMoney plus the TRY suffix.
		if (expenseAmountValue == 0.00){
			expenseAmount.setVisibility(View.GONE);
			expenseAmountTxt.setVisibility(View.GONE);	
		} else {
			expenseAmount.setText(Util.formatMoney(expenseAmountValue) + " TRY");
		}

		if (bsmvExpenseAmountValue == 0.00) {
			bsmvAmount.setVisibility(View.GONE);
			bsmvAmountTxt.setVisibility(View.GONE);
		} else {
			bsmvAmount.setText(Util.formatMoney(bsmvExpenseAmountValue) + " TRY");
		}
		
		transferAmount = ii.getExtras().getDouble("transferAmount");
		// Gson turns the subscriber JSON string into the DTO whose biller name, subscriber number
		// and field list feed every payee panel.
		selectedSubscriber = new Gson().fromJson(ii.getExtras().getString("selectedSubscriber"), SubscriberListResponseDTO.SubscriberList.class);
		try {
			// On a parse failure selectedBillDetails stays null, and any branch that loops over it
			// throws into the outer catch below.
			selectedBillDetails = new JSONArray(ii.getExtras().getString("selectedBillDetails"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// Any exception here is swallowed by the catch at the end. That skips the remaining
		// per-type fields. The sender rows, amount and pay button below are still filled.
		try{
			// These branches are separate ifs rather than else-ifs, but since the type is fixed at
			// most one of them runs; BILL, SGK, HGS, YURTKUR and CHANCE do not change the tapu,
			// insurance or pension panels.
			if (paymentType == PaymentType.BILL) {
				billLayout.setVisibility(View.VISIBLE);
				sgkLayout.setVisibility(View.GONE);
				hgsLayout.setVisibility(View.GONE);
				yurtkurLayout.setVisibility(View.GONE);
				chanceLayout.setVisibility(View.GONE);
				final TextView companyName = (TextView) 
						billLayout.findViewById(R.id.tv_bill_company_name);
				Util.changeFontGothamBook(companyName, this, Typeface.NORMAL);
				final TextView subscriberNumber = (TextView) 
						billLayout.findViewById(R.id.tv_bill_subscriber_number);
				Util.changeFontGothamLight(subscriberNumber, this, Typeface.NORMAL);
				companyName.setText(selectedSubscriber.getBiller().getBillerName());
				subscriberNumber.setText(selectedSubscriber.getSubscriberNo());
				LinearLayout subscriberNameLayout = (LinearLayout) findViewById(R.id.ll_subscirber_name_surname);
				
				if (subscriberNameSurname.equals("")){
					subscriberNameLayout.setVisibility(View.GONE);
				} else {
					final TextView subscriberName = (TextView) 
							billLayout.findViewById(R.id.tv_bill_subscriber_name_surname);
					Util.changeFontGothamLight(subscriberName, this, Typeface.NORMAL);				
					subscriberName.setText(subscriberNameSurname);
				}
			}
			// TAPU fills a short name, a display name and an application number, and is the only
			// branch that sets isTaxPayment.
			if (paymentType == PaymentType.TAPU) {
				billLayout.setVisibility(View.GONE);
				sgkLayout.setVisibility(View.GONE);
				tapuLayout.setVisibility(View.VISIBLE);
				hgsLayout.setVisibility(View.GONE);
				yurtkurLayout.setVisibility(View.GONE);
				chanceLayout.setVisibility(View.GONE);
				final TextView subscriberShortName = (TextView) 
						tapuLayout.findViewById(R.id.tv_short_or_tckn);
				Util.changeFontGothamBook(subscriberShortName, this, Typeface.NORMAL);
				if (selectedSubscriber.getSubscriptionDefinition()!= null && !selectedSubscriber.getSubscriptionDefinition().equals("")){
					subscriberShortName.setText(selectedSubscriber.getSubscriptionDefinition());
				} else {
					// With no subscription definition, this falls back to the first biller field.
					// An empty field list throws here, and the outer catch then skips the rest of
					// this block.
					subscriberShortName.setText(selectedSubscriber.getBiller().getFieldList().get(0).Value);
				}
				// The display name starts as the biller name and can be replaced twice: first by a
				// bill detail "nky_aciklama2", then by a non-empty "nky_abonead" field on the
				// biller, so the field list wins when both exist.
				final TextView subscriberName = (TextView) 
						tapuLayout.findViewById(R.id.tv_tapu_subscriber_name);
				Util.changeFontGothamBook(subscriberName, this, Typeface.NORMAL);
				subscriberName.setText(selectedSubscriber.getBiller().getBillerName());

				// Stops at the first "nky_aciklama2", so an "nky_aciklama1" placed after it is
				// never checked. Example: [aciklama1 "Sermaye Artırımı", aciklama2 "ali veli"]
				// gives isTaxPayment false and the name from aciklama2; with aciklama2 first, the
				// loop breaks at once and isTaxPayment keeps its default false.
				for (int i = 0; i < selectedBillDetails.length(); i++) {
					JSONObject jsonObj = selectedBillDetails.getJSONObject(i);
					if(jsonObj.getString("Key").equals("nky_aciklama2")) {
						subscriberName.setText(Util.uppercaseFirstChars(jsonObj.getString("Value")));
						break;
					} else if (jsonObj.getString("Key").equals("nky_aciklama1")) {
						// title sermaye artirim ise
						if (jsonObj.getString("Value").toLowerCase(Util.getTRLocale()).contains("sermaye")) {
							isTaxPayment = false;
						// Eger sermaye artirim degilse vergi odemesi demektir	
						} else {
							isTaxPayment = true;
						}
					}
				}
								
				// This inner try swallows its own exceptions so the subscriber number below is
				// still filled; every matching field is applied, so the last non-empty
				// "nky_abonead" value wins.
				try {
					for (BillListRequestDTO.ExtraFieldObject efo:selectedSubscriber.getBiller().getFieldList()) {
						if (efo.Name.equals("nky_abonead")) {
							if (efo.Value != null && !efo.Value.equals("")) {
								subscriberName.setText(efo.Value);
							}
						}
					}
				} catch (Exception e) {
				}

				final TextView subscriberNumber = (TextView) 
						tapuLayout.findViewById(R.id.tv_tapu_subscriber_number);
				Util.changeFontGothamLight(subscriberNumber, this, Typeface.NORMAL);
				subscriberNumber.setText("Ba\u015fvuru No: " + selectedSubscriber.getSubscriberNo());
			}
			// SGK shows the biller name as company name unless a bill detail "nky_abonead"
			// replaces it; the first such detail is used because of the break.
			if (paymentType == PaymentType.SGK) {
				billLayout.setVisibility(View.GONE);
				sgkLayout.setVisibility(View.VISIBLE);
				hgsLayout.setVisibility(View.GONE);
				yurtkurLayout.setVisibility(View.GONE);
				chanceLayout.setVisibility(View.GONE);
				final TextView companyName = (TextView) 
						sgkLayout.findViewById(R.id.tv_sgk_company_name);
				Util.changeFontGothamBook(companyName, this, Typeface.NORMAL);
				final TextView subscriberName = (TextView) 
						sgkLayout.findViewById(R.id.tv_subscriber_name_text);
				Util.changeFontGothamBook(subscriberName, this, Typeface.NORMAL);
				final TextView subscriberNumber = (TextView) 
						sgkLayout.findViewById(R.id.tv_sgk_subscriber_number);
				Util.changeFontGothamLight(subscriberNumber, this, Typeface.NORMAL);
				
				companyName.setText(
						selectedSubscriber.getBiller().getBillerName());
				for (int i = 0; i < selectedBillDetails.length(); i++) {
					JSONObject jsonObj = selectedBillDetails.getJSONObject(i);
					if(jsonObj.getString("Key").equals("nky_abonead")){
						companyName.setText(Util.uppercaseFirstChars(jsonObj.getString("Value")));
						break;
					}
				}
				// Guards against an empty field list so the subscriber name is simply left unset
				// instead of throwing.
				if (selectedSubscriber.getBiller().getFieldList().size() > 0) {
					subscriberName.setText(Util.uppercaseFirstChars(
							selectedSubscriber.getBiller().getFieldList().
								get(0).Value));
				}
				subscriberNumber.setText(selectedSubscriber.getSubscriberNo());
			}
			if (paymentType == PaymentType.HGS) {
				billLayout.setVisibility(View.GONE);
				sgkLayout.setVisibility(View.GONE);
				hgsLayout.setVisibility(View.VISIBLE);
				yurtkurLayout.setVisibility(View.GONE);
				chanceLayout.setVisibility(View.GONE);
				final TextView userName = (TextView) 
						hgsLayout.findViewById(R.id.tv_user_name);
				Util.changeFontGothamBook(userName, this, Typeface.NORMAL);
				final TextView productNumber = (TextView) 
						hgsLayout.findViewById(R.id.tv_product_number);
				Util.changeFontGothamLight(productNumber, this, Typeface.NORMAL);
				userName.setText(selectedSubscriber.getBiller().getBillerName());
				// Like SGK, the first "nky_abonead" detail replaces the biller name shown as the
				// user name.
				for(int i = 0; i < selectedBillDetails.length(); i++) {
					JSONObject jsonObj = selectedBillDetails.getJSONObject(i);
					if (jsonObj.getString("Key").equals("nky_abonead")) {
						userName.setText(Util.uppercaseFirstChars(jsonObj.getString("Value")));
						break;
					}
				}
				productNumber.setText(selectedSubscriber.getSubscriberNo());
			}
			// YURTKUR and UNIVERSITE share the student panel; the subscriber number is shown as
			// the student line unless the type is UNIVERSITE.
			if (paymentType == PaymentType.YURTKUR || paymentType == PaymentType.UNIVERSITE) {
				billLayout.setVisibility(View.GONE);
				sgkLayout.setVisibility(View.GONE);
				hgsLayout.setVisibility(View.GONE);
				yurtkurLayout.setVisibility(View.VISIBLE);
				chanceLayout.setVisibility(View.GONE);
				// This local TextView shadows the paymentType field inside the block, which is why
				// the check below uses this.paymentType.
				final TextView paymentType = (TextView) 
						yurtkurLayout.findViewById(R.id.tv_payment_type);
				Util.changeFontGothamBook(paymentType, this, Typeface.NORMAL);
				final TextView studentName = (TextView) 
						yurtkurLayout.findViewById(R.id.tv_yurtkur_student_name);
				Util.changeFontGothamLight(studentName, this, Typeface.NORMAL);
				paymentType.setText(selectedSubscriber.getBiller().getBillerName());
				studentName.setText(selectedSubscriber.getSubscriberNo());
				
				if (this.paymentType == PaymentType.UNIVERSITE) {
					// Universite odemelerinde bu deger veriliyor.
					studentName.setText(subscriberNameSurname);
				}
			}
			
			// The insurance panel takes its lines from bill detail keys, each prefixed with the
			// detail's own DisplayText or a fixed label; keys that never appear leave their view
			// unchanged.
			if (paymentType == PaymentType.ZIRAATSIGORTA) {
				billLayout.setVisibility(View.GONE);
				sgkLayout.setVisibility(View.GONE);
				tapuLayout.setVisibility(View.GONE);
				hgsLayout.setVisibility(View.GONE);
				yurtkurLayout.setVisibility(View.GONE);
				chanceLayout.setVisibility(View.GONE);
				insuranceLayout.setVisibility(View.VISIBLE);
				pensionLayout.setVisibility(View.GONE);
				
				final TextView sigortaliAdi = (TextView) 
						insuranceLayout.findViewById(R.id.tv_sigortali_adi);
				Util.changeFontGothamBook(sigortaliAdi, this, Typeface.NORMAL);
				
				final TextView policeNo = (TextView) 
						insuranceLayout.findViewById(R.id.tv_police_no);
				Util.changeFontGothamLight(policeNo, this, Typeface.NORMAL);
				
				final TextView komisyonSubesi = (TextView) 
						insuranceLayout.findViewById(R.id.tv_komisyon_subesi);
				Util.changeFontGothamLight(komisyonSubesi, this, Typeface.NORMAL);
				
				final TextView vadeTarihi = (TextView) 
						insuranceLayout.findViewById(R.id.tv_vade_tarihi);
				Util.changeFontGothamLight(vadeTarihi, this, Typeface.NORMAL);				
				
				final TextView taksit = (TextView) 
						insuranceLayout.findViewById(R.id.tv_taksit);
				Util.changeFontGothamLight(taksit, this, Typeface.NORMAL);				
				
				final TextView primTutari = (TextView) 
						insuranceLayout.findViewById(R.id.tv_prim_tutari);
				Util.changeFontGothamLight(primTutari, this, Typeface.NORMAL);
				
				// This loop has no break, so every matching key is applied and a repeated key
				// leaves its last value. If nky_tutar2 is not numeric, Double.valueOf throws and
				// the outer catch skips the rest of this block.
				for (int i = 0; i < selectedBillDetails.length(); i++) {
					JSONObject jsonObj = selectedBillDetails.getJSONObject(i);
					if (jsonObj.getString("Key").equals("nky_abonead")) {					
						sigortaliAdi.setText(Util.uppercaseFirstChars(jsonObj.getString("Value")));
					} else if (jsonObj.getString("Key").equals("nky_abone_no")) {					
						policeNo.setText(jsonObj.getString("DisplayText") + ": " + jsonObj.getString("Value"));
					} else if (jsonObj.getString("Key").equals("nky_babaad")) {					
						komisyonSubesi.setText(jsonObj.getString("DisplayText") + ": " + jsonObj.getString("Value"));
					} else if (jsonObj.getString("Key").equals("nky_sonodeme_tr")) {					
						// The raw value is first parsed as a year-month-day date by
						// Util.returnDateFromYMD and then re-rendered by
						// Util.returnDateStringFormatZB.
						vadeTarihi.setText(jsonObj.getString("DisplayText") + ": " + 
									Util.returnDateStringFormatZB(Util.returnDateFromYMD(jsonObj.getString("Value"))));
					} else if (jsonObj.getString("Key").equals("nky_aciklama1")) {					
						taksit.setText("Taksit: " + jsonObj.getString("Value"));
					} else if (jsonObj.getString("Key").equals("nky_tutar2")) {					
						primTutari.setText("Prim Tutar\u0131: " + 
								Util.formatMoney(Double.valueOf(jsonObj.getString("Value")).doubleValue()));
					}
				}
			}
			
			// The pension panel shows the policy number from the subscriber and fills the name,
			// offer number and two dates from bill detail keys; like the insurance loop, it has no
			// break.
			if (paymentType == PaymentType.ZIRAATEMEKLILIK) {
				billLayout.setVisibility(View.GONE);
				sgkLayout.setVisibility(View.GONE);
				tapuLayout.setVisibility(View.GONE);
				hgsLayout.setVisibility(View.GONE);
				yurtkurLayout.setVisibility(View.GONE);
				chanceLayout.setVisibility(View.GONE);
				insuranceLayout.setVisibility(View.GONE);
				pensionLayout.setVisibility(View.VISIBLE);
				
				final TextView emekliAdi = (TextView) 
						pensionLayout.findViewById(R.id.tv_emekli_adi);
				Util.changeFontGothamBook(emekliAdi, this, Typeface.NORMAL);
				
				final TextView policeNoEmeklilik = (TextView) 
						pensionLayout.findViewById(R.id.tv_police_no_emeklilik);
				Util.changeFontGothamLight(policeNoEmeklilik, this, Typeface.NORMAL);
				
				final TextView teklifNo = (TextView) 
						pensionLayout.findViewById(R.id.tv_teklif_no);
				Util.changeFontGothamLight(teklifNo, this, Typeface.NORMAL);
				
				final TextView sonOdemeTarihiEmeklilik = (TextView) 
						pensionLayout.findViewById(R.id.tv_son_odeme_tarih_emeklilik);
				Util.changeFontGothamLight(sonOdemeTarihiEmeklilik, this, Typeface.NORMAL);				
				
				final TextView vadeTarihiEmeklilik = (TextView) 
						pensionLayout.findViewById(R.id.tv_vade_tarihi_emeklilik);
				Util.changeFontGothamLight(vadeTarihiEmeklilik, this, Typeface.NORMAL);
				
				policeNoEmeklilik.setText("Poli\u00e7e/S\u00f6zle\u015fme No: " + selectedSubscriber.getSubscriberNo());
				
				for (int i = 0; i < selectedBillDetails.length(); i++) {
					JSONObject jsonObj = selectedBillDetails.getJSONObject(i);
					if(jsonObj.getString("Key").equals("nky_abonead")){
						emekliAdi.setText(Util.uppercaseFirstChars(jsonObj.getString("Value")));
					} else if (jsonObj.getString("Key").equals("nky_fatura_no")) {					
						teklifNo.setText(jsonObj.getString("DisplayText") + ": " + jsonObj.getString("Value"));
					} else if (jsonObj.getString("Key").equals("nky_sonodeme_tr")) {					
						sonOdemeTarihiEmeklilik.setText(jsonObj.getString("DisplayText") + ": " + 
									Util.returnDateStringFormatZB(Util.returnDateFromYMD(jsonObj.getString("Value"))));
					} else if (jsonObj.getString("Key").equals("nky_fatura_tr")) {					
						// Unlike the "nky_sonodeme_tr" case, this value is passed straight to the
						// string overload of Util.returnDateStringFormatZB without a YMD parse
						// first.
						vadeTarihiEmeklilik.setText(jsonObj.getString("DisplayText") + ": " + 
									Util.returnDateStringFormatZB(jsonObj.getString("Value")));
					}
				}
			}
			
			// CHANCE only needs the biller name and subscriber number, so it reads no bill
			// details.
			if (paymentType == PaymentType.CHANCE) {
				billLayout.setVisibility(View.GONE);
				sgkLayout.setVisibility(View.GONE);
				hgsLayout.setVisibility(View.GONE);
				yurtkurLayout.setVisibility(View.GONE);
				chanceLayout.setVisibility(View.VISIBLE);
				final TextView companyName = (TextView) 
						chanceLayout.findViewById(R.id.tv_chance_company_name);
				Util.changeFontGothamBook(companyName, this, Typeface.NORMAL);
				
				final TextView memberNumber = (TextView) 
						chanceLayout.findViewById(R.id.tv_member_number);
				Util.changeFontGothamLight(memberNumber, this, Typeface.NORMAL);
				companyName.setText(
						selectedSubscriber.getBiller().getBillerName());
				memberNumber.setText(
						selectedSubscriber.getSubscriberNo());
			}
		} catch (Exception e) {
		}
		// The sender rows have their own try, so a failing payee field does not leave them blank.
		try {
			RelativeLayout listItem = (RelativeLayout) 
				findViewById(R.id.rl_sender_info);
			TextView accountName = (TextView) 
				listItem.findViewById(R.id.tv_sender_account_name);
			Util.changeFontGothamBook(accountName, this, Typeface.NORMAL);
			final TextView accountNumber = (TextView) 
				listItem.findViewById(R.id.tv_sender_account_number);
			Util.changeFontGothamLight(accountNumber, this, Typeface.NORMAL);
			TextView accountBalance = (TextView) 
				listItem.findViewById(R.id.tv_sender_balance);
			TextView accountBalanceTxt = (TextView) 
				listItem.findViewById(R.id.tv_sender_balance_txt);
			Util.changeFontGothamBook(accountBalance, this, Typeface.NORMAL);
			Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);;
			TextView usableAccountBalance = (TextView) 
				listItem.findViewById(R.id.tv_usable_sender_balance);
			TextView usableAccountBalanceTxt = (TextView) 
				listItem.findViewById(R.id.tv_usable_sender_balance_txt);
			Util.changeFontGothamBook(usableAccountBalance, this, Typeface.NORMAL);
			Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);
			// Account sources show type, branch, number and both balances in the account's
			// currency; card sources show card type and number and hide both balance rows.
			if(senderType == 1) {
				TextView senderTxt = (TextView) 
					listItem.findViewById(R.id.tv_sender_txt);
				Util.changeFontGothamLight(senderTxt, this, Typeface.NORMAL);
				String accountTypeName = MyAccountsModel.returnAccountType(
						accountListResponse.getAccountType(senderAccount),
						accountListResponse.getAccountCurrency(senderAccount));
				String accountCurrency =
					accountListResponse.getAccountCurrency(senderAccount);				
				
				accountName.setText(accountTypeName + " - " + 
						accountListResponse.getBranchName(senderAccount));
				// Dashes get spaces around them for display, e.g. "123-4567" becomes "123 - 4567".
				accountNumber.setText("Hesap No: " +
						accountListResponse.getAccountNumber(senderAccount).replace("-", " - "));
				accountBalance.setText(
						Util.formatMoney(accountListResponse.
								getAccountBalance(senderAccount).doubleValue()) + " " + 
							accountCurrency);
				usableAccountBalance.setText(
						Util.formatMoney(accountListResponse.
								getAccountAvailableBalance(senderAccount).doubleValue()) + " " + 
							accountCurrency);
			} else {
				// Reads the card type from the nested "Info" object; a missing key throws into the
				// catch below and leaves the remaining card rows as laid out.
				accountName.setText(
						senderCard.getJSONObject("Info").getString("CardTypeName"));
				accountNumber.setText(
						Util.returnCardNumber(senderCard.getString("CardNumber")));
				final TextView sourceTxt = (TextView) findViewById(R.id.tv_source_txt);
				sourceTxt.setText(R.string.credit_card_info_short);
				final RelativeLayout rl_balance = (RelativeLayout) findViewById(R.id.rl_sender_balance);
				final RelativeLayout rl_usable = (RelativeLayout) findViewById(R.id.rl_usable_sender_balance);
				rl_balance.setVisibility(View.GONE);
				rl_usable.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		transferAmountTextView = (TextView) 
				findViewById(R.id.tv_payment_amount);
		Util.changeFontGothamBook(transferAmountTextView, getApplicationContext(), Typeface.NORMAL);
		transferAmountTextView.setVisibility(View.VISIBLE);
		// Starts as TRY and is replaced by the sender account's currency; if that lookup throws,
		// as it may when the source is a card, the amount and button keep the TRY label.
		String accountCurrency = "TRY";
		try {
			accountCurrency = accountListResponse.getAccountCurrency(senderAccount);
		} catch (Exception e) {}
		transferAmountTextView.setText(
				Util.formatMoney(transferAmount.doubleValue()) + " " + 
						accountCurrency);
		acceptAndSend = (Button) 
			findViewById(R.id.bt_accept_send);
		// The button repeats the formatted amount and currency before the pay text, so the user
		// sees the exact sum on the control they press.
		acceptAndSend.setText(
				Util.formatMoney(transferAmount.doubleValue()) + " " + 
						accountCurrency + " " + 
						getString(R.string.pay_button));
		Util.changeFontGothamBook(acceptAndSend, getApplicationContext(), Typeface.NORMAL);
		
		// Onay'a basildiginda
		acceptAndSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap creates a fresh task, since an AsyncTask instance can run only once.
				executeTask(new BillPaymentTask());
			}
		});
		screenBlock(false);
	}

	/**
	 * Task class for Bill Payment operations
	 *
	 */
	private class BillPaymentTask 
			extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background call; it is paired with hideLoading at
			// the end of onPostExecute.
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response;
			try {
				// Branches on senderAccount being non-null, not on senderType; the card call
				// passes true in the sixth argument where the account call passes false.
				if ( senderAccount != null) {
					response = PaymentModel.doBillPayment(
							getContext(),
							senderAccount,
							transferAmount,
							selectedBillDetails,
							selectedSubscriber,
							false,
							isSelfDefinedAmount,
							saveSubscriber);
				} else {
					response = PaymentModel.doBillPayment(
							getContext(),
							senderCard,
							transferAmount,
							selectedBillDetails,
							selectedSubscriber,
							true,
							isSelfDefinedAmount,
							saveSubscriber);
				}
			} catch (Exception e) {
				// Reports the failure right away and also turns it into a JSON error string, so
				// onPostExecute always gets a non-null response to parse.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// The success screen is opened only when ErrorModel.handleError returns true
					// for the parsed response; any other result leaves the user on this summary.
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
						Intent nextScreenIntent = new Intent(getContext(), OperationSucceedActivity.class);
						// A response without "ReceiptInfo" throws here and is ignored, so the
						// success screen still opens, just without the receipt extra or tax flag.
						try {
							nextScreenIntent.putExtra("receiptInfo", 
									new JSONObject(response).getJSONObject("ReceiptInfo").toString());
							
							// Reflects the TAPU detail scan done in onCreate; for other types this
							// is always false.
							if (isTaxPayment) {
								nextScreenIntent.putExtra("isTaxReceipt", true);
							}
						} catch (Exception ee) {}
						startActivity(nextScreenIntent);
					}
				}
			} catch (JSONException e) {
				// Reached when the response string is not valid JSON; the error goes to ErrorModel
				// and hideLoading still runs below.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			hideLoading();
		}
	}
	
	/**
	 * Shows a dialog asking to leave the operation and return to the main menu
	 */
	public void showAreYouSureDialog() {
		// Builds the dialog from the shared logout layout and relabels its two buttons and texts
		// for leaving this operation.
		final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);
        final TextView txt = (TextView) 
    			dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);
        final TextView titleTextView = (TextView) 
    			dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) 
				dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) 
				dialog.findViewById(R.id.rl_continue);
        TextView leftText = (TextView) 
				dialog.findViewById(R.id.tv_left_text);
        TextView rightText = (TextView) 
				dialog.findViewById(R.id.tv_right_text);
        leftText.setText(getString(R.string.abort));
        rightText.setText(getString(R.string.exit_process));
        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);
        
        titleTextView.setText(R.string.exitprocess_warning);
        txt.setText(R.string.msg_exit_op_warning);
        // The continue button dismisses the dialog before navigating, so it is not left attached
        // to this activity.
        continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent tabIntent = new Intent(getContext(), MainMenuActivity.class);
				// With CLEAR_TOP, if the main menu is already in the back stack, the activities
				// above it, including this one, are finished.
				tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tabIntent);		
			}
		});
        cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
        dialog.show();
	}
	
	@Override
	public void onNextPressed() {
		super.onNextPressed();	
		showAreYouSureDialog();
	}
}
