/*
 * Shows the holdings of one investment portfolio category as two parallel tables built at runtime.
 * onCreate binds the summary text views and the header rows, then setInvestmentDetail reads three
 * intent extras (the serialized response, the selected account JSON and a portfolio type string),
 * sets the screen title and hands off to the fund, gold, repo or rent-certificate builder. Each
 * builder hides the header rows of the other categories and fills the summary value and
 * percentage. It then appends, per entity, one single-cell row to the title table and one row of
 * fixed-width cells to the data table. The builders share state that setInvestmentDetail prepares:
 * extras, the parsed response and the selected account, plus entityList for the fund and
 * rent-certificate builders.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.responsedto.PortfolioListResponseDTO;
import com.ralvaza.ziraatmobil.enums.PortfolioType;
import com.ralvaza.ziraatmobil.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All content is built once during onCreate from the launching intent's extras; no other method
 * here adds or removes table rows after that.
 */
public class PortfolioDetailActivity extends BaseActivity {

	/**
	 * Summary view for the category total; whichever builder runs writes an amount followed by a
	 * space and a currency label into it.
	 */
	private TextView portfolioCurrentValue;
	/**
	 * Summary view for the category's share of the portfolio; each builder writes a "%" prefix
	 * followed by the value formatted with Util.formatMoney.
	 */
	private TextView portfolioRate;
	private TextView portfolioCurrentValueTxt;
	private TextView portfolioRateTxt;
	/**
	 * Built from the "portfolioDetailResponse" extra; every sum, list and per-entity value shown
	 * on screen is read through its accessors, passing either selectedPortfolioAccount or a single
	 * entity.
	 */
	private PortfolioListResponseDTO portfolioDetailResponse;
	private Bundle extras;
	/**
	 * Data table: each builder appends one row per entity here, at the same index as that entity's
	 * row in portfolioTitleTableLayout, because both rows are added in the same loop iteration.
	 */
	private TableLayout portfolioTableLayout;
	/**
	 * Title table: receives one single-cell row per entity holding the entity's name, value type
	 * or ISIN code, so its rows line up with the data table's rows by position.
	 */
	private TableLayout portfolioTitleTableLayout;
	/**
	 * Column header rows, one per category, with two fund variants; a builder leaves its own
	 * header visible and sets the others to GONE so only matching column labels take space.
	 */
	private TableRow fundTitleAllRow;
	private TableRow fundTitleWithTransactionNameAllRow;
	private TableRow repoTitleAllRow;
	private TableRow goldTitleAllRow;
	private TableRow rentCertificateTitleAllRow;
	private LayoutInflater mLayoutInflater;
	/**
	 * Per-category title rows, hidden by the builders the same way as the header rows; the fund
	 * category has a single title row shared by both fund types.
	 */
	private TableRow fundTitleRow;
	private TableRow repoTitleRow;
	private TableRow goldTitleRow;
	private TableRow rentCertificateTitleRow;
	private TextView fundTitleDummyText;
	private TextView goldTitleDummyText;
	private TextView repoTitleDummyText;
	private TextView rentCertificateTitleDummyText;
	/**
	 * Starts as an empty object and is replaced in setInvestmentDetail from the
	 * "selectedPortfolioAccount" extra before any builder reads it; the response accessors use it
	 * to pick account-level sums and lists.
	 */
	private JSONObject selectedPortfolioAccount = new JSONObject();
	/**
	 * Shared between setFundDetail and setRentCertificateDetail, which assign it from
	 * type-specific branches and then iterate it; the gold and repo builders iterate their lists
	 * directly and leave it untouched.
	 */
	private List<JSONObject> entityList;

	/**
	 * Runs on each focus change, gained or lost, and passes false to the base class's screenBlock
	 * after the default handling.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		screenBlock(false);
	}

	/**
	 * Order matters here: every view must be found and the inflater created before
	 * setInvestmentDetail, because the builders hide rows, write summary text and inflate cells
	 * during that call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_portfolio_detail);

		portfolioCurrentValue = (TextView) findViewById(R.id.tv_investment_current_value);
		// The Util font helpers are applied to the summary views here; the rate label gets the
		// light variant while the other three get the book variant.
		Util.changeFontGothamBook(portfolioCurrentValue, getApplicationContext(), Typeface.NORMAL);

		portfolioRate = (TextView) findViewById(R.id.tv_porfolio_rate);
		Util.changeFontGothamBook(portfolioRate, getApplicationContext(), Typeface.NORMAL);

		portfolioCurrentValueTxt = (TextView) findViewById(R.id.tv_investment_current_value_txt);
		Util.changeFontGothamBook(portfolioCurrentValueTxt, getApplicationContext(), Typeface.NORMAL);

		portfolioRateTxt = (TextView) findViewById(R.id.tv_porfolio_rate_txt);
		Util.changeFontGothamLight(portfolioRateTxt, getApplicationContext(), Typeface.NORMAL);

		portfolioTableLayout = (TableLayout) findViewById(R.id.tl_portfolio_detail);
		portfolioTitleTableLayout = (TableLayout) findViewById(R.id.tl_portfolio_detail_title);

		fundTitleAllRow = (TableRow) findViewById(R.id.tr_fund);
		fundTitleWithTransactionNameAllRow = (TableRow) findViewById(R.id.tr_fund_with_type);
		repoTitleAllRow = (TableRow) findViewById(R.id.tr_repo);
		goldTitleAllRow = (TableRow) findViewById(R.id.tr_gold);
		rentCertificateTitleAllRow = (TableRow) findViewById(R.id.tr_rent_certificate);

		// The ViewGroup variant of the font helper is given whole header rows, so their label
		// children are restyled together rather than one by one.
		Util.changeFontGothamBookViewGroup(fundTitleWithTransactionNameAllRow, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(fundTitleAllRow, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(repoTitleAllRow, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(goldTitleAllRow, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(rentCertificateTitleAllRow, getContext(), Typeface.NORMAL);

		fundTitleRow = (TableRow) findViewById(R.id.tr_fund_title);
		repoTitleRow = (TableRow) findViewById(R.id.tr_repo_title);
		goldTitleRow = (TableRow) findViewById(R.id.tr_gold_title);
		rentCertificateTitleRow = (TableRow) findViewById(R.id.tr_rent_certificate_title);

		Util.changeFontGothamBookViewGroup(fundTitleRow, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(repoTitleRow, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(goldTitleRow, getContext(), Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(rentCertificateTitleRow, getContext(), Typeface.NORMAL);

		// The launching intent must carry the "portfolioDetailResponse",
		// "selectedPortfolioAccount" and "portfolioType" string extras; setInvestmentDetail and
		// the builders read them from this bundle.
		extras = getIntent().getExtras();

		// Inflater from the application context; cells are inflated with a null root, so each one
		// gets explicit TableRow.LayoutParams later instead of relying on the root attributes of
		// its XML layout.
		mLayoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A JSONException from parsing or from a builder ends setup silently; rows and summary
		// text written before the exception stay on screen and nothing else is shown.
		try {
			setInvestmentDetail();
		}
		catch (JSONException e) {
		}
	}

	/**
	 * Parses the two JSON extras and then dispatches on the "portfolioType" string. Each category
	 * is tested in its own if block, so a type that matches none of the listed PortfolioType
	 * values leaves the title unset and both tables empty.
	 */
	private void setInvestmentDetail() throws JSONException {

		portfolioDetailResponse = new PortfolioListResponseDTO(extras.getString("portfolioDetailResponse"));
		selectedPortfolioAccount = new JSONObject(extras.getString("selectedPortfolioAccount"));

		// Both fund types share setFundDetail, which branches internally on the type; the title is
		// chosen after the tables are filled, so a JSONException in the builder skips setting it.
		if (extras.getString("portfolioType").equals(PortfolioType.FUND.getType())
				|| extras.getString("portfolioType").equals(PortfolioType.FUND_REQUESTS.getType())) {
			setFundDetail();

			if (extras.getString("portfolioType").equals(PortfolioType.FUND.getType())) {
				setNewTitleView(getString(R.string.investment_my_funds), null, false);
			}
			else {
				setNewTitleView(getString(R.string.investment_my_fund_requests), null, false);
			}
		}
		// Six types share one builder: rent certificates and bonds in TL and YP, eurobonds and
		// eurobond requests. Here the title is set before the builder runs, and the builder picks
		// the entity list by the same type string.
		if (extras.getString("portfolioType").equals(PortfolioType.RENT_CERTIFICATE_TL.getType())
				|| extras.getString("portfolioType").equals(PortfolioType.RENT_CERTIFICATE_YP.getType())
				|| extras.getString("portfolioType").equals(PortfolioType.BOND_TL.getType())
				|| extras.getString("portfolioType").equals(PortfolioType.BOND_YP.getType())
				|| extras.getString("portfolioType").equals(PortfolioType.EUROBOND.getType())
				|| extras.getString("portfolioType").equals(PortfolioType.EUROBOND_REQUESTS.getType())) {

			if (extras.getString("portfolioType").equals(PortfolioType.RENT_CERTIFICATE_TL.getType())) {
				setNewTitleView(getString(R.string.investment_my_rent_certificates_tl), null, false);
			}
			else if (extras.getString("portfolioType").equals(PortfolioType.RENT_CERTIFICATE_YP.getType())) {
				setNewTitleView(getString(R.string.investment_my_rent_certificates_yp), null, false);
			}
			else if (extras.getString("portfolioType").equals(PortfolioType.BOND_TL.getType())) {
				setNewTitleView(getString(R.string.investment_my_bonds_tl), null, false);
			}
			else if (extras.getString("portfolioType").equals(PortfolioType.BOND_YP.getType())) {
				setNewTitleView(getString(R.string.investment_my_bonds_yp), null, false);
			}
			else if (extras.getString("portfolioType").equals(PortfolioType.EUROBOND.getType())) {
				setNewTitleView(getString(R.string.investment_my_eurobonds), null, false);
			}
			else if (extras.getString("portfolioType").equals(PortfolioType.EUROBOND_REQUESTS.getType())) {
				setNewTitleView(getString(R.string.investment_my_eurobond_requests), null, false);
			}

			// A ParseException from date formatting stops the builder at the failing row; rows
			// added before it remain and the exception is not reported.
			try {
				setRentCertificateDetail();
			}
			catch (ParseException e) {

			}

		}
		// Gold uses a single type value and has no inner branching; the title is set before the
		// builder, so it shows even if the builder fails midway.
		if (extras.getString("portfolioType").equals(PortfolioType.GOLD.getType())) {
			setNewTitleView(getString(R.string.investment_my_golds), null, false);
			setGoldDetail();
		}
		// The repo builder formats dates without per-cell guards, so a ParseException ends it at
		// the current row and is discarded here.
		if (extras.getString("portfolioType").equals(PortfolioType.REPO.getType())) {
			setNewTitleView(getString(R.string.investment_my_repos), null, false);
			try {
				setRepoDetail();
			}
			catch (ParseException e) {

			}
		}
	}

	/**
	 * Builds the fund tables for FUND or FUND_REQUESTS. A FUND row has five data cells: current
	 * value, unit price, lot number, blocked lot number and portfolio percentage. A request row
	 * has six: fund type, operation date, effective date, lot number, current value and order
	 * status. At 120 px each, that is 600 or 720 px per row.
	 */
	private void setFundDetail() throws JSONException {

		goldTitleRow.setVisibility(View.GONE);
		rentCertificateTitleRow.setVisibility(View.GONE);
		goldTitleAllRow.setVisibility(View.GONE);
		rentCertificateTitleAllRow.setVisibility(View.GONE);
		repoTitleRow.setVisibility(View.GONE);
		repoTitleAllRow.setVisibility(View.GONE);
		// The request layout adds a transaction-type column, so the header variant with that
		// column is shown instead of the plain fund header; exactly one of the two stays visible.
		if (extras.getString("portfolioType").equals(PortfolioType.FUND_REQUESTS.getType())) {
			fundTitleAllRow.setVisibility(View.GONE);
			fundTitleWithTransactionNameAllRow.setVisibility(View.VISIBLE);
		}
		else {
			fundTitleAllRow.setVisibility(View.VISIBLE);
			fundTitleWithTransactionNameAllRow.setVisibility(View.GONE);
		}

		// The sum goes through doubleValue and back into a BigDecimal before Util.orderNumber,
		// then the currency_tl string is appended after a space.
		portfolioCurrentValue.setText(Util.orderNumber(BigDecimal.valueOf(portfolioDetailResponse.getFundSumCurrentValue(
				selectedPortfolioAccount).doubleValue()))
				+ " " + getString(R.string.currency_tl));
		portfolioRate.setText("%"
				+ Util.formatMoney(portfolioDetailResponse.getFundSumPortfolioPercentage(selectedPortfolioAccount)
						.doubleValue()));

		// entityList is assigned only by these two branches; setInvestmentDetail calls this method
		// just for these two types, so one of them runs before the loop.
		if (extras.getString("portfolioType").equals(PortfolioType.FUND.getType())) {
			entityList = portfolioDetailResponse.getFundEntityList(selectedPortfolioAccount);
		}

		if (extras.getString("portfolioType").equals(PortfolioType.FUND_REQUESTS.getType())) {
			entityList = portfolioDetailResponse.getFundRequestsEntityList(selectedPortfolioAccount);

		}

		// Each iteration adds a title row and a data row together, keeping row i of the title
		// table and row i of the data table for the same entity.
		for (JSONObject entity : entityList) {

			TableRow newTableRow = new TableRow(this);
			newTableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			TableRow newTitleTableRow = new TableRow(this);
			newTitleTableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// Inflated with a null root, so the XML root's layout attributes are dropped; the
			// setLayoutParams call below is what gives the cell its fixed width and full row
			// height.
			LinearLayout fundName = (LinearLayout) mLayoutInflater.inflate(R.layout.item_portfolio_detail_horizontal_scroll,
					null);
			TextView fundNameText = (TextView) fundName.findViewById(R.id.text);
			Util.changeFontGothamBook(fundNameText, getApplicationContext(), Typeface.NORMAL);
			fundNameText.setText(portfolioDetailResponse.getFundEntityName(entity));
			// Only the title-table cell gets the entity title border drawable; data cells keep the
			// layout's own background.
			fundName.setBackgroundResource(R.drawable.item_portfolio_entity_title_border);
			// TableRow.LayoutParams takes pixels, so each cell is 120 px wide and MATCH_PARENT
			// tall within its row.
			fundName.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTitleTableRow.addView(fundName);

			portfolioTitleTableLayout.addView(newTitleTableRow, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Request rows get an extra leading cell holding the fund type; a failure to read or
			// stringify it shows the tire string instead.
			if (extras.getString("portfolioType").equals(PortfolioType.FUND_REQUESTS.getType())) {
				FrameLayout fundTransactionType = (FrameLayout) mLayoutInflater.inflate(
						R.layout.item_portfolio_detail_horizontal_scroll_workaround, null);
				TextView fundCurrentValueText = (TextView) fundTransactionType.findViewById(R.id.text);
				Util.changeFontGothamBook(fundCurrentValueText, getApplicationContext(), Typeface.NORMAL);
				// The workaround layout has a second text view that receives the same fund name as
				// the title cell in the other table, alongside the visible column value.
				TextView fundWorkAroundText = (TextView) fundTransactionType.findViewById(R.id.text_workaround);
				fundWorkAroundText.setText(portfolioDetailResponse.getFundEntityName(entity));
				Util.changeFontGothamBook(fundWorkAroundText, getApplicationContext(), Typeface.NORMAL);
				// Fund cells each wrap their read in a catch of Exception, so a missing or null
				// field becomes the tire string in that cell and the row still completes.
				try {
					fundCurrentValueText.setText(portfolioDetailResponse.getFundEntityFundType(entity).toString());
				}
				catch (Exception e) {
					fundCurrentValueText.setText(getString(R.string.tire));
				}
				fundTransactionType.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
				newTableRow.addView(fundTransactionType);
			}

			FrameLayout fundCurrentValue = (FrameLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll_workaround, null);
			TextView fundCurrentValueText = (TextView) fundCurrentValue.findViewById(R.id.text);
			Util.changeFontGothamBook(fundCurrentValueText, getApplicationContext(), Typeface.NORMAL);
			TextView fundWorkAroundText = (TextView) fundCurrentValue.findViewById(R.id.text_workaround);
			fundWorkAroundText.setText(portfolioDetailResponse.getFundEntityName(entity));
			Util.changeFontGothamBook(fundWorkAroundText, getApplicationContext(), Typeface.NORMAL);

			// The second column depends on the type: FUND shows the current value, while requests
			// show the operation date converted by Util.returnDateStringFormatZB.
			if (!extras.getString("portfolioType").equals(PortfolioType.FUND_REQUESTS.getType())) {
				try {
					fundCurrentValueText.setText(portfolioDetailResponse.getFundEntityCurrentValue(entity).toString());
				}
				catch (Exception e) {
					fundCurrentValueText.setText(getString(R.string.tire));
				}

			}
			else {
				try {
					fundCurrentValueText.setText(Util.returnDateStringFormatZB(portfolioDetailResponse
							.getFundOperationDate(entity).toString()));
				}
				catch (Exception e) {
					fundCurrentValueText.setText(getString(R.string.tire));
				}
			}

			fundCurrentValue.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(fundCurrentValue);

			LinearLayout fundUnitPrice = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView fundUnitPriceText = (TextView) fundUnitPrice.findViewById(R.id.text);
			Util.changeFontGothamBook(fundUnitPriceText, getApplicationContext(), Typeface.NORMAL);
			// The third column follows the same switch: unit price for FUND, the effective date
			// for requests, with the same date formatting and tire fallback.
			if (!extras.getString("portfolioType").equals(PortfolioType.FUND_REQUESTS.getType())) {
				try {
					fundUnitPriceText.setText(portfolioDetailResponse.getFundEntityUnitPrice(entity).toString());
				}
				catch (Exception e) {
					fundUnitPriceText.setText(getString(R.string.tire));
				}
			}
			else {
				try {
					fundUnitPriceText.setText(Util.returnDateStringFormatZB(portfolioDetailResponse
							.getFundEffectiveDate(entity).toString()));
				}
				catch (Exception e) {
					fundUnitPriceText.setText(getString(R.string.tire));
				}
			}
			fundUnitPrice.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(fundUnitPrice);

			LinearLayout fundLotNumber = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView fundLotNumberText = (TextView) fundLotNumber.findViewById(R.id.text);
			Util.changeFontGothamBook(fundLotNumberText, getApplicationContext(), Typeface.NORMAL);
			// Lot number is the one middle column shared by both fund types.
			try {
				fundLotNumberText.setText(portfolioDetailResponse.getFundEntityLotNumber(entity).toString());
			}
			catch (Exception e) {
				fundLotNumberText.setText(getString(R.string.tire));
			}
			fundLotNumber.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(fundLotNumber);

			LinearLayout fundBlockedLotNumber = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView fundBlockedLotNumberText = (TextView) fundBlockedLotNumber.findViewById(R.id.text);
			Util.changeFontGothamBook(fundBlockedLotNumberText, getApplicationContext(), Typeface.NORMAL);
			// For requests this column shows the current value. For funds it shows the blocked lot
			// number. A failure here is replaced by the tire string.
			if (extras.getString("portfolioType").equals(PortfolioType.FUND_REQUESTS.getType())) {
				try {
					fundBlockedLotNumberText.setText(portfolioDetailResponse.getFundEntityCurrentValue(entity)
							.toString());
				}
				catch (Exception e) {
					fundBlockedLotNumberText.setText(getString(R.string.tire));
				}
			}
			else {
				try {
					fundBlockedLotNumberText.setText(portfolioDetailResponse.getFundEntityBlockedLotNumber(entity)
							.toString());
				}
				catch (Exception e) {
					fundBlockedLotNumberText.setText(getString(R.string.tire));
				}
			}
			fundBlockedLotNumber.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(fundBlockedLotNumber);

			LinearLayout fundPortfolioPercentage = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView fundPortfolioPercentageText = (TextView) fundPortfolioPercentage.findViewById(R.id.text);
			Util.changeFontGothamBook(fundPortfolioPercentageText, getApplicationContext(), Typeface.NORMAL);
			// For FUND this cell shows the portfolio percentage. For requests it shows the order
			// status description, or an empty string when the description is "null" or empty. A
			// failure in either path shows the tire string.
			try {
				if (!extras.getString("portfolioType").equals(PortfolioType.FUND_REQUESTS.getType())) {
					fundPortfolioPercentageText.setText(portfolioDetailResponse.getFundEntityPortfolioPercentage(entity)
							.toString());
				}
				else if (!portfolioDetailResponse.getFundOrderStatusDescription(entity).equals(null)
						&& !portfolioDetailResponse.getFundOrderStatusDescription(entity).equals("null")
						&& !portfolioDetailResponse.getFundOrderStatusDescription(entity).equals("")) {
					fundPortfolioPercentageText.setText(portfolioDetailResponse.getFundOrderStatusDescription(entity)
							.toString());
				}
				else {
					fundPortfolioPercentageText.setText("");
				}
			}
			catch (Exception e) {
				fundPortfolioPercentageText.setText(getString(R.string.tire));
			}
			fundPortfolioPercentage.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(fundPortfolioPercentage);

			// The data row is added only after all its cells, so a cell failure inside the row
			// cannot leave a partial row in the table.
			portfolioTableLayout.addView(newTableRow,
					new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Runs once after all rows are added; for an empty entity list it runs with only the
		// static header rows present.
		portfolioTableLayout.refreshDrawableState();
	}

	/**
	 * Builds the gold tables. Each data row has nine cells: current value, total cost, total
	 * return, nominal, blocked nominal, portfolio percentage and the quarter, half and Cumhuriyet
	 * values, totalling 1080 px at 120 px each. No cell catches errors, so a JSONException or null
	 * field ends the loop and propagates to onCreate.
	 */
	private void setGoldDetail() throws JSONException {

		fundTitleRow.setVisibility(View.GONE);
		rentCertificateTitleRow.setVisibility(View.GONE);
		fundTitleAllRow.setVisibility(View.GONE);
		fundTitleWithTransactionNameAllRow.setVisibility(View.GONE);
		rentCertificateTitleAllRow.setVisibility(View.GONE);
		repoTitleRow.setVisibility(View.GONE);
		repoTitleAllRow.setVisibility(View.GONE);
		// Same summary format as the fund path: Util.orderNumber for the sum plus currency_tl, and
		// a "%" prefixed percentage.
		portfolioCurrentValue.setText(Util.orderNumber(BigDecimal.valueOf(portfolioDetailResponse.getGoldSumCurrentValue(
				selectedPortfolioAccount).doubleValue()))
				+ " " + getString(R.string.currency_tl));
		portfolioRate.setText("%"
				+ Util.formatMoney(portfolioDetailResponse.getGoldSumPortfolioPercentage(selectedPortfolioAccount)
						.doubleValue()));

		for (JSONObject entity : portfolioDetailResponse.getGoldEntityList(selectedPortfolioAccount)) {

			TableRow newTableRow = new TableRow(this);
			newTableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			TableRow newTitleTableRow = new TableRow(this);
			newTitleTableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			LinearLayout goldName = (LinearLayout) mLayoutInflater.inflate(R.layout.item_portfolio_detail_horizontal_scroll,
					null);
			TextView goldNameText = (TextView) goldName.findViewById(R.id.text);
			Util.changeFontGothamBook(goldNameText, getApplicationContext(), Typeface.NORMAL);
			// Gold entities are titled by their value type, and the same string goes into the
			// workaround text view of the first data cell.
			goldNameText.setText(portfolioDetailResponse.getGoldEntityValueType(entity));
			goldName.setBackgroundResource(R.drawable.item_portfolio_entity_title_border);
			goldName.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTitleTableRow.addView(goldName);

			portfolioTitleTableLayout.addView(newTitleTableRow, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			FrameLayout goldCurrentValue = (FrameLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll_workaround, null);
			TextView goldCurrentValueText = (TextView) goldCurrentValue.findViewById(R.id.text);
			Util.changeFontGothamBook(goldCurrentValueText, getApplicationContext(), Typeface.NORMAL);

			TextView goldWorkAroundText = (TextView) goldCurrentValue.findViewById(R.id.text_workaround);
			goldWorkAroundText.setText(portfolioDetailResponse.getGoldEntityValueType(entity));
			Util.changeFontGothamBook(goldWorkAroundText, getApplicationContext(), Typeface.NORMAL);

			// Numeric accessors are converted with toString, so a null return here ends the build
			// at this entity instead of showing a placeholder.
			goldCurrentValueText.setText(portfolioDetailResponse.getGoldEntityCurrentValue(entity).toString());
			goldCurrentValue.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(goldCurrentValue);

			LinearLayout goldCost = (LinearLayout) mLayoutInflater.inflate(R.layout.item_portfolio_detail_horizontal_scroll,
					null);
			TextView goldCostText = (TextView) goldCost.findViewById(R.id.text);
			Util.changeFontGothamBook(goldCostText, getApplicationContext(), Typeface.NORMAL);
			goldCostText.setText(portfolioDetailResponse.getGoldEntityTotalCost(entity).toString());
			goldCost.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(goldCost);

			LinearLayout goldTotalReturn = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView goldTotalReturnText = (TextView) goldTotalReturn.findViewById(R.id.text);
			Util.changeFontGothamBook(goldTotalReturnText, getApplicationContext(), Typeface.NORMAL);
			goldTotalReturnText.setText(portfolioDetailResponse.getGoldEntityTotalReturn(entity).toString());
			goldTotalReturn.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(goldTotalReturn);

			LinearLayout goldLotNumber = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView goldLotNumberText = (TextView) goldLotNumber.findViewById(R.id.text);
			Util.changeFontGothamBook(goldLotNumberText, getApplicationContext(), Typeface.NORMAL);
			goldLotNumberText.setText(portfolioDetailResponse.getGoldEntityNominal(entity).toString());
			goldLotNumber.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(goldLotNumber);

			LinearLayout goldBlockedLotNumber = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView goldBlockedLotNumberText = (TextView) goldBlockedLotNumber.findViewById(R.id.text);
			Util.changeFontGothamBook(goldBlockedLotNumberText, getApplicationContext(), Typeface.NORMAL);
			goldBlockedLotNumberText.setText(portfolioDetailResponse.getGoldEntityBlockedNominal(entity).toString());
			goldBlockedLotNumber.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(goldBlockedLotNumber);

			LinearLayout goldPortfolioPercentage = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView goldPortfolioPercentageText = (TextView) goldPortfolioPercentage.findViewById(R.id.text);
			Util.changeFontGothamBook(goldPortfolioPercentageText, getApplicationContext(), Typeface.NORMAL);
			goldPortfolioPercentageText.setText(portfolioDetailResponse.getGoldEntityPortfolioPercentage(entity)
					.toString());
			goldPortfolioPercentage.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(goldPortfolioPercentage);

			LinearLayout goldPortfolioQuarter = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView goldPortfolioQuarterText = (TextView) goldPortfolioQuarter.findViewById(R.id.text);
			Util.changeFontGothamBook(goldPortfolioQuarterText, getApplicationContext(), Typeface.NORMAL);
			// The last three gold columns are passed to setText without toString.
			goldPortfolioQuarterText.setText(portfolioDetailResponse.getGoldEntityQuarterEqual(entity));
			goldPortfolioQuarter.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(goldPortfolioQuarter);

			LinearLayout goldPortfolioHalf = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView goldPortfolioHalfText = (TextView) goldPortfolioHalf.findViewById(R.id.text);
			Util.changeFontGothamBook(goldPortfolioHalfText, getApplicationContext(), Typeface.NORMAL);
			goldPortfolioHalfText.setText(portfolioDetailResponse.getGoldEntityHalfEqual(entity));
			goldPortfolioHalf.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(goldPortfolioHalf);

			LinearLayout goldPortfolioCumhuriyet = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView goldPortfolioCumhuriyetText = (TextView) goldPortfolioCumhuriyet.findViewById(R.id.text);
			Util.changeFontGothamBook(goldPortfolioCumhuriyetText, getApplicationContext(), Typeface.NORMAL);
			goldPortfolioCumhuriyetText.setText(portfolioDetailResponse.getGoldEntityCumhuriyetEqual(entity));
			goldPortfolioCumhuriyet.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(goldPortfolioCumhuriyet);

			portfolioTableLayout.addView(newTableRow,
					new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		portfolioTableLayout.refreshDrawableState();
	}

	/**
	 * Builds the repo tables. Each data row has seven cells: process date, return date, days
	 * count, amount, gross ratio, net ratio and portfolio percentage. Dates are formatted without
	 * guards, so a ParseException escapes to setInvestmentDetail, which drops it, and a
	 * JSONException goes on to onCreate.
	 */
	private void setRepoDetail() throws JSONException, ParseException {

		fundTitleRow.setVisibility(View.GONE);
		rentCertificateTitleRow.setVisibility(View.GONE);
		fundTitleAllRow.setVisibility(View.GONE);
		fundTitleWithTransactionNameAllRow.setVisibility(View.GONE);
		rentCertificateTitleAllRow.setVisibility(View.GONE);
		goldTitleRow.setVisibility(View.GONE);
		goldTitleAllRow.setVisibility(View.GONE);
		// Same summary format as the fund and gold paths: Util.orderNumber for the total, then
		// currency_tl.
		portfolioCurrentValue.setText(Util.orderNumber(BigDecimal.valueOf(portfolioDetailResponse.getRepoSumCurrentValue(
				selectedPortfolioAccount).doubleValue()))
				+ " " + getString(R.string.currency_tl));
		portfolioRate.setText("%"
				+ Util.formatMoney(portfolioDetailResponse.getRepoSumPortfolioPercentage(selectedPortfolioAccount)
						.doubleValue()));

		for (JSONObject entity : portfolioDetailResponse.getRepoEntityList(selectedPortfolioAccount)) {
			TableRow newTableRow = new TableRow(this);
			newTableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			TableRow newTitleTableRow = new TableRow(this);
			newTitleTableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			LinearLayout repoISIN = (LinearLayout) mLayoutInflater.inflate(R.layout.item_portfolio_detail_horizontal_scroll,
					null);
			TextView repoNameText = (TextView) repoISIN.findViewById(R.id.text);
			Util.changeFontGothamBook(repoNameText, getApplicationContext(), Typeface.NORMAL);
			// Repo entities are titled by ISIN code, which is also copied into the workaround text
			// view of the process date cell.
			repoNameText.setText(portfolioDetailResponse.getRepoEntityISINCode(entity));
			repoISIN.setBackgroundResource(R.drawable.item_portfolio_entity_title_border);
			repoISIN.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTitleTableRow.addView(repoISIN);

			portfolioTitleTableLayout.addView(newTitleTableRow, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			FrameLayout repoProcessDate = (FrameLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll_workaround, null);
			TextView repoProcessDateText = (TextView) repoProcessDate.findViewById(R.id.text);
			Util.changeFontGothamBook(repoProcessDateText, getApplicationContext(), Typeface.NORMAL);
			TextView repoWorkAroundText = (TextView) repoProcessDate.findViewById(R.id.text_workaround);
			repoWorkAroundText.setText(portfolioDetailResponse.getRepoEntityISINCode(entity));
			Util.changeFontGothamBook(repoWorkAroundText, getApplicationContext(), Typeface.NORMAL);
			// Both date columns pass the accessor's string through Util.returnDateStringFormatZB;
			// an unparsable date stops the loop with the title row for this entity already added
			// but its data row not.
			repoProcessDateText.setText(Util.returnDateStringFormatZB(portfolioDetailResponse.getRepoEntityProcessDate(
					entity).toString()));
			repoProcessDate.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(repoProcessDate);

			LinearLayout repoReturnDate = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView repoReturnDateText = (TextView) repoReturnDate.findViewById(R.id.text);
			Util.changeFontGothamBook(repoReturnDateText, getApplicationContext(), Typeface.NORMAL);
			repoReturnDateText.setText(Util.returnDateStringFormatZB(portfolioDetailResponse.getRepoEntityReturnDate(entity)
					.toString()));
			repoReturnDate.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(repoReturnDate);

			LinearLayout repoDaysCount = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView repoDaysCountText = (TextView) repoDaysCount.findViewById(R.id.text);
			Util.changeFontGothamBook(repoDaysCountText, getApplicationContext(), Typeface.NORMAL);
			// Days count, amount and the two ratios are shown with toString directly, without
			// further formatting here.
			repoDaysCountText.setText(portfolioDetailResponse.getRepoEntityDaysCount(entity).toString());
			repoDaysCount.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(repoDaysCount);

			LinearLayout repoAmount = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView repoAmountText = (TextView) repoAmount.findViewById(R.id.text);
			Util.changeFontGothamBook(repoAmountText, getApplicationContext(), Typeface.NORMAL);
			repoAmountText.setText(portfolioDetailResponse.getRepoEntityAmount(entity).toString());
			repoAmount.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(repoAmount);

			LinearLayout repoGrossRatio = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView repoGrossRatioText = (TextView) repoGrossRatio.findViewById(R.id.text);
			Util.changeFontGothamBook(repoGrossRatioText, getApplicationContext(), Typeface.NORMAL);
			repoGrossRatioText.setText(portfolioDetailResponse.getRepoEntityGrossRatio(entity).toString());
			repoGrossRatio.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(repoGrossRatio);

			LinearLayout repoNetRatio = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView repoNetRatioText = (TextView) repoNetRatio.findViewById(R.id.text);
			Util.changeFontGothamBook(repoNetRatioText, getApplicationContext(), Typeface.NORMAL);
			repoNetRatioText.setText(portfolioDetailResponse.getRepoEntityNetRatio(entity).toString());
			repoNetRatio.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(repoNetRatio);

			LinearLayout repoPortfolioPercentage = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView repoPortfolioPercentageText = (TextView) repoPortfolioPercentage.findViewById(R.id.text);
			Util.changeFontGothamBook(repoPortfolioPercentageText, getApplicationContext(), Typeface.NORMAL);
			repoPortfolioPercentageText.setText(portfolioDetailResponse.getRepoEntityPortfolioPercentage(entity)
					.toString());
			repoPortfolioPercentage.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(repoPortfolioPercentage);

			portfolioTableLayout.addView(newTableRow,
					new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		portfolioTableLayout.refreshDrawableState();
	}

	/**
	 * Builds the shared table for rent certificates, bonds, eurobonds and eurobond requests. Each
	 * data row has six cells: current value, average cost, end date, nominal, blocked nominal and
	 * portfolio percentage. One type branch sets entityList and the summary before the loop.
	 */
	private void setRentCertificateDetail() throws JSONException, ParseException {

		goldTitleRow.setVisibility(View.GONE);
		fundTitleRow.setVisibility(View.GONE);
		goldTitleAllRow.setVisibility(View.GONE);
		fundTitleAllRow.setVisibility(View.GONE);
		fundTitleWithTransactionNameAllRow.setVisibility(View.GONE);
		repoTitleRow.setVisibility(View.GONE);
		repoTitleAllRow.setVisibility(View.GONE);

		// The six type checks are independent ifs, each assigning entityList and both summary
		// views. Unlike the fund, gold and repo paths, these summaries format the total with
		// Util.formatMoney instead of Util.orderNumber.
		if (extras.getString("portfolioType").equals(PortfolioType.RENT_CERTIFICATE_TL.getType())) {
			entityList = portfolioDetailResponse.getRentCertificateTLEntityList(selectedPortfolioAccount);
			portfolioCurrentValue.setText(Util.formatMoney(portfolioDetailResponse
					.getRentCertificateTLSumCurrentValue(selectedPortfolioAccount).doubleValue())
					+ " " + getString(R.string.currency_tl));
			portfolioRate.setText("%"
					+ Util.formatMoney(portfolioDetailResponse
							.getRentCertificateTLSumPortfolioPercentage(selectedPortfolioAccount).doubleValue()));
		}
		if (extras.getString("portfolioType").equals(PortfolioType.RENT_CERTIFICATE_YP.getType())) {
			entityList = portfolioDetailResponse.getRentCertificateYPEntityList(selectedPortfolioAccount);
			portfolioCurrentValue.setText(Util.formatMoney(portfolioDetailResponse
					.getRentCertificateYPSumCurrentValue(selectedPortfolioAccount).doubleValue())
					+ " " + getString(R.string.currency_tl));
			portfolioRate.setText("%"
					+ Util.formatMoney(portfolioDetailResponse
							.getRentCertificateYPSumPortfolioPercentage(selectedPortfolioAccount).doubleValue()));
		}
		if (extras.getString("portfolioType").equals(PortfolioType.BOND_TL.getType())) {
			entityList = portfolioDetailResponse.getBondTLEntityList(selectedPortfolioAccount);
			portfolioCurrentValue.setText(Util.formatMoney(portfolioDetailResponse
					.getBondTLSumCurrentValue(selectedPortfolioAccount).doubleValue())
					+ " " + getString(R.string.currency_tl));
			portfolioRate.setText("%"
					+ Util.formatMoney(portfolioDetailResponse.getBondTLSumPortfolioPercentage(selectedPortfolioAccount)
							.doubleValue()));
		}
		if (extras.getString("portfolioType").equals(PortfolioType.BOND_YP.getType())) {
			entityList = portfolioDetailResponse.getBondYPEntityList(selectedPortfolioAccount);
			portfolioCurrentValue.setText(Util.formatMoney(portfolioDetailResponse
					.getBondYPSumCurrentValue(selectedPortfolioAccount).doubleValue())
					+ " " + getString(R.string.currency_tl));
			portfolioRate.setText("%"
					+ Util.formatMoney(portfolioDetailResponse.getBondYPSumPortfolioPercentage(selectedPortfolioAccount)
							.doubleValue()));
		}
		if (extras.getString("portfolioType").equals(PortfolioType.EUROBOND.getType())) {
			entityList = portfolioDetailResponse.getEuroBondEntityList(selectedPortfolioAccount);
			portfolioCurrentValue.setText(Util.formatMoney(portfolioDetailResponse
					.getEuroBondSumCurrentValue(selectedPortfolioAccount).doubleValue())
					+ " " + getString(R.string.currency_tl));
			portfolioRate.setText("%"
					+ Util.formatMoney(portfolioDetailResponse
							.getEuroBondSumPortfolioPercentage(selectedPortfolioAccount).doubleValue()));
		}
		// Eurobond requests append the portfolio currency from the response after the total, where
		// the other five types append the currency_tl string.
		if (extras.getString("portfolioType").equals(PortfolioType.EUROBOND_REQUESTS.getType())) {
			entityList = portfolioDetailResponse.getEuroBondRequestEntityList(selectedPortfolioAccount);
			portfolioCurrentValue.setText(Util.formatMoney(portfolioDetailResponse
					.getEuroBondRequestSumCurrentValue(selectedPortfolioAccount).doubleValue())
					+ " " + portfolioDetailResponse.getPortfolioCurrency(selectedPortfolioAccount));
			portfolioRate.setText("%"
					+ Util.formatMoney(portfolioDetailResponse
							.getEuroBondRequestSumPortfolioPercentage(selectedPortfolioAccount).doubleValue()));
		}

		// Iterates whichever list the type branch assigned; each iteration adds one title row and
		// one data row in matching positions.
		for (JSONObject entity : entityList) {

			TableRow newTableRow = new TableRow(this);
			newTableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			TableRow newTitleTableRow = new TableRow(this);
			newTitleTableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			LinearLayout valueType = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView valueTypeText = (TextView) valueType.findViewById(R.id.text);
			Util.changeFontGothamBook(valueTypeText, getApplicationContext(), Typeface.NORMAL);
			// Every type here reads its cells through the same RentCertificateTL entity accessors,
			// so the value type title and all six data cells come from the same fields for bonds
			// and eurobonds too.
			valueTypeText.setText(portfolioDetailResponse.getRentCertificateTLEntityValueType(entity));
			valueType.setBackgroundResource(R.drawable.item_portfolio_entity_title_border);
			valueType.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTitleTableRow.addView(valueType);

			portfolioTitleTableLayout.addView(newTitleTableRow, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			FrameLayout currentValue = (FrameLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll_workaround, null);
			TextView currentValueText = (TextView) currentValue.findViewById(R.id.text);
			Util.changeFontGothamBook(currentValueText, getApplicationContext(), Typeface.NORMAL);
			TextView workAroundText = (TextView) currentValue.findViewById(R.id.text_workaround);
			workAroundText.setText(portfolioDetailResponse.getRentCertificateTLEntityValueType(entity));
			Util.changeFontGothamBook(workAroundText, getApplicationContext(), Typeface.NORMAL);
			currentValueText.setText(portfolioDetailResponse.getRentCertificateTLEntityCurrentValue(entity).toString());
			currentValue.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(currentValue);

			LinearLayout averageCost = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView averageCostText = (TextView) averageCost.findViewById(R.id.text);
			Util.changeFontGothamBook(averageCostText, getApplicationContext(), Typeface.NORMAL);
			averageCostText.setText(portfolioDetailResponse.getRentCertificateTLEntityAverageCost(entity).toString());
			averageCost.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(averageCost);

			LinearLayout endDate = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView endDateText = (TextView) endDate.findViewById(R.id.text);
			Util.changeFontGothamBook(endDateText, getApplicationContext(), Typeface.NORMAL);
			// The end date accessor's result is passed straight to the date formatter without
			// toString; a ParseException here ends the loop at this entity.
			endDateText.setText(Util.returnDateStringFormatZB(portfolioDetailResponse.getRentCertificateTLEntityEndDate(entity)));
			endDate.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(endDate);

			LinearLayout nominal = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView nominalText = (TextView) nominal.findViewById(R.id.text);
			Util.changeFontGothamBook(nominalText, getApplicationContext(), Typeface.NORMAL);
			// Nominal and blocked nominal go through toString like the other numeric cells, so a
			// null field ends the build instead of showing a placeholder.
			nominalText.setText(portfolioDetailResponse.getRentCertificateTLEntityNominal(entity).toString());
			nominal.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(nominal);

			LinearLayout blockedNominal = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView blockedNominalText = (TextView) blockedNominal.findViewById(R.id.text);
			Util.changeFontGothamBook(blockedNominalText, getApplicationContext(), Typeface.NORMAL);
			blockedNominalText
					.setText(portfolioDetailResponse.getRentCertificateTLEntityBlockedNominal(entity).toString());
			blockedNominal.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(blockedNominal);

			LinearLayout portfolioPercentage = (LinearLayout) mLayoutInflater.inflate(
					R.layout.item_portfolio_detail_horizontal_scroll, null);
			TextView portfolioPercentageText = (TextView) portfolioPercentage.findViewById(R.id.text);
			Util.changeFontGothamBook(portfolioPercentageText, getApplicationContext(), Typeface.NORMAL);
			portfolioPercentageText.setText(portfolioDetailResponse
					.getRentCertificateTLEntityPortfolioPercentage(entity).toString());
			portfolioPercentage.setLayoutParams(new TableRow.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
			newTableRow.addView(portfolioPercentage);

			portfolioTableLayout.addView(newTableRow,
					new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// Runs after the loop for every type handled here, including an empty list, which leaves
		// only the visible header rows.
		portfolioTableLayout.refreshDrawableState();
	}
}
