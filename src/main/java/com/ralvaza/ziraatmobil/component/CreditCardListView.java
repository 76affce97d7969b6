/*
 * Fetches the user's card list in the background and shows each card as a row with its name,
 * number, balance or debit and a card-style image. Load stores the filter choice, runs
 * CardsListRequestTask through the hosting activity, and installs a click handler that tracks the
 * selected row. When the task finishes it parses the result into myCardsResponse, fills the shown
 * list and the full list, and attaches a new adapter. That adapter reads myCardsResponse on every
 * getView. The Context must implement CreditCardListListener and, for Load, be a BaseActivity,
 * because both are cast directly.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardListView extends ListView {

	/**
	 * Used as the listener, as the activity that runs the task, and as the source of strings,
	 * assets and fonts.
	 */
	private Context mContext;
	private CreditCardListListener listener;
	/**
	 * The rows the adapter shows: after a load, either the filtered or the full card list,
	 * depending on filterControl.
	 */
	private List<JSONObject> cardsJsonArray;
	/**
	 * The full card list whatever the filter; getView scans it to decide when to call loadFinish.
	 */
	private List<JSONObject> allCardsJsonArray;
	/**
	 * Null until a load finishes; the adapter is only attached after it is assigned, so getView
	 * can read it.
	 */
	private CardListResponseDTO myCardsResponse;
	/**
	 * The row view last highlighted by a click; its selected background is hidden on the next
	 * click.
	 */
	private View lastSelectedView;
	/**
	 * Null until the first click; while null, recycled rows keep whatever highlight state they
	 * already had.
	 */
	private Integer selectPosition;
	/**
	 * Set by Load before the task starts; onPostExecute unboxes it, so Load must run before any
	 * task does.
	 */
	private Boolean filterControl;
	/**
	 * Starts false and is never reset, so loadFinish fires at most once per view instance.
	 */
	private Boolean virtualCardFlag;

	/**
	 * All three constructors set the same starting state: empty lists, no selection and no virtual
	 * card seen. init must come after mContext is assigned because it casts mContext.
	 */
	public CreditCardListView(Context context) {
		super(context);
		this.cardsJsonArray = new ArrayList<JSONObject>();
		this.allCardsJsonArray = new ArrayList<JSONObject>();
		this.lastSelectedView = null;
		this.selectPosition = null;
		this.virtualCardFlag = false;
		this.mContext = context;
		init();
	}

	public CreditCardListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.cardsJsonArray = new ArrayList<JSONObject>();
		this.allCardsJsonArray = new ArrayList<JSONObject>();
		this.lastSelectedView = null;
		this.selectPosition = null;
		this.virtualCardFlag = false;
		this.mContext = context;
		init();
	}

	public CreditCardListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.cardsJsonArray = new ArrayList<JSONObject>();
		this.allCardsJsonArray = new ArrayList<JSONObject>();
		this.lastSelectedView = null;
		this.selectPosition = null;
		this.virtualCardFlag = false;
		this.mContext = context;
		init();
	}

	private void init() {
		// Throws ClassCastException if the context does not implement the interface; setListener
		// can replace this value later.
		listener = (CreditCardListListener) mContext;
	}

	/**
	 * onShowLoadingCardList runs before the fetch and onHideLoadingCardList after it. onCardClick
	 * receives the clicked row's card object, and loadFinish fires when a virtual card with status
	 * "N" is found.
	 */
	public interface CreditCardListListener {
		void onCardClick(JSONObject obj);

		void loadFinish();

		void onShowLoadingCardList();

		void onHideLoadingCardList();
	}

	/**
	 * Each call starts a new fetch and replaces the item click handler.
	 */
	public void Load(Boolean filterControl) {
		this.filterControl = filterControl;
		((BaseActivity) mContext).executeTask(new CardsListRequestTask());

		setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is saved before the callback so that getView can restore the
				// highlight on recycled rows.
				selectPosition = position;
				// The card comes from the row's ViewHolder tag, because the adapter's getItem
				// returns null.
				listener.onCardClick(((ViewHolder) view.getTag()).jsonObj);
				// Hiding the old row's background before showing the new one keeps at most one row
				// highlighted.
				if (lastSelectedView != null) {
					lastSelectedView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.GONE);
				}
				lastSelectedView = view;
				lastSelectedView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.VISIBLE);
			}
		});
	}

	private class CardsListRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground.
			listener.onShowLoadingCardList();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Any exception is turned into an error JSON string by Util.generateJSONError, so
				// onPostExecute always gets text to parse.
				return MyCardsModel.cardsListCheck(mContext).getResponseJsonObject().toString();
			} catch (Exception e) {
				return Util.generateJSONError(e).toString();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					myCardsResponse = new CardListResponseDTO(result);
					try {
						// Only the displayed list depends on the filter; allCardsJsonArray always
						// gets the full list. If either getter throws, a dialog is shown and both
						// lists keep their earlier values, which start empty.
						if (filterControl) {
							cardsJsonArray = myCardsResponse.getCardFilterList();
						} else {
							cardsJsonArray = myCardsResponse.getCardList();
						}

						allCardsJsonArray = myCardsResponse.getCardList();
					} catch (Exception e) {
						CommonDialog.showDialog(mContext, mContext.getString(R.string.msg_an_error_has_occured), mContext.getString(R.string.msg_credit_card_error),
								mContext.getAssets());
					}

					// A new adapter is built on each successful load; on failure the previous
					// adapter, if any, stays in place.
					if (myCardsResponse.isSuccess()) {

						CreditCardListAdapter adapter = new CreditCardListAdapter(mContext);
						setAdapter(adapter);
					} else {
						CommonDialog.showDialog(mContext, mContext.getString(R.string.msg_an_error_has_occured), mContext.getString(R.string.msg_credit_card_error),
								mContext.getAssets());
					}

					myCardsResponse.getError();

				} catch (JSONException e) {
					// A parse failure is printed and swallowed, so the loading indicator is still
					// hidden below.
					e.printStackTrace();
				}
			}
			// Reached on every path, including a null result or a JSONException.
			listener.onHideLoadingCardList();
		}
	}

	/**
	 * Stored as each row's tag; jsonObj holds the card bound most recently, which the click
	 * handler reads.
	 */
	private class ViewHolder {
		TextView cardName;
		TextView cardUserName;
		TextView cardNumber;
		TextView cardBalancerTxt;
		TextView cardBalanceOrDebit;
		FrameLayout borderLine;
		JSONObject jsonObj;
	}

	/**
	 * getItem returns null, getItemId returns 0 and getFilter returns null; rows are bound only
	 * through getView.
	 */
	public class CreditCardListAdapter extends BaseAdapter implements Filterable {

		private List<JSONObject> cardList;
		public LayoutInflater mLayoutInflater;

		public CreditCardListAdapter(Context context) {
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Keeps the list reference from construction time; later reassignments of
			// cardsJsonArray affect only adapters built afterwards.
			cardList = cardsJsonArray;
		}

		@Override
		public int getCount() {
			return cardList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// New rows are inflated and their fonts set once; recycled rows reuse the holder from
			// their tag.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.item_card_info, parent, false);

				viewHolder = new ViewHolder();

				viewHolder.cardName = (TextView) convertView.findViewById(R.id.tv_card_name);
				Util.changeFontGothamMedium(viewHolder.cardName, mContext, Typeface.NORMAL);
				viewHolder.cardUserName = (TextView) convertView.findViewById(R.id.tv_card_user);
				Util.changeFontGothamLight(viewHolder.cardUserName, mContext, Typeface.NORMAL);
				viewHolder.cardNumber = (TextView) convertView.findViewById(R.id.tv_card_number);
				Util.changeFontGothamLight(viewHolder.cardNumber, mContext, Typeface.NORMAL);
				viewHolder.cardBalancerTxt = (TextView) convertView.findViewById(R.id.tv_cards_balance_txt);
				Util.changeFontGothamLight(viewHolder.cardBalancerTxt, mContext, Typeface.NORMAL);
				viewHolder.cardBalanceOrDebit = (TextView) convertView.findViewById(R.id.tv_cards_balance);
				Util.changeFontGothamBook(viewHolder.cardBalanceOrDebit, mContext, Typeface.NORMAL);
				viewHolder.borderLine = (FrameLayout) convertView.findViewById(R.id.fl_uline);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();

				// Highlight state is applied only to recycled rows; a new row keeps its layout's
				// default. The Integer is unboxed for the comparison, so values compare
				// numerically.
				if (selectPosition != null) {
					if (selectPosition != position) {
						convertView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.GONE);
					} else {
						convertView.findViewById(R.id.fl_selected_cell_bg).setVisibility(View.VISIBLE);
					}
				}
			}
			JSONObject cardObj = cardList.get(position);

			if (cardObj != null) {
				viewHolder.jsonObj = cardObj;

				// The label is worked out from status, main or additional flag, both debits and
				// sub-status. It is written only for non-virtual cards (flag not "Y"); otherwise
				// the row keeps its earlier text.
				String cardType = MyCardsModel.returnCardType(myCardsResponse.getCardStatus(cardObj),
						myCardsResponse.getMainOrAdditionalCard(cardObj), myCardsResponse.getCurrentDebitLocalCurrency(cardObj),
						CardListResponseDTO.getCurrentDebitForeignCurrency(cardObj), myCardsResponse.getCardSubStatus(cardObj));

				if (cardType != null && !myCardsResponse.getVirtualCardFlag(cardObj).equals("Y")) {
					viewHolder.cardName.setText(cardType);
				}

				// Visibility is reset on every bind because the "A" branch below hides these views
				// and rows are recycled.
				viewHolder.cardUserName.setVisibility(View.VISIBLE);
				viewHolder.cardName.setVisibility(View.VISIBLE);
				viewHolder.cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(cardObj)));

				// This branch covers "A" cards that are not "GC". Name and holder are hidden and
				// the available limit is shown in red. It goes through formatMoney when the
				// remaining foreign debit is zero, and through Util.orderNumber otherwise.
				if (myCardsResponse.getMainOrAdditionalCard(cardObj).equals("A") && !myCardsResponse.getCardSubStatus(cardObj).equals("GC")) {
					viewHolder.cardUserName.setVisibility(View.GONE);
					viewHolder.cardName.setVisibility(View.GONE);
					viewHolder.cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(cardObj)));

					if (myCardsResponse.getRemainingDebitForeignCurrency(cardObj).doubleValue() == 0.0) {
						viewHolder.cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getAvailableLimit(cardObj).doubleValue()) + " "
								+ myCardsResponse.getAvailableLimitCurrency(cardObj));
					} else {
						viewHolder.cardBalanceOrDebit.setText(Util.orderNumber(BigDecimal.valueOf(myCardsResponse.getAvailableLimit(cardObj).doubleValue())) + " "
								+ myCardsResponse.getAvailableLimitCurrency(cardObj));
					}
					viewHolder.cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

				} else if (myCardsResponse.getMainOrAdditionalCard(cardObj).equals("E") && !myCardsResponse.getCardSubStatus(cardObj).equals("GC")) {

					// Reached for "E" cards that are not "GC"; the balance text is the available
					// limit in every case below.
					viewHolder.cardName.setTextColor(getResources().getColor(R.color.gray_for_text_light));
					viewHolder.cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(cardObj)));

					// Whenever at least one debit is non-zero, all three checks write the same
					// available-limit text. That text is also written first, so it shows when both
					// debits are zero.
					viewHolder.cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getAvailableLimit(cardObj).doubleValue()) + " "
							+ myCardsResponse.getAvailableLimitCurrency(cardObj));
					if (CardListResponseDTO.getCurrentDebitForeignCurrency(cardObj).doubleValue() != 0.0
							&& myCardsResponse.getCurrentDebitLocalCurrency(cardObj).doubleValue() != 0.0) {
						viewHolder.cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getAvailableLimit(cardObj).doubleValue()) + " "
								+ myCardsResponse.getAvailableLimitCurrency(cardObj));
						viewHolder.cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
					}
					if (CardListResponseDTO.getCurrentDebitForeignCurrency(cardObj).doubleValue() != 0.0
							&& myCardsResponse.getCurrentDebitLocalCurrency(cardObj).doubleValue() == 0.0) {
						viewHolder.cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
						viewHolder.cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getAvailableLimit(cardObj).doubleValue()) + " "
								+ myCardsResponse.getAvailableLimitCurrency(cardObj));
					}

					if (CardListResponseDTO.getCurrentDebitForeignCurrency(cardObj).doubleValue() == 0.0
							&& myCardsResponse.getCurrentDebitLocalCurrency(cardObj).doubleValue() != 0.0) {
						viewHolder.cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
						viewHolder.cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getAvailableLimit(cardObj).doubleValue()) + " "
								+ myCardsResponse.getAvailableLimitCurrency(cardObj));
					}

					// Applied unconditionally, so the balance is red even when both debits are
					// zero.
					viewHolder.cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

					// Matches only the exact substrings "nfc" or "NFC", so a type name such as
					// "Nfc" still shows the holder name.
					if (CardListResponseDTO.getCardTypeName(cardObj).contains("nfc") || CardListResponseDTO.getCardTypeName(cardObj).contains("NFC")
							|| myCardsResponse.getVirtualCardFlag(cardObj).equals("Y")) {
						viewHolder.cardUserName.setVisibility(View.GONE);
					} else {
						viewHolder.cardUserName.setText(CardListResponseDTO.getCardHolderFullName(cardObj));
					}

				} else if (CardListResponseDTO.getCurrentDebitForeignCurrency(cardObj).doubleValue() != 0.0
						|| myCardsResponse.getCurrentDebitLocalCurrency(cardObj).doubleValue() != 0.0
						|| myCardsResponse.getCardSubStatus(cardObj).equals("GC")) {
					// This branch is reached when some debit is non-zero or the card is "GC", and
					// only "GC" cards are restyled here. The amount shown is the debit itself, in
					// its own currency code; the local debit is written first, so it shows when
					// both debits are zero.
					if (myCardsResponse.getCardSubStatus(cardObj).equals("GC")) {
						viewHolder.cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(cardObj).doubleValue()) + " "
								+ myCardsResponse.getCurrentDebitLocalCurrencyCode(cardObj));

						viewHolder.cardName.setTextColor(Color.parseColor("#D80000"));
						viewHolder.cardNumber.setTextColor(Color.parseColor("#BABABA"));
						viewHolder.cardBalancerTxt.setTextColor(Color.parseColor("#BABABA"));
						viewHolder.cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(cardObj)));
						// Example: foreign debit 50, local debit 0. Only the second check matches,
						// so the row shows 50 formatted with the foreign currency code, in red.
						if (CardListResponseDTO.getCurrentDebitForeignCurrency(cardObj).doubleValue() != 0.0
								&& myCardsResponse.getCurrentDebitLocalCurrency(cardObj).doubleValue() != 0.0) {
							viewHolder.cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(cardObj).doubleValue()) + " "
									+ myCardsResponse.getCurrentDebitLocalCurrencyCode(cardObj));
							viewHolder.cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
						}
						if (CardListResponseDTO.getCurrentDebitForeignCurrency(cardObj).doubleValue() != 0.0
								&& myCardsResponse.getCurrentDebitLocalCurrency(cardObj).doubleValue() == 0.0) {
							viewHolder.cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
							viewHolder.cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO.getCurrentDebitForeignCurrency(cardObj).doubleValue()) + " "
									+ myCardsResponse.getCurrentDebitForeignCurrencyCode(cardObj));
						}
						if (CardListResponseDTO.getCurrentDebitForeignCurrency(cardObj).doubleValue() == 0.0
								&& myCardsResponse.getCurrentDebitLocalCurrency(cardObj).doubleValue() != 0.0) {
							viewHolder.cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
							viewHolder.cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(cardObj).doubleValue()) + " "
									+ myCardsResponse.getCurrentDebitLocalCurrencyCode(cardObj));
						}

						// Every "GC" card has its holder name hidden. A card outside all branches
						// (not "A" or "E", both debits zero, not "GC") gets no balance text in
						// this bind.
						viewHolder.cardUserName.setVisibility(View.GONE);
					}
				}

				// Runs on every getView over the whole list. The first virtual card with status
				// "N" triggers loadFinish, and the flag then stops any repeat.
				for (JSONObject card : allCardsJsonArray) {
					if (myCardsResponse.getVirtualCardFlag(card).equals("Y") && !virtualCardFlag && myCardsResponse.getCardStatus(card).equals("N")) {
						listener.loadFinish();
						virtualCardFlag = true;
					}
				}

				// The image is picked by card style. Several styles share an image, such as VC and
				// VCM, and an unlisted style leaves the ImageView unchanged.
				if (!myCardsResponse.getCardSubStatus(cardObj).equals("GC")) {

					ImageView imageCardType = (ImageView) convertView.findViewById(R.id.iv_card_type);

					if (myCardsResponse.getCardStyle(cardObj).equals("VC")) {

						imageCardType.setImageResource(R.drawable.kart_visa_classic);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("VCM")) {

						imageCardType.setImageResource(R.drawable.kart_visa_classic);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("VG")) {

						imageCardType.setImageResource(R.drawable.kart_visa_gold);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("VGM")) {

						imageCardType.setImageResource(R.drawable.kart_visa_gold);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("VP")) {

						imageCardType.setImageResource(R.drawable.kart_visa_platinum);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MG")) {

						imageCardType.setImageResource(R.drawable.kart_master_gold);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MGK")) {

						imageCardType.setImageResource(R.drawable.kart_master_gold);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MC")) {

						imageCardType.setImageResource(R.drawable.kart_master_classic);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MCK")) {

						imageCardType.setImageResource(R.drawable.kart_master_classic);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MCM")) {

						imageCardType.setImageResource(R.drawable.kart_master_classic);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MP")) {

						imageCardType.setImageResource(R.drawable.kart_master_platinum);
					} else if (myCardsResponse.getCardStyle(cardObj).equals("VB")) {

						imageCardType.setImageResource(R.drawable.kart_business);
					}
				} else if (myCardsResponse.getCardSubStatus(cardObj).equals("GC")) {
					// "GC" cards get the disabled variant of the same image chosen for each style
					// above.
					ImageView imageCardType = (ImageView) convertView.findViewById(R.id.iv_card_type);

					if (myCardsResponse.getCardStyle(cardObj).equals("VC")) {

						imageCardType.setImageResource(R.drawable.kart_visa_classic_disabled);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("VCM")) {

						imageCardType.setImageResource(R.drawable.kart_visa_classic_disabled);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("VG")) {

						imageCardType.setImageResource(R.drawable.kart_visa_gold_disabled);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("VGM")) {

						imageCardType.setImageResource(R.drawable.kart_visa_gold_disabled);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("VP")) {

						imageCardType.setImageResource(R.drawable.kart_visa_platinum_disabled);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MG")) {

						imageCardType.setImageResource(R.drawable.kart_master_gold_disabled);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MGK")) {

						imageCardType.setImageResource(R.drawable.kart_master_gold_disabled);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MC")) {

						imageCardType.setImageResource(R.drawable.kart_master_classic_disabled);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MCK")) {

						imageCardType.setImageResource(R.drawable.kart_master_classic_disabled);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MCM")) {

						imageCardType.setImageResource(R.drawable.kart_master_classic_disabled);

					} else if (myCardsResponse.getCardStyle(cardObj).equals("MP")) {

						imageCardType.setImageResource(R.drawable.kart_master_platinum_disabled);
					} else if (myCardsResponse.getCardStyle(cardObj).equals("VB")) {

						imageCardType.setImageResource(R.drawable.kart_business_disabled);
					}
				}
			}

			// The same view is returned whether it was inflated or recycled; its tag now points to
			// this position's card.
			return convertView;
		}

		@Override
		public Filter getFilter() {
			return null;
		}
	}

	public CreditCardListListener getListener() {
		return listener;
	}

	public void setListener(CreditCardListListener listener) {
		// The task callbacks and the click handler read this field when they run, so a new
		// listener applies to later callbacks.
		this.listener = listener;
	}
}
