/*
 * Filter screen for the payment instruction list with four toggle cells: account, card, active and
 * cancelled. Their start state comes from boolean extras, and each tap flips a cell through
 * selectCell, which keeps the matching flag in sync. The filter button picks a status code from
 * the active and cancelled flags, fetches the list, and returns the raw response, the four flags
 * and a "listCheck" code to the caller before finishing. The title's next action clears all four
 * cells.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.PaymentOrderListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionFilterActivity extends BaseActivity {

	private LinearLayout accountLayout;
	private ImageView accountImage;
	private TextView accountText;
	/**
	 * Each flag is kept equal to its cell's selected state by selectCell and is returned to the
	 * caller as an extra.
	 */
	private boolean accountCheck;

	private LinearLayout creditCardLayout;
	private ImageView creditCardImage;
	private TextView creditCardText;
	private boolean creditCardCheck;

	private LinearLayout activeLayout;
	private ImageView activeImage;
	private TextView activeText;
	private boolean activeCheck;

	private LinearLayout cancelLayout;
	private ImageView cancelImage;
	private TextView cancelText;
	private boolean cancelCheck;

	private Button filterBtn;

	public PaymentOrderListResponsePOJO PaymentOrderListResponsePOJO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_direction_filter);
		setNewTitleView("Filtre", getString(R.string.disable_filters), false);

		screenBlock(false);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// Keys missing from the extras are read as false.
		accountCheck = extras.getBoolean("accountCheck");
		creditCardCheck = extras.getBoolean("creditCardCheck");
		activeCheck = extras.getBoolean("activeCheck");
		cancelCheck = extras.getBoolean("cancelCheck");

		accountLayout = (LinearLayout) findViewById(R.id.ll_table_cell_account);
		accountImage = (ImageView) findViewById(R.id.iv_account);
		accountText = (TextView) findViewById(R.id.tv_account);

		// selectCell flips the cell based on its current text colour and then writes the flag from
		// the new state. The flag therefore ends up true only if the cell ends up red.
		if (accountCheck) {
			selectCell(accountLayout, accountImage, accountText);
		}

		creditCardLayout = (LinearLayout) findViewById(R.id.ll_table_cell_credit_card);
		creditCardImage = (ImageView) findViewById(R.id.iv_credit_card);
		creditCardText = (TextView) findViewById(R.id.tv_credit_card);

		if (creditCardCheck) {
			selectCell(creditCardLayout, creditCardImage, creditCardText);
		}

		activeLayout = (LinearLayout) findViewById(R.id.ll_table_cell_active);
		activeImage = (ImageView) findViewById(R.id.iv_active);
		activeText = (TextView) findViewById(R.id.tv_active);

		if (activeCheck) {
			selectCell(activeLayout, activeImage, activeText);
		}

		cancelLayout = (LinearLayout) findViewById(R.id.ll_table_cell_cancel);
		cancelImage = (ImageView) findViewById(R.id.iv_cancel);
		cancelText = (TextView) findViewById(R.id.tv_cancel);

		if (cancelCheck) {
			selectCell(cancelLayout, cancelImage, cancelText);
		}

		filterBtn = (Button) findViewById(R.id.b_filter);

		filterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				filter();
			}
		});

		accountLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectCell(accountLayout, accountImage, accountText);
			}
		});

		creditCardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectCell(creditCardLayout, creditCardImage, creditCardText);
			}
		});

		activeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectCell(activeLayout, activeImage, activeText);
			}
		});

		cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectCell(cancelLayout, cancelImage, cancelText);
			}
		});
	}

	@SuppressLint("NewApi")
	public void selectCell(LinearLayout cellLayout, ImageView cellImage,
			TextView cellText) {

		// Cells are identified by their displayed label, so changing a label string stops its flag
		// from updating, though the colour and background still toggle.
		String whichCell = cellText.getText().toString();

		// The red text colour is the only record of a cell's selected state.
		if (cellText.getCurrentTextColor() != getResources().getColor(
				R.color.red_for_lines)) {
			cellText.setTextColor(getResources()
					.getColor(R.color.red_for_lines));
			cellLayout.setBackgroundResource(R.drawable.border);

			// Only the account and card cells swap icons; the active and cancel cells keep their
			// image.
			if (whichCell.equals("Hesabımdan")) {
				accountCheck = true;
				cellImage.setImageResource(R.drawable.ico_filtre_vadesiz_kirmizi);
			} else if (whichCell.equals("Kartımdan")) {
				creditCardCheck = true;
				cellImage.setImageResource(R.drawable.ico_kart_basili);
			} else if (whichCell.equals("Aktif")) {
				activeCheck = true;
			} else if (whichCell.equals("İptal")) {
				cancelCheck = true;
			}
		} else {
			cellText.setTextColor(Color.parseColor("#999999"));
			cellLayout.setBackgroundResource(R.drawable.unselected_border);

			if (whichCell.equals("Hesabımdan")) {
				accountCheck = false;
				cellImage.setImageResource(R.drawable.ico_filtre_vadesiz_gri);
			} else if (whichCell.equals("Kartımdan")) {
				creditCardCheck = false;
				cellImage.setImageResource(R.drawable.ico_kart);
			} else if (whichCell.equals("Aktif")) {
				activeCheck = false;
			} else if (whichCell.equals("İptal")) {
				cancelCheck = false;
			}
		}

	}

	/**
	 * Both or neither of active and cancelled requests "H", only active requests "A", and only
	 * cancelled requests "I". The non-short-circuit & gives the same result as && for two
	 * booleans.
	 */
	private void filter() {
		if (activeCheck & cancelCheck) {
			executeTask(new PaymentOrderListtask("H"));
		} else if (activeCheck) {
			executeTask(new PaymentOrderListtask("A"));
		} else if (cancelCheck) {
			executeTask(new PaymentOrderListtask("I"));
		} else {
			executeTask(new PaymentOrderListtask("H"));
		}

	}

	/**
	 * Fetches the instruction list for one status code. An exception is turned into a JSON error
	 * string, so onPostExecute always receives text.
	 */
	private class PaymentOrderListtask extends AsyncTask<Void, Void, String> {
		private String statusCode;

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		public PaymentOrderListtask(String statusCode) {
			this.statusCode = statusCode;
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				result = PaymentModel
						.PaymentOrderList(getContext(), statusCode);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), true);
				result = Util.generateJSONError(e).toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null
						&& ErrorModel.handleError(true, new JSONObject(
								response), getContext(), false)) {

					Intent intent = new Intent();
					// setResult keeps this Intent object, so extras put on it afterwards still
					// reach the caller when finish runs.
					setResult(RESULT_OK, intent);

					intent.putExtra("filterInstructionList", response);

					intent.putExtra("accountCheck", accountCheck);
					intent.putExtra("creditCardCheck", creditCardCheck);
					intent.putExtra("activeCheck", activeCheck);
					intent.putExtra("cancelCheck", cancelCheck);

					// Both or neither of the payment tools gives listCheck "A", only account gives
					// "H", and only card gives "K". Every branch finishes the screen.
					if (accountCheck && creditCardCheck) {
						intent.putExtra("listCheck", "A");
						finish();
					} else if (accountCheck) {
						intent.putExtra("listCheck", "H");
						finish();
					} else if (creditCardCheck) {
						intent.putExtra("listCheck", "K");
						finish();
					} else {
						intent.putExtra("listCheck", "A");
						finish();
					}

				}
			} catch (JSONException e) {
				// A malformed response reports an error and keeps the screen open.
				ErrorModel.handleError(false, Util.generateJSONError(e),
						getContext(), false);
			}
			// Runs on both the success and the JSON error path, clearing the loading state.
			screenBlock(false);
			hideLoading();
		}

	}

	/**
	 * Resets all four flags and redraws each cell as unselected before the base handling runs. The
	 * active and cancel cells have no icon to restore.
	 */
	@Override
	protected void onNextPressed() {
		// degerleri sifirla

		accountCheck = false;
		accountText.setTextColor(Color.parseColor("#999999"));
		accountLayout.setBackgroundResource(R.drawable.unselected_border);
		accountImage.setImageResource(R.drawable.ico_filtre_vadesiz_gri);

		creditCardCheck = false;
		creditCardText.setTextColor(Color.parseColor("#999999"));
		creditCardLayout.setBackgroundResource(R.drawable.unselected_border);
		creditCardImage.setImageResource(R.drawable.ico_kart);
		activeCheck = false;
		activeText.setTextColor(Color.parseColor("#999999"));
		activeLayout.setBackgroundResource(R.drawable.unselected_border);

		cancelCheck = false;
		cancelText.setTextColor(Color.parseColor("#999999"));
		cancelLayout.setBackgroundResource(R.drawable.unselected_border);

		super.onNextPressed();

	}
}
