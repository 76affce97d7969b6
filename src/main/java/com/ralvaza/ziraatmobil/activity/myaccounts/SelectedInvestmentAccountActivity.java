/*
 * Shows one investment account: header details (branch, account number, IBAN, opening date,
 * balance) and a row with a current-value total for each asset class in its portfolio. Loading is
 * a chain of two background tasks. onCreate starts AccountDetailRequestTask, which starts
 * PortfolioListRequestTask only on success, and that task's onPostExecute calls
 * setInvestmentAccountDetails to fill the screen. The tasks store accountDetailResponse,
 * portfolioDetailResponse and selectedPortfolioAccount, which the fill method and the click
 * handlers read later. Asset rows whose total cannot be computed are hidden. A popup and a share
 * dialog read the same intent extras ("accountNumber", "accountBranchName", "selectedAccount").
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.investment.CancelBasakAccountActivity;
import com.ralvaza.ziraatmobil.activity.investment.DefineBasakAccountActivity;
import com.ralvaza.ziraatmobil.activity.investment.FundBuyActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountDetailResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.PortfolioListResponseDTO;
import com.ralvaza.ziraatmobil.enums.PortfolioType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedInvestmentAccountActivity extends BaseActivity {
	/**
	 * Intent extras captured in onCreate and read by the account-activities click handler; the
	 * other methods and tasks fetch getIntent().getExtras() again on their own.
	 */
	private Bundle extras;
	private RelativeLayout accountsActivities;
	/**
	 * Null until AccountDetailRequestTask parses a response. Handlers that read it before then
	 * throw, and their catch blocks turn the click into a no-op.
	 */
	private AccountDetailResponseDTO accountDetailResponse;

	private RelativeLayout investmentFundRequestsLayout;
	private RelativeLayout investmentFundsLayout;
	private RelativeLayout investmentGoldsLayout;

	private RelativeLayout investmentRentCertificateTLLayout;
	private RelativeLayout investmentRentCertificateYPLayout;

	private RelativeLayout investmentBondsTLLayout;
	private RelativeLayout investmentBondsYPLayout;
	private RelativeLayout investmentEuroBondsLayout;

	private RelativeLayout investmentEuroBondRequestsLayout;
	private RelativeLayout investmentRepoLayout;

	/**
	 * Every portfolio from the portfolio-list response. It is only used to look up the one
	 * matching this account's number.
	 */
	private List<JSONObject> portfolioList = new ArrayList<JSONObject>();
	/**
	 * Starts as an empty object rather than null, so it can be serialized into detail-screen
	 * intents even when no matching portfolio was found.
	 */
	private JSONObject selectedPortfolioAccount = new JSONObject();

	private TextView investmentFunds;
	private TextView investmentFundRequests;
	private TextView investmentGolds;

	private TextView investmentRentCertificateTL;
	private TextView investmentRentCertificateYP;

	private TextView investmentBondsTL;
	private TextView investmentBondsYP;
	private TextView investmentEuroBonds;

	private TextView investmentEuroBondRequests;
	private TextView investmentRepo;
	private TextView next;
	private ImageView share;
	private TextView accountsBranchName;
	private TextView accountsNumber;
	private TextView accountsIBAN;
	private TextView accountsOpenDate;
	private TextView accountsBalance;
	private TextView lastTransitions;
	private TextView accountActivities;
	private TextView accountsIBANTxt;
	private TextView accountsNumberText;
	private TextView accountsOpenDateText;
	private TextView accountsBalanceTxt;
	private AssetManager asset;
	private PopupWindow popupWindow;
	/**
	 * Stays null unless the portfolio response passes the error check. While it is null, each
	 * asset-row call in setInvestmentAccountDetails throws and that row's catch hides it.
	 */
	private PortfolioListResponseDTO portfolioDetailResponse;

	/**
	 * Binds views, applies fonts, starts the two-step load and wires the "next", share and
	 * account-activities controls. The views are filled later, not here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = this.getIntent().getExtras();
		setContentView(R.layout.act_selected_investment_account);

		String.valueOf(extras.getString("accountName")).split("-");

		setNewTitleView("Yatırım", "İşlemler", false);

		accountsActivities = (RelativeLayout) findViewById(R.id.rl_account_activities);

		asset = getAssets();

		investmentEuroBondRequestsLayout = (RelativeLayout) findViewById(R.id.rl_investment_euro_bond_requests);
		Util.changeFontGothamBookViewGroup(investmentEuroBondRequestsLayout, getApplicationContext(), Typeface.NORMAL);

		investmentRentCertificateYPLayout = (RelativeLayout) findViewById(R.id.rl_investment_rent_certificate_yp);
		Util.changeFontGothamBookViewGroup(investmentRentCertificateYPLayout, getApplicationContext(), Typeface.NORMAL);

		investmentFundRequestsLayout = (RelativeLayout) findViewById(R.id.rl_investment_fund_requests);
		Util.changeFontGothamBookViewGroup(investmentFundRequestsLayout, getApplicationContext(), Typeface.NORMAL);

		investmentBondsTLLayout = (RelativeLayout) findViewById(R.id.rl_investment_bond_tl);
		Util.changeFontGothamBookViewGroup(investmentBondsTLLayout, getApplicationContext(), Typeface.NORMAL);

		investmentBondsYPLayout = (RelativeLayout) findViewById(R.id.rl_investment_bond_yp);
		Util.changeFontGothamBookViewGroup(investmentBondsYPLayout, getApplicationContext(), Typeface.NORMAL);

		investmentEuroBondsLayout = (RelativeLayout) findViewById(R.id.rl_investment_euro_bond);
		Util.changeFontGothamBookViewGroup(investmentEuroBondsLayout, getApplicationContext(), Typeface.NORMAL);

		investmentRepoLayout = (RelativeLayout) findViewById(R.id.rl_investment_repo);
		Util.changeFontGothamBookViewGroup(investmentRepoLayout, getApplicationContext(), Typeface.NORMAL);

		investmentFundsLayout = (RelativeLayout) findViewById(R.id.rl_investment_fund);
		Util.changeFontGothamBookViewGroup(investmentFundsLayout, getApplicationContext(), Typeface.NORMAL);

		investmentGoldsLayout = (RelativeLayout) findViewById(R.id.rl_investment_gold);
		Util.changeFontGothamBookViewGroup(investmentGoldsLayout, getApplicationContext(), Typeface.NORMAL);

		investmentRentCertificateTLLayout = (RelativeLayout) findViewById(R.id.rl_investment_rent_certificate);
		Util.changeFontGothamBookViewGroup(investmentRentCertificateTLLayout, getApplicationContext(), Typeface.NORMAL);

		/**
		 * TextViews initializing section
		 **/
		investmentFunds = (TextView) findViewById(R.id.tv_investment_fund);
		Util.changeFontGothamBook(investmentFunds, getApplicationContext(), Typeface.NORMAL);

		investmentGolds = (TextView) findViewById(R.id.tv_investment_gold);
		Util.changeFontGothamBook(investmentGolds, getApplicationContext(), Typeface.NORMAL);

		investmentRentCertificateTL = (TextView) findViewById(R.id.tv_investment_rent_certificate);
		Util.changeFontGothamBook(investmentRentCertificateTL, getApplicationContext(), Typeface.NORMAL);

		investmentFundRequests = (TextView) findViewById(R.id.tv_investment_fund_requests);
		Util.changeFontGothamBook(investmentFundRequests, getApplicationContext(), Typeface.NORMAL);

		investmentBondsTL = (TextView) findViewById(R.id.tv_investment_bond_tl);
		Util.changeFontGothamBook(investmentBondsTL, getApplicationContext(), Typeface.NORMAL);

		investmentBondsYP = (TextView) findViewById(R.id.tv_investment_bond_yp);
		Util.changeFontGothamBook(investmentBondsYP, getApplicationContext(), Typeface.NORMAL);

		investmentEuroBonds = (TextView) findViewById(R.id.tv_investment_euro_bond);
		Util.changeFontGothamBook(investmentEuroBonds, getApplicationContext(), Typeface.NORMAL);

		investmentEuroBondRequests = (TextView) findViewById(R.id.tv_investment_euro_bond_requests);
		Util.changeFontGothamBook(investmentEuroBondRequests, getApplicationContext(), Typeface.NORMAL);

		investmentRentCertificateYP = (TextView) findViewById(R.id.tv_investment_rent_certificate_yp);
		Util.changeFontGothamBook(investmentRentCertificateYP, getApplicationContext(), Typeface.NORMAL);

		investmentRepo = (TextView) findViewById(R.id.tv_investment_repo);
		Util.changeFontGothamBook(investmentRepo, getApplicationContext(), Typeface.NORMAL);

		next = (TextView) findViewById(R.id.tv_next);
		share = (ImageView) findViewById(R.id.iv_share);

		accountsBranchName = (TextView) findViewById(R.id.tv_acoounts_branch_name);
		Util.changeFontGothamMedium(accountsBranchName, getApplicationContext(), Typeface.NORMAL);

		accountsNumber = (TextView) findViewById(R.id.tv_accounts_number);
		Util.changeFontGothamLight(accountsNumber, getApplicationContext(), Typeface.NORMAL);

		accountsNumberText = (TextView) findViewById(R.id.tv_accounts_number_txt);
		Util.changeFontGothamLight(accountsNumberText, getApplicationContext(), Typeface.NORMAL);

		accountsOpenDate = (TextView) findViewById(R.id.tv_accounts_open_date);
		Util.changeFontGothamLight(accountsOpenDate, getApplicationContext(), Typeface.NORMAL);

		accountsOpenDateText = (TextView) findViewById(R.id.tv_accounts_open_date_txt);
		Util.changeFontGothamLight(accountsOpenDateText, getApplicationContext(), Typeface.NORMAL);

		accountsIBAN = (TextView) findViewById(R.id.tv_acoounts_iban_no);
		Util.changeFontGothamLight(accountsIBAN, getApplicationContext(), Typeface.NORMAL);

		accountsIBANTxt = (TextView) findViewById(R.id.tv_iban_txt);
		Util.changeFontGothamBook(accountsIBANTxt, getApplicationContext(), Typeface.NORMAL);

		accountsBalance = (TextView) findViewById(R.id.tv_accounts_balance);
		Util.changeFontGothamMedium(accountsBalance, getApplicationContext(), Typeface.NORMAL);

		accountsBalanceTxt = (TextView) findViewById(R.id.tv_accounts_balance_txt);
		Util.changeFontGothamLight(accountsBalanceTxt, getApplicationContext(), Typeface.NORMAL);

		lastTransitions = (TextView) findViewById(R.id.tv_last_transitions_txt);
		Util.changeFontGothamLight(lastTransitions, getApplicationContext(), Typeface.NORMAL);

		accountActivities = (TextView) findViewById(R.id.tv_account_activities_txt);
		Util.changeFontGothamLight(accountActivities, getApplicationContext(), Typeface.NORMAL);

		// Starts the load chain. The listeners below are attached right after, so they can fire
		// before the data arrives; each handler copes with missing data by catching the exception.
		executeTask(new AccountDetailRequestTask());

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStatusPopup(SelectedInvestmentAccountActivity.this, R.layout.comp_popup_investment_account);
			}

		});

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSharedPrefDialog();

			}

		});

		// Opens the transaction list for this account. If accountDetailResponse is still null,
		// getAccountCurrency throws, the empty catch swallows it and nothing opens.
		accountsActivities.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent tabIntent = new Intent(SelectedInvestmentAccountActivity.this, TransitionActivitiesActivity.class);
					tabIntent.putExtra("accountNumber", extras.getString("accountNumber"));
					tabIntent.putExtra("isInvestmentAccount", true);
					// The currency comes from the detail response, not from the extras, so this
					// handler works only after AccountDetailRequestTask has finished.
					tabIntent.putExtra("accountCurrency", accountDetailResponse.getAccountCurrency().toString());
					startActivity(tabIntent);
				} catch (Exception e) {
				}
			}
		});

	}

	/**
	 * Builds a dialog holding a plain list of share options from R.array.share_array. The clicked
	 * index picks what is shared, so the order of that array must match the branches below.
	 */
	public void openSharedPrefDialog() {
		final AlertDialog sharedPrefDialog = new AlertDialog.Builder(getContext()).create();
		sharedPrefDialog.setTitle("Paylaşım Seçenekleri");
		sharedPrefDialog.setCanceledOnTouchOutside(true);

		// The array is copied into an ArrayList so the adapter gets a list it can own, separate
		// from the fixed-size Arrays.asList view.
		List<String> sharedArray = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.share_array)));

		ListView sharedPrefListView = new ListView(getContext());
		sharedPrefListView.setBackgroundColor(Color.WHITE);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		sharedPrefListView.setLayoutParams(params);

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.combo_value_list_item, sharedArray);
		sharedPrefListView.setAdapter(arrayAdapter);
		sharedPrefListView.setClickable(true);

		Util.changeFontGothamBookViewGroup(sharedPrefListView, getContext(), Typeface.NORMAL);

		sharedPrefListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Index 0 shares the IBAN from the loaded detail response. If that response is not
				// loaded yet, the exception is swallowed and no chooser opens.
				if (position == 0) {
					try {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						String shareBody = "IBAN: " + accountDetailResponse.getIBAN();
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "IBAN Numaram");
						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent.createChooser(sharingIntent, "Paylaş"));
					} catch (Exception e) {
					}
				} else if (position == 1) {
					Bundle extras = SelectedInvestmentAccountActivity.this.getIntent().getExtras();

					try {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						// Example: branch "0123- Merkez" and number "12345-5001" produce "Şube:
						// 0123- Merkez\nHesap Numarası:12345 - 5001". There is no space after the
						// colon.
						String shareBody = "Şube: " + extras.getString("accountBranchName") + "\nHesap Numarası:"
								+ extras.getString("accountNumber").replace("-", " - ");
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Hesap Bilgilerim");
						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent.createChooser(sharingIntent, "Paylaş"));
					} catch (Exception e) {
					}
				}
			}
		});
		sharedPrefDialog.setView(sharedPrefListView);
		sharedPrefDialog.show();
	}

	/**
	 * Fills the header and every asset row from the two stored responses. It is called only from
	 * PortfolioListRequestTask.onPostExecute, whether or not the portfolio step succeeded. Each
	 * asset block is independent: it sets the total and a click handler, or hides the row if
	 * anything throws.
	 */
	private void setInvestmentAccountDetails() {
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// Spaces out the dashes in the account number, so "12345678-5001" shows as "12345678 -
			// 5001".
			accountsNumber.setText(extras.getString("accountNumber").replace("-", " - "));
		}
		// Shows the second piece of the branch name after splitting on "- ", so "0123- Merkez"
		// shows "Merkez". The extra must contain "- ", or index 1 is out of bounds. This line sits
		// outside any try block.
		accountsBranchName.setText(extras.getString("accountBranchName").split("- ")[1]);

		try {
			// The balance goes through doubleValue and back into a BigDecimal before
			// Util.orderNumber formats it, and the currency code is appended after a space. A
			// missing response or field leaves the view as laid out and only prints the stack
			// trace.
			accountsBalance.setText(Util.orderNumber(BigDecimal.valueOf(accountDetailResponse.getAccountBalance().doubleValue())) + " "
					+ accountDetailResponse.getAccountCurrency().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			accountsIBAN.setText(accountDetailResponse.getIBAN());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Util.returnDateString converts the raw opening date from the response. A failure
			// here only skips this one field.
			accountsOpenDate.setText(Util.returnDateString(accountDetailResponse.getOpenDate()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Pattern shared by most rows: compute the total for the selected portfolio, format it
		// with Util.formatMoney, and make the row open PortfolioDetailActivity. That screen gets
		// the full response JSON, the selected portfolio JSON and a PortfolioType code. Any
		// exception, including a null portfolioDetailResponse, hides the row.
		try {
			investmentFunds.setText(Util.formatMoney(portfolioDetailResponse.getFundSumCurrentValue(selectedPortfolioAccount).doubleValue()));
			investmentFundsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent newIntent = new Intent(SelectedInvestmentAccountActivity.this, PortfolioDetailActivity.class);
					// The handler serializes the response when tapped, not when the row is built,
					// so it reflects whatever portfolioDetailResponse holds at tap time.
					newIntent.putExtra("portfolioDetailResponse", portfolioDetailResponse.getResponseJsonObject().toString());
					newIntent.putExtra("selectedPortfolioAccount", selectedPortfolioAccount.toString());
					newIntent.putExtra("portfolioType", PortfolioType.FUND.getType());
					startActivity(newIntent);
				}
			});
		} catch (Exception e) {
			investmentFundsLayout.setVisibility(View.GONE);
		}
		// Fund requests behave differently from the other rows. If the requests object exists but
		// its total fails, the row still shows the R.string.tire placeholder. If the object is
		// null, the row stays visible with no text and no click handler. Only an exception from
		// getFundRequestsObj itself hides it.
		try {
			if (portfolioDetailResponse.getFundRequestsObj(selectedPortfolioAccount) != null) {
				try {
					investmentFundRequests.setText(Util.formatMoney(portfolioDetailResponse.getFundRequestsSumCurrentValue(selectedPortfolioAccount)
							.doubleValue()));
				} catch (Exception e) {
					investmentFundRequests.setText(getString(R.string.tire));
				}
				investmentFundRequestsLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent newIntent = new Intent(SelectedInvestmentAccountActivity.this, PortfolioDetailActivity.class);
						newIntent.putExtra("portfolioDetailResponse", portfolioDetailResponse.getResponseJsonObject().toString());
						newIntent.putExtra("selectedPortfolioAccount", selectedPortfolioAccount.toString());
						newIntent.putExtra("portfolioType", PortfolioType.FUND_REQUESTS.getType());
						startActivity(newIntent);
					}
				});
			}
		} catch (Exception e) {
			investmentFundRequestsLayout.setVisibility(View.GONE);
		}
		try {
			// Gold is shown only when the first gold entity's Nominal.Value is not the string "0".
			// The comparison is textual, so "0.00" counts as non-zero and keeps the row.
			// org.json's getJSONObject throws on a missing key rather than returning null, so a
			// missing "Nominal" reaches the catch and hides the row.
			if (portfolioDetailResponse.getGoldEntityList(selectedPortfolioAccount).get(0).getJSONObject("Nominal") != null
					&& !portfolioDetailResponse.getGoldEntityList(selectedPortfolioAccount).get(0).getJSONObject("Nominal").getString("Value")
							.equals("0")) {
				investmentGolds.setText(Util.formatMoney(portfolioDetailResponse.getGoldSumCurrentValue(selectedPortfolioAccount).doubleValue()));
				investmentGoldsLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent newIntent = new Intent(SelectedInvestmentAccountActivity.this, PortfolioDetailActivity.class);
						newIntent.putExtra("portfolioDetailResponse", portfolioDetailResponse.getResponseJsonObject().toString());
						newIntent.putExtra("selectedPortfolioAccount", selectedPortfolioAccount.toString());
						newIntent.putExtra("portfolioType", PortfolioType.GOLD.getType());
						startActivity(newIntent);
					}
				});
			} else {
				// A zero nominal hides the row without computing the gold total at all.
				investmentGoldsLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			investmentGoldsLayout.setVisibility(View.GONE);
		}
		try {
			// Rent certificates are split into TL and YP rows that use separate sum methods and
			// type codes. The YP block below repeats this one with RENT_CERTIFICATE_YP.
			investmentRentCertificateTL.setText(Util.formatMoney(portfolioDetailResponse.getRentCertificateTLSumCurrentValue(
					selectedPortfolioAccount).doubleValue()));
			investmentRentCertificateTLLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent newIntent = new Intent(SelectedInvestmentAccountActivity.this, PortfolioDetailActivity.class);
					newIntent.putExtra("portfolioDetailResponse", portfolioDetailResponse.getResponseJsonObject().toString());
					newIntent.putExtra("selectedPortfolioAccount", selectedPortfolioAccount.toString());
					newIntent.putExtra("portfolioType", PortfolioType.RENT_CERTIFICATE_TL.getType());
					startActivity(newIntent);
				}
			});
		} catch (Exception e) {
			investmentRentCertificateTLLayout.setVisibility(View.GONE);
		}
		try {
			investmentRentCertificateYP.setText(Util.formatMoney(portfolioDetailResponse.getRentCertificateYPSumCurrentValue(selectedPortfolioAccount)
					.doubleValue()));
			investmentRentCertificateYPLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent newIntent = new Intent(SelectedInvestmentAccountActivity.this, PortfolioDetailActivity.class);
					newIntent.putExtra("portfolioDetailResponse", portfolioDetailResponse.getResponseJsonObject().toString());
					newIntent.putExtra("selectedPortfolioAccount", selectedPortfolioAccount.toString());
					newIntent.putExtra("portfolioType", PortfolioType.RENT_CERTIFICATE_YP.getType());
					startActivity(newIntent);
				}
			});
		} catch (Exception e) {
			investmentRentCertificateYPLayout.setVisibility(View.GONE);
		}
		try {
			// Bonds follow the same TL/YP split. Each row's PortfolioType code must match its sum
			// method, or the detail screen opens the wrong asset class.
			investmentBondsTL.setText(Util.formatMoney(portfolioDetailResponse.getBondTLSumCurrentValue(selectedPortfolioAccount).doubleValue()));
			investmentBondsTLLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent newIntent = new Intent(SelectedInvestmentAccountActivity.this, PortfolioDetailActivity.class);
					newIntent.putExtra("portfolioDetailResponse", portfolioDetailResponse.getResponseJsonObject().toString());
					newIntent.putExtra("selectedPortfolioAccount", selectedPortfolioAccount.toString());
					newIntent.putExtra("portfolioType", PortfolioType.BOND_TL.getType());
					startActivity(newIntent);
				}
			});
		} catch (Exception e) {
			investmentBondsTLLayout.setVisibility(View.GONE);
		}
		try {
			investmentBondsYP.setText(Util.formatMoney(portfolioDetailResponse.getBondYPSumCurrentValue(selectedPortfolioAccount).doubleValue()));
			investmentBondsYPLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent newIntent = new Intent(SelectedInvestmentAccountActivity.this, PortfolioDetailActivity.class);
					newIntent.putExtra("portfolioDetailResponse", portfolioDetailResponse.getResponseJsonObject().toString());
					newIntent.putExtra("selectedPortfolioAccount", selectedPortfolioAccount.toString());
					newIntent.putExtra("portfolioType", PortfolioType.BOND_YP.getType());
					startActivity(newIntent);
				}
			});
		} catch (Exception e) {
			investmentBondsYPLayout.setVisibility(View.GONE);
		}
		try {
			// Eurobond holdings and eurobond requests are separate rows. Unlike fund requests, a
			// failing request total hides the row.
			investmentEuroBonds
					.setText(Util.formatMoney(portfolioDetailResponse.getEuroBondSumCurrentValue(selectedPortfolioAccount).doubleValue()));
			investmentEuroBondsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent newIntent = new Intent(SelectedInvestmentAccountActivity.this, PortfolioDetailActivity.class);
					newIntent.putExtra("portfolioDetailResponse", portfolioDetailResponse.getResponseJsonObject().toString());
					newIntent.putExtra("selectedPortfolioAccount", selectedPortfolioAccount.toString());
					newIntent.putExtra("portfolioType", PortfolioType.EUROBOND.getType());
					startActivity(newIntent);
				}
			});
		} catch (Exception e) {
			investmentEuroBondsLayout.setVisibility(View.GONE);
		}
		try {
			investmentEuroBondRequests.setText(Util.formatMoney(portfolioDetailResponse.getEuroBondRequestSumCurrentValue(selectedPortfolioAccount)
					.doubleValue()));
			investmentEuroBondRequestsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent newIntent = new Intent(SelectedInvestmentAccountActivity.this, PortfolioDetailActivity.class);
					newIntent.putExtra("portfolioDetailResponse", portfolioDetailResponse.getResponseJsonObject().toString());
					newIntent.putExtra("selectedPortfolioAccount", selectedPortfolioAccount.toString());
					newIntent.putExtra("portfolioType", PortfolioType.EUROBOND_REQUESTS.getType());
					startActivity(newIntent);
				}
			});
		} catch (Exception e) {
			investmentEuroBondRequestsLayout.setVisibility(View.GONE);
		}
		try {
			// Repo is the last row. Like the others, its visibility depends only on whether the
			// total could be computed.
			investmentRepo.setText(Util.formatMoney(portfolioDetailResponse.getRepoSumCurrentValue(selectedPortfolioAccount).doubleValue()));
			investmentRepoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent newIntent = new Intent(SelectedInvestmentAccountActivity.this, PortfolioDetailActivity.class);
					newIntent.putExtra("portfolioDetailResponse", portfolioDetailResponse.getResponseJsonObject().toString());
					newIntent.putExtra("selectedPortfolioAccount", selectedPortfolioAccount.toString());
					newIntent.putExtra("portfolioType", PortfolioType.REPO.getType());
					startActivity(newIntent);
				}
			});
		} catch (Exception e) {
			investmentRepoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Overrides the base popup hook to show the investment action menu next to the "next" control.
	 * The popup window comes from the base class and is kept in popupWindow. Each call inflates a
	 * fresh layout and rebinds its handlers.
	 */
	@Override
	public void showStatusPopup(final Activity context, int itemLayout) {
		popupWindow = getTransitionsPopUp();

		int location[] = new int[2];
		next.getLocationOnScreen(location);
		// The header height sets the vertical anchor, so the popup opens just below the header
		// whatever the y position of "next" is.
		int headerHeightWithStatusBar = (getHeader().getHeight());

		// Anchor point of the popup: x of the "next" button, y below the header
		Point p = new Point();
		p.x = location[0];
		p.y = headerHeightWithStatusBar;

		// Inflates through the passed context rather than this activity. The layout resource is
		// also a parameter, but the code expects it to contain the three action rows looked up
		// below.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

		// Inflate the popup layout
		View layout = layoutInflater.inflate(itemLayout, null);

		final RelativeLayout fundBuy = (RelativeLayout) layout.findViewById(R.id.rl_fund_buy);
		Util.changeFontGothamBookViewGroup(fundBuy, context, Typeface.NORMAL);

		final RelativeLayout defineBasakAccount = (RelativeLayout) layout.findViewById(R.id.rl_define_basak_account);
		Util.changeFontGothamBookViewGroup(defineBasakAccount, context, Typeface.NORMAL);

		final RelativeLayout cancelBasakAccount = (RelativeLayout) layout.findViewById(R.id.rl_cancel_basak_account);
		Util.changeFontGothamBookViewGroup(cancelBasakAccount, context, Typeface.NORMAL);

		// Fund purchase opens without any account extras, unlike the two connected-account actions
		// below.
		fundBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SelectedInvestmentAccountActivity.this, FundBuyActivity.class);
				startActivity(intent);
			}
		});

		defineBasakAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectedInvestmentAccountActivity.this, DefineBasakAccountActivity.class);
				// Passes the raw "selectedAccount" JSON string through unchanged under the key
				// "investmentAccount". The cancel action does the same.
				intent.putExtra("investmentAccount", getIntent().getExtras().getString("selectedAccount"));
				startActivity(intent);
			}

		});

		cancelBasakAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectedInvestmentAccountActivity.this, CancelBasakAccountActivity.class);
				intent.putExtra("investmentAccount", getIntent().getExtras().getString("selectedAccount"));
				startActivity(intent);
			}

		});

		// Show either the define or the cancel option depending on the connected account status
		try {
			// Status "A" keeps only the cancel option. Any other value keeps only the define
			// option. If the extra cannot be parsed as JSON or lacks the key, the exception is
			// only printed and both options stay visible.
			String accountStatus = new JSONObject(getIntent().getExtras().getString("selectedAccount")).getString("ConnectedAccountStatus");
			if (accountStatus.equals("A")) {
				defineBasakAccount.setVisibility(View.GONE);
			} else {
				cancelBasakAccount.setVisibility(View.GONE);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		popupWindow.setContentView(layout);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);

		// A non-null background, even an empty bitmap, lets a focusable PopupWindow be dismissed
		// by outside touches and Back on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Offsets shift the popup left and down from the anchor. With "next" at x=600 and a header
		// height of 150, the popup lands at (580, 200).
		final int OFFSET_X = -20;
		final int OFFSET_Y = 50;

		enableDim();

		// Displaying the popup at the specified
		// location,
		// + offsets.
		popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, (p.x + OFFSET_X), (p.y + OFFSET_Y));

	}

	/**
	 * Second step of the load chain, started only by AccountDetailRequestTask. It fetches every
	 * portfolio, picks the one for this account, fills the screen and always ends the loading
	 * state that the first step began.
	 */
	private class PortfolioListRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			try {
				// On failure, the error is reported at once and also returned as a generated JSON
				// error string. onPostExecute therefore receives an error payload instead of null,
				// and its handleError check rejects it.
				response = MyAccountsModel.portfolioListCheck(SelectedInvestmentAccountActivity.this).getResponseJsonObject().toString();
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			Bundle extras = SelectedInvestmentAccountActivity.this.getIntent().getExtras();
			if (responseStr != null) {
				try {
					// Parsing continues only when handleError returns true. Otherwise the stored
					// portfolio fields keep their earlier values: null response and an empty
					// selected account.
					if (ErrorModel.handleError(false, new JSONObject(responseStr), getContext(), false)) {
						PortfolioListResponseDTO response = new PortfolioListResponseDTO(responseStr);
						portfolioDetailResponse = response;
						portfolioList = portfolioDetailResponse.getPortfolioList();
						// Matches a portfolio by the "accountNumber" extra, the same key the
						// detail request used, so both steps describe the same account.
						selectedPortfolioAccount = MyAccountsModel.getPortfolioFromAccountNumber(portfolioList,
								extras.getString("accountNumber"));
					}
				} catch (Exception e) {
					// Any parse or lookup failure shows a dialog saying that no detailed portfolio
					// exists for the account. The screen is still filled afterwards.
					CommonDialog.showDialog(SelectedInvestmentAccountActivity.this, getString(R.string.msg_an_error_has_occured),
							"Seçilen hesabın detaylı portföy bilgisi bulunmamaktadır.", asset);
				} finally {
					// The finally block fills the screen on success and on failure alike. With no
					// portfolio data, each asset row's catch hides it, while the header fields
					// still fill from the detail response.
					setInvestmentAccountDetails();
				}
			} else {
				setInvestmentAccountDetails();
			}
			// Once the chain reaches this step, this hides the loading indicator shown by
			// AccountDetailRequestTask and lifts the screen block.
			hideLoading();
			screenBlock(false);
		}
	}

	/**
	 * First step of the load chain. It shows the loading indicator. If the portfolio request starts,
	 * PortfolioListRequestTask hides it, otherwise this step hides it. If this step fails or reports
	 * no success, the chain stops here and the portfolio request never runs.
	 */
	private class AccountDetailRequestTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			Bundle extras = SelectedInvestmentAccountActivity.this.getIntent().getExtras();
			String response = null;
			try {
				// The account detail comes back as a raw string that onPostExecute parses. An
				// exception is turned into a JSON error string so the result is never left null
				// after a failure.
				response = MyAccountsModel.accountDetailCheck(SelectedInvestmentAccountActivity.this, extras.getString("accountNumber"));
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			// Tracks whether the portfolio step took over. The loading indicator and screen block
			// are released exactly once, either here or in PortfolioListRequestTask.
			boolean chained = false;
			try {
				if (response != null) {
					// The two catches are split on purpose. A response that is not valid JSON
					// reaches the outer catch and shows the "detail unreachable" dialog. A failure
					// while building the DTO is only printed.
					if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
						try {
							accountDetailResponse = new AccountDetailResponseDTO(response);
							boolean code = accountDetailResponse.isSuccess();
							// A parsed response that reports no success logs its error and stops
							// the chain. setInvestmentAccountDetails then never runs, and the
							// header fields stay as laid out.
							if (code == true) {
								try {
									// The flag is set only after executeTask returns normally. If
									// starting the task throws, this step still hides the loading
									// indicator below.
									executeTask(new PortfolioListRequestTask());
									chained = true;
								} catch (Exception e) {
									Log.v("Error on setAccountDetail function:", e.getMessage());
									e.printStackTrace();
								}
							} else {
								Log.v("MoneyTransferModel AccountListRequestTask", accountDetailResponse.getError());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				CommonDialog.showDialog(SelectedInvestmentAccountActivity.this, getString(R.string.msg_an_error_has_occured),
						"Seçilen hesabın detaylı bilgisine ulaşılamamaktadır.", asset);
			}
			// Reached on every path that did not start the portfolio step, including an error
			// response and the JSON error dialog, so the screen never stays blocked.
			if (!chained) {
				hideLoading();
				screenBlock(false);
			}
		}
	}
}
