/*
 * Shows the pending installments of one card, which arrives as a JSON string in the
 * "selectedCardJson" intent extra. onCreate fills the card header and starts
 * ListPendingInstallment. That task fetches the data off the main thread, parses it, keeps the raw
 * JSON in responseGeneral, and builds the table through fillPaymentTable(null). The Next button
 * opens a popup of statement dates, and picking one rebuilds the table filtered to that date.
 * responseGeneral must be set before any fill, and the popup reads avaitingList, so it only works
 * after a successful load.
 */
package com.ralvaza.ziraatmobil.activity.mycards;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.tablefixheaders.MatrixTableAdapter;
import com.ralvaza.ziraatmobil.component.tablefixheaders.TableFixHeaders;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ListPendingInstallmentResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.ListPendingInstallmentResponsePOJO.InstallmentDetail;
import com.ralvaza.ziraatmobil.dto.responsedto.ListPendingInstallmentResponsePOJO.StatementDateList;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class AvaitingInstallmentActivity extends BaseActivity{
	private TextView cardNumber;
	private TextView userName;
	private TextView period;
	private ImageView cardImage;
	private TextView paymentSum;
	private JSONObject cardDetail;
	/**
	 * Used only through its instance getters in cardImage to read fields of cardDetail.
	 */
	private CardListResponseDTO myCardsResponse = new CardListResponseDTO();
	private PopupWindow popupWindow;
	private RelativeLayout titleLayout;
	private String cardNumberTxt;
	/**
	 * Running sum of the shown installment amounts; it goes back to 0 after each fill so the next
	 * fill starts fresh.
	 */
	private double totalAmountOfPayment = 0;
	/**
	 * Raw response kept so that each fill can re-parse a complete list, because filtering
	 * overwrites entries of the parsed list with null.
	 */
	private String responseGeneral;
	/**
	 * Last parsed response; the popup also reads its statement date list.
	 */
	private ListPendingInstallmentResponsePOJO avaitingList;
	private TextView noneAvaiting;
	private TableFixHeaders tableFixHeaders;
	
	public void onCreate(Bundle savedInstanceState) {	
        super.onCreate(savedInstanceState);
		setContentView(R.layout.act_avaitings_installment);	
		setNewTitleView(getString(R.string.mm_avaitings_installment), getString(R.string.period_main), false);
		try {
			cardDetail = new JSONObject(getIntent().getExtras().getString("selectedCardJson"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Stays passive until the loader finds installment details, so the popup cannot open
		// before avaitingList exists.
		setNextButtonPassive();
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		cardNumber = (TextView) findViewById(R.id.tv_card_number);
		userName = (TextView) findViewById(R.id.tv_card_user_name);
		period = (TextView) findViewById(R.id.tv_period);
		paymentSum = (TextView) findViewById(R.id.tv_payment_sum);
		cardImage = (ImageView) findViewById(R.id.iv_card_image);
		cardNumberTxt = CardListResponseDTO.getCardNumber(cardDetail);
		noneAvaiting = (TextView) findViewById(R.id.tv_none_avaiting);
		tableFixHeaders = (TableFixHeaders) findViewById(R.id.tfh_table);
		cardImage();
		cardNumber.setText(Util.formatCardNumberSpace(cardNumberTxt));
		userName.setText(CardListResponseDTO.getCardHolderFullName(cardDetail));
		// The first table is unfiltered, so the period label starts as the all-periods text.
		period.setText("Tümü");
		// On success this task calls fillPaymentTable(null), which shows every installment.
		executeTask(new ListPendingInstallment());
	}
	
	/**
	 * Next opens the period picker popup.
	 */
	protected void onNextPressed() {
		showStatusPopup(AvaitingInstallmentActivity.this);
		super.onNextPressed();
	}
	
	/**
	 * A null filter, or a filter of exactly one character, shows every item. Any other filter
	 * keeps only items whose statementDate string equals it exactly. A filter whose date part is
	 * "0001-01-01" keeps all items. The table is rebuilt and the payment sum shown each time.
	 * Example: five items with two matches give rowCount 2 and a 3x9 matrix.
	 */
	public void fillPaymentTable(String filter) {
		showLoading();
		int itemCount,rowCount;
		String[][]paymentMatrix;
		// Parses from responseGeneral rather than reusing avaitingList, since an earlier filtered
		// fill may have nulled entries in it.
		avaitingList = new Gson().fromJson(responseGeneral, ListPendingInstallmentResponsePOJO.class);
		if(filter!=null && filter.length() != 1){
			// Takes the text before the first "T" as the date part of the filter timestamp.
			boolean filterAll = filter.split("T")[0].equals("0001-01-01") ? true : false;
			itemCount = 0;
			rowCount = 0;
			// itemCount is the item index here. Unmatched items are set to null rather than
			// removed, so the list keeps its size and later indices stay aligned.
			for (InstallmentDetail item : avaitingList.getInstallmentDetails()) {
				String statmentDateTxt = item.getStatementDate();
				if (statmentDateTxt.equals(filter) || filterAll) {
				rowCount = rowCount + 1;
				} else {
					avaitingList.getInstallmentDetails().set(itemCount, null);
				}
				itemCount = itemCount + 1;
			}
			// One extra row for the header; rowCount counts only matching items, so the
			// matrix has no empty rows.
			paymentMatrix  = new String[rowCount + 1][9];
		} else {
			// With no filter, the matrix gets one row per item plus the header row.
			itemCount = avaitingList.getInstallmentDetails().size();
			paymentMatrix  = new String[itemCount + 1][9];
		}
		// Row 0 holds the column headers, and column 0 is left blank in every row.
		paymentMatrix[0][0] = ""; 
		paymentMatrix[0][1] = "İşlem Tarihi";
		paymentMatrix[0][2] = "Taksit Tarihi";
		paymentMatrix[0][3] = "İşlem";
		paymentMatrix[0][4] = "Toplam Taksit";
		paymentMatrix[0][5] = "Taksit No";
		paymentMatrix[0][6] = "Toplam Taksit Tutarı";
		paymentMatrix[0][7] = "Taksit Tutarı";
		paymentMatrix[0][8] = "Maxi Puan";
		// rowCount is reused as the output row counter, and the null check skips the items
		// removed by the filter.
		rowCount = 0;
		for (InstallmentDetail item : avaitingList.getInstallmentDetails()) {
			if(item != null){
				// The date part "Y-M-D" is split on "-" and written back in the order D.M.Y with
				// dots, as on the next lines.
				String[] recordDate = item.getRecordDate().split("T")[0].split("-");
				String[] installmentDate = item.getInstallmentDate().split("T")[0].split("-");
				paymentMatrix[rowCount+1][0] = ""; 
				paymentMatrix[rowCount+1][1] = String.valueOf(recordDate[2] + "." + recordDate[1] + "." + recordDate[0]);
				paymentMatrix[rowCount+1][2] = String.valueOf(installmentDate[2] + "." + installmentDate[1] + "." + installmentDate[0]);
				paymentMatrix[rowCount+1][3] = String.valueOf(item.getDescription());
				paymentMatrix[rowCount+1][4] = String.valueOf(item.getInstallmentCount());
				paymentMatrix[rowCount+1][5] = String.valueOf(item.getInstallmentNumber());
				paymentMatrix[rowCount+1][6] = String.valueOf(item.getTotalProcessAmount().getValue());
				paymentMatrix[rowCount+1][7] = String.valueOf(item.getInstallmentAmount().getValue());
				paymentMatrix[rowCount+1][8] = String.valueOf(item.getMaxiPuan().getValue());
				// Only the installment amount column adds to the total, so the sum covers just the
				// rows shown.
				totalAmountOfPayment = totalAmountOfPayment + item.getInstallmentAmount().getValue();
				rowCount = rowCount + 1;
			}
		}
		// Prints the total with two decimals, using the default locale's decimal separator.
		paymentSum.setText(String.format("%.2f", totalAmountOfPayment));
		totalAmountOfPayment = 0;
		MatrixTableAdapter<String> matrixTableAdapter = new MatrixTableAdapter<String>(this, paymentMatrix, false, true);
		tableFixHeaders.setAdapter(matrixTableAdapter);
		hideLoading();
		screenBlock(false);
	}
	
	/**
	 * Picks the card picture from the card style code. The "CGNCMCMAX" type code is checked only
	 * when no style matches. Sub-status "GC" uses the disabled drawables, and any other sub-status
	 * uses the normal ones. If no code matches, the image from the layout stays as it is. Each
	 * getter is called again on every comparison.
	 */
	private void cardImage(){
		if (!myCardsResponse.getCardSubStatus(cardDetail).equals("GC")){
			if (myCardsResponse.getCardStyle(cardDetail).equals("VC")) {
				cardImage.setImageResource(R.drawable.kart_visa_classic);
			}else if (myCardsResponse.getCardStyle(cardDetail).equals("VCM")) {
				cardImage.setImageResource(R.drawable.kart_visa_classic);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("VG")) {
				cardImage.setImageResource(R.drawable.kart_visa_gold);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("VGM")) {
				cardImage.setImageResource(R.drawable.kart_visa_gold);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("VP")) {
				cardImage.setImageResource(R.drawable.kart_visa_platinum);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MG")) {
				cardImage.setImageResource(R.drawable.kart_master_gold);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MGK")) {
				cardImage.setImageResource(R.drawable.kart_master_gold);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MC")) {
				cardImage.setImageResource(R.drawable.kart_master_classic);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MCK")) {
				cardImage.setImageResource(R.drawable.kart_master_classic);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MCM")) {
				cardImage.setImageResource(R.drawable.kart_master_classic);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MP")) {
				cardImage.setImageResource(R.drawable.kart_master_platinum);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("VB")) {
				cardImage.setImageResource(R.drawable.kart_business);
			} else if (myCardsResponse.getCardTypeCode(cardDetail).equals("CGNCMCMAX")) {
				cardImage.setImageResource(R.drawable.kart_master_gencbank);
			} 
		} else if(myCardsResponse.getCardSubStatus(cardDetail).equals("GC")){
			if (myCardsResponse.getCardStyle(cardDetail).equals("VC")) {
				cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("VCM")) {
				cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("VG")) {
				cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("VGM")) {
				cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("VP")) {
				cardImage.setImageResource(R.drawable.kart_visa_platinum_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MG")) {
				cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MGK")) {
				cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MC")) {
				cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MCK")) {
				cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MCM")) {
				cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("MP")) {
				cardImage.setImageResource(R.drawable.kart_master_platinum_disabled);
			} else if (myCardsResponse.getCardStyle(cardDetail).equals("VB")) {
				cardImage.setImageResource(R.drawable.kart_business_disabled);
			} else if (myCardsResponse.getCardTypeCode(cardDetail).equals("CGNCMCMAX")) {
				cardImage.setImageResource(R.drawable.kart_master_gencbank_disabled);
			} 
		}
	}
		
	/**
	 * Builds one popup row per statement date in avaitingList, showing its text and value.
	 * Clicking a row refills the table with that value as the filter, copies the text into the
	 * period label, then dismisses the popup. The popup is anchored below the title layout.
	 */
	public void showStatusPopup(final Context context) {
        popupWindow = getTransitionsPopUp();
        // The left and bottom edges of the title on screen become the x and y offsets passed to
        // showAtLocation.
        Rect location =	locateView(titleLayout);
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		ScrollView inflatedLayout= (ScrollView) layoutInflater.inflate(R.layout.comp_popup_list, null);
		LinearLayout periodList = (LinearLayout)inflatedLayout.findViewById(R.id.ll_popup);
		for (final StatementDateList object : avaitingList.getStatementDateList()) {
			View item = getLayoutInflater().inflate(R.layout.item_popup_buton, inflatedLayout, false);
			final RelativeLayout transition = (RelativeLayout) item.findViewById(R.id.rl_bankcard_transition);
			Util.changeFontGothamLightViewGroup(transition, context, Typeface.NORMAL);
			final TextView transitionNameTxt = (TextView) item.findViewById(R.id.tv_transitions_txt);
			final TextView transitionvalueTxt = (TextView) item.findViewById(R.id.tv_value_txt);
			transitionNameTxt.setText(object.getText());
			// The click handler reads the filter back from this TextView, so the displayed value
			// is exactly what gets matched.
			transitionvalueTxt.setText(object.getValue());			
			periodList.addView(item);
			// The listener goes on the row container, so a tap anywhere on the row selects it.
			transition.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					fillPaymentTable(transitionvalueTxt.getText().toString());
					period.setText(transitionNameTxt.getText().toString());
					popupWindow.dismiss(); 
				}
			});
		}
		popupWindow.setContentView(inflatedLayout);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        // The height is a fixed pixel value, while the width wraps the content.
        popupWindow.setHeight(960);		
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        enableDim();       
		popupWindow.showAtLocation(inflatedLayout, Gravity.TOP | Gravity.RIGHT, location.left, location.bottom);
	}
	/**
	 * Returns the view's bounds in screen coordinates. It returns null for a null view, or when
	 * getLocationOnScreen throws NullPointerException. Example: a view at screen (10, 200) sized
	 * 300x50 gives left 10, top 200, right 310, bottom 250.
	 */
	private static Rect locateView(View v) {
        Rect location = null;
        if(v == null) return location;
        int [] loc_int = new int[2];
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return location;
        }
        location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }
	
	/**
	 * Loads the pending installments for cardNumberTxt and, on the main thread, either fills the
	 * table or shows the empty message.
	 */
	private class ListPendingInstallment extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String listPendingInstallmentResponse = null;
			try {
				listPendingInstallmentResponse = MyCardsModel.ListPendingInstallment(getContext(),cardNumberTxt);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				listPendingInstallmentResponse = Util.generateJSONError(e).toString();
			}
			return listPendingInstallmentResponse;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// Parses and stores the response only when handleError returns true for it. A null
				// response, or one that handleError rejects, leaves the screen as it is apart from
				// hiding the loading view.
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(),false)) {
					avaitingList = new Gson().fromJson(response,ListPendingInstallmentResponsePOJO.class);
					responseGeneral = response;
					// With no installment details, the empty message replaces the table and Next
					// stays passive, so the popup cannot open.
					if(avaitingList.getInstallmentDetails()!= null){
						fillPaymentTable(null);
						noneAvaiting.setVisibility(View.GONE);
						setNextButtonActive();
					} else {
						noneAvaiting.setVisibility(View.VISIBLE);
						tableFixHeaders.setVisibility(View.GONE);
						setNextButtonPassive();
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			hideLoading();
		}
	}
	
	
}
