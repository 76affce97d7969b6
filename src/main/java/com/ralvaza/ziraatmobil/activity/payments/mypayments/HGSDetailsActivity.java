/*
 * Shows one HGS entry, received as JSON in the "selectedHGS" extra, and loads its payment
 * instruction in the background to fill the payment fields. Tapping the payment-info and passage
 * rows opens screens that receive the entry re-serialised as JSON. The next button opens a popup
 * menu whose items start screens for results with request codes 1 to 4. onActivityResult applies
 * codes 1 and 2 to the shared selectedHgsObject and instructionInfo fields and redraws, and code 3
 * closes the screen. instructionInfo stays null until the background task succeeds, so
 * fillInstructionInfo depends on that task having run first.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.payments.BillPaymentActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponsePOJO.AccountList;
import com.ralvaza.ziraatmobil.dto.responsedto.CreditCardListResponsePOJO.CreditCardList;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSInstructionInfoResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.HGSListResponsePOJO.HGSList;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

public class HGSDetailsActivity extends BaseActivity
{

	private TextView plateNo;
	private TextView vehicleLicenceNo;
	private TextView hgsLabelNumber;
	private TextView hgsOwnerName;
	private TextView hgsLedgerAmount;
	private TextView paymentChannel;
	private TextView accountOrCardNo;
	private TextView instructionAmount;

	/**
	 * Instruction loaded by HGSInstructionInfoTask and edited in place by request-code-2 results;
	 * it is null until the task's response passes the error check.
	 */
	private HGSInstructionInfoResponsePOJO instructionInfo;
	
	private RelativeLayout paymentInfo;
	private RelativeLayout myPassage;

	/**
	 * The entry shown here; request-code-1 results update its plate and licence number in place,
	 * so screens opened later from this activity receive the new values.
	 */
	private HGSList selectedHgsObject;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hgs_details);
		setNewTitleView(getString(R.string.hgs_details), getString(R.string.top_bar_transactions_title), false); // a label shows the next button, which opens the HGS menu

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		plateNo = (TextView) findViewById(R.id.tv_plate_number);
		vehicleLicenceNo = (TextView) findViewById(R.id.tv_paper_serial_no);
		hgsLabelNumber = (TextView) findViewById(R.id.tv_hgs_label_no);
		hgsOwnerName = (TextView) findViewById(R.id.tv_hgs_owner_name);
		hgsLedgerAmount = (TextView) findViewById(R.id.tv_hgs_total_amount);

		paymentChannel = (TextView) findViewById(R.id.tv_payment_from);
		accountOrCardNo = (TextView) findViewById(R.id.tv_payment_account_number);
		instructionAmount = (TextView) findViewById(R.id.tv_instruction_amount);

		paymentInfo = (RelativeLayout) findViewById(R.id.rl_payment_info);
		myPassage = (RelativeLayout) findViewById(R.id.rl_transition_info);

		// Assumes the "selectedHGS" extra is present; HGSInformationActivity.cellSelected puts it
		// there as the Gson form of the tapped list entry.
		selectedHgsObject = new Gson().fromJson(extras.getString("selectedHGS"), HGSListResponsePOJO.HGSList.class);

		plateNo.setText("Plaka No:  " + selectedHgsObject.getPlateNo());

		vehicleLicenceNo.setText("Ruhsat No: " + selectedHgsObject.getVehicleLicenceNo());

		hgsLabelNumber.setText("HGS Etiket No:  " + selectedHgsObject.getLabelNumber());

		hgsOwnerName.setText("HGS Sahibi:  " + selectedHgsObject.getOwnerName() + " " + selectedHgsObject.getOwnerSurname());

		hgsLedgerAmount.setText(Util.formatMoney(selectedHgsObject.getBalance().getValue()) + " TRY");

		paymentInfo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent nextScreen = new Intent(getContext(), HGSPaymentInformation.class);
				nextScreen.putExtra("selectedHgsObject", new Gson().toJson(selectedHgsObject));
				startActivity(nextScreen);
			}
		});

		myPassage.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent nextScreen = new Intent(getContext(), HGSPassegeInformationActivity.class);
				nextScreen.putExtra("selectedHgsObject", new Gson().toJson(selectedHgsObject));
				startActivity(nextScreen);
			}
		});

		// Loading starts once per creation, after selectedHgsObject is set, because the request
		// uses its label number.
		executeTask(new HGSInstructionInfoTask());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK results change state; cancelled returns just reach the base class below.
		// Request code 4, used for the bill payment screen, has no branch here.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1)
			{
				String newPlate = data.getExtras().getString("plate");
				String newLicenceNo = data.getExtras().getString("licenceNo");
				plateNo.setText("Plaka No:  " + newPlate);
				vehicleLicenceNo.setText("Ruhsat No: " + newLicenceNo);
				selectedHgsObject.setPlateNo(newPlate);
				selectedHgsObject.setVehicleLicenceNo(newLicenceNo);
			}
			else if (requestCode == 2)
			{
				// The amount is written into the existing instructionInfo, so this branch assumes
				// the instruction task already succeeded.
				double newInstructionAmount = data.getExtras().getDouble("newInstructionAmount");
				instructionInfo.getInstructionAmount().setValue(newInstructionAmount);
				// A "selectedCard" extra marks a card instruction with type "K"; otherwise the
				// result is read as an account and marked "H".
				if (data.getExtras().containsKey("selectedCard"))
				{
					CreditCardList selectedCard = new Gson().fromJson(data.getExtras().getString("selectedCard"), CreditCardList.class);
					instructionInfo.setInstructionTypeCode("K");
					instructionInfo.setCreditCardNumber(selectedCard.getCardNumber());
				}
				else
				{
					AccountList selectedAccount = new Gson().fromJson(data.getExtras().getString("selectedAccount"), AccountList.class);
					instructionInfo.setInstructionTypeCode("H");
					try
					{
						// The additional number is what remains of the account number after
						// removing the customer id, then the first occurrence of the branch code,
						// then all hyphens: "123-456789-5001" with customer id 456789 and branch
						// 123 becomes "123--5001", then "--5001", then 5001. replaceFirst treats
						// the branch code as a regex. If parsing throws, the trace is printed and
						// the previous additional number is kept while the branch code below is
						// still updated.
						instructionInfo.setAccountAdditionalNo(Long.valueOf(selectedAccount.getNumber().replace(MobileSession.customerId, "").replaceFirst(String.valueOf(selectedAccount.getBranch().getCode()), "").replace("-", "")));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					instructionInfo.setAccountBranchCode(selectedAccount.getBranch().getCode());
				}
				fillInstructionInfo();
			}
			else if (requestCode == 3)
			{
				// A confirmed result from HGSCancelActivity closes this screen and returns to the
				// previous one.
				finish();
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fetches the instruction for the entry's label number off the main thread and hands the
	 * parsed result to fillInstructionInfo on the main thread.
	 */
	private class HGSInstructionInfoTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			showLoading();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params)
		{
			String result;

			try
			{
				result = PaymentModel.getHgsInstructionInfo(getContext(), selectedHgsObject.getLabelNumber());
			}
			catch (Exception e)
			{
				// A failed request is reported through ErrorModel and then returned as a generated
				// JSON error, so onPostExecute gets an error body rather than null.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String response)
		{
			try
			{
				// The body is deserialised only when ErrorModel.handleError accepts it; a parse
				// failure or an exception inside fillInstructionInfo shows the empty-info warning
				// instead.
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false))
				{
					instructionInfo = new Gson().fromJson(response, HGSInstructionInfoResponsePOJO.class);

					fillInstructionInfo();
				}
			}
			catch (Exception e)
			{
				CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.HGSDetailsActivity_emty_info), getAssets());
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs on every path, so the screen is unblocked and the loader hidden even after
			// errors.
			screenBlock(false);
			hideLoading();
		}
	}

	/**
	 * Renders instructionInfo into the payment fields and expects it to be non-null. A null type
	 * code counts as no instruction and shows a warning instead of filling anything.
	 */
	public void fillInstructionInfo()
	{

		if (instructionInfo.getInstructionTypeCode() != null)
		{
			// Type "K" is shown as a card with no number; any other code is shown as an account.
			if (instructionInfo.getInstructionTypeCode().equals("K"))
			{
				paymentChannel.setText(getString(R.string.HGSDetailsActivity_creditcard));
				accountOrCardNo.setVisibility(View.GONE);
			}
			else
			{
				paymentChannel.setText(getString(R.string.HGSDetailsActivity_myziraataccounthgs));
				accountOrCardNo.setVisibility(View.VISIBLE);
				// Rebuilds the account as branch-customerId-additional, the reverse of the split
				// done for request code 2; branch 123, customer 456789 and additional 5001 give
				// "123-456789-5001".
				accountOrCardNo.setText("Hesap No: " + String.valueOf(instructionInfo.getAccountBranchCode()) + "-" + MobileSession.customerId + "-" + String.valueOf(instructionInfo.getAccountAdditionalNo()));
			}

			instructionAmount.setText(getString(R.string.HGSDetailsActivity_payment) + Util.formatMoney(instructionInfo.getInstructionAmount().getValue()) + " TRY");
		}
		else
		{
			CommonDialog.showDialog(getContext(), getString(R.string.warning), getString(R.string.HGSDetailsActivity_emty_information), getAssets());
		}
	}

	/**
	 * Builds the HGS action menu as a popup anchored under the title bar. Each row starts a screen
	 * for a result, so onActivityResult can tell the rows apart by request code.
	 */
	public void showStatusPopup()
	{

		final PopupWindow popupWindow = getTransitionsPopUp();

		// Screen rectangle of the title bar; its bottom edge becomes the popup's vertical offset.
		Rect location = locateView(HGSDetailsActivity.this.findViewById(R.id.rl_title));

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.comp_popup_menu_hgs, null);

		RelativeLayout updatePlateAndLicenceNo = (RelativeLayout) layout.findViewById(R.id.rl_update_plate);
		updatePlateAndLicenceNo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent nextScreen = new Intent(getContext(), HGSPlateLicenceUpdateActivity.class);
				nextScreen.putExtra("selectedHgsObject", new Gson().toJson(selectedHgsObject));
				startActivityForResult(nextScreen, 1);
			}
		});

		RelativeLayout updateInstruction = (RelativeLayout) layout.findViewById(R.id.rl_update_instruction);
		updateInstruction.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{

				Intent nextScreen = new Intent(getContext(), HGSInstructionUpdateActivity.class);
				nextScreen.putExtra("selectedHgsObject", new Gson().toJson(selectedHgsObject));
				// The instruction is passed as well, so the update screen starts from the current
				// values; it is null here if the loading task has not succeeded.
				nextScreen.putExtra("instructionInfo", new Gson().toJson(instructionInfo));
				startActivityForResult(nextScreen, 2);
			}
		});

		RelativeLayout removeHGS = (RelativeLayout) layout.findViewById(R.id.rl_remove_hgs);
		removeHGS.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				Intent nextScreen = new Intent(getContext(), HGSCancelActivity.class);
				nextScreen.putExtra("selectedHgsObject", new Gson().toJson(selectedHgsObject));
				startActivityForResult(nextScreen, 3);
			}
		});

		RelativeLayout paymentHGS = (RelativeLayout) layout.findViewById(R.id.rl_payment_hgs);
		paymentHGS.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				Intent tabIntent = new Intent(getContext(), BillPaymentActivity.class);
				tabIntent.putExtra("paymentType", PaymentType.HGS);
				startActivityForResult(tabIntent, 4);

			}
		});

		Util.changeFonts((ViewGroup) layout, getContext(), Typeface.NORMAL);

		popupWindow.setContentView(layout);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A focusable popup with a background drawable receives key events and closes on touches
		// outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		enableDim();

		// With TOP|RIGHT gravity the x offset is measured from the screen's right edge, and the y
		// offset places the menu just below the title bar.
		popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.RIGHT, location.left, location.bottom);

	}

	/**
	 * Returns the view's on-screen bounds, or null when the view is null or its location lookup
	 * throws; a view at (0, 50) sized 720 by 96 gives left 0, top 50, right 720 and bottom 146.
	 */
	private static Rect locateView(View v)
	{
		Rect location = null;
		int[] loc_int = new int[2];
		if (v != null)
		{
			try
			{
				v.getLocationOnScreen(loc_int);
			}
			catch (NullPointerException npe)
			{
				// Return null as location rect
				return location;
			}

			location = new Rect();
			location.left = loc_int[0];
			location.top = loc_int[1];
			location.right = location.left + v.getWidth();
			location.bottom = location.top + v.getHeight();
		}
		return location;
	}

	@Override
	protected void onNextPressed()
	{
		// The menu opens before the base class handles the press.
		showStatusPopup();

		super.onNextPressed();
	}

}
