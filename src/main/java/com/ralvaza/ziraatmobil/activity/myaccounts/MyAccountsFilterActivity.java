/*
 * Lets the user choose which account categories and which sort order apply to the account list,
 * and writes each choice into MyAccountsModel as soon as it is made. Each category is a cell made
 * of a layout, an icon and a label. Whether a cell is selected is read from its label color, and
 * selectCell toggles a cell and then decides which other cells stay clickable or dimmed, so gold
 * cannot be combined with timed, investment or credit unless TRY, demand deposit or foreign
 * currency is also chosen. onCreate wires the listeners, the first onResume redraws the stored
 * choices, the closed-accounts box clears and locks every cell, the filter button marks the model
 * filtered and leaves, and onNextPressed resets everything.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.FontCache;
import com.ralvaza.ziraatmobil.util.Util;

/**
 * Each category is held as three matching fields (layout, image, text), and the three are always
 * passed together to selectCell and clearSelection.
 */
public class MyAccountsFilterActivity extends BaseActivity {

	private LinearLayout 	timedLayout;
	private LinearLayout 	untimedLayout;
	private LinearLayout 	creditLayout;
	private LinearLayout 	investmentLayout;
	private LinearLayout 	currencyTRYLayout;
	private LinearLayout 	foreignCurrencyLayout;
	private LinearLayout 	goldLayout;

	private TextView 	 	untimedAccontText;
	private TextView 	 	timedAccontText;
	private TextView 	 	investmentText;
	private TextView 	 	currencyTRYText;
	private TextView 	 	foreignCurrencyText;
	private TextView 	 	goldText;
	private TextView 	 	creditText;

	private ImageView 	 	untimedAccontImage;
	private ImageView 	 	timedAccontImage;
	private ImageView 	 	investmentAccontImage;
	private ImageView 	 	currencyTRYImage;
	private ImageView 	 	foreignCurrencyImage;
	private ImageView 	 	goldImage;
	private ImageView 	 	creditImage;

	@SuppressWarnings("unused")
	private View 			selectedRadio;
	private CheckBox 		isClosedAccount;

	private RadioButton 	byAccountTypeRadio;
	private RadioButton 	byBalanceRadio;
	private RadioButton 	byLastTransitionRadio;
	private RadioGroup 		radioGroup;
	private LinearLayout    layoutGothamBook;
	private Button 			filter;
	/**
	 * False until the first onResume. selectCell toggles, so replaying the stored choices a second
	 * time would unselect cells that are already highlighted.
	 */
	private boolean 		filterCellsRestored;

	@Override
	protected void onResume() {
		super.onResume();
		if(!filterCellsRestored)
		{
			filterCellsRestored = true;
			// This runs after onCreate has registered every listener, so the radioGroup.check
			// calls inside selectFilterCell fire the radio listener and rewrite the sort flags.
			selectFilterCell();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_accounts_filter);
		setNewTitleView("Filtre", getString(R.string.disable_filters), false);
		screenBlock(false);

		untimedAccontText  = (TextView) findViewById(R.id.tv_untimed_account);
		timedAccontText    = (TextView) findViewById(R.id.tv_timed_account);
		investmentText     = (TextView) findViewById(R.id.tv_investment);
		currencyTRYText    = (TextView) findViewById(R.id.tv_currency_tl);
		foreignCurrencyText= (TextView) findViewById(R.id.tv_foreign_currency);
		goldText 		   = (TextView) findViewById(R.id.tv_gold);
		creditText		   	= (TextView) findViewById(R.id.tv_credit);

		untimedAccontImage = (ImageView) findViewById(R.id.iv_untimed);
		timedAccontImage	 = (ImageView) findViewById(R.id.iv_timed);
		investmentAccontImage = (ImageView) findViewById(R.id.iv_investment);
		currencyTRYImage   = (ImageView) findViewById(R.id.iv_currency_tl);
		foreignCurrencyImage= (ImageView) findViewById(R.id.iv_foreign_currency);
		goldImage		   = (ImageView) findViewById(R.id.iv_gold);
		creditImage		   	= (ImageView) findViewById(R.id.iv_credit);

		untimedLayout 		 = (LinearLayout) findViewById(R.id.ll_table_cell_untimed);
		timedLayout	 		 = (LinearLayout) findViewById(R.id.ll_table_cell_timed);
		investmentLayout     = (LinearLayout) findViewById(R.id.ll_table_cell_investment);
		currencyTRYLayout    = (LinearLayout) findViewById(R.id.ll_table_cell_currency_tl);
		foreignCurrencyLayout= (LinearLayout) findViewById(R.id.ll_table_cell_foreign_currency);
		goldLayout		   	  = (LinearLayout) findViewById(R.id.ll_table_cell_gold);
		creditLayout			= (LinearLayout) findViewById(R.id.ll_table_cell_credit);

		// The Gotham Book face comes from FontCache and is applied in NORMAL style to the three
		// sort radio buttons only. The other views get their fonts through Util below.
		Typeface tfLight  = FontCache.get("fonts/gotham_book_2.otf", MyAccountsFilterActivity.this);

		byAccountTypeRadio		= (RadioButton) findViewById(R.id.rb_by_account_type);
		byBalanceRadio	  		= (RadioButton) findViewById(R.id.rb_by_balance);
		byLastTransitionRadio 	= (RadioButton) findViewById(R.id.rb_by_last_transition);

		byAccountTypeRadio.setTypeface(tfLight, Typeface.NORMAL);
		byBalanceRadio.setTypeface(tfLight, Typeface.NORMAL);
		byLastTransitionRadio.setTypeface(tfLight, Typeface.NORMAL);


		filter      = (Button)   findViewById(R.id.b_filter);
		isClosedAccount = (CheckBox) findViewById(R.id.cb_show_closed_accountt);
		// Checking the box stores the closed flag, then locks, dims to 0.6 and clears all seven
		// cells. Unchecking stores false and unlocks them at full opacity, but it reselects
		// nothing, so the category flags cleared earlier stay false.
		isClosedAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// The flag is stored before clearSelection runs. Because of that, the timed
					// branch in clearSelection sees the closed flag set and does not make gold
					// clickable again.
					MyAccountsModel.setIsClosed(true, getApplicationContext());
					timedLayout.setClickable(false);
					untimedLayout.setClickable(false);
					creditLayout.setClickable(false);
					investmentLayout.setClickable(false);
					currencyTRYLayout.setClickable(false);
					foreignCurrencyLayout.setClickable(false);
					goldLayout.setClickable(false);

					setAlpha(timedLayout, 0.6f);
					setAlpha(untimedLayout, 0.6f);
					setAlpha(creditLayout, 0.6f);
					setAlpha(investmentLayout, 0.6f);
					setAlpha(currencyTRYLayout, 0.6f);
					setAlpha(foreignCurrencyLayout, 0.6f);
					setAlpha(goldLayout, 0.6f);

					// clearSelection also writes false into each category flag in the model, so
					// turning on closed accounts throws away every category choice.
					clearSelection(timedLayout, timedAccontImage, timedAccontText);
					clearSelection(untimedLayout, untimedAccontImage, untimedAccontText);
					clearSelection(investmentLayout, investmentAccontImage, investmentText);
					clearSelection(currencyTRYLayout, currencyTRYImage, currencyTRYText);
					clearSelection(foreignCurrencyLayout, foreignCurrencyImage, foreignCurrencyText);
					clearSelection(goldLayout, goldImage, goldText);
					clearSelection(creditLayout, creditImage, creditText);
				}
				else {
					// The cells come back clickable but unselected. The user has to pick
					// categories again.
					MyAccountsModel.setIsClosed(false, getApplicationContext());
					timedLayout.setClickable(true);
					untimedLayout.setClickable(true);
					creditLayout.setClickable(true);
					investmentLayout.setClickable(true);
					currencyTRYLayout.setClickable(true);
					foreignCurrencyLayout.setClickable(true);
					goldLayout.setClickable(true);

					setAlpha(timedLayout, 1.0f);
					setAlpha(untimedLayout, 1.0f);
					setAlpha(creditLayout, 1.0f);
					setAlpha(investmentLayout, 1.0f);
					setAlpha(currencyTRYLayout, 1.0f);
					setAlpha(foreignCurrencyLayout, 1.0f);
					setAlpha(goldLayout, 1.0f);
				}
			}
		});

		radioGroup = (RadioGroup) findViewById(R.id.rg_my_accounts_filter);
		layoutGothamBook = (LinearLayout) findViewById(R.id.ll_my_accounts_gotham_book);
		Util.changeFontGothamBookViewGroup(layoutGothamBook, getApplicationContext(), Typeface.NORMAL);
		Util.changeFontGothamBook(filter, getApplicationContext(), Typeface.NORMAL);
		// Every recognized id leaves exactly one of the three sort flags true and the other two
		// false. Any other id leaves all three as they were.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId)
				{
				case R.id.rb_by_last_transition:
					MyAccountsModel.setLastTransactionFilter(true, getApplicationContext());
					MyAccountsModel.setBalanceFilter(false, getApplicationContext());
					MyAccountsModel.setAccountTypeFilter(false, getApplicationContext());
					break;
					
				case R.id.rb_by_balance:
					MyAccountsModel.setLastTransactionFilter(false, getApplicationContext());
					MyAccountsModel.setBalanceFilter(true, getApplicationContext());
					MyAccountsModel.setAccountTypeFilter(false, getApplicationContext());
					break;
					
				case R.id.rb_by_account_type:
					MyAccountsModel.setLastTransactionFilter(false, getApplicationContext());
					MyAccountsModel.setBalanceFilter(false, getApplicationContext());
					MyAccountsModel.setAccountTypeFilter(true, getApplicationContext());
					break;

				default: break;
				}
			}
		});

		// A click only arrives while the layout is clickable. selectCell, clearSelection and the
		// closed-accounts listener turn that on and off.
		timedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCell(timedLayout, timedAccontImage, timedAccontText);
			}
		});

		untimedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCell(untimedLayout, untimedAccontImage, untimedAccontText);
			}
		});

		investmentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCell(investmentLayout, investmentAccontImage, investmentText);
			}
		});

		currencyTRYLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCell(currencyTRYLayout, currencyTRYImage, currencyTRYText);
			}
		});

		foreignCurrencyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCell(foreignCurrencyLayout, foreignCurrencyImage, foreignCurrencyText);
			}
		});

		goldLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCell(goldLayout, goldImage, goldText);
			}
		});

		// Category and sort choices were already written when they were made, so this handler only
		// sets the filtered flag and closes the screen.
		filter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				MyAccountsModel.setIsFiltered(true, getApplicationContext());

				if(!MyAccountsModel.getDemandDepositFilter(getApplicationContext()) && !MyAccountsModel.getInvestmentFilter(getApplicationContext()) && !MyAccountsModel.getTimedFilter(getApplicationContext()) && !MyAccountsModel.getCreditFilter(getApplicationContext()))
					{}
				if(!MyAccountsModel.getDemandDepositFilter(getApplicationContext()) && !MyAccountsModel.getInvestmentFilter(getApplicationContext()) && !MyAccountsModel.getTimedFilter(getApplicationContext()) && MyAccountsModel.getCreditFilter(getApplicationContext()))
					{MyAccountsModel.setCreditFilter(true, getApplicationContext());}
					// This runs on every press, whatever the conditions above return.
					onBackPressed();
			}
		});


		creditLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCell(creditLayout, creditImage, creditText);
			}

		});

		// Runs after all the click listeners are registered. setOnClickListener makes a view
		// clickable, so the setClickable(false) calls here must come after it or they would be
		// undone. setChecked also fires the checkbox listener above when it changes the box's
		// state.
		if(MyAccountsModel.getIsClosed(getApplicationContext())){
			isClosedAccount.setChecked(true);
			setAlpha(timedLayout, 0.6f);
			setAlpha(untimedLayout, 0.6f);
			setAlpha(creditLayout, 0.6f);
			setAlpha(investmentLayout, 0.6f);
			clearSelection(timedLayout, timedAccontImage, timedAccontText);
			clearSelection(untimedLayout, untimedAccontImage, untimedAccontText);
			clearSelection(investmentLayout, investmentAccontImage, investmentText);
			clearSelection(currencyTRYLayout, currencyTRYImage, currencyTRYText);
			clearSelection(foreignCurrencyLayout, foreignCurrencyImage, foreignCurrencyText);
			clearSelection(goldLayout, goldImage, goldText);
			clearSelection(creditLayout, creditImage, creditText);
			timedLayout.setClickable(false);
			untimedLayout.setClickable(false);
			creditLayout.setClickable(false);
			investmentLayout.setClickable(false);
		}
	}

	/**
	 * Resets the screen and the model: all seven cells are cleared, the closed-accounts state is
	 * turned off, the last-transaction sort is chosen, and the model's filters and filtered flag
	 * are cleared.
	 */
	@Override
	protected void onNextPressed() {
		super.onNextPressed();
		clearSelection(timedLayout, timedAccontImage, timedAccontText);
		clearSelection(untimedLayout, untimedAccontImage, untimedAccontText);
		clearSelection(investmentLayout, investmentAccontImage, investmentText);
		clearSelection(currencyTRYLayout, currencyTRYImage, currencyTRYText);
		clearSelection(foreignCurrencyLayout, foreignCurrencyImage, foreignCurrencyText);
		clearSelection(goldLayout, goldImage, goldText);
		clearSelection(creditLayout, creditImage, creditText);
		// A CheckBox listener fires only when the state changes. Forcing true and then false makes
		// the unchecked branch run even when the box was already unchecked, which leaves all seven
		// cells clickable and fully opaque and the closed flag false.
		isClosedAccount.setChecked(true);
		isClosedAccount.setChecked(false);
		// This fires the radio listener, which writes the last-transaction flag true and the other
		// two false. clearAllFilters runs afterwards, so whatever it resets overrides what the
		// listener just wrote.
		radioGroup.check(R.id.rb_by_last_transition);
		MyAccountsModel.clearAllFilters(getContext());
		MyAccountsModel.setIsFiltered(false, getContext());
	}

	/**
	 * Replays stored flags into the views by calling selectCell for each category flag that is
	 * true. selectCell toggles based on label color, so this relies on every cell starting
	 * unselected. Because all flags are already in the model, each call checks the enabling rules
	 * against the full stored state.
	 */
	private void selectFilterCell(){
		if(MyAccountsModel.getTimedFilter(getApplicationContext()))
		{selectCell(timedLayout, timedAccontImage, timedAccontText);}
		if(MyAccountsModel.getDemandDepositFilter(getApplicationContext()))
		{selectCell(untimedLayout, untimedAccontImage, untimedAccontText);}
		if(MyAccountsModel.getInvestmentFilter(getApplicationContext()))
		{selectCell(investmentLayout, investmentAccontImage, investmentText);}
		if(MyAccountsModel.getCurrencyTRYFilter(getApplicationContext()))
		{selectCell(currencyTRYLayout, currencyTRYImage, currencyTRYText);}
		if(MyAccountsModel.getForeignCurrencyFilter(getApplicationContext()))
		{selectCell(foreignCurrencyLayout, foreignCurrencyImage, foreignCurrencyText);}
		if(MyAccountsModel.getGoldFilter(getApplicationContext()))
		{selectCell(goldLayout, goldImage, goldText);}
		// Each check fires the radio listener, which sets the other two sort flags false. The
		// first true flag in the order last transaction, account type, balance therefore wins. For
		// example, if both last transaction and balance were stored as true, balance reads false
		// by the time the later balance check runs.
		if(MyAccountsModel.getLastTransactionFilter(getApplicationContext()))
		{radioGroup.check(R.id.rb_by_last_transition);}
		if(MyAccountsModel.getAccountTypeFilter(getApplicationContext()))
		{radioGroup.check(R.id.rb_by_account_type);}
		if(MyAccountsModel.getBalanceFilter(getApplicationContext()))
		{radioGroup.check(R.id.rb_by_balance);}
		if(MyAccountsModel.getCreditFilter(getApplicationContext()))
		{selectCell(creditLayout, creditImage, creditText);}
	}

	/**
	 * Finds the category by comparing the label with string resources, then sets the label to
	 * #999999, the unselected_border background, the grey icon and a false flag. Unlike selectCell
	 * it never toggles, so calling it on an already clear cell changes nothing. A label that
	 * matches no resource only gets the color and background change.
	 */
	public void clearSelection(LinearLayout cellLayout, ImageView cellImage, TextView cellText)
	{
		String whichCell = cellText.getText().toString();
		cellText.setTextColor(Color.parseColor("#999999"));
		cellLayout.setBackgroundResource(R.drawable.unselected_border);
		if(whichCell.equals(getString(R.string.timed_account)))
		{
			cellImage.setImageResource(R.drawable.ico_filtre_vadeli_gri);
			MyAccountsModel.setTimedFilter(false, getApplicationContext());
			// Only timed re-enables gold here, and only when the closed flag is off. Gold's alpha
			// is left as it was.
			if( !MyAccountsModel.getIsClosed(getContext()) )
			{
				goldLayout.setClickable(true);
			}
		}
		else if(whichCell.equals(getString(R.string.untimed_account)))
		{
			cellImage.setImageResource(R.drawable.ico_filtre_vadesiz_gri);
			MyAccountsModel.setDemandDepositFilter(false, getApplicationContext());
		}
		else if(whichCell.equals(getString(R.string.investment)))
		{
			cellImage.setImageResource(R.drawable.ico_filtre_yatirim_gri);
			MyAccountsModel.setInvestmentFilter(false, getApplicationContext());
			
		}
		else if(whichCell.equals(getString(R.string.currency_tl)))
		{
			cellImage.setImageResource(R.drawable.ico_filtre_tl_gri);
			MyAccountsModel.setCurrencyTRYFilter(false, getApplicationContext());
		}
		else if(whichCell.equals(getString(R.string.foreign_currency)))
		{
			cellImage.setImageResource(R.drawable.ico_filtre_doviz_gri);
			MyAccountsModel.setForeignCurrencyFilter(false, getApplicationContext());
		}
		else if(whichCell.equals(getString(R.string.gold)))
		{
			cellImage.setImageResource(R.drawable.ico_filtre_altin_gri);
			MyAccountsModel.setGoldFilter(false, getApplicationContext());
		}
		else if(whichCell.equals(getString(R.string.credit)))
		{
			cellImage.setImageResource(R.drawable.ico_filtre_yatirim_gri);
			MyAccountsModel.setCreditFilter(false, getApplicationContext());
			
		}
	}

	/**
	 * Toggles one cell. If the label is not in the highlight color, the cell is selected and its
	 * flag set. Otherwise it is unselected and its flag cleared. Either way, it then reworks which
	 * neighbouring cells are clickable and dimmed using the flags now stored in the model.
	 */
	@SuppressLint("NewApi") public void selectCell(LinearLayout cellLayout, ImageView cellImage, TextView cellText)
	{
		String whichCell = cellText.getText().toString();
		// a cell counts as selected when its text is drawn in the highlight color
		if(cellText.getCurrentTextColor() != getResources().getColor(R.color.red_for_lines))
		{
			// Changing the label color is what marks the cell as selected for the next click. The
			// check above reads it back.
			cellText.setTextColor(getResources().getColor(R.color.red_for_lines));
			cellLayout.setBackgroundResource(R.drawable.border);
			if(whichCell.equals(getString(R.string.timed_account)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_vadeli_kirmizi);
				MyAccountsModel.setTimedFilter(true, getApplicationContext());
				// Selecting timed while none of TRY, demand deposit, foreign currency or gold is
				// set locks and dims gold.
				if(! MyAccountsModel.getCurrencyTRYFilter(getContext()) &&
						! MyAccountsModel.getDemandDepositFilter(getContext()) &&
						! MyAccountsModel.getForeignCurrencyFilter(getContext()) &&
						! MyAccountsModel.getGoldFilter(getContext())){
					goldLayout.setClickable(false);
					setAlpha(goldLayout, 0.6f);
				}
			}
			else if(whichCell.equals(getString(R.string.untimed_account)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_vadesiz_kirmizi);
				MyAccountsModel.setDemandDepositFilter(true, getApplicationContext());
			}
			else if(whichCell.equals(getString(R.string.investment)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_yatirim_kirmizi);
				MyAccountsModel.setInvestmentFilter(true, getApplicationContext());
				
			}
			else if(whichCell.equals(getString(R.string.currency_tl)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_tl_kirmizi);
				MyAccountsModel.setCurrencyTRYFilter(true, getApplicationContext());
			}
			else if(whichCell.equals(getString(R.string.foreign_currency)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_doviz_kirmizi);
				MyAccountsModel.setForeignCurrencyFilter(true, getApplicationContext());
			}
			else if(whichCell.equals(getString(R.string.gold)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_altin_kirmizi);
				MyAccountsModel.setGoldFilter(true, getApplicationContext());
			}
			
			else if(whichCell.equals(getString(R.string.credit)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_yatirim_kirmizi);
				MyAccountsModel.setCreditFilter(true, getApplicationContext());
				
			}

			// We are in the select branch, so this is true only when gold is the sole category
			// selected. For example, picking gold first dims timed, investment and credit to 0.6
			// and makes them unclickable, and picking TRY afterwards takes the else branch and
			// restores them.
			if(! MyAccountsModel.getCurrencyTRYFilter(getContext()) &&
					! MyAccountsModel.getDemandDepositFilter(getContext()) &&
					! MyAccountsModel.getForeignCurrencyFilter(getContext()) &&
					! MyAccountsModel.getTimedFilter(getContext()) &&
					! MyAccountsModel.getInvestmentFilter(getContext()) &&
					! MyAccountsModel.getCreditFilter(getContext()) ){
				timedLayout.setClickable(false);
				investmentLayout.setClickable(false);
				creditLayout.setClickable(false);
				setAlpha(timedLayout, 0.6f);
				setAlpha(investmentLayout, 0.6f);
				setAlpha(creditLayout, 0.6f);
			}
			else {
				timedLayout.setClickable(true);
				investmentLayout.setClickable(true);
				creditLayout.setClickable(true);
				setAlpha(timedLayout, 1.0f);
				setAlpha(investmentLayout, 1.0f);
				setAlpha(creditLayout, 1.0f);
			}

			// With none of TRY, demand deposit, foreign currency or gold set, gold is locked.
			// Picking timed alone dims gold, for example. Otherwise gold is unlocked only when the
			// closed flag is off, and when it is on gold keeps its previous state.
			if(! MyAccountsModel.getCurrencyTRYFilter(getContext()) &&
					! MyAccountsModel.getDemandDepositFilter(getContext()) &&
					! MyAccountsModel.getForeignCurrencyFilter(getContext()) &&
					! MyAccountsModel.getGoldFilter(getContext()) ){
				goldLayout.setClickable(false);
				setAlpha(goldLayout, 0.6f);
			}
			else {
				if( !MyAccountsModel.getIsClosed(getContext()) )
				{
					goldLayout.setClickable(true);
					setAlpha(goldLayout, 1.0f);
				}
			}
		}
		else
		{
			cellText.setTextColor(Color.parseColor("#999999"));
			cellLayout.setBackgroundResource(R.drawable.unselected_border);
			if(whichCell.equals(getString(R.string.timed_account)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_vadeli_gri);
				MyAccountsModel.setTimedFilter(false, getApplicationContext());
				// Turning off timed frees gold only if investment is also off. Credit is not
				// checked here.
				if( !MyAccountsModel.getInvestmentFilter(getContext()) )
				{
					goldLayout.setClickable(true);
					setAlpha(goldLayout, 1.0f);
				}
			}
			else if(whichCell.equals(getString(R.string.untimed_account)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_vadesiz_gri);
				MyAccountsModel.setDemandDepositFilter(false, getApplicationContext());
			}
			else if(whichCell.equals(getString(R.string.investment)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_yatirim_gri);
				MyAccountsModel.setInvestmentFilter(false, getApplicationContext());
				// Turning off investment frees gold only if timed is also off.
				if( !MyAccountsModel.getTimedFilter(getContext()) )
				{
					goldLayout.setClickable(true);
					setAlpha(goldLayout, 1.0f);
				}
				
			}

			else if(whichCell.equals(getString(R.string.credit)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_yatirim_gri);
				MyAccountsModel.setCreditFilter(false, getApplicationContext());
				// Turning off credit frees gold only if timed is also off.
				if( !MyAccountsModel.getTimedFilter(getContext()) )
				{
					goldLayout.setClickable(true);
					setAlpha(goldLayout, 1.0f);
				}
				
			}

			else if(whichCell.equals(getString(R.string.currency_tl)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_tl_gri);
				MyAccountsModel.setCurrencyTRYFilter(false, getApplicationContext());
			}
			else if(whichCell.equals(getString(R.string.foreign_currency)))
			{
				cellImage.setImageResource(R.drawable.ico_filtre_doviz_gri);
				MyAccountsModel.setForeignCurrencyFilter(false, getApplicationContext());
			}
			else if(whichCell.equals(getString(R.string.gold)))
			{
				// With gold gone, timed, investment and credit are unlocked and restored to full
				// opacity.
				cellImage.setImageResource(R.drawable.ico_filtre_altin_gri);
				MyAccountsModel.setGoldFilter(false, getApplicationContext());
				timedLayout.setClickable(true);
				investmentLayout.setClickable(true);
				creditLayout.setClickable(true);
				setAlpha(timedLayout, 1.0f);
				setAlpha(investmentLayout, 1.0f);
				setAlpha(creditLayout, 1.0f);
			}



			// Once TRY, demand deposit and foreign currency are all off, gold can no longer sit
			// alongside timed, investment or credit. Gold, investment and timed are then cleared
			// in both the views and the model, and credit stays selected. For example, with TRY,
			// gold and timed selected, deselecting TRY leaves gold and timed true, so both get
			// cleared here.
			if(! MyAccountsModel.getCurrencyTRYFilter(getContext()) &&
					! MyAccountsModel.getDemandDepositFilter(getContext()) &&
					! MyAccountsModel.getForeignCurrencyFilter(getContext()) &&
					((MyAccountsModel.getTimedFilter(getContext()) ||
							MyAccountsModel.getInvestmentFilter(getContext())) || MyAccountsModel.getCreditFilter(getContext())) &&
					MyAccountsModel.getGoldFilter(getContext()) == true ){
				timedLayout.setClickable(true);
				investmentLayout.setClickable(true);
				goldLayout.setClickable(true);
				creditLayout.setClickable(true);
				setAlpha(timedLayout, 1.0f);
				setAlpha(goldLayout, 1.0f);
				setAlpha(creditLayout, 1.0f);

				goldText.setTextColor(Color.parseColor("#999999"));
				goldLayout.setBackgroundResource(R.drawable.unselected_border);
				goldImage.setImageResource(R.drawable.ico_filtre_altin_gri);
				MyAccountsModel.setGoldFilter(false, getApplicationContext());

				investmentText.setTextColor(Color.parseColor("#999999"));
				investmentLayout.setBackgroundResource(R.drawable.unselected_border);
				investmentAccontImage.setImageResource(R.drawable.ico_filtre_yatirim_gri);
				MyAccountsModel.setInvestmentFilter(false, getApplicationContext());

				timedAccontText.setTextColor(Color.parseColor("#999999"));
				timedLayout.setBackgroundResource(R.drawable.unselected_border);
				timedAccontImage.setImageResource(R.drawable.ico_filtre_vadeli_gri);
				MyAccountsModel.setTimedFilter(false, getApplicationContext());
			}

			// Only gold is left, so the same lock as in the select branch applies. For example,
			// with gold and TRY selected, deselecting TRY dims timed, investment and credit.
			if(! MyAccountsModel.getCurrencyTRYFilter(getContext()) &&
					! MyAccountsModel.getDemandDepositFilter(getContext()) &&
					! MyAccountsModel.getForeignCurrencyFilter(getContext()) &&
					! MyAccountsModel.getTimedFilter(getContext()) &&
					! MyAccountsModel.getInvestmentFilter(getContext()) &&
					! MyAccountsModel.getCreditFilter(getContext()) &&
					MyAccountsModel.getGoldFilter(getContext()) == true ){
				timedLayout.setClickable(false);
				investmentLayout.setClickable(false);
				creditLayout.setClickable(false);
				setAlpha(timedLayout, 0.6f);
				setAlpha(investmentLayout, 0.6f);
				setAlpha(creditLayout, 0.6f);
			}

			// Only runs its body when gold is not set, because the block above clears gold
			// together with timed and investment. For example, with TRY and timed selected,
			// deselecting TRY leaves timed alone and gold is locked.
			if(! MyAccountsModel.getCurrencyTRYFilter(getContext()) &&
					! MyAccountsModel.getDemandDepositFilter(getContext()) &&
					! MyAccountsModel.getForeignCurrencyFilter(getContext()) &&
					(MyAccountsModel.getTimedFilter(getContext()) ||
							MyAccountsModel.getInvestmentFilter(getContext())) ){
				goldLayout.setClickable(false);
				setAlpha(goldLayout, 0.6f);
			}
		}
	}

	/**
	 * The callers use 0.6 for a dimmed cell and 1.0 for a normal one. Above HONEYCOMB the view's
	 * own alpha is set. At HONEYCOMB or below, a zero-length AlphaAnimation with fill-after holds
	 * the view at that alpha.
	 */
	@SuppressLint("NewApi") protected void setAlpha(View view, float alpha)
	{
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
		{view.setAlpha(alpha);}
		else
		{
			AlphaAnimation anim = new AlphaAnimation(alpha, alpha);
			anim.setDuration(0);
			anim.setFillAfter(true);
			view.startAnimation(anim);
		}
		view.refreshDrawableState();
	}
}
