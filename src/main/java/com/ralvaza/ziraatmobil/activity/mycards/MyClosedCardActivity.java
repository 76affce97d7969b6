/*
 * Shows the details of a closed credit card from a JSON string that the launching intent carries
 * under the "cardJson" extra. onCreate binds every label and value view, sets its typeface through
 * Util, and wires the payment button. Only after that does it call setClosedCardDetail, which
 * parses the JSON and writes the values into those views. Each amount shows the foreign-currency
 * figure unless that figure is exactly zero, in which case the local figure and its code are
 * shown.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClosedCardActivity extends BaseActivity {

	/**
	 * Built from the same string as the JSONObject in setClosedCardDetail. Its getters still take
	 * that raw JSONObject as an argument, and the code mixes static and instance calls on it.
	 */
	private CardListResponseDTO myClosedCardDetail;

	private TextView closedCardName;
	private TextView closedCardNumber;
	private TextView closedCardCurrentDebitTxt;
	private TextView closedCardMinPaymentAmountTxt;
	private TextView closedCardDebitWthinThePeriodTxt;
	private TextView closedCardRemainingDebitTxt;
	private TextView closedCardLastPaymentDateTxt;
	private TextView closedCardMessageTxt;
	private TextView closedText;
	private TextView closedCardCurrentDebit;
	private TextView closedCardMinPaymentAmount;
	private TextView closedCardDebitWthinThePeriod;
	private TextView closedCardRemainingDebit;
	private TextView closedCardLastPaymentDate;

	private Button buttonDebitPayment;

	/**
	 * All findViewById calls must finish before setClosedCardDetail runs, because it writes
	 * straight into these fields.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		screenBlock(false);
		setContentView(R.layout.act_selected_closed_card);
		closedCardName = (TextView) findViewById(R.id.tv_closed_cards_name);
		Util.changeFontGothamMedium(closedCardName, getApplicationContext(), Typeface.NORMAL);
		closedCardNumber = (TextView) findViewById(R.id.tv_closed_cards_number);
		Util.changeFontGothamLight(closedCardNumber, getApplicationContext(), Typeface.NORMAL);
		closedCardCurrentDebitTxt = (TextView) findViewById(R.id.tv_closed_cards_total_limit_txt);
		Util.changeFontGothamBook(closedCardCurrentDebitTxt, getApplicationContext(), Typeface.NORMAL);
		closedCardCurrentDebit = (TextView) findViewById(R.id.tv_closed_cards_total_limit);
		Util.changeFontGothamMedium(closedCardCurrentDebit, getApplicationContext(), Typeface.NORMAL);
		closedCardMinPaymentAmountTxt = (TextView) findViewById(R.id.tv_closed_cards_available_limit_txt);
		Util.changeFontGothamBook(closedCardMinPaymentAmountTxt, getApplicationContext(), Typeface.NORMAL);
		closedCardDebitWthinThePeriodTxt = (TextView) findViewById(R.id.tv_closed_cards_debit_within_the_period_txt);
		Util.changeFontGothamBook(closedCardDebitWthinThePeriodTxt, getApplicationContext(), Typeface.NORMAL);
		closedCardMinPaymentAmount = (TextView) findViewById(R.id.tv_closed_cards_available_limit);
		Util.changeFontGothamMedium(closedCardMinPaymentAmount, getApplicationContext(), Typeface.NORMAL);
		closedCardDebitWthinThePeriod = (TextView) findViewById(R.id.tv_closed_cards_debit_within_the_period);
		Util.changeFontGothamMedium(closedCardDebitWthinThePeriod, getApplicationContext(), Typeface.NORMAL);
		closedCardRemainingDebitTxt = (TextView) findViewById(R.id.tv_closed_cards_remaining_debit_txt);
		Util.changeFontGothamLight(closedCardRemainingDebitTxt, getApplicationContext(), Typeface.NORMAL);
		closedCardLastPaymentDateTxt = (TextView) findViewById(R.id.tv_closed_cards_last_payment_date_txt);
		Util.changeFontGothamLight(closedCardLastPaymentDateTxt, getApplicationContext(), Typeface.NORMAL);
		closedCardRemainingDebit = (TextView) findViewById(R.id.tv_closed_cards_remaining_debit);
		Util.changeFontGothamMedium(closedCardRemainingDebit, getApplicationContext(), Typeface.NORMAL);
		closedCardLastPaymentDate = (TextView) findViewById(R.id.tv_closed_cards_last_payment_date);
		Util.changeFontGothamBook(closedCardLastPaymentDate, getApplicationContext(), Typeface.NORMAL);
		closedText = (TextView) findViewById(R.id.tv_closed_cards_name_type);
		Util.changeFontGothamMedium(closedText, getApplicationContext(), Typeface.NORMAL);
		closedCardMessageTxt = (TextView) findViewById(R.id.tv_closed_card_message);
		Util.changeFontGothamLight(closedCardMessageTxt, getApplicationContext(), Typeface.NORMAL);
		buttonDebitPayment = (Button) findViewById(R.id.bt_debit_payment);
		Util.changeFontGothamBook(buttonDebitPayment, getApplicationContext(), Typeface.NORMAL);

		// Opens the credit-card payment screen with "isFromEft" set to false. No data about this
		// card is put into the intent.
		buttonDebitPayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final Intent tabIntent = new Intent(MyClosedCardActivity.this, PaymentToCreditCard.class);
				tabIntent.putExtra("isFromEft", false);
				startActivity(tabIntent);

			}
		});
		// A malformed card JSON is only logged here, so every view not yet filled keeps the text
		// its layout defines.
		try {
			setClosedCardDetail();
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the "cardJson" extra and parses it twice, once into a JSONObject and once into the
	 * DTO. It then sets the screen title and fills the name, number, four amounts and last payment
	 * date. A JSONException from any getter stops filling at that point and reaches the catch in
	 * onCreate.
	 */
	private void setClosedCardDetail() throws JSONException {
		// The launching intent must carry a "cardJson" string extra holding a JSON object,
		// otherwise parsing throws here.
		final String jsonString = getIntent().getExtras().getString("cardJson");
		final JSONObject cardJson = new JSONObject(jsonString);
		myClosedCardDetail = new CardListResponseDTO(jsonString);

		// The same card type name is shown as the title here and in closedCardName below.
		setNewTitleView(Util.uppercaseFirstCharsEN(CardListResponseDTO.getCardTypeName(cardJson)), null, false);

		closedCardName.setText(Util.uppercaseFirstCharsEN(CardListResponseDTO.getCardTypeName(cardJson)));
		closedCardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(cardJson)));

		// current debit
		if (CardListResponseDTO.getCurrentDebitForeignCurrency(cardJson).doubleValue() == 0.0) {
			// The test is an exact double comparison. For example, foreign 0.0 with local 250.5
			// shows Util.orderNumber(250.5), a space, then the local code. A foreign value of 0.01
			// takes the else branch instead, even when the local value is larger.
			closedCardCurrentDebit.setText(Util.orderNumber(BigDecimal.valueOf(myClosedCardDetail.getCurrentDebitLocalCurrency(cardJson).doubleValue())) + " "
					+ myClosedCardDetail.getCurrentDebitLocalCurrencyCode(cardJson));
		} else {
			closedCardCurrentDebit.setText(Util.orderNumber(BigDecimal.valueOf(CardListResponseDTO.getCurrentDebitForeignCurrency(cardJson).doubleValue())) + " "
					+ myClosedCardDetail.getCurrentDebitForeignCurrencyCode(cardJson));
		}

		// min payment amount
		if (myClosedCardDetail.getMinPaymentAmountForeignCurrency(cardJson).doubleValue() == 0.0) {
			// Applies the same zero test as the current debit, on the minimum payment amounts.
			closedCardMinPaymentAmount.setText(Util.orderNumber(BigDecimal.valueOf(myClosedCardDetail.getMinPaymentAmountLocalCurrency(cardJson).doubleValue())) + " "
					+ myClosedCardDetail.getMinPaymentAmountLocalCurrencyCode(cardJson));
		} else {
			closedCardMinPaymentAmount.setText(Util.orderNumber(BigDecimal.valueOf(myClosedCardDetail.getMinPaymentAmountForeignCurrency(cardJson).doubleValue())) + " "
					+ myClosedCardDetail.getMinPaymentAmountForeignCurrencyCode(cardJson));
		}

		// debit within the period
		if (myClosedCardDetail.getDebitWithinThePeriodForeignCurrency(cardJson).doubleValue() == 0.0) {
			// The period-debit and remaining-debit amounts go through Util.formatMoney on a
			// double. The two amounts above go through Util.orderNumber on a BigDecimal, so the
			// two pairs may render differently.
			closedCardDebitWthinThePeriod.setText(Util.formatMoney(myClosedCardDetail.getDebitWithinThePeriodLocalCurrency(cardJson).doubleValue()) + " "
					+ myClosedCardDetail.getDebitWithinThePeriodLocalCurrencyCode(cardJson));
		} else {
			closedCardDebitWthinThePeriod.setText(Util.formatMoney(myClosedCardDetail.getDebitWithinThePeriodForeignCurrency(cardJson).doubleValue()) + " "
					+ myClosedCardDetail.getDebitWithinThePeriodForeignCurrencyCode(cardJson));
		}

		// remaining debit
		if (myClosedCardDetail.getRemainingDebitForeignCurrency(cardJson).doubleValue() == 0.0) {
			// The local remaining debit is read through the static getter, while its currency code
			// is read through the instance.
			closedCardRemainingDebit.setText(Util.formatMoney(CardListResponseDTO.getRemainingDebitLocalCurrency(cardJson).doubleValue()) + " "
					+ myClosedCardDetail.getRemainingDebitLocalCurrencyCode(cardJson));
		} else {
			closedCardRemainingDebit.setText(Util.formatMoney(myClosedCardDetail.getRemainingDebitForeignCurrency(cardJson).doubleValue()) + " "
					+ myClosedCardDetail.getRemainingDebitForeignCurrencyCode(cardJson));
		}
		try {
			// If the date does not parse, the failure is only logged and the view keeps its layout
			// text. Everything else has already been filled by this point.
			closedCardLastPaymentDate.setText(Util.returnDateStringFormatZB(myClosedCardDetail.getLastPaymentDate(cardJson)));
		} catch (final ParseException e) {
			e.printStackTrace();
		}

	}
}
