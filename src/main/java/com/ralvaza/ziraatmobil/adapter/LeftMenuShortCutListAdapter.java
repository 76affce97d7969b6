/*
 * Backs the left-menu list of shortcut labels. It inflates one text row per label, lets a Filter
 * narrow the visible labels by a case-insensitive substring, and turns a tap on a row into an
 * activity launch. Two lists share the data: the list given at construction stays as the filter's
 * source, while the visible list is what getCount and getView read. The visible list is swapped
 * out each time a filter result is published. A click is routed by the row's shown text, compared
 * in order against string resources, so the mapping from label to screen depends on those
 * resources and on the order of the else-if chain.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.creditadvance.ApplyMAKActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.ChooseCreditAdvanceActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.CreditPaymentActivity;
import com.ralvaza.ziraatmobil.activity.creditadvance.TokiCreditPaymentActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.ChooseForexGoldActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.DrawGoldTermDepositAccount;
import com.ralvaza.ziraatmobil.activity.fxgold.FxArbitrageActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.FxTradingActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.GoldTradingActivity;
import com.ralvaza.ziraatmobil.activity.fxgold.InvestGoldTermDepositAccount;
import com.ralvaza.ziraatmobil.activity.investment.ChooseFundOperationActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundBuyActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundSellActivity;
import com.ralvaza.ziraatmobil.activity.investment.TransferFromZYPortfolioActivity;
import com.ralvaza.ziraatmobil.activity.investment.TransferToZYPortfolioActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseTransferActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.DrawTimeAccountActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.EftToOtherBankAccountActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.InvestTimeAccountActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferBetweenAccountsActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferDepositToInvestment;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferInvestmentToDeposite;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferToMobileActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferToOtherAccountActivity;
import com.ralvaza.ziraatmobil.activity.myaccounts.MyAccountsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.VirtualCardDefinitionActivity;
import com.ralvaza.ziraatmobil.activity.payments.BillPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChooseEducationActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChoosePaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChoosePremiumPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.ChooseTaxPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.DirectionActivity;
import com.ralvaza.ziraatmobil.activity.payments.OgsPaymentActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentMEBExamsActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentMTVActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentOSYMActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentRefillPrepaidCredit;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.activity.payments.PaymentTrafficPenaltyActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.ChooseMyPaymentsActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.HGSInformationActivity;
import com.ralvaza.ziraatmobil.activity.payments.mypayments.OGSInformationActivity;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for showing shortcut previously defined. 
 * */
public class LeftMenuShortCutListAdapter extends BaseAdapter implements Filterable{

	/**
	 * Full, unfiltered label list. Every filter pass scans this one, so shortening the query after
	 * a longer one still searches all labels.
	 */
	private List<String> allItems;
	/**
	 * Labels currently displayed. It starts as the same list object as allItems and is replaced,
	 * not edited, by publishResults, which leaves allItems untouched.
	 */
	private List<String> mListItems;
	/**
	 * Obtained once in the constructor from the context's system service and reused for every row
	 * inflation.
	 */
	private LayoutInflater mLayoutInflater;
	/**
	 * Used for string resource lookups, font setup and starting the target activities on click.
	 */
	private Context context;
	/**
	 * Cached per row view via setTag, so a recycled row skips findViewById and the click handler
	 * can reach the TextView from the clicked view alone.
	 */
	class ViewHolder {
		protected TextView shortCutName;
	}
	
	/**
	 * Both fields point at the same list, so until a filter result is published, getCount and
	 * getView read the caller's list directly.
	 */
	public LeftMenuShortCutListAdapter(Context context, List<String> array) {
		this.allItems = array;
		this.mListItems = array;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Counts the visible list, so after filtering the ListView shows only matching rows.
		return mListItems.size();
	}

	@Override
	public String getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A row view is inflated only when the ListView has none to recycle; a recycled view
		// already carries its holder and font.
		if (convertView == null) {
			holder = new ViewHolder();

			// Passing the parent with attachToRoot false keeps the layout params from
			// item_left_menu without adding the row to the parent; the ListView attaches it
			// itself.
			convertView = mLayoutInflater.inflate(R.layout.item_left_menu, parent, false);
			// The id lookup happens only here; rows bound later reach the TextView through the
			// holder.
			holder.shortCutName = (TextView) convertView.findViewById(R.id.tv_left_menu_shortcut);
			
			// The font is applied once at inflation, and recycled rows keep it, so it is not
			// repeated on each bind.
			Util.changeFontGothamLight(holder.shortCutName, context, Typeface.NORMAL);
			
			// The holder stored as the tag is read back both in the else branch below and in the
			// click listener.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// position indexes the visible list, which may be a filtered subset of allItems.
		String shortCut = mListItems.get(position);
		
		// A null label skips setText, leaving the TextView's current text in place.
		if (shortCut != null) {
			holder.shortCutName.setText(shortCut);
		}
		
		// A listener is set on every bind. It does not capture position; it reads the label from
		// the clicked row, so the matching screen opens regardless of how filtering has shifted
		// positions.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// The clicked view is convertView itself, the one carrying the holder as its tag.
				ViewHolder holder = (ViewHolder) view.getTag();
				
				// Each branch compares the shown text with a string resource resolved at click
				// time, so matching follows the current resources. Branches are tried top to
				// bottom and the first equal one wins. If two resources resolved to the same text,
				// only the earlier branch would run. A label matching none of them does nothing.
				if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_my_accounts))) {
					// Each branch builds an explicit Intent for one activity class and starts it
					// from the adapter's context; only some branches add extras first.
					Intent tabIntent = new Intent(context,MyAccountsActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_my_cards))) {
					Intent tabIntent = new Intent(context,MyCardsActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_money_transfers_header))) {
					Intent tabIntent = new Intent(context,ChooseTransferActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_transfer_to_my_account))) {
					Intent tabIntent = new Intent(context,TransferBetweenAccountsActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_transfer_to_other_account))) {
					Intent tabIntent = new Intent(context,TransferToOtherAccountActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.eft_to_bank_account))) {
					Intent tabIntent = new Intent(context,EftToOtherBankAccountActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_eft_to_card))) {
					// This is the same activity as the mm_card_payment branch further down. The
					// isFromEft extra tells them apart: true here and false there.
					Intent tabIntent = new Intent(context,PaymentToCreditCard.class);
					tabIntent.putExtra("isFromEft", true);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_payments_header))) {
					Intent tabIntent = new Intent(context,ChoosePaymentActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.my_payments))) {
					Intent tabIntent = new Intent(context,ChooseMyPaymentsActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.ogs_information))) {
					Intent tabIntent = new Intent(context,OGSInformationActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.hgs_information))) {
					Intent tabIntent = new Intent(context,HGSInformationActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.education_payment))) {
					Intent tabIntent = new Intent(context,ChooseEducationActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_transfer_to_mobile))) {
					Intent tabIntent = new Intent(context,TransferToMobileActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.insurance_bes_payments))) {
					Intent tabIntent = new Intent(context,ChoosePremiumPaymentActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.tax_payments))) {
					Intent tabIntent = new Intent(context,ChooseTaxPaymentActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.direction_payment))) {
					Intent tabIntent = new Intent(context,DirectionActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.deposit_gold_with_drawal))) {
					Intent tabIntent = new Intent(context,DrawGoldTermDepositAccount.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.deposit_gold_investment))) {
					Intent tabIntent = new Intent(context,InvestGoldTermDepositAccount.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.credit_payment))) {
					Intent tabIntent = new Intent(context,CreditPaymentActivity.class);
					context.startActivity(tabIntent);
				} else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.toki_credit_payment))) {
					Intent tabIntent = new Intent(context,TokiCreditPaymentActivity.class);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.virtual_card_definition))) {
					Intent tabIntent = new Intent(context,VirtualCardDefinitionActivity.class);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.intra_to_zy_portfolio))) {
					// TransferToZYPortfolioActivity serves two labels. isUSD is false here and
					// true in the send_usd_to_leverage_account branch, which selects its mode.
					Intent tabIntent = new Intent(context,TransferToZYPortfolioActivity.class);
					tabIntent.putExtra("isUSD", false);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.intra_from_zy_portfolio))) {
					Intent tabIntent = new Intent(context,TransferFromZYPortfolioActivity.class);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.send_usd_to_leverage_account))) {
					Intent tabIntent = new Intent(context,TransferToZYPortfolioActivity.class);
					tabIntent.putExtra("isUSD", true);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.university))) {
					// BillPaymentActivity is shared by many labels. The paymentType extra, a
					// PaymentType constant, decides which kind of payment it handles.
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);
					tabIntent.putExtra("paymentType", PaymentType.UNIVERSITE);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.ralvaza_insurance_payment))) {
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);
					tabIntent.putExtra("paymentType", PaymentType.ZIRAATSIGORTA);
					context.startActivity(tabIntent);	
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.ralvaza_pension_payment))) {
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);
					tabIntent.putExtra("paymentType", PaymentType.ZIRAATEMEKLILIK);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.traffic_penalty_payment))) {
					Intent tabIntent = new Intent(context,PaymentTrafficPenaltyActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.transfer_deposit_to_deposit))) {
					// This has the same target as the mm_transfer_to_my_account branch, so both
					// labels open the same transfer screen.
					Intent tabIntent = new Intent(context,TransferBetweenAccountsActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.invest_time_account))) {
					Intent tabIntent = new Intent(context,InvestTimeAccountActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.draw_time_account))) {
					Intent tabIntent = new Intent(context,DrawTimeAccountActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.transfer_deposit_to_investment))) {
					// isFromEft is also passed to this activity, here with the value true.
					Intent tabIntent = new Intent(context,TransferDepositToInvestment.class);
					tabIntent.putExtra("isFromEft", true);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.transfer_investment_to_deposite))) {
					Intent tabIntent = new Intent(context,TransferInvestmentToDeposite.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_card_payment))) {
					// This is the false counterpart of the mm_eft_to_card branch above, opening
					// the same activity in its other mode.
					Intent tabIntent = new Intent(context,PaymentToCreditCard.class);
					tabIntent.putExtra("isFromEft", false);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_mobile_credit_load))) {
					Intent tabIntent = new Intent(context,PaymentRefillPrepaidCredit.class);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_sgk_payments))) {
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);
					tabIntent.putExtra("paymentType", PaymentType.SGK);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_ogs_payment))) {
					Intent tabIntent = new Intent(context,OgsPaymentActivity.class);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_hgs_payment))) {
					// Unlike the mm_ogs_payment branch just above, which has an activity of its
					// own, this label goes through BillPaymentActivity with a paymentType.
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);
					tabIntent.putExtra("paymentType", PaymentType.HGS);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_game_of_chance_payment))) {
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);
					tabIntent.putExtra("paymentType", PaymentType.CHANCE);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_bill_payment))) {
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);
					tabIntent.putExtra("paymentType", PaymentType.BILL);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_meb_payment))) {
					Intent tabIntent = new Intent(context,PaymentMEBExamsActivity.class);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_osym_payment))) {
					Intent tabIntent = new Intent(context,PaymentOSYMActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_yurtkur_payment))) {
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);
					tabIntent.putExtra("paymentType", PaymentType.YURTKUR);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_mtv_payment))) {
					Intent tabIntent = new Intent(context,PaymentMTVActivity.class);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_tapu_payment))) {
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);
					tabIntent.putExtra("paymentType", PaymentType.TAPU);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_investment_ops_header))) {
					Intent tabIntent = new Intent(context,ChooseFundOperationActivity.class);	
					context.startActivity(tabIntent);				
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_buy_fund))) {
					Intent tabIntent = new Intent(context,FundBuyActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_sale_fund))) {
					Intent tabIntent = new Intent(context,FundSellActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_exchange_gold_ops_header))) {
					Intent tabIntent = new Intent(context,ChooseForexGoldActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_buy_demand_gold))) {
					// GoldTradingActivity is opened for both buying and selling. The
					// transactionType extra carries a TransferType constant: GoldBuy here and
					// GoldSell in the next branch.
					Intent tabIntent = new Intent(context,GoldTradingActivity.class);	
					tabIntent.putExtra("transactionType", TransferType.GoldBuy);
					context.startActivity(tabIntent);	
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_sell_demand_gold))) {
					Intent tabIntent = new Intent(context,GoldTradingActivity.class);	
					tabIntent.putExtra("transactionType", TransferType.GoldSell);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_buy_fx))) {
					// This follows the same pattern for FxTradingActivity, with FxBuy here and
					// FxSell in the next branch.
					Intent tabIntent = new Intent(context,FxTradingActivity.class);	
					tabIntent.putExtra("transactionType", TransferType.FxBuy);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_sell_fx))) {
					Intent tabIntent = new Intent(context,FxTradingActivity.class);	
					tabIntent.putExtra("transactionType", TransferType.FxSell);
					context.startActivity(tabIntent);	
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_arbitrage))) {
					Intent tabIntent = new Intent(context,FxArbitrageActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_credit_advance_header))) {
					Intent tabIntent = new Intent(context,ChooseCreditAdvanceActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_salary_advance))) {
					Intent tabIntent = new Intent(context,ApplyMAKActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.mm_credit_instalment_payment))) {
					// This has the same target as the credit_payment branch earlier in the chain,
					// so both labels open the same screen.
					Intent tabIntent = new Intent(context,CreditPaymentActivity.class);	
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.insurance_payment))) {
					// This opens the same payment type as ralvaza_insurance_payment, so either
					// label leads to the same flow.
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);	
					tabIntent.putExtra("paymentType", PaymentType.ZIRAATSIGORTA);
					context.startActivity(tabIntent);
				}else if(holder.shortCutName.getText().toString().equals(context.getString(R.string.pension_payment))) {
					// This opens the same payment type as ralvaza_pension_payment, so either label
					// leads to the same flow.
					Intent tabIntent = new Intent(context,BillPaymentActivity.class);	
					tabIntent.putExtra("paymentType", PaymentType.ZIRAATEMEKLILIK);
					context.startActivity(tabIntent);
				}
			}
		});
		
		// The same view is returned whether freshly inflated or recycled, now carrying the new
		// text and a new listener.
		return convertView;
	}

	/**
	 * The warning suppressed here comes from the cast in publishResults. results.values is typed
	 * Object but holds the ArrayList built in performFiltering.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Filter getFilter() {
		 
		// A new Filter is created on every call. In Android's Filter class, performFiltering runs
		// on a worker thread and publishResults on the UI thread, so only publishResults swaps the
		// visible list and notifies the ListView.
		Filter filter = new Filter() {
		 
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				
				// Swaps in the filtered list and triggers a redraw; the following getCount and
				// getView calls read from it.
				mListItems = (List<String>) results.values; 
				notifyDataSetChanged();
			}
			 
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				 
				FilterResults results = new FilterResults();        
				List<String> filteredArrayNames = new ArrayList<String>();
				// Lower-cases the query with the locale from Util.getTRLocale(). Each label is
				// lower-cased with the same locale below, so both sides fold case alike.
				constraint = constraint.toString().toLowerCase(Util.getTRLocale());
				
				// Scans allItems, not mListItems, so each query starts from the full set. Example:
				// labels "Bill Payment", "My Cards" and "Card Payment" with the query "PAY" become
				// a search for "pay". The first and third contain it, giving a two-item list with
				// count 2, in input order.
				for (String shortcut: allItems) {
					
					// An empty query keeps every label. contains("") is already true in that case,
					// so the equals check only makes it explicit.
					if (shortcut.toLowerCase(Util.getTRLocale()).contains(constraint.toString()) || constraint.equals("")) {
						filteredArrayNames.add(shortcut);
					}
				}
				
				// count is set alongside values, though publishResults reads only values.
				results.count = filteredArrayNames.size();
				results.values = filteredArrayNames;
				
				return results;
			}
		};
		
		return filter;
	}
}
