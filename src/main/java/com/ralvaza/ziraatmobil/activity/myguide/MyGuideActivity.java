/*
 * Shows the user's saved transfer recipients and bill subscribers in two tabs, loads both lists
 * from the server in background tasks, and opens the matching transfer or payment screen when a
 * row is tapped. onCreate builds the tabs and starts the beneficiary query; when that succeeds and
 * querySubscriber is set, the subscriber query follows, so on first load the two lists arrive one
 * after the other. fillContainer draws either list into its container and stores each source
 * object as the row's tag, which cellSelected reads back to choose the screen to launch. The next
 * button opens the list screen for the visible tab. An OK result from that screen or from an add
 * screen reloads only the list on that side, and the raw JSON responses are kept so they can be
 * handed to the list screens as extras.
 */
package com.ralvaza.ziraatmobil.activity.myguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.EftToOtherBankAccountActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferToOtherAccountActivity;
import com.ralvaza.ziraatmobil.activity.payments.BillPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.dto.responsedto.BeneficiaryListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO.SubscriberList;
import com.ralvaza.ziraatmobil.enums.BeneficiaryType;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGuideActivity extends BaseActivity {
	
	private Button addBeneficiary;
	private Button addSubscriber;
	private LinearLayout beneficiaryContainer;
	/**
	 * Raw JSON of the last successful beneficiary query. It is set only in
	 * BeneficiaryListRequestTask.onPostExecute and is passed unchanged to BeneficiaryListActivity
	 * by onNextPressed.
	 */
	private String beneficiaryListResponse;
	/**
	 * Parsed beneficiary rows. Each is a JSONObject that is read only through
	 * BeneficiaryListResponseDTO's static getters. Its size decides whether the next button is
	 * active on tab 0.
	 */
	private List<JSONObject> beneficiaryList = new ArrayList<>();
	/**
	 * Parsed subscriber rows. QuerySubscriberListTask swaps a null list for an empty one, so size
	 * checks here and in the tab listener never see null.
	 */
	private List<SubscriberList> subscriberList = new ArrayList<>();
	/**
	 * Raw JSON of the last successful subscriber query. onNextPressed passes it to
	 * SubscriberListActivity.
	 */
	private String subscriberResponse;
	private LinearLayout subscriberContainer;
	private TabHost tabhost;
	/**
	 * When true, a successful beneficiary load starts a subscriber load. onCreate sets it so the
	 * first screen fills both tabs. An OK result from a beneficiary-side screen clears it, so that
	 * reload touches only the beneficiary list.
	 */
	private boolean querySubscriber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_operation_catalog);
		setNewTitleView(getString(R.string.operation_guide), getString(R.string.edit), false);

		beneficiaryContainer = (LinearLayout) findViewById(R.id.ll_beneficiary);
		subscriberContainer = (LinearLayout) findViewById(R.id.ll_subscriber);

		tabhost = (TabHost) findViewById(R.id.tabhost);
		// A TabHost obtained with findViewById must be set up before tabs are added to it.
		tabhost.setup();

		// Tab index 0 holds beneficiaries and index 1 holds subscribers. getCurrentTab checks
		// throughout the class, and fillContainer's cellType, rely on exactly this order.
		TabHost.TabSpec spec = tabhost.newTabSpec("tag1");
		spec.setContent(R.id.rl_beneficiary);
		spec.setIndicator(getString(R.string.transfers));
		tabhost.addTab(spec);

		spec = tabhost.newTabSpec("tag2");
		spec.setContent(R.id.rl_subscriber);
		spec.setIndicator(getString(R.string.payments));
		tabhost.addTab(spec);

		// Both styling calls walk the tab widget's existing children, so they must run after both
		// addTab calls.
		initTabsAppearance(tabhost.getTabWidget());
		setTabColor(tabhost);

		Util.changeFonts(tabhost, getApplicationContext(), Typeface.NORMAL);

		// On a tab switch the next button follows whether the newly visible list has rows. For
		// example, with 3 beneficiaries and 0 subscribers it is active on tab 0 and passive on tab
		// 1.
		tabhost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabhost.getCurrentTab() == 0) {
					if (beneficiaryList.size() > 0) {
						setNextButtonActive();
					} else {
						setNextButtonPassive();
					}
				} else {
					if (subscriberList.size() > 0) {
						setNextButtonActive();
					} else {
						setNextButtonPassive();
					}
				}

			}
		});

		addBeneficiary = (Button) findViewById(R.id.bt_add_beneficiary);
		addBeneficiary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyGuideActivity.this, ChooseBeneficiaryActivity.class);
				// Request code 2 is handled together with 0 in onActivityResult, so an OK result
				// from the chooser reloads only the beneficiary list.
				startActivityForResult(intent, 2);

			}
		});

		addSubscriber = (Button) findViewById(R.id.bt_add_subscriber);
		addSubscriber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyGuideActivity.this, ChooseSubscriberActivity.class);
				// Request code 3 is handled together with 1, so an OK result from the chooser
				// reruns only the subscriber query.
				startActivityForResult(intent, 3);

			}
		});

		// The subscriber tab stays empty until the beneficiary task finishes and starts the
		// chained subscriber query.
		querySubscriber = true;
		executeTask(new BeneficiaryListRequestTask());

	}

	/**
	 * Rebuilds a container from a list. cellType 0 expects JSONObject beneficiaries; any other
	 * value expects SubscriberList items. Each item is built inside its own try, so a failed cast,
	 * lookup or parse drops only that row and the loop goes on.
	 */
	@SuppressWarnings("deprecation")
	public void fillContainer(List<?> contentList, LinearLayout container, int cellType) {
		// Clears the old rows first, so a reload replaces the list rather than appending to it.
		container.removeAllViews();

		for (final Object listObject : contentList) {
			try {

				// Called once per item, so any non-empty list for the visible tab enables the
				// button. An empty list leaves it untouched here, and callers set it afterwards.
				if (cellType == tabhost.getCurrentTab()) {
					setNextButtonActive();
				}

				LayoutInflater inflater = getLayoutInflater();
				// This placeholder is always replaced by an inflated layout in both branches of
				// the switch.
				RelativeLayout listItem = new RelativeLayout(this);

				switch (cellType) {
				// Alıcı

				case 0:

					// The layout is inflated without a parent, so the fixed 70dp row height is
					// applied here through explicit LinearLayout params.
					listItem = (RelativeLayout) inflater.inflate(
							R.layout.item_beneficiary_list_child_with_info, null);
					int itemHeight = Util.dpToPx(70, this);
					@SuppressWarnings("rawtypes")
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, itemHeight);
					listItem.setLayoutParams(params);

					TextView accountName = (TextView) listItem.findViewById(R.id.tv_short_name);
					Util.changeFontGothamBook(accountName, getContext(), Typeface.NORMAL);
					TextView accountFullName = (TextView) listItem.findViewById(R.id.tv_name_surname);
					Util.changeFontGothamLight(accountFullName, getContext(), Typeface.NORMAL);

					ImageView infoButton = (ImageView) listItem.findViewById(R.id.iv_info);

					// The edit button is wired to UpdateBeneficiaryActivity with request code 2
					// and then set to GONE, so it cannot be tapped on this screen.
					infoButton.setImageResource(R.drawable.btn_edit);
					infoButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(MyGuideActivity.this,
									UpdateBeneficiaryActivity.class);
							intent.putExtra("beneficiary", ((JSONObject) listObject).toString());
							startActivityForResult(intent, 2);

						}
					});

					infoButton.setVisibility(View.GONE);

					// The transfer type arrives as a string and is compared with BeneficiaryType
					// ordinals. A non-numeric value throws at this point, and the outer catch
					// drops the row.
					int beneficiaryType = Integer.valueOf(BeneficiaryListResponseDTO
							.getTransferType((JSONObject) listObject));
					String nick = BeneficiaryListResponseDTO.getShortName((JSONObject) listObject);
					String fullName = BeneficiaryListResponseDTO.getFullName((JSONObject) listObject);

					if (fullName == null) {
						fullName = "";
					}

					// The title falls back to the full name. For example, a null nick with full
					// name "A B" gives the title "A B", and a null full name gives an empty title.
					if (nick == null) {
						nick = fullName;
					}

					accountName.setText(nick);

					// The three intrabank transfer types and the two account or IBAN EFT types
					// show only the full name. Every other type goes to the card branch, where a
					// card number is added.
					if (beneficiaryType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_ACCOUNT.ordinal()
							|| beneficiaryType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal()
							|| beneficiaryType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER.ordinal()
							|| beneficiaryType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT
									.ordinal() || beneficiaryType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()) {

						accountFullName.setText(fullName);

					} else {
						String cardNumber = BeneficiaryListResponseDTO
								.getCreditCardNumber((JSONObject) listObject);

						if (cardNumber == null) {
							cardNumber = "";
						}

						// If the title already shows the full name, the second line shows just the
						// card number. For example, nick "Card", name "A B" and number "1234" give
						// "A B - 1234", while a null nick gives just "1234".
						if (!accountName.getText().equals(fullName)) {
							accountFullName.setText(fullName + " - " + cardNumber);
						} else {
							accountFullName.setText(cardNumber);
						}

					}

					break;
				// Abone
				default:

					SubscriberList subscriberListObject = (SubscriberList) listObject;

					listItem = (RelativeLayout) inflater.inflate(
							R.layout.item_subscriber_list_child_for_my_guide, null);
					// This branch reuses itemHeight, params and infoButton, which are declared in
					// case 0 and share the switch block's scope. Subscriber rows are 80dp tall.
					itemHeight = Util.dpToPx(80, this);
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							itemHeight);
					listItem.setLayoutParams(params);

					Util.changeFonts(listItem, this, Typeface.NORMAL);

					TextView billerType = (TextView) listItem.findViewById(R.id.tv_short_name);
					TextView fullName2 = (TextView) listItem.findViewById(R.id.tv_full_name);
					TextView subscriberNoType = (TextView) listItem
							.findViewById(R.id.tv_subscriber_no_txt);
					TextView subscriberNo = (TextView) listItem.findViewById(R.id.tv_subscriber_no);
					infoButton = (ImageView) listItem.findViewById(R.id.iv_info);
					infoButton.setVisibility(View.VISIBLE);
					infoButton.setImageResource(R.drawable.btn_edit);
					// As with beneficiaries, this listener (Gson JSON sent to
					// UpdateSubscriberActivity under code 3) is attached to a button that is
					// hidden right after.
					infoButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MyGuideActivity.this,
									UpdateSubscriberActivity.class);
							Gson gson = new Gson();
							String gsonObject = gson.toJson((SubscriberList) listObject);
							intent.putExtra("subscriber", gsonObject);
							startActivityForResult(intent, 3);

						}

					});
					infoButton.setVisibility(View.GONE);

					// Each text is set in its own try, so missing biller data blanks only that one
					// field and the row is still added.
					try {
						billerType.setText(subscriberListObject.getBiller().getBillerTypeDescription());
					} catch (Exception e) {

					}

					try {
						// The second line uses the subscription definition unless it is null,
						// empty or the same as the biller name. In those cases the biller type
						// description is shown instead.
						if (subscriberListObject.getSubscriptionDefinition() != null
								&& !subscriberListObject.getSubscriptionDefinition().equals("")
								&& !subscriberListObject.getSubscriptionDefinition()
										.equals(subscriberListObject.getBiller().getBillerName())) {
							fullName2.setText(subscriberListObject.getSubscriptionDefinition());
						} else {
							fullName2
									.setText(subscriberListObject.getBiller().getBillerTypeDescription());
						}
					} catch (Exception e) {

					}

					try {
						subscriberNoType.setText(subscriberListObject.getBiller().getBillerLabelName()
								+ ": ");

					} catch (Exception e) {

					}

					try {
						subscriberNo.setText(subscriberListObject.getSubscriberNo());
					} catch (Exception e) {

					}

					break;
				}

				// Every row, of either kind, sends its taps to cellSelected. cellSelected uses the
				// row's tag to find what was tapped.
				listItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cellSelected(v);
					}
				});

				// The tag holds the original JSONObject or SubscriberList, which cellSelected
				// casts back according to the current tab.
				listItem.setTag(listObject);

				container.addView(listItem);

			} catch (Exception e) {

			}

		}

		// An empty list gets a single padded text view as a placeholder. Its message depends on
		// whether cellType is 0.
		if (contentList.size() == 0) {
			TextView emptyText = new TextView(this);
			emptyText.setPadding(10, 10, 10, 10);

			if (cellType == 0) {
				emptyText.setText(getString(R.string.emptyBeneficaryText));

			} else {
				emptyText.setText(getString(R.string.emptySubscriberText));

			}

			container.addView(emptyText);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void cellSelected(View selected) {

		if (tabhost.getCurrentTab() == 0) {
			try {

				JSONObject selectedBeneficiary = (JSONObject) selected.getTag();
				Intent intent = null;

				Integer transferType = Integer.valueOf(BeneficiaryListResponseDTO
						.getTransferType(selectedBeneficiary));

				// Card targets both open PaymentToCreditCard. The isFromEft flag is true for the
				// EFT card type and false for the intrabank card type.
				if (transferType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_ACCOUNT.ordinal()
						|| transferType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_IBAN.ordinal()) {
					intent = new Intent(getContext(), EftToOtherBankAccountActivity.class);
					intent.putExtra("selectedObjectFromCatalog", selectedBeneficiary.toString());
				} else if (transferType == BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_CREDIT_CARD.ordinal()) {
					intent = new Intent(getContext(), PaymentToCreditCard.class);
					intent.putExtra("isFromEft", true);
					intent.putExtra("selectedObjectFromCatalog", selectedBeneficiary.toString());
				} else if (transferType == BeneficiaryType.BENEFICIARY_TYPE_INTRABANK_TO_CARD.ordinal()) {
					intent = new Intent(getContext(), PaymentToCreditCard.class);
					intent.putExtra("isFromEft", false);
					intent.putExtra("selectedObjectFromCatalog", selectedBeneficiary.toString());
				} else if (transferType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER.ordinal()
						|| transferType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_OTHER_ACCOUNT
								.ordinal()
						|| transferType == BeneficiaryType.BENEFICIARY_TYPE_INTRA_TRANSFER_TO_IBAN.ordinal()) {

					intent = new Intent(getContext(), TransferToOtherAccountActivity.class);
					intent.putExtra("selectedObjectFromCatalog", selectedBeneficiary.toString());

				}
				startActivity(intent);
			} catch (Exception e) {

			}
		} else {
			try {
				Intent intent = null;
				SubscriberList selectedSubscriber = (SubscriberList) selected.getTag();

				// The biller type code is matched against fixed codes, and every match opens
				// BillPaymentActivity with the subscriber as Gson JSON. Five codes share
				// PaymentType.BILL, "EMEKLI" and "SGK" both give SGK, "EGT" and "UNIVERSITE" both
				// give UNIVERSITE, and each remaining code has its own type.
				if (selectedSubscriber.getBiller().getBillerType().getCode().equals("DGZ")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.BILL);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("ELK")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.BILL);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("SU")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.BILL);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("TV")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.BILL);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("TEL")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.BILL);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("HGS")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.HGS);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("EMEKLI")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.SGK);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("ZIRAATSIGORTA")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.ZIRAATSIGORTA);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("ZIRAATEMEKLILIK")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.ZIRAATEMEKLILIK);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("SGK")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.SGK);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("EGT")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.UNIVERSITE);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("YURTKUR")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.YURTKUR);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("SANS")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.CHANCE);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("UNIVERSITE")) {
					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.UNIVERSITE);

				} else if (selectedSubscriber.getBiller().getBillerType().getCode().equals("TAPU")) {

					intent = new Intent(getContext(), BillPaymentActivity.class);
					intent.putExtra("selectedObjectFromCatalog", new Gson().toJson(selectedSubscriber));
					intent.putExtra("paymentType", PaymentType.TAPU);

				}
				startActivity(intent);
			} catch (Exception e) {

			}
		}
	}

	// Tab arka planlarini ayarlar
	private void initTabsAppearance(TabWidget tabWidget) {
		// Gives every tab indicator the same background drawable, so it must run after the tabs
		// exist.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View v = tabWidget.getChildAt(i);
			v.setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
		}
	}

	// Tab view textleri ayarlamak icin
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setTabColor(TabHost tabhost) {
		LayoutParams rllp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				tv.setAllCaps(false);
			} else {
				tv.setLayoutParams(rllp);
			}

			tv.setTextColor(getResources().getColor(R.color.gray_for_text_light));

			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}

	}

	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		// Request codes 0 and 1 mark the list screens, and onActivityResult pairs them with the
		// add codes 2 and 3.
		if (tabhost.getCurrentTab() == 0) {

			Intent intent = new Intent(this, BeneficiaryListActivity.class);
			intent.putExtra("beneficiaryListResponse", beneficiaryListResponse);
			startActivityForResult(intent, 0);
		} else {

			Intent intent = new Intent(this, SubscriberListActivity.class);
			intent.putExtra("subscriberResponse", subscriberResponse.toString());
			startActivityForResult(intent, 1);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes 0 and 2 come from beneficiary screens, 1 and 3 from subscriber screens
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0
					|| requestCode == 2) {

				// querySubscriber is cleared just below so this reload leaves the subscriber tab
				// untouched. The cache flush comes before the task is queued.
				MoneyTransferModel.flushBeneficiaryCache();
				querySubscriber = false;
				executeTask(new BeneficiaryListRequestTask());

			} else if (requestCode == 1
					|| requestCode == 3) {
				// The subscriber task here has nothing chained to it and refills only the
				// subscriber container.
				executeTask(new QuerySubscriberListTask());
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// Beneficiary query
	private class BeneficiaryListRequestTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the query, and onPostExecute hides the loading
			// indicator again.
			showLoading();

		}

		@Override
		protected String doInBackground(Void... params) {
			String beneficiaryListCheck;

			try {
				// On failure the error is reported and then turned into an error JSON string, so
				// onPostExecute still gets text it can parse and leaves the decision to
				// ErrorModel.handleError.
				beneficiaryListCheck = MoneyTransferModel.beneficiaryListCheck(getContext())
						.getResponseJsonObject().toString();
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				beneficiaryListCheck = Util.generateJSONError(e).toString();
			}

			return beneficiaryListCheck;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			try {
				// Continues only when ErrorModel.handleError returns true for the parsed response.
				// A response that is not JSON lands in the outer catch and is reported there.
				if (responseStr != null
						&& ErrorModel.handleError(false, new JSONObject(responseStr), getContext(),
								false)) {
					try {
						BeneficiaryListResponseDTO response = new BeneficiaryListResponseDTO(responseStr);
						// The raw string is stored only after the DTO has parsed it without error,
						// so onNextPressed passes on the last response that parsed.
						beneficiaryListResponse = responseStr;
						beneficiaryList = response.getBeneficiaryList();

						fillContainer(beneficiaryList, beneficiaryContainer, 0);

						// The state of the next button is set again after the refill, because
						// fillContainer only turns the button on and never turns it off for an
						// empty list.
						if (beneficiaryList.size() == 0) {
							setNextButtonPassive();
						} else {
							setNextButtonActive();
						}

						// The chained task shows its own loading indicator, and hideLoading below
						// runs right after the task is queued.
						if (querySubscriber) {
							executeTask(new QuerySubscriberListTask());
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} catch (JSONException e1) {
				ErrorModel.handleError(false, Util.generateJSONError(e1), getContext(), false);

			}
			// Reached after success and after either JSONException, so the indicator does not stay
			// on for bad JSON.
			hideLoading();

		}

	}

	public class QuerySubscriberListTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Same error conversion as the beneficiary task: a failure becomes an error JSON
			// string that onPostExecute can still parse.
			String subscriberList;
			try {
				subscriberList = PaymentModel.getSubscriberList(getContext());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				subscriberList = Util.generateJSONError(e).toString();
			}
			return subscriberList;
		}

		@Override
		protected void onPostExecute(String responseString) {

			try {
				// Unlike the beneficiary task, this handleError call passes true as its first
				// argument, and Gson reads the response straight into SubscriberListResponseDTO.
				if (responseString != null
						&& ErrorModel.handleError(true, new JSONObject(responseString), getContext(),
								false)) {
					SubscriberListResponseDTO response = new Gson().fromJson(responseString,
							SubscriberListResponseDTO.class);

					// The raw string is stored before the list is checked, so it stays set even
					// when the response holds no subscribers.
					subscriberResponse = responseString;

					subscriberList = response.getSubscriberList();
					if (subscriberList == null) {
						subscriberList = new ArrayList<SubscriberList>();
					}
					fillContainer(subscriberList, subscriberContainer, 1);
				}
			} catch (Exception e1) {
				ErrorModel.handleError(false, Util.generateJSONError(e1), getContext(), false);
			}

			hideLoading();
			// Screen blocking is released only by this task, which is always the last step of the
			// first load.
			screenBlock(false);

		}

	}

}
