/*
 * Loads the instructions for one OGS entry, shows each as a selectable row, and opens the add,
 * update or cancel screens from a popup menu. onCreate reads the entry's JSON from the
 * "selectedOgsString" extra, binds the next button to the popup and starts OGSInstructionListTask.
 * That task reads the entry's label number, fetches the list through PaymentModel, keeps the
 * Gson-parsed response in OGSInstructionListResponse and hands its rows to fillContainer. Tapping
 * a row sets selectedInstruction and moves the red highlight; update and cancel need that
 * selection, add does not. Every child screen is started for a result, and an OK result closes
 * this screen with OK as well.
 */
package com.ralvaza.ziraatmobil.activity.payments.mypayments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.OGSInstructionListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OGSInstructionListActivity extends BaseActivity {

	/**
	 * Set by OGSInstructionListTask once the server reports success, and serialized into the add
	 * and update intents so those screens need not fetch the list again.
	 */
	public OGSInstructionListResponsePOJO OGSInstructionListResponse;

	private LinearLayout conatiner;
	private PopupWindow popupWindow;
	private RelativeLayout instructionAdd;
	private RelativeLayout instructionUpdate;
	private RelativeLayout instructionCancel;
	/**
	 * Raw JSON of the chosen OGS entry from the launching intent; the list task reads its
	 * "OGSLabelno" key, and the add screen receives the string unchanged.
	 */
	private String selectedOgsString;
	private TextView next;
	/**
	 * Rewritten for every row in fillContainer, so after filling it holds the last row's type
	 * code, not the selected one.
	 */
	private String instructionType;
	/**
	 * Stays null until a row is tapped; the update and cancel menu items show a validation dialog
	 * instead of navigating while it is null.
	 */
	private OGSInstructionListResponsePOJO.List selectedInstruction;

	/*---SELECTION HIGHLIGHT START---*/
	private FrameLayout selectedRed;
	/**
	 * Remembers the highlight shown now, so the next tap can hide it and at most one row appears
	 * selected.
	 */
	private FrameLayout lastSelectedRed = null;
	/*---SELECTION HIGHLIGHT FINISH---*/


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ogs_instructions);
		setNewTitleView(getString(R.string.instructions_information), getString(R.string.top_bar_transactions_title), false);
		screenBlock(false);

		Intent intent = getIntent();
		// The launching intent must carry extras; getExtras() returning null would throw here
		// before any view is set up.
		selectedOgsString = intent.getExtras().getString("selectedOgsString");

		next = (TextView) findViewById(R.id.tv_next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStatusPopup(OGSInstructionListActivity.this, R.layout.comp_popup_menu_instruction);
			}
		});

		conatiner = (LinearLayout) findViewById(R.id.ll_ogs_container);
		// Started only after conatiner is assigned, because the task's onPostExecute fills that
		// layout.
		executeTask(new OGSInstructionListTask());
	}

	@Override
	public void showStatusPopup(final Activity context, int itemLayout) {
		// Each tap builds a new popup and inflates a new menu, so the three listeners below are
		// bound again every time.
		popupWindow = getTransitionsPopUp();

		// Anchor: x of the next button, y at the header's bottom
		int[]	location  = new int[2];
		next.getLocationOnScreen(location);
		// The header height is used as an absolute screen y, on the premise that it already
		// includes the status bar.
		int headerHeightWithStatusBar = getHeader().getHeight();

		Point p = new Point();
		p.x = location[0];
		p.y = headerHeightWithStatusBar;

		// Inflate the popup menu layout
		LayoutInflater layoutInflater	=   (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(itemLayout, null);

		instructionAdd = (RelativeLayout) layout.findViewById(R.id.rl_instruction_add);
		instructionAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent nextScreen = new Intent(OGSInstructionListActivity.this, OGSInstructionAddActivity.class);
				nextScreen.putExtra("selectedOgsString", selectedOgsString);
				// The whole list response goes along as JSON, so the add screen works from the
				// same data this screen loaded.
				nextScreen.putExtra("OGSInstructionListResponse", new Gson().toJson(OGSInstructionListResponse).toString());
				// All three menu actions use request code 1; onActivityResult looks only at the
				// result code.
				startActivityForResult(nextScreen, 1);
				overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
			}
		});

		instructionUpdate = (RelativeLayout) layout.findViewById(R.id.rl_instruction_update);
		instructionUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The check runs on tap, not when the menu opens, so the popup always shows all
				// three items.
				if(selectedInstruction==null)
					CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "\u0130\u015fleme devam etmek i\u00e7in OGS talimat\u0131 se\u00e7melisiniz.", getAssets());
				else{
					Intent nextScreen = new Intent(OGSInstructionListActivity.this, OGSInstructionUpdateActivity.class);
					nextScreen.putExtra("OGSInstructionListResponse", new Gson().toJson(OGSInstructionListResponse).toString());
					nextScreen.putExtra("selectedInstruction", new Gson().toJson(selectedInstruction).toString());
					startActivityForResult(nextScreen, 1);
					overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
				}
			}
		});

		instructionCancel = (RelativeLayout) layout.findViewById(R.id.rl_instruction_cancel);
		instructionCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(selectedInstruction==null)
					CommonDialog.showDialog(getContext(), getString(R.string.msg_validation_errror), "\u0130\u015fleme devam etmek i\u00e7in OGS talimat\u0131 se\u00e7melisiniz.", getAssets());
				else {
					Intent nextScreen = new Intent(OGSInstructionListActivity.this, OGSInstructionCancelActivity.class);
					// Cancel gets only the chosen instruction, unlike update, which also receives
					// the full list response.
					nextScreen.putExtra("selectedInstruction", new Gson().toJson(selectedInstruction).toString());
					startActivityForResult(nextScreen, 1);
					overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
				}
			}
		});

		popupWindow.setContentView(layout);
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Some offset to align the popup a bit to the left, and a bit down, relative to the anchor point.
		int OFFSET_X = -20;
		int OFFSET_Y = 50;
		// Dim the screen behind the popup
		enableDim();

		// The popup's top-left lands 20 px left of the next button and 50 px below the header; for
		// example, button x 600 and header height 150 give (580, 200).
		popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
	}

	/**
	 * Fills the container with one selectable row per instruction.
	 */
	public void fillContainer(List<OGSInstructionListResponsePOJO.List> contentList, final LinearLayout container)throws JSONException{
		// Clears earlier rows so a second fill replaces the list rather than appending to it.
		container.removeAllViews();

		for (final OGSInstructionListResponsePOJO.List listObject : contentList) {
			LayoutInflater inflater = getLayoutInflater();
			new RelativeLayout(this);

			/* LIST ITEM CONTAINER */
			RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_instruction_list, null);
			// A fixed 103 dp row height is converted to pixels for the device density, and every
			// row gets the same height.
			int itemHeight = Util.dpToPx(103, this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight);
			listItem.setLayoutParams(params);

			TextView instructionDate = (TextView) listItem.findViewById(R.id.tv_instruction_date);
			instructionDate.setText(" " + listObject.getInstructionInstertDate());
			Util.changeFontGothamBook(instructionDate, this, Typeface.NORMAL);

			TextView paymentType = (TextView) listItem.findViewById(R.id.tv_payment_type);
			TextView installmentDesc = (TextView) listItem.findViewById(R.id.tv_installment_desc);
			installmentDesc.setVisibility(View.GONE);

			instructionType = listObject.getInstructionTypeCode();
			// Only the codes "H" and "K" set a label; any other code leaves the layout's default
			// text in paymentType.
			if (instructionType.equals("H"))
				paymentType.setText(getString(R.string.my_paymnets_my_account));
			else if(instructionType.equals("K"))
				paymentType.setText(getString(R.string.my_paymnets_ralvaza_account));
			Util.changeFontGothamLight(paymentType, this, Typeface.NORMAL);

			TextView creditAmount = (TextView) listItem.findViewById(R.id.tv_credit_amount);
			// The amount string must parse as a double; it is formatted and given a leading space
			// and a " TRY" suffix.
			creditAmount.setText(" " + Util.formatMoney(Double.valueOf(listObject.getInstructionCreditAmount()) ) + " TRY");
			Util.changeFontGothamBook(creditAmount, this, Typeface.NORMAL);

			listItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the previous row's highlight before showing this one; tapping the same
					// row again leaves it highlighted.
					selectedInstruction = listObject;
					selectedRed = (FrameLayout) v.findViewById(R.id.fl_selected_cell_bg);
					if(lastSelectedRed != null) lastSelectedRed.setVisibility(View.GONE);
					lastSelectedRed = selectedRed;
					lastSelectedRed.setVisibility(View.VISIBLE);
				}
			});
			// The tag keeps the row's data object on its view; the click handler itself uses the
			// captured listObject.
			listItem.setTag(listObject);
			container.addView(listItem);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or non-OK child result leaves this screen open; OK is passed up so the
		// caller can close its own screen too.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/***** TASK*****/

	private class OGSInstructionListTask  extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result;

			try {
				JSONObject selectedOGS = new JSONObject(selectedOgsString);
				// A bad JSON string, a missing key or a failed call all land in the catch, which
				// returns a JSON error string so onPostExecute still takes its error path.
				result = PaymentModel.OGSInstructionList(getContext(), selectedOGS.getString("OGSLabelno"));
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				result = Util.generateJSONError(e).toString();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null ) {

					// handleError decides whether the response counts as success; the response is
					// parsed into the POJO only then.
					boolean successful = ErrorModel.handleError(true, new JSONObject(response), getContext(), false);

					if (successful) {
						OGSInstructionListResponse = new Gson().fromJson(response, OGSInstructionListResponsePOJO.class);
						fillContainer(OGSInstructionListResponse.getList(), conatiner);
					}
				}
			} catch(JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}
			// Runs after success, failure and a JSONException alike, so the loading indicator
			// never stays on.
			screenBlock(false);
			hideLoading();
		}
	}
}
