/*
 * Collects a traffic-penalty report's date, notification date, serial number and amount, validates
 * them and returns them to the calling activity as result extras. Each date button opens a
 * DatePickerDialog whose callback stores the picked Date in a field and shows it on the button.
 * onNextPressed reads those fields with the other inputs and formats the dates for the result.
 * Three optional parameter objects are added as JSON only when set.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.maskededittext.MaskedEditText;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PaymentTrafficPenaltyReportInformationActivity extends
		BaseActivity {
	private Button reportDate;
	private Button notificationDate;

	/**
	 * Stay null until a date is picked; onNextPressed treats null as not chosen.
	 */
	private Date extraReportDate;
	private Date extraNotificationDate;
	private EditText trafficPenaltyAmount;
	private MaskedEditText report;
	/**
	 * Each is sent as a Gson JSON extra only when non-null; otherwise its key is absent from the
	 * result.
	 */
	private ParameterListResponseDTO.ParameterList cariableWeight;
	private ParameterListResponseDTO.ParameterList engineSize;
	private ParameterListResponseDTO.ParameterList carCapacity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNewTitleView("Tutanak Bilgileri", getString(R.string.continue_txt),
				false);
		setContentView(R.layout.act_payment_traffic_penalty_report_information);

		reportDate = (Button) findViewById(R.id.bt_report_date);

		notificationDate = (Button) findViewById(R.id.bt_notification_date);

		trafficPenaltyAmount = (EditText) findViewById(R.id.et_traffic_penalty_amount);

		report = (MaskedEditText) findViewById(R.id.et_subscriber_no);
		// Validation later strips '_' and '-' from this field, so only entered characters count
		// toward the minimum.
		report.setMaskText("?&-########");
		report.setHint("Tutanak Seri Numarası");

		notificationDate.setOnClickListener(new View.OnClickListener() {
			// Created once per listener, so the picker reopens on the last chosen day, or today
			// before any choice.
			final Calendar myCalendar = Calendar.getInstance();

			public void onClick(View v) {

				DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is
						// stored unchanged.
						myCalendar.set(Calendar.YEAR, year);
						myCalendar.set(Calendar.MONTH, monthOfYear);
						myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						extraNotificationDate = myCalendar.getTime();

						// Shown as day-month-year on the button; the result uses yyyyMMdd from the
						// same Date.
						SimpleDateFormat printFormat = new SimpleDateFormat(
								"dd-MM-yyyy", Util.getTRLocale());
						notificationDate.setText(printFormat
								.format(extraNotificationDate));
					}
				};

				new DatePickerDialog(getContext(), date, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		reportDate.setOnClickListener(new View.OnClickListener() {
			// A separate Calendar from the notification picker, so choosing one date never moves
			// the other.
			final Calendar myCalendar = Calendar.getInstance();

			public void onClick(View v) {

				DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						myCalendar.set(Calendar.YEAR, year);
						myCalendar.set(Calendar.MONTH, monthOfYear);
						myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						extraReportDate = myCalendar.getTime();

						SimpleDateFormat printFormat = new SimpleDateFormat(
								"dd-MM-yyyy", Util.getTRLocale());
						reportDate.setText(printFormat.format(extraReportDate));
					}
				};

				new DatePickerDialog(getContext(), date, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		screenBlock(false);
		hideLoading();
	}

	@Override
	protected void onNextPressed() {
		Intent intent = new Intent();

		// Result dates are compact digits, so a picked day 7 with month index 0 ends in 0107.
		SimpleDateFormat printFormat = new SimpleDateFormat("yyyyMMdd",
				Util.getTRLocale());
		if (extraReportDate == null) {
			CommonDialog.showDialog(getContext(), getString(
					R.string.msg_validation_errror),
					"Lütfen tutanak tarihi seçiniz.", getAssets());
		} else if (extraNotificationDate == null) {
			CommonDialog.showDialog(getContext(), getString(
					R.string.msg_validation_errror),
					"Lütfen tebliğ tarihi seçiniz.", getAssets());
		} else if (report.getText().toString().replace("_", "").replace("-", "")
				.length() < 6) {
			CommonDialog.showDialog(
					getContext(),
					getString(R.string.msg_validation_errror),
					"Tutanak seri numarası minimum 6 haneli olmalıdır.",
					getAssets());
		} else if (trafficPenaltyAmount.getText().toString().equals("")) {
			CommonDialog.showDialog(getContext(), getString(
					R.string.msg_validation_errror),
					"Lütfen trafik cezası tutarını giriniz", getAssets());
		} else {

			intent.putExtra("ArrangementDate",
					printFormat.format(extraReportDate));
			intent.putExtra("AnnouncementDate",
					printFormat.format(extraNotificationDate));
			// Sent stripped the same way it was counted during validation.
			intent.putExtra("reportSerialNumber", report.getText().toString()
					.replace("_", "").replace("-", ""));
			intent.putExtra("trafficPenaltyAmount", trafficPenaltyAmount
					.getText().toString());
			if (cariableWeight != null) {
				intent.putExtra("cariableWeight",
						new Gson().toJson(cariableWeight));
			}
			if (engineSize != null) {
				intent.putExtra("engineSize", new Gson().toJson(engineSize));
			}
			if (carCapacity != null) {
				intent.putExtra("carCapacity", new Gson().toJson(carCapacity));
			}
			// The result is set before finish so the caller receives it.
			setResult(RESULT_OK, intent);
			finish();

			super.onNextPressed();
		}
	}
}
