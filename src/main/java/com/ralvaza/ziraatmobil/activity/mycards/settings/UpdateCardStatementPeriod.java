/*
 * Shows a card's number, image, last payment date and current statement date, then lets the user
 * pick a new statement group from a spinner and submit the change. Data loads through a chain of
 * AsyncTasks started in onCreate. GetCardInfoAndStatement stores the current and pending statement
 * codes, then starts GetCardStatementPeriod, which starts GetStatementGroup to fill the spinner
 * and finally calls the update service in CONFIRM mode. Each later spinner choice is checked
 * against the stored codes and change count, may raise a confirmation dialog, and queries the
 * permission and waiting-installment services. Save calls the update service in EXECUTE mode. The
 * tasks read and write the activity's fields, so they depend on the order of this chain.
 */
package com.ralvaza.ziraatmobil.activity.mycards.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardDetailActivity;
import com.ralvaza.ziraatmobil.adapter.SpinnerAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCardStatementPeriod extends BaseActivity {
	private TextView cardNumber, lastDate, cardStatementDate, cardNewStatementDate;
	private ImageView cardImage;
	private Spinner groupCodeListSpinner;
	/**
	 * The current and new statement codes are each held twice; in this class each Org copy only
	 * ever gets the same value as its partner, and both pairs go to the update service.
	 * fromGroupCode takes the newly chosen code and toGroupCode the current one, for the
	 * permission query.
	 */
	private String myCardJsonString, cardNumberTxt, lastDateTxt, permission, TransactionDate, transactionDate, numberFromCardInfo, changeType, currentStatementCodeOrg, newStatementCodeOrg, currentStatementCode, newStatementCode, newStatementCodeFromCardInfo, fromGroupCode, toGroupCode;
	private JSONObject cardDetail, responseForListJson;
	private String[] listForGroupType, groupLastPaymentType, groupCode, groupDate;
	/**
	 * Starts true so that the first onItemSelected callback after the spinner is filled only
	 * clears this flag and is not treated as a user choice.
	 */
	private boolean firstSelectInstallment = true;
	/**
	 * The warning branch compares the card's change count with this value minus one, so with 2 it
	 * fires when the service reports "1" and there is no pending request.
	 */
	private int changeStatementDateMaxAllowed = 2;

	/**
	 * Used only for the instance calls that read card style and sub-status in cardImage; the card
	 * number and statement date come from static helpers on the same class.
	 */
	private CardListResponseDTO myCardsResponse = new CardListResponseDTO();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_update_card_statement_period);
		setNewTitleView(getString(R.string.mm_update_card_statement), "Kaydet", false);
		screenBlock(false);
		// Save stays disabled until the selection listener shows a new date and calls
		// setNextButtonActive.
		setNextButtonPassive();
		try {
			// The card arrives as a JSON string under "SelectedCard"; the parsed cardDetail also
			// feeds cardImage and is handed back to the card detail screen.
			myCardJsonString = getIntent().getExtras().getString("SelectedCard");
			cardNumber = (TextView) findViewById(R.id.tv_card_number);
			lastDate = (TextView) findViewById(R.id.tv_card_statement_last_date);
			cardStatementDate = (TextView) findViewById(R.id.tv_card_statement_date);
			cardImage = (ImageView) findViewById(R.id.iv_card_image);
			cardNewStatementDate = (TextView) findViewById(R.id.tv_update_card_new_date);
			cardDetail = new JSONObject(myCardJsonString);
			lastDateTxt = cardDetail.getJSONObject("Dates").getString("LastPaymentDate").toString();
			cardNewStatementDate.setText("");
		}

		catch (JSONException e) {
			// A JSONException here is only printed; the fields assigned after the failing step
			// keep their previous values.
			e.printStackTrace();
		}
		groupCodeListSpinner = (Spinner) findViewById(R.id.s_extract_type);

		// cardNumberTxt is the unformatted number that every service call below uses; only the
		// displayed copy gets spaces.
		cardNumberTxt = CardListResponseDTO.getCardNumber(cardDetail);
		cardNumber.setText(Util.formatCardNumberSpace(cardNumberTxt));
		Util.changeFontGothamLight(cardNumber, getApplicationContext(), Typeface.NORMAL);
		try {
			lastDate.setText(Util.returnDateStringFormatZB(lastDateTxt));
			cardStatementDate.setText(Util.returnDateStringFormatZB(CardListResponseDTO.getStatementDate(cardDetail)));
		}
		catch (ParseException e1) {
			// A date that fails to parse is only printed, so the view keeps whatever text it had.
			e1.printStackTrace();
		}
		Util.changeFontGothamLight(lastDate, getApplicationContext(), Typeface.NORMAL);

		Util.changeFontGothamLight(cardStatementDate, getApplicationContext(), Typeface.NORMAL);
		// Handles each spinner choice after the first: stores the chosen code, checks it against
		// the card info from GetCardInfoAndStatement, shows the new statement date, enables save,
		// then asks the service whether the change is permitted.
		groupCodeListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

				if (!firstSelectInstallment) {
					if (position != listForGroupType.length + 1) {

						// position indexes groupCode and groupDate directly because toStringArr
						// keeps them parallel to the spinner labels.
						newStatementCode = groupCode[position].toString();
						newStatementCodeOrg = newStatementCode;
						fromGroupCode = newStatementCode;
						toGroupCode = currentStatementCode;

						// Choosing the group the card already has gets a type 1 dialog, whose
						// confirm button only closes it.
						if (newStatementCode.equals(currentStatementCode)) {

							showControlDialog("Lütfen mevcut ekstre grubundan farklı bir ekstre grubu seçiniz !", 1);
						}

						else if (!newStatementCodeFromCardInfo.equals("") && !newStatementCodeFromCardInfo.equals(currentStatementCode)) {
							// A pending request whose code differs from the current one is
							// reported; yes runs GetWaitingCCCAInstallments and no returns to the
							// card detail screen.
							showControlDialog("Daha Önce tanımlanmış ekstre değişiklik talebi bulunmaktadır. Bu talep iptal edilecek. Onaylıyormusunuz ?", 2);

						}
						else if (numberFromCardInfo.equals(String.valueOf(changeStatementDateMaxAllowed - 1)) && newStatementCodeFromCardInfo.equals("")) {
							// With the limit of 2 this fires when numberFromCardInfo is "1" and
							// there is no pending request, asking the user to accept the limit
							// before continuing.
							showControlDialog("Son 1 yıl içinde " + String.valueOf(changeStatementDateMaxAllowed - 1) + " defa dönem değişikliği yapıldığından bu talebiniz gerçekleştikten sonra tarihine kadar hesap kesim tarihini değiştiremezsiniz.. Onaylıyor musunuz?", 2);
						}

						else {
							// With no warning needed, the waiting-installments check runs at once
							// instead of after a dialog.
							executeTask(new GetWaitingCCCAInstallments());
						}

						// The new date and the active save button are set whichever branch ran, so
						// save is enabled even while a warning dialog is open.
						try {
							cardNewStatementDate.setVisibility(View.VISIBLE);
							cardNewStatementDate.setText(Util.returnDateStringFormatZB(groupDate[position].toString()));
							setNextButtonActive();
						}
						catch (ParseException e) {
							e.printStackTrace();
						}

						// Runs on every handled selection, alongside any task started by the
						// branches above.
						executeTask(new GetStatementDatePermission());
					}
				}
				else {
					firstSelectInstallment = false;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The image depends only on cardDetail, so it is set before any service answers.
		cardImage();

		// Starts the loading chain; the spinner stays empty until GetStatementGroup finishes.
		executeTask(new GetCardInfoAndStatement());

	}

	@Override
	protected void onNextPressed() {

		super.onNextPressed();

		// Sends the update with EXECUTE, using the codes stored by the last spinner choice.
		executeTask(new UpdateCardStatementPeriodTasks(MethodType.EXECUTE));
	}

	@Override
	public void onBackPressed() {

		// Back never closes the screen directly; the dialog's buttons decide.
		showAreYouSureDialog();
	}

	/**
	 * Splits the period list into four arrays. The label array gets one extra trailing slot for
	 * the placeholder text, while codes, dates and last payment dates have exactly one entry per
	 * period. For 3 periods, listForGroupType has 4 entries with the placeholder at index 3 and
	 * groupCode has 3, so indexes 0 to 2 match across all arrays. An object missing any of the
	 * four keys makes getString throw, and the caller's catch then leaves the spinner without an
	 * adapter.
	 */
	private String[] toStringArr(JSONArray periodList) throws JSONException {

		listForGroupType = new String[periodList.length() + 1];
		groupLastPaymentType = new String[periodList.length()];
		groupCode = new String[periodList.length()];
		groupDate = new String[periodList.length()];
		for (int i = 0; i < periodList.length(); i++) {
			listForGroupType[i] = periodList.getJSONObject(i).getString("GroupDesc");
			groupLastPaymentType[i] = periodList.getJSONObject(i).getString("GroupLastPaymentDate");
			groupCode[i] = periodList.getJSONObject(i).getString("GroupCode");
			groupDate[i] = periodList.getJSONObject(i).getString("GroupDate");
		}
		listForGroupType[periodList.length()] = "Ekstre Grubu";
		return listForGroupType;
	}

	/**
	 * Calls the statement period update service; serviceMethod is CONFIRM when run after the group
	 * list loads and EXECUTE when run from save. Only an EXECUTE success shows the tick dialog.
	 */
	private class UpdateCardStatementPeriodTasks extends AsyncTask<Void, Void, String> {

		private MethodType serviceMethod;

		public UpdateCardStatementPeriodTasks(MethodType serviceMethod) {
			this.serviceMethod = serviceMethod;

		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {

				// changeType is fixed to "Y" for every request.
				changeType = "Y";

				// All codes come from the activity's fields; the date argument is a fixed string.
				result = MyCardsModel.UpdateCardStatementPeriod(getContext(), cardNumberTxt, changeType, currentStatementCodeOrg, currentStatementCode, newStatementCodeOrg, newStatementCode, "0001-01-01T00:00:00", serviceMethod);
			}
			catch (Exception e) {
				// On an exception the error is reported here and also turned into a JSON error
				// string, so onPostExecute still gets a non-null response and passes it to
				// handleError again.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// A true return from handleError is taken as a successful response.
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
						if (serviceMethod == MethodType.EXECUTE) {
							// Tapping the tick dialog's view goes to the card detail screen.
							CommonDialog.showDialogForProcessWithTick(getContext(), null, "Hesap kesim tarihi değiştirildi.", getAssets()).setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									gotoCardDetail();
								}
							});
						}
					}
				}
			}
			catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// hideLoading runs on every path, pairing with showLoading in onPreExecute.
			hideLoading();
		}
	}

	/**
	 * Queries the permission service for moving between fromGroupCode and toGroupCode; the result
	 * only reaches handleError and changes nothing else on this screen.
	 */
	private class GetStatementDatePermission extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {

				// Unlike the update call, changeType is passed here as a literal "Y".
				result = MyCardsModel.GetStatementDatePermission(getContext(), fromGroupCode, toGroupCode, "Y", "0001-01-01T00:00:00");
			}
			catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// The boolean result is ignored, so a rejected check does not disable save or
					// reset the spinner.
					ErrorModel.handleError(true, new JSONObject(response), getContext(), false);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			hideLoading();
		}

	}

	/**
	 * Fetches the statement groups, fills the spinner and then starts the CONFIRM call, the last
	 * step of the loading chain.
	 */
	private class GetStatementGroup extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {

				result = MyCardsModel.GetStatementGroup(getContext());
			}
			catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {
						responseForListJson = new JSONObject(response);
						// toStringArr must finish before any selection is handled, since the
						// listener indexes the arrays it builds.
						SpinnerAdapter adapter = new SpinnerAdapter(UpdateCardStatementPeriod.this, R.layout.item_simple_spinner_dropdown, toStringArr(responseForListJson.getJSONArray("AllPeriods")), true);
						groupCodeListSpinner.setAdapter(adapter);
						groupCodeListSpinner.setSelection(adapter.getCount());

						// CONFIRM is sent right after loading, before the user has picked a group,
						// with whatever codes the fields hold at this point.
						executeTask(new UpdateCardStatementPeriodTasks(MethodType.CONFIRM));
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			hideLoading();
		}

	}

	/**
	 * Fetches the card's statement period; the response body is not read, and only whether
	 * handleError accepts it decides if GetStatementGroup starts.
	 */
	private class GetCardStatementPeriod extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {

				result = MyCardsModel.GetCardStatementPeriod(getContext(), cardNumberTxt);
			}
			catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {

						JSONObject job = new JSONObject(response);
						executeTask(new GetStatementGroup());
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			hideLoading();
		}

	}

	/**
	 * Fetches the card's waiting installments; as with the permission check, the result only goes
	 * to handleError.
	 */
	private class GetWaitingCCCAInstallments extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {

				result = MyCardsModel.GetWaitingCCCAInstallments(getContext(), cardNumberTxt);
			}
			catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					// Started both directly by the listener and by the yes button of a type 2
					// dialog.
					ErrorModel.handleError(true, new JSONObject(response), getContext(), false);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			hideLoading();
		}

	}

	/**
	 * First task of the chain, started from onCreate.
	 */
	private class GetCardInfoAndStatement extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {

				result = MyCardsModel.GetCardInfoAndStatement(getContext(), cardNumberTxt);
			}
			catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null) {
					if (ErrorModel.handleError(true, new JSONObject(response), getContext(), false)) {

						JSONObject job = new JSONObject(response);
						// StatementCode fills both current-code fields; NewStatementCode is
						// compared with "" in the listener to tell whether a pending request
						// exists; number is the change count, compared as a string.
						currentStatementCode = job.getString("StatementCode");
						currentStatementCodeOrg = job.getString("StatementCode");
						newStatementCodeFromCardInfo = job.getString("NewStatementCode");
						numberFromCardInfo = job.getString("number");
						// The period fetch starts only after these fields are set, so they hold
						// values before the spinner can be filled.
						executeTask(new GetCardStatementPeriod());
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			hideLoading();
		}

	}

	/**
	 * Opens the card detail screen with the card JSON under "cardJson"; FLAG_ACTIVITY_CLEAR_TOP
	 * removes activities above an existing detail instance in the task. This method does not call
	 * finish itself.
	 */
	private void gotoCardDetail() {
		Intent tabIntent = new Intent(getContext(), MyCardDetailActivity.class);
		tabIntent.putExtra("cardJson", cardDetail.toString());
		tabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(tabIntent);

	}

	/**
	 * Picks the card drawable from the card style code, with several codes sharing one image, for
	 * example VC and VCM, or MC, MCK and MCM. A sub-status of "GC" switches to the _disabled
	 * variant of the same image, and a style not listed leaves the image unchanged.
	 */
	private void cardImage() {

		if (!myCardsResponse.getCardSubStatus(cardDetail).equals("GC")) {
			if (myCardsResponse.getCardStyle(cardDetail).equals("VC"))
				cardImage.setImageResource(R.drawable.kart_visa_classic);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("VCM"))
				cardImage.setImageResource(R.drawable.kart_visa_classic);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("VG"))
				cardImage.setImageResource(R.drawable.kart_visa_gold);
			else if (myCardsResponse.getCardStyle(cardDetail).equals("VGM"))
				cardImage.setImageResource(R.drawable.kart_visa_gold);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("VP"))
				cardImage.setImageResource(R.drawable.kart_visa_platinum);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("MG"))
				cardImage.setImageResource(R.drawable.kart_master_gold);
			else if (myCardsResponse.getCardStyle(cardDetail).equals("MGK"))
				cardImage.setImageResource(R.drawable.kart_master_gold);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("MC"))
				cardImage.setImageResource(R.drawable.kart_master_classic);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("MCK"))
				cardImage.setImageResource(R.drawable.kart_master_classic);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("MCM"))
				cardImage.setImageResource(R.drawable.kart_master_classic);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("MP"))
				cardImage.setImageResource(R.drawable.kart_master_platinum);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("VB"))
				cardImage.setImageResource(R.drawable.kart_business);
		}
		else if (myCardsResponse.getCardSubStatus(cardDetail).equals("GC")) {
			// Same style mapping as the branch above, using each drawable's disabled variant.
			if (myCardsResponse.getCardStyle(cardDetail).equals("VC"))
				cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("VCM"))
				cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("VG"))
				cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
			else if (myCardsResponse.getCardStyle(cardDetail).equals("VGM"))
				cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("VP"))
				cardImage.setImageResource(R.drawable.kart_visa_platinum_disabled);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("MG"))
				cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
			else if (myCardsResponse.getCardStyle(cardDetail).equals("MGK"))
				cardImage.setImageResource(R.drawable.kart_master_gold_disabled);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("MC"))
				cardImage.setImageResource(R.drawable.kart_master_classic_disabled);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("MCK"))
				cardImage.setImageResource(R.drawable.kart_master_classic_disabled);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("MCM"))
				cardImage.setImageResource(R.drawable.kart_master_classic_disabled);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("MP"))
				cardImage.setImageResource(R.drawable.kart_master_platinum_disabled);

			else if (myCardsResponse.getCardStyle(cardDetail).equals("VB"))
				cardImage.setImageResource(R.drawable.kart_business_disabled);
		}

	}

	/**
	 * Shows a two-button warning dialog. Type 1 labels the buttons with the exit_process and okey
	 * strings, and its confirm only closes the dialog; any other type uses no and yes, and confirm
	 * then runs GetWaitingCCCAInstallments. Cancel always closes the dialog and returns to card
	 * detail.
	 */
	public void showControlDialog(String warning, final int type) {

		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		/*-- Alert Dialog Txt Font --*/
		TextView txt = ((TextView) dialog.findViewById(R.id.txt));
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

		/*-- Alert Dialog Title Font --*/
		TextView title = ((TextView) dialog.findViewById(R.id.title));
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

		/*-- Alert Dialog Buttons --*/
		RelativeLayout cancelBtn = ((RelativeLayout) dialog.findViewById(R.id.rl_cancel));
		RelativeLayout continueBtn = ((RelativeLayout) dialog.findViewById(R.id.rl_continue));
		TextView cancelText = ((TextView) dialog.findViewById(R.id.tv_left_text));
		TextView continueText = ((TextView) dialog.findViewById(R.id.tv_right_text));

		if (type == 1) {
			cancelText.setText(R.string.exit_process);
			continueText.setText(R.string.okey);
		}
		else {
			cancelText.setText(R.string.no);
			continueText.setText(R.string.yes);
		}

		Util.changeFontGothamBookViewGroup(cancelBtn, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueBtn, getContext(), Typeface.NORMAL);

		// Both dialog types use the operation_failed title.
		title.setText(R.string.operation_failed);
		txt.setText(warning);

		continueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// Only non-type-1 dialogs continue the flow; type 1 leaves the user on this screen
				// to pick again.
				if (type != 1) {
					executeTask(new GetWaitingCCCAInstallments());
				}
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				gotoCardDetail();
			}
		});

		dialog.show();
	}

	/**
	 * Shown on back press: the right button, labelled with exit_process, closes the dialog and
	 * goes to card detail, while the left one, labelled with abort, only closes it and keeps the
	 * user here.
	 */
	public void showAreYouSureDialog() {

		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_logout_dialog);

		/*-- Alert Dialog Txt Font --*/
		TextView txt = ((TextView) dialog.findViewById(R.id.txt));
		Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

		/*-- Alert Dialog Title Font --*/
		TextView title = ((TextView) dialog.findViewById(R.id.title));
		Util.changeFontGothamMedium(title, getContext(), Typeface.NORMAL);

		/*-- Alert Dialog Buttons --*/
		RelativeLayout cancelBtn = ((RelativeLayout) dialog.findViewById(R.id.rl_cancel));
		RelativeLayout continueBtn = ((RelativeLayout) dialog.findViewById(R.id.rl_continue));
		TextView cancelText = ((TextView) dialog.findViewById(R.id.tv_left_text));
		TextView continueText = ((TextView) dialog.findViewById(R.id.tv_right_text));

		cancelText.setText(getString(R.string.abort));
		continueText.setText(getString(R.string.exit_process));
		Util.changeFontGothamBookViewGroup(cancelBtn, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(continueBtn, getContext(), Typeface.NORMAL);

		title.setText(R.string.exitprocess_warning);
		txt.setText(R.string.msg_exit_op_warning);

		continueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				gotoCardDetail();
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

}
