/*
 * Runs a three-step accordion screen for paying a bill or a similar payment: pick a subscriber,
 * pick one of its bills, then pick a paying account or credit card, and finally fetch the expenses
 * and open the summary screen. Loading is a chain of AsyncTasks started once, at first window
 * focus: the subscriber list, then demand-deposit accounts, then cards, after which the
 * accordion's first loading is finished. Every row tap goes to cellSelected, which reads the row's
 * tag and the accordion's active container to decide what was picked. The picks live in shared
 * fields that reconfigureScreenAfterSelection turns into header summaries and the next-button
 * state. Adding or completing a subscriber and typing a custom amount happen in other activities,
 * whose results come back through onActivityResult by request code.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.AccordionView;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.AccountListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.BillerScreenFieldsListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.CardListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.ParameterListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.PaymentExpendituresResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.enums.AccountType;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.AnimationType;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the accordion's listener. The three containers are added in the order subscriber, bill,
 * sender, so getActiveContainer values 0, 1 and 2 map to those steps throughout this class.
 * cellSelected is an override and is also called directly by each row's click listener.
 */
public class BillPaymentActivity extends BaseActivity implements AccordionView.AccordionListener {
    private AccordionView accordion;

    private RelativeLayout firstHeader;
    private ScrollView firstContent;
    private RelativeLayout secondHeader;
    private ScrollView secondContent;
    private RelativeLayout thirdHeader;
    /**
     * Row that holds the self-define checkbox. cellSelected shows it only for billers that allow
     * over- or partial payment, and also when reading those flags throws.
     */
    private RelativeLayout defineAmount;
    /**
     * Shows the amount typed in BillAmountActivity. It stays hidden until request code 3 returns
     * RESULT_OK.
     */
    private TextView definedAmount;
    /**
     * Third accordion content. Tab 0 lists accounts and tab 1 lists cards, and cellSelected uses
     * the current tab index to tell which kind of sender was tapped.
     */
    private TabHost thirdContent;

    private LinearLayout subscriberContainer;
    private LinearLayout billContainer;
    private LinearLayout undefinedSubscriberContainer;
    private LinearLayout senderContainerWithAccount;
    private LinearLayout senderContainerWithCard;
    private TextView thereIsNoSavedAccounts;
    private TextView savedBeneficiariesTxt;
    private TextView userCardNotFound;
    private Button addNewSubscriber;
    private ImageView searchButton1;

    private TextView subscriberButtonNo;
    private TextView subscriberButtonCaption;
    private TextView subscriberButtonSelected;

    private TextView billButtonNo;
    private TextView billButtonCaption;
    private TextView billButtonSelected;

    private TextView senderButtonNo;
    private TextView senderButtonCaption;
    private TextView senderButtonSelected;
    private TextView senderAccountBalance;
    private TextView senderButtonLastDigits;

    private RelativeLayout declaredSubscribersSection;
    private CheckBox selfDefineCheck;

    /**
     * Demand-deposit accounts set by AccountListRequestTask. cellSelected filters them by the
     * currencies the chosen biller allows before filling the sender list, so this list itself is
     * never shown directly.
     */
    private List<JSONObject> accountList = new ArrayList<JSONObject>();
    /**
     * At most one of selectedAccount and selectedCard is non-null after a sender tap, because
     * cellSelected clears the other one. onNextPressed and GetPaymentExpendituresTask branch on
     * which one is set.
     */
    private JSONObject selectedAccount;
    private JSONObject selectedCard;
    /**
     * Holds the full list returned by the server, before filtering by payment type. Only the
     * filtered copy is drawn, but onActivityResult uses this list's size when deciding whether to
     * show the no-saved-subscribers text.
     */
    private List<SubscriberListResponseDTO.SubscriberList> subscriberList = new ArrayList<SubscriberListResponseDTO.SubscriberList>();
    /**
     * Holds the single subscriber entered through AddNewSubscriberActivity. It is replaced with a
     * fresh one-item list on each successful add, and cellSelected checks membership here to skip
     * the screen-fields step.
     */
    private List<SubscriberListResponseDTO.SubscriberList> undefinedSubscriberList = new ArrayList<SubscriberListResponseDTO.SubscriberList>();
    private CardListResponseDTO cardListResponse;
    /**
     * The committed subscriber. It is assigned from selectedTempSubscriber only when
     * QueryBillListTask succeeds, or directly when a new subscriber is added, and it is what the
     * expenses request and the summary screen receive.
     */
    private SubscriberListResponseDTO.SubscriberList selectedSubscriber = new SubscriberListResponseDTO.SubscriberList();
    /**
     * The subscriber whose row was tapped last, or the one returned by request code 2.
     * QueryBillListTask queries bills for this one and promotes it to selectedSubscriber on
     * success.
     */
    private SubscriberListResponseDTO.SubscriberList selectedTempSubscriber = new SubscriberListResponseDTO.SubscriberList();

    /**
     * Last row passed to cellSelected. QueryBillListTask hands it to accordion.listItemSelected
     * once the bills arrive, so the subscriber step closes only after a successful bill query.
     */
    private View selectedCellView;
    /**
     * Amount to pay. reconfigureScreenAfterSelection parses it from the nky_fatura_ttr detail, or
     * request code 3 sets it from the user's input; QueryBillListTask resets it to 0.
     */
    private double selectedBillAmount;
    /**
     * Value of the nky_ayirac detail of the chosen bill. It is passed unchanged to
     * PaymentModel.getPaymentExpenditures, and QueryBillListTask resets it to null.
     */
    private String selectedBillIndicator;
    /**
     * The "List" array of the chosen bill row. null means no bill is chosen, which keeps the next
     * button passive in the checkbox listener and in reconfigureScreenAfterSelection.
     */
    private JSONArray selectedBillDetails;
    /**
     * Read from the intent in onCreate. It selects the title, the captions, the subscriber filter
     * and several per-type display rules in fillContainer.
     */
    private PaymentType paymentType;
    /**
     * Full captions shown before a step is completed and short prefixes shown after. All six are
     * set by fillHeaderTextForPaymetType and stay null for a payment type it does not match.
     */
    private String firstHeaderCaption, secondHeaderCaption, thirdHeaderCaption;
    private String firstHeaderCaptionShort, secondHeaderCaptionShort, thirdHeaderCaptionShort;

    /**
     * Guards the one-time setup in onWindowFocusChanged, since the focus callback fires again
     * whenever the window regains focus.
     */
    private boolean screenLoaded = false;
    /**
     * Mirrors the self-define checkbox. When true, tapping a bill opens BillAmountActivity instead
     * of taking nky_fatura_ttr as the amount.
     */
    private boolean selfDefineAmount = false;
    /**
     * Taken from the add-subscriber result. It makes the new subscriber's row taller with an extra
     * label, and it is passed on to the summary screen; tapping a saved subscriber resets it to
     * false.
     */
    private boolean saveSubscriber = false;

    /**
     * Bill row kept while BillAmountActivity is open, so request code 3 can close the bill step on
     * that row.
     */
    private View selectedBillView;
    /**
     * Name text from the last bill row that had an nky_abonead detail. It is overwritten per row
     * in fillContainer and sent to the summary screen.
     */
    private String subscriberNameSurname = "";

    /**
     * Finds and styles all views and wires the search button, the add button, the checkbox and the
     * two sender tabs. No data is loaded here; that waits for onWindowFocusChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_bill_payment);

        // getExtras must be non-null here, so this screen expects an intent that carries a
        // Serializable PaymentType under "paymentType".
        paymentType = (PaymentType) getIntent().getExtras().getSerializable("paymentType");

        // One title per payment type. There is no else branch, so a type not listed here keeps
        // whatever title the base class set.
        if (paymentType == PaymentType.BILL) {
            setNewTitleView(getString(R.string.bill), getString(R.string.continue_txt), false);
        } else if (paymentType == PaymentType.YURTKUR) {
            setNewTitleView(getString(R.string.yurtkur), getString(R.string.continue_txt), false);
        } else if (paymentType == PaymentType.HGS) {
            setNewTitleView(getString(R.string.hgs), getString(R.string.continue_txt), false);
        } else if (paymentType == PaymentType.SGK) {
            setNewTitleView(getString(R.string.sgk), getString(R.string.continue_txt), false);
        } else if (paymentType == PaymentType.CHANCE) {
            setNewTitleView(getString(R.string.chance_game), getString(R.string.continue_txt), false);
        } else if (paymentType == PaymentType.UNIVERSITE) {
            setNewTitleView(getString(R.string.university), getString(R.string.continue_txt), false);
        } else if (paymentType == PaymentType.TAPU) {
            setNewTitleView(getString(R.string.tapu_payment), getString(R.string.continue_txt), false);
        } else if (paymentType == PaymentType.ZIRAATSIGORTA) {
            setNewTitleView(getString(R.string.insurance_payment), getString(R.string.continue_txt), false);
        } else if (paymentType == PaymentType.ZIRAATEMEKLILIK) {
            setNewTitleView(getString(R.string.pension_payment), getString(R.string.continue_txt), false);
        }

        // Must run before prepareUI, which copies the full captions into the three headers.
        fillHeaderTextForPaymetType();

        screenBlock(true);

        accordion = (AccordionView) findViewById(R.id.accordion);

        firstHeader = (RelativeLayout) findViewById(R.id.rl_header_1);
        firstContent = (ScrollView) findViewById(R.id.sv_content_1);
        secondHeader = (RelativeLayout) findViewById(R.id.rl_header_2);
        secondContent = (ScrollView) findViewById(R.id.sv_content_2);
        thirdHeader = (RelativeLayout) findViewById(R.id.rl_button_3);
        subscriberContainer = (LinearLayout) findViewById(R.id.ll_subscriber_container);
        billContainer = (LinearLayout) findViewById(R.id.ll_bill_container);
        undefinedSubscriberContainer = (LinearLayout) findViewById(R.id.ll_undefined_subscriber_container);
        senderContainerWithAccount = (LinearLayout) findViewById(R.id.ll_sender_container_with_account);
        senderContainerWithCard = (LinearLayout) findViewById(R.id.ll_sender_container_with_card);
        thereIsNoSavedAccounts = (TextView) findViewById(R.id.tv_click_add_new_subscriber);
        savedBeneficiariesTxt = (TextView) findViewById(R.id.tv_saved_beneficiary_txt);
        addNewSubscriber = (Button) findViewById(R.id.bt_add_new_user);
        userCardNotFound = (TextView) findViewById(R.id.tv_user_card_not_founded);

        Util.changeFontGothamBook(addNewSubscriber, this, Typeface.NORMAL);
        searchButton1 = (ImageView) findViewById(R.id.iv_search_button_1);

        subscriberButtonNo = (TextView) findViewById(R.id.tv_no_1);
        subscriberButtonCaption = (TextView) findViewById(R.id.tv_subscriber_account);
        subscriberButtonSelected = (TextView) findViewById(R.id.tv_selected_subscriber_account);
        Util.changeFontGothamBook(subscriberButtonNo, this, Typeface.NORMAL);
        Util.changeFontGothamBook(subscriberButtonCaption, this, Typeface.NORMAL);
        Util.changeFontGothamLight(subscriberButtonSelected, this, Typeface.NORMAL);

        billButtonNo = (TextView) findViewById(R.id.tv_no_2);
        billButtonCaption = (TextView) findViewById(R.id.tv_bill_account);
        billButtonSelected = (TextView) findViewById(R.id.tv_selected_bill_account);
        Util.changeFontGothamBook(billButtonNo, this, Typeface.NORMAL);
        Util.changeFontGothamBook(billButtonCaption, this, Typeface.NORMAL);
        Util.changeFontGothamLight(billButtonSelected, this, Typeface.NORMAL);

        senderButtonNo = (TextView) findViewById(R.id.tv_no_3);
        senderButtonCaption = (TextView) findViewById(R.id.tv_sender_account);
        senderButtonSelected = (TextView) findViewById(R.id.tv_selected_sender_account);
        senderAccountBalance = (TextView) findViewById(R.id.tv_selected_account_balance);
        senderButtonLastDigits = (TextView) findViewById(R.id.tv_selected_sender_lastdigits);
        Util.changeFontGothamBook(senderButtonNo, this, Typeface.NORMAL);
        Util.changeFontGothamBook(senderButtonCaption, this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderButtonSelected, this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderAccountBalance, this, Typeface.NORMAL);
        Util.changeFontGothamLight(senderButtonLastDigits, this, Typeface.NORMAL);

        // The next button starts passive. Only the checkbox listener and
        // reconfigureScreenAfterSelection switch it on.
        setNextButtonText(getString(R.string.continue_txt));
        setNextButtonPassive();

        declaredSubscribersSection = (RelativeLayout) findViewById(R.id.rl_declared_subscribers);
        Util.changeFontGothamBook(declaredSubscribersSection, getContext(), Typeface.NORMAL);
        // Hidden until QuerySubscriberListTask knows whether any matching subscriber exists.
        thereIsNoSavedAccounts.setVisibility(View.GONE);

        selfDefineCheck = (CheckBox) findViewById(R.id.cb_self_define_description);
        defineAmount = (RelativeLayout) findViewById(R.id.rl_self_defined_amount);
        definedAmount = (TextView) findViewById(R.id.tv_defined_amount);
        Util.changeFonts(defineAmount, getContext(), Typeface.NORMAL);
        // Neither the typed amount nor the bill summary has a value yet, so both stay hidden until
        // a bill or an amount is chosen.
        definedAmount.setVisibility(View.GONE);
        billButtonSelected.setVisibility(View.GONE);

        // The search icon works on the saved-subscriber container only;
        // reconfigureScreenAfterSelection and onAccordionHeaderClick hide it once the user is past
        // the first step.
        searchButton1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                openSearchMode(subscriberContainer, false);
            }
        });

        // Opens the add-subscriber screen in free-entry mode (preDefinedSubscriber false). Request
        // code 1 is handled in onActivityResult, which builds the new subscriber from the returned
        // biller.
        addNewSubscriber.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Intent intent = new Intent(BillPaymentActivity.this, AddNewSubscriberActivity.class);
                intent.putExtra("paymentType", paymentType);
                intent.putExtra("preDefinedSubscriber", false);

                startActivityForResult(intent, AnimationType.VERTICAL_IN, 1);
            }
        });

        // Example: ticking the box before any bill is chosen leaves the button passive; ticking it
        // after a bill is chosen enables it. Unticking always makes it passive, even when a sender
        // is already selected.
        selfDefineCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                selfDefineAmount = checked;
                if (checked && selectedBillDetails != null) {
                    setNextButtonActive();
                } else {
                    setNextButtonPassive();
                }

            }
        });

        // setup() has to be called before tabs are added when a TabHost is taken from a layout
        // rather than a TabActivity.
        thirdContent = (TabHost) findViewById(R.id.tabhost);
        thirdContent.setup();

        // Tab 0 shows the account list and tab 1 the card list; cellSelected relies on this order
        // when it reads getCurrentTab.
        TabHost.TabSpec spec = thirdContent.newTabSpec("tag1");
        spec.setContent(R.id.ll_sender_container_with_account);
        spec.setIndicator("Hesabımdan");

        thirdContent.addTab(spec);

        spec = thirdContent.newTabSpec("tag2");
        spec.setContent(R.id.ll_card_list);
        spec.setIndicator("Kredi Kartımdan");
        thirdContent.addTab(spec);

        // Both helpers walk the tab widget's children, so they must run after the two tabs have
        // been added.
        initTabsAppearance(thirdContent.getTabWidget());
        setTabColor(thirdContent);
        Util.changeFonts(thirdContent, getApplicationContext(), Typeface.NORMAL);

        // Texts for the add button, the empty text and the saved-list caption per payment type.
        // BILL changes none of them, and CHANCE keeps the layout's saved-list caption.
        if (paymentType == PaymentType.HGS) {
            addNewSubscriber.setText(getString(R.string.add_undefined_hgs));
            thereIsNoSavedAccounts.setText(getString(R.string.click_add_new_hgs));
            savedBeneficiariesTxt.setText(getString(R.string.saved_hgs_numbers));
        } else if (paymentType == PaymentType.YURTKUR) {
            addNewSubscriber.setText(getString(R.string.add_undefined_student));
            thereIsNoSavedAccounts.setText(getString(R.string.click_add_new_student));
            savedBeneficiariesTxt.setText(getString(R.string.saved_students));
        } else if (paymentType == PaymentType.CHANCE) {
            addNewSubscriber.setText(getString(R.string.add_undefined_chance));
            thereIsNoSavedAccounts.setText(getString(R.string.click_add_new_chance));
        } else if (paymentType == PaymentType.SGK) {
            addNewSubscriber.setText(getString(R.string.add_undefined_sgk));
            thereIsNoSavedAccounts.setText(getString(R.string.click_add_new_sgk));
            savedBeneficiariesTxt.setText(getString(R.string.saved_sgk_accounts));
        } else if (paymentType == PaymentType.UNIVERSITE) {
            addNewSubscriber.setText(getString(R.string.add_undefined_student));
            thereIsNoSavedAccounts.setText(getString(R.string.click_add_new_student));
            savedBeneficiariesTxt.setText(getString(R.string.saved_students));
        } else if (paymentType == PaymentType.TAPU) {
            addNewSubscriber.setText(getString(R.string.undefined_tapu_subscriber));
            thereIsNoSavedAccounts.setText(getString(R.string.click_add_new_tapu));
            savedBeneficiariesTxt.setText(getString(R.string.saved_tapu));
        } else if (paymentType == PaymentType.ZIRAATSIGORTA) {
            addNewSubscriber.setText(getString(R.string.undefined_subscriber));
            thereIsNoSavedAccounts.setText(getString(R.string.click_add_new_insurance));
            savedBeneficiariesTxt.setText(getString(R.string.saved_insurance));
        } else if (paymentType == PaymentType.ZIRAATEMEKLILIK) {
            addNewSubscriber.setText(getString(R.string.undefined_subscriber));
            thereIsNoSavedAccounts.setText(getString(R.string.click_add_new_pension));
            savedBeneficiariesTxt.setText(getString(R.string.saved_pension));
        }

    }

    /**
     * The accordion setup waits for the first window focus instead of onCreate, a point at which
     * the views have normally been measured, so calculateHeaderHeight can read real sizes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (!screenLoaded) {
            screenLoaded = true;

            accordion.calculateHeaderHeight();

            // Container order sets the indices used everywhere else: 0 subscriber, 1 bill, 2
            // sender.
            accordion.addContainer(firstHeader, firstContent);
            accordion.addContainer(secondHeader, secondContent);
            accordion.addContainer(thirdHeader, thirdContent);

            accordion.prepareAccordionToFirstLoading();

            // prepareUI greys the step numbers and captions; it needs the captions from
            // fillHeaderTextForPaymetType.
            prepareUI();

            // Starts the load chain. On success the subscriber task starts the account task, whose
            // success starts the card task, which then finishes the accordion's first loading.
            executeTask(new QuerySubscriberListTask());
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Rebuilds a container with one row per list item. cellType 0 is the newly added subscriber, 1
     * a saved subscriber, 2 a bill (JSONObject with a "List" array), 3 a sender account
     * (JSONObject). Each row gets its item as tag and cellSelected as click handler, so the list's
     * element type must match cellType or the casts throw ClassCastException.
     */
    public void fillContainer(List<?> list, LinearLayout _linearLayout, int cellType) throws JSONException {

        // Clearing first makes a refill replace the old rows instead of appending to them.
        _linearLayout.removeAllViews();
        // Set on the first bill row that shows a name, so the subscriber header is filled from
        // that row only.
        Boolean firstItem = true;
        LinearLayout.LayoutParams params = null;
        for (Object item : list) {

            LayoutInflater inflater = getLayoutInflater();
            // A placeholder that each known cellType replaces by inflating a layout. An unknown
            // cellType would add this empty layout with no size set.
            RelativeLayout listItem = new RelativeLayout(this);

            if (cellType == 0) {
                SubscriberListResponseDTO.SubscriberList subscriberListObject = (SubscriberListResponseDTO.SubscriberList) item;
                listItem = (RelativeLayout) inflater.inflate(R.layout.item_subscriber_list_child1, null);
                int itemHeight;
                // 90 dp instead of 80 dp leaves room for the "will be saved" label added below.
                if (saveSubscriber) {
                    itemHeight = Util.dpToPx(90.0F, this);
                } else {
                    itemHeight = Util.dpToPx(80.0F, this);
                }

                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);

                listItem.setLayoutParams(params);
                Util.changeFonts(listItem, this, Typeface.NORMAL);

                TextView billerTypeTextView = (TextView) listItem.findViewById(R.id.tv_short_name);
                TextView fullNameTextView = (TextView) listItem.findViewById(R.id.tv_full_name);
                TextView subscriberNoTypeTextView = (TextView) listItem.findViewById(R.id.tv_subscriber_no_txt);
                TextView subscriberNoTextView = (TextView) listItem.findViewById(R.id.tv_subscriber_no);
                View topLine1 = listItem.findViewById(R.id.v_top_line);
                View bottomLine1 = listItem.findViewById(R.id.v_bottom_line);

                topLine1.setVisibility(View.VISIBLE);
                bottomLine1.setVisibility(View.VISIBLE);
                topLine1.setBackgroundDrawable(getResources().getDrawable(R.drawable.dotted_line_bg));
                bottomLine1.setBackgroundDrawable(getResources().getDrawable(R.drawable.dotted_line_bg));

                // Shows the subscription definition unless it is null, empty or equal to the
                // biller name, in which case the biller type description is used. Example:
                // definition "Home" with biller name "City Water" shows "Home"; definition "City
                // Water" shows the type description instead.
                billerTypeTextView
                        .setText(subscriberListObject.getSubscriptionDefinition() != null
                                && !subscriberListObject.getSubscriptionDefinition().equals("") && !subscriberListObject
                                .getSubscriptionDefinition().equals(subscriberListObject.getBiller().getBillerName()) ? subscriberListObject
                                .getSubscriptionDefinition() : subscriberListObject.getBiller().getBillerTypeDescription());

                fullNameTextView.setText(subscriberListObject.getBiller().getBillerName());
                subscriberNoTypeTextView.setText(subscriberListObject.getBiller().getBillerLabelName() + ": ");
                subscriberNoTextView.setText(subscriberListObject.getSubscriberNo());
                // Adds a label at the bottom of the row, right of v_left_bar, that says the
                // subscriber will be saved after the payment.
                if (saveSubscriber) {
                    TextView willSaveAfterSuccess = new TextView(this);
                    willSaveAfterSuccess.setText("İşlem sonunda kaydedilecektir");

                    Util.changeFontGothamBook(willSaveAfterSuccess, this, Typeface.NORMAL);
                    willSaveAfterSuccess.setTextColor(getResources().getColor(R.color.gray_for_lines));
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(Util.dpToPx(15.0F, this), 0, 0, Util.dpToPx(5.0F, this));
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.RIGHT_OF, R.id.v_left_bar);
                    listItem.addView(willSaveAfterSuccess, lp);
                }
            }
            // This is a separate if chain, so for cellType 0 none of the branches below run.
            if (cellType == 1) {
                SubscriberListResponseDTO.SubscriberList subscriberListObject = (SubscriberListResponseDTO.SubscriberList) item;
                listItem = (RelativeLayout) inflater.inflate(R.layout.item_subscriber_list_child1, null);
                int itemHeight = Util.dpToPx(80.0F, this);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);

                listItem.setLayoutParams(params);
                Util.changeFonts(listItem, this, Typeface.NORMAL);

                TextView billerTypeTextView = (TextView) listItem.findViewById(R.id.tv_short_name);
                TextView fullNameTextView = (TextView) listItem.findViewById(R.id.tv_full_name);
                TextView subscriberNoTypeTextView = (TextView) listItem.findViewById(R.id.tv_subscriber_no_txt);
                TextView subscriberNoTextView = (TextView) listItem.findViewById(R.id.tv_subscriber_no);

                billerTypeTextView
                        .setText(subscriberListObject.getSubscriptionDefinition() != null
                                && !subscriberListObject.getSubscriptionDefinition().equals("") && !subscriberListObject
                                .getSubscriptionDefinition().equals(subscriberListObject.getBiller().getBillerName()) ? subscriberListObject
                                .getSubscriptionDefinition() : subscriberListObject.getBiller().getBillerTypeDescription());

                fullNameTextView.setText(subscriberListObject.getBiller().getBillerName());

                subscriberNoTypeTextView.setText(subscriberListObject.getBiller().getBillerLabelName() + ": ");
                subscriberNoTextView.setText(subscriberListObject.getSubscriberNo());

                // For HGS the type caption is hidden and a non-empty subscription definition
                // replaces the biller name in the name field.
                if (paymentType == PaymentType.HGS) {
                    billerTypeTextView.setVisibility(View.INVISIBLE);
                    String billerNick = ((SubscriberListResponseDTO.SubscriberList) item).getSubscriptionDefinition();
                    if (billerNick != null && !billerNick.equals("")) {
                        fullNameTextView.setText(billerNick);
                    }
                } else if (paymentType == PaymentType.TAPU) {

                }

            } else if (cellType == 2) {
                // Bill rows. The details are split into a map of known keys and an ordered list of
                // other displayable details, which fill the slots the known keys leave empty.
                JSONArray allBillDetailsArray = ((JSONObject) item).getJSONArray("List");

                // LinkedHashMap keeps the first insertion order; a repeated key replaces the value
                // but not its position.
                Map<String, BillListResponseDTO.BillDetail> highPriorityBillDetailsMap = new LinkedHashMap<String, BillListResponseDTO.BillDetail>();
                List<BillListResponseDTO.BillDetail> lowPriorityBillDetails = new ArrayList<BillListResponseDTO.BillDetail>();

                listItem = (RelativeLayout) inflater.inflate(R.layout.item_bill_list_child, null);
                int itemHeight = Util.dpToPx(90.0F, this);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                listItem.setLayoutParams(params);
                Util.changeFonts(listItem, this, Typeface.NORMAL);

                TextView dateTextView = (TextView) listItem.findViewById(R.id.tv_date);

                TextView amountTextView = (TextView) listItem.findViewById(R.id.tv_amount);
                TextView firstInfoDescriptionTextView = (TextView) listItem.findViewById(R.id.tv_first_info_txt);
                TextView firstInfoTextView = (TextView) listItem.findViewById(R.id.tv_first_info);
                TextView secondInfoDescriptionTextView = (TextView) listItem.findViewById(R.id.tv_second_info_txt);
                TextView secondInfoTextView = (TextView) listItem.findViewById(R.id.tv_second_info);
                TextView aciklama = (TextView) listItem.findViewById(R.id.tv_aciklama_txt);

                for (int j = 0; j < allBillDetailsArray.length(); j++) {
                    JSONObject billDetailJSONObject = allBillDetailsArray.getJSONObject(j);
                    BillListResponseDTO.BillDetail detailObject = new Gson().fromJson(billDetailJSONObject.toString(),
                            BillListResponseDTO.BillDetail.class);
                    // Details with null or empty values are skipped entirely, so a known key with
                    // an empty value is absent from the map and treated as missing below.
                    if (detailObject.getValue() != null && !detailObject.getValue().equals("")) {
                        String detailKey = detailObject.getKey().toLowerCase(Locale.ENGLISH);
                        if (detailKey.equals("nky_sonodeme_tr") || detailKey.equals("nky_abonead")
                                || detailKey.equals("nky_abonesoyad") || detailKey.equals("nky_donem")
                                || detailKey.equals("nky_fatura_ttr") || detailKey.equals("nky_faturadovizswf_kd")
                                || detailKey.equals("nky_aciklama1") || detailKey.equals("nky_aciklama2")
                                || detailKey.equals("nky_vergitur")) {

                            highPriorityBillDetailsMap.put(detailKey, detailObject);

                        } else if (detailObject.isDisplay()) {
                            lowPriorityBillDetails.add(detailObject);
                        }
                    }

                }
                // The description field is shown only for ZIRAATSIGORTA with a non-empty
                // nky_aciklama1. The date code below shares this try, so a missing nky_sonodeme_tr
                // hides the date after the description has already been handled.
                try {
                    if (paymentType == PaymentType.ZIRAATSIGORTA
                            && highPriorityBillDetailsMap.containsKey("nky_aciklama1")
                            && highPriorityBillDetailsMap.get("nky_aciklama1").getValue() != null
                            && !highPriorityBillDetailsMap.get("nky_aciklama1").getValue().equals("")) {
                        aciklama.setText(highPriorityBillDetailsMap.get("nky_aciklama1").getValue());
                        aciklama.setVisibility(View.VISIBLE);
                    } else {
                        aciklama.setVisibility(View.GONE);
                    }

                    // Reorders the raw value by position: characters 6 onward, then 4–5, then 0–3,
                    // joined by dots. Example: "abcdefgh" becomes "gh.ef.abcd". A value shorter
                    // than 6 characters throws and the date view is hidden.
                    String dateStr = highPriorityBillDetailsMap.get("nky_sonodeme_tr").getValue();
                    if (paymentType == PaymentType.ZIRAATSIGORTA || paymentType == PaymentType.ZIRAATEMEKLILIK) {
                        dateTextView.setText("Son Ödeme Tarihi : " + dateStr.substring(6) + "." + dateStr.substring(4, 6)
                                + "." + dateStr.substring(0, 4));
                    } else {
                        dateTextView.setText(dateStr.substring(6) + "." + dateStr.substring(4, 6) + "."
                                + dateStr.substring(0, 4));
                    }
                } catch (Exception e) {
                    dateTextView.setVisibility(View.GONE);
                }

                try {
                    // Any failure, such as a missing nky_fatura_ttr or an unparseable value, is
                    // ignored and leaves the amount view with its layout text.
                    Double amountDouble = Double.valueOf(highPriorityBillDetailsMap.get("nky_fatura_ttr").getValue());
                    // The currency code comes from nky_faturadovizswf_kd when present; otherwise
                    // TRY is appended.
                    if (highPriorityBillDetailsMap.containsKey("nky_faturadovizswf_kd")) {

                        amountTextView.setText(Util.formatMoney(amountDouble.doubleValue()) + " "
                                + highPriorityBillDetailsMap.get("nky_faturadovizswf_kd").getValue());
                    } else {
                        amountTextView.setText(Util.formatMoney(amountDouble.doubleValue()) + " TRY");
                    }
                } catch (Exception e) {

                }

                // Index into lowPriorityBillDetails shared by both info slots, so the second slot
                // takes the next unused detail. Example: with no nky_abonead and no nky_donem and
                // extra details [A, B], the first slot shows A and the second shows B.
                int i = 0;
                try {
                    // The first slot prefers the subscriber's name: nky_abonead, joined with
                    // nky_abonesoyad when that key exists, passed through
                    // Util.uppercaseFirstChars.
                    if (highPriorityBillDetailsMap.containsKey("nky_abonead")
                            && highPriorityBillDetailsMap.get("nky_abonead").getValue() != null
                            && highPriorityBillDetailsMap.get("nky_abonead").getDisplayText() != null) {

                        firstInfoDescriptionTextView.setText(highPriorityBillDetailsMap.get("nky_abonead")
                                .getDisplayText() + ": ");
                        if (highPriorityBillDetailsMap.containsKey("nky_abonesoyad")) {
                            firstInfoTextView
                                    .setText(Util.uppercaseFirstChars(highPriorityBillDetailsMap.get("nky_abonead")
                                            .getValue()
                                            + " "
                                            + highPriorityBillDetailsMap.get("nky_abonesoyad").getValue()));
                        } else {
                            firstInfoTextView.setText(Util.uppercaseFirstChars(highPriorityBillDetailsMap.get("nky_abonead")
                                    .getValue()));
                        }
                        // Overwritten for each bill row, so after the loop it holds the name from
                        // the last row that had one.
                        subscriberNameSurname = firstInfoTextView.getText().toString();
                        if (firstItem) {

                            // For these two types the subscriber header shows the name and
                            // subscriber number; reconfigureScreenAfterSelection skips its own
                            // header text for them so this one stays.
                            if (paymentType == PaymentType.ZIRAATSIGORTA || paymentType == PaymentType.ZIRAATEMEKLILIK) {
                                subscriberButtonSelected.setText(subscriberNameSurname + " - "
                                        + selectedSubscriber.getSubscriberNo());
                            }
                            firstItem = false;
                        }
                    } else if (lowPriorityBillDetails.size() > i) {

                        BillListResponseDTO.BillDetail detail = lowPriorityBillDetails.get(i);

                        firstInfoDescriptionTextView.setText(detail.getDisplayText() + ": ");
                        firstInfoTextView.setText(detail.getValue());

                        i++;
                    }
                } catch (Exception e) {

                }

                try {
                    // The second slot prefers nky_donem and otherwise takes the next unused extra
                    // detail.
                    if (highPriorityBillDetailsMap.containsKey("nky_donem")
                            && highPriorityBillDetailsMap.get("nky_donem").getValue() != null
                            && highPriorityBillDetailsMap.get("nky_donem").getDisplayText() != null) {

                        secondInfoDescriptionTextView.setText(highPriorityBillDetailsMap.get("nky_donem")
                                .getDisplayText() + ": ");
                        secondInfoTextView.setText(highPriorityBillDetailsMap.get("nky_donem").getValue());

                    } else if (lowPriorityBillDetails.size() > i) {

                        BillListResponseDTO.BillDetail detail = lowPriorityBillDetails.get(i);

                        secondInfoDescriptionTextView.setText(detail.getDisplayText() + ": ");
                        secondInfoTextView.setText(detail.getValue());

                        i++;
                    }
                } catch (Exception e) {

                }

                // TAPU rows reuse the three text slots: the date line shows nky_aciklama1, the
                // first slot nky_aciklama2 and the second nky_vergitur, each cut to one line with
                // an ellipsis.
                if (paymentType == PaymentType.TAPU) {
                    if (highPriorityBillDetailsMap.containsKey("nky_aciklama1")) {
                        dateTextView
                                .setText(highPriorityBillDetailsMap.get("nky_aciklama1").getDisplayText()
                                        + ": "
                                        + highPriorityBillDetailsMap.get("nky_aciklama1").getValue());
                    }

                    // A missing nky_aciklama2 throws on get(...).getValue(), and the slot keeps
                    // whatever the generic code put there.
                    try {
                        firstInfoTextView.setText(highPriorityBillDetailsMap.get("nky_aciklama2").getValue());
                        firstInfoTextView.setSingleLine(true);
                        firstInfoTextView.setEllipsize(TextUtils.TruncateAt.END);
                        firstInfoDescriptionTextView.setText(highPriorityBillDetailsMap.get("nky_aciklama2")
                                .getDisplayText() + ": ");
                    } catch (Exception e) {

                    }
                    // A missing nky_vergitur hides the second slot and its caption instead of
                    // leaving the generic text.
                    try {
                        secondInfoTextView.setText(highPriorityBillDetailsMap.get("nky_vergitur").getValue());
                        secondInfoTextView.setSingleLine(true);
                        secondInfoTextView.setEllipsize(TextUtils.TruncateAt.END);
                        secondInfoDescriptionTextView.setText(highPriorityBillDetailsMap.get("nky_vergitur")
                                .getDisplayText() + ": ");
                    } catch (Exception e) {
                        secondInfoTextView.setVisibility(View.GONE);
                        secondInfoDescriptionTextView.setVisibility(View.GONE);
                    }
                }
            } else if (cellType == 3) {

                // Account rows. An empty AccountListResponseDTO is created only to use its
                // accessor methods on this JSON object.
                JSONObject selectedAccountForList = ((JSONObject) item);
                AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
                listItem = (RelativeLayout) inflater.inflate(R.layout.item_sender_list_child, null);
                int itemHeight = Util.dpToPx(103.0F, this);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                listItem.setLayoutParams(params);
                listItem.setClickable(true);
                TextView accountNameTextView = (TextView) listItem.findViewById(R.id.tv_sender_account_name);
                String accountTypeName = MyAccountsModel.returnAccountType(
                        accountListResponse.getAccountType(selectedAccountForList),
                        accountListResponse.getAccountCurrency(selectedAccountForList));
                String accountCurrency = accountListResponse.getAccountCurrency(selectedAccountForList);
                String senderName = accountTypeName + " - "
                        + accountListResponse.getBranchName(selectedAccountForList);
                accountNameTextView.setText(senderName);
                Util.changeFontGothamBook(accountNameTextView, this, Typeface.NORMAL);

                TextView accountNoTextView = (TextView) listItem.findViewById(R.id.tv_sender_account_number);

                // Dashes in the account number get spaces around them, so "1234-5678" is shown as
                // "1234 - 5678".
                accountNoTextView.setText(getResources().getString(R.string.type_account_no)
                        + ": "
                        + accountListResponse.getAccountNumber(selectedAccountForList).replace("-", " - "));
                Util.changeFontGothamLight(accountNoTextView, this, Typeface.NORMAL);

                TextView accountBalanceTextView = (TextView) listItem.findViewById(R.id.tv_sender_balance);

                TextView accountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_sender_balance_txt);

                // Shows the balance and, below, the available balance, each followed by the
                // account's currency code.
                accountBalanceTextView.setText(Util.formatMoney(accountListResponse.getAccountBalance(
                        selectedAccountForList).doubleValue())
                        + " " + accountCurrency);
                Util.changeFontGothamBook(accountBalanceTextView, this, Typeface.NORMAL);
                Util.changeFontGothamLight(accountBalanceTxt, this, Typeface.NORMAL);

                TextView usableAccountBalanceTextView = (TextView) listItem
                        .findViewById(R.id.tv_usable_sender_balance);
                TextView usableAccountBalanceTxt = (TextView) listItem.findViewById(R.id.tv_usable_sender_balance_txt);

                usableAccountBalanceTextView.setText(Util.formatMoney(accountListResponse.getAccountAvailableBalance(
                        selectedAccountForList).doubleValue())
                        + " " + accountCurrency);
                Util.changeFontGothamBook(usableAccountBalanceTextView, this, Typeface.NORMAL);
                Util.changeFontGothamLight(usableAccountBalanceTxt, this, Typeface.NORMAL);

            }
            // Every row type gets the same handler; cellSelected works out what was tapped from
            // the tag set below and the accordion's active container.
            listItem.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    cellSelected(v);

                }
            });

            listItem.setTag(item);
            _linearLayout.addView(listItem);
        }

    }

    /**
     * Builds card rows for the credit-card tab. A row's colours, amount and image depend on
     * whether the card is a main or additional card and whether its sub-status is "GC". Each added
     * row is tagged with its card JSON and passes taps to cellSelected.
     */
    public void fillCardContainer(List<JSONObject> list, LinearLayout _linearLayout, CardListResponseDTO response)
            throws JSONException {
        _linearLayout.removeAllViews();
        CardListResponseDTO myCardsResponse = response;
        // Each card has its own try, so a card that throws does not stop the remaining cards from
        // being added. The error is only logged.
        for (JSONObject tempCardObject : list) {
            try {
                // Cards without any debit are shown only when their status is "N"
                if ((CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() != 0.0
                        || myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject).doubleValue() != 0.0)
                        || myCardsResponse.getCardStatus(tempCardObject).equals("N")) {

                    // The fixed 110 dp height with zero margins stacks card rows directly under
                    // each other.
                    LayoutInflater inflater = getLayoutInflater();
                    RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_card_info_for_payments,
                            null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            Util.dpToPx(110.0F, getContext()));
                    params.setMargins(0, 0, 0, 0);
                    listItem.setLayoutParams(params);

                    TextView cardNameTxt = (TextView) listItem.findViewById(R.id.tv_card_name_txt);
                    Util.changeFontGothamBook(cardNameTxt, getApplicationContext(), Typeface.NORMAL);

                    TextView cardName = (TextView) listItem.findViewById(R.id.tv_card_name);
                    Util.changeFontGothamMedium(cardName, getApplicationContext(), Typeface.NORMAL);

                    TextView cardUserName = (TextView) listItem.findViewById(R.id.tv_card_user);
                    Util.changeFontGothamLight(cardUserName, getApplicationContext(), Typeface.NORMAL);

                    TextView cardNumber = (TextView) listItem.findViewById(R.id.tv_card_number);
                    Util.changeFontGothamLight(cardNumber, getApplicationContext(), Typeface.NORMAL);

                    TextView cardBalancerTxt = (TextView) listItem.findViewById(R.id.tv_cards_balance_txt);
                    Util.changeFontGothamLight(cardBalancerTxt, getApplicationContext(), Typeface.NORMAL);

                    TextView cardBalanceOrDebit = (TextView) listItem.findViewById(R.id.tv_cards_balance);
                    Util.changeFontGothamBook(cardBalanceOrDebit, getApplicationContext(), Typeface.NORMAL);

                    // The card type name is shown with its first letters capitalised by
                    // Util.uppercaseFirstCharsEN.
                    cardNameTxt.setText(Util.uppercaseFirstCharsEN(CardListResponseDTO.getCardTypeName(tempCardObject)));

                    // The label comes from MyCardsModel.returnCardType. It is shown only when
                    // non-null and the card is not virtual ("Y"); otherwise cardName keeps its
                    // layout text.
                    String cardTypeValue = MyCardsModel.returnCardType(
                            myCardsResponse.getCardStatus(tempCardObject),
                            myCardsResponse.getMainOrAdditionalCard(tempCardObject),
                            myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject),
                            CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject),
                            myCardsResponse.getCardSubStatus(tempCardObject));
                    if (cardTypeValue != null && !myCardsResponse.getVirtualCardFlag(tempCardObject).equals("Y")) {
                        cardName.setText(cardTypeValue);
                    }

                    // "A" cards without sub-status "GC" show the current debt, hide the user name
                    // and card name, and show the formatted card number.
                    if (myCardsResponse.getMainOrAdditionalCard(tempCardObject).equals("A")
                            && !myCardsResponse.getCardSubStatus(tempCardObject).equals("GC")) {
                        cardBalancerTxt.setText("Güncel Borç");
                        cardUserName.setVisibility(View.GONE);
                        cardName.setVisibility(View.GONE);
                        cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(tempCardObject)));
                        // The three checks pick one amount. Both debts non-zero shows the local
                        // debt; only foreign non-zero shows the foreign debt with its code; only
                        // local non-zero shows the local debt. Example: foreign 0 and local 150.50
                        // shows the local amount. A card with both at zero, shown because its
                        // status is "N", keeps the layout's amount text.
                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() != 0.0
                                && myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject).doubleValue() != 0.0) {
                            cardBalanceOrDebit
                                    .setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject)
                                            .doubleValue())
                                            + " "
                                            + myCardsResponse.getCurrentDebitLocalCurrencyCode(tempCardObject));
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));

                        }
                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() != 0.0
                                && myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject).doubleValue() == 0.0) {
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                            cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO
                                    .getCurrentDebitForeignCurrency(tempCardObject).doubleValue())
                                    + " "
                                    + myCardsResponse.getCurrentDebitForeignCurrencyCode(tempCardObject));
                        }

                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() == 0.0
                                && myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject).doubleValue() != 0.0) {
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                            cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(
                                    tempCardObject).doubleValue())
                                    + " "
                                    + myCardsResponse.getCurrentDebitLocalCurrencyCode(tempCardObject));
                        }

                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                    } else if (myCardsResponse.getMainOrAdditionalCard(tempCardObject).equals("E")
                            && !myCardsResponse.getCardSubStatus(tempCardObject).equals("GC")) {
                        // "E" cards without sub-status "GC" use the same amount rules but keep the
                        // card name, in a lighter colour.
                        cardBalancerTxt.setText("Güncel Borç");
                        cardName.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                        cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(tempCardObject)));
                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() != 0.0
                                && myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject).doubleValue() != 0.0) {
                            cardBalanceOrDebit
                                    .setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject)
                                            .doubleValue())
                                            + " "
                                            + myCardsResponse.getCurrentDebitLocalCurrencyCode(tempCardObject));
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        }

                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() != 0.0
                                && myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject).doubleValue() == 0.0) {
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                            cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO
                                    .getCurrentDebitForeignCurrency(tempCardObject).doubleValue())
                                    + " "
                                    + myCardsResponse.getCurrentDebitForeignCurrencyCode(tempCardObject));

                        }

                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() == 0.0
                                && myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject).doubleValue() != 0.0) {
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                            cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(
                                    tempCardObject).doubleValue())
                                    + myCardsResponse.getCurrentDebitLocalCurrencyCode(tempCardObject));
                        }

                        cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        // The holder name is hidden for virtual cards and for type names
                        // containing "nfc" or "NFC"; a mixed-case spelling does not match.
                        if ((CardListResponseDTO.getCardTypeName(tempCardObject).contains("nfc") || CardListResponseDTO
                                .getCardTypeName(tempCardObject).contains("NFC"))
                                || myCardsResponse.getVirtualCardFlag(tempCardObject).equals("Y")) {
                            cardUserName.setVisibility(View.GONE);
                        } else {
                            cardUserName.setText(CardListResponseDTO.getCardHolderFullName(tempCardObject));
                            cardUserName.setVisibility(View.VISIBLE);
                        }

                    } else if ((CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() != 0.0 || myCardsResponse
                            .getCurrentDebitLocalCurrency(tempCardObject).doubleValue() != 0.0)
                            && myCardsResponse.getCardSubStatus(tempCardObject).equals("GC")) {
                        // Cards with sub-status "GC" and some debt get greyed texts and a red card
                        // name, and the holder name is hidden.
                        cardName.setTextColor(Color.parseColor("#D80000"));
                        cardNameTxt.setTextColor(Color.parseColor("#BABABA"));
                        cardNumber.setTextColor(Color.parseColor("#BABABA"));
                        cardBalancerTxt.setTextColor(Color.parseColor("#BABABA"));
                        cardBalancerTxt.setText("Güncel Borç");
                        cardNumber.setText(Util.returnCardNumber(CardListResponseDTO.getCardNumber(tempCardObject)));

                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() != 0.0
                                && myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject).doubleValue() != 0.0) {
                            cardBalanceOrDebit
                                    .setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject)
                                            .doubleValue())
                                            + " "
                                            + myCardsResponse.getCurrentDebitLocalCurrencyCode(tempCardObject));
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                        }

                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() != 0.0
                                && myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject).doubleValue() == 0.0) {
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                            cardBalanceOrDebit.setText(Util.formatMoney(CardListResponseDTO
                                    .getCurrentDebitForeignCurrency(tempCardObject).doubleValue())
                                    + " "
                                    + myCardsResponse.getCurrentDebitForeignCurrencyCode(tempCardObject));
                        }
                        if (CardListResponseDTO.getCurrentDebitForeignCurrency(tempCardObject).doubleValue() == 0.0
                                && myCardsResponse.getCurrentDebitLocalCurrency(tempCardObject).doubleValue() != 0.0) {
                            cardBalanceOrDebit.setTextColor(Color.parseColor("#E64D58"));
                            cardBalanceOrDebit.setText(Util.formatMoney(myCardsResponse.getCurrentDebitLocalCurrency(
                                    tempCardObject).doubleValue())
                                    + myCardsResponse.getCurrentDebitLocalCurrencyCode(tempCardObject));
                        }
                        cardUserName.setVisibility(View.GONE);

                    }
                    // Picks the card image by style code, using the plain image for cards without
                    // sub-status "GC" and the _disabled image for those with it. An unlisted style
                    // keeps the layout's image.
                    if (!myCardsResponse.getCardSubStatus(tempCardObject).equals("GC")) {
                        ImageView cardImage = (ImageView) listItem.findViewById(R.id.iv_card_type);
                        if (myCardsResponse.getCardStyle(tempCardObject).equals("VC")) {
                            cardImage.setImageResource(R.drawable.kart_visa_classic);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("VCM")) {
                            cardImage.setImageResource(R.drawable.kart_visa_classic);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("VG")) {
                            cardImage.setImageResource(R.drawable.kart_visa_gold);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("VGM")) {
                            cardImage.setImageResource(R.drawable.kart_visa_gold);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("VP")) {
                            cardImage.setImageResource(R.drawable.kart_visa_platinum);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MG")) {
                            cardImage.setImageResource(R.drawable.kart_master_gold);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MGK")) {
                            cardImage.setImageResource(R.drawable.kart_master_gold);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MC")) {
                            cardImage.setImageResource(R.drawable.kart_master_classic);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MCK")) {
                            cardImage.setImageResource(R.drawable.kart_master_classic);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MCM")) {
                            cardImage.setImageResource(R.drawable.kart_master_classic);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MP")) {
                            cardImage.setImageResource(R.drawable.kart_master_platinum);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("VB")) {
                            cardImage.setImageResource(R.drawable.kart_business);
                        }
                        // This tag and the "closed" one below are replaced at the end of the block
                        // by the card JSON.
                        listItem.setTag("normal");
                        _linearLayout.addView(listItem);
                        _linearLayout.refreshDrawableState();
                    } else if (myCardsResponse.getCardSubStatus(tempCardObject).equals("GC")) {
                        ImageView cardImage = (ImageView) listItem.findViewById(R.id.iv_card_type);
                        if (myCardsResponse.getCardStyle(tempCardObject).equals("VC")) {
                            cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("VCM")) {
                            cardImage.setImageResource(R.drawable.kart_visa_classic_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("VG")) {
                            cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("VGM")) {
                            cardImage.setImageResource(R.drawable.kart_visa_gold_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("VP")) {
                            cardImage.setImageResource(R.drawable.kart_visa_platinum_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MG")) {
                            cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MGK")) {
                            cardImage.setImageResource(R.drawable.kart_master_gold_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MC")) {
                            cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MCK")) {
                            cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MCM")) {
                            cardImage.setImageResource(R.drawable.kart_master_classic_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("MP")) {
                            cardImage.setImageResource(R.drawable.kart_master_platinum_disabled);
                        } else if (myCardsResponse.getCardStyle(tempCardObject).equals("VB")) {
                            cardImage.setImageResource(R.drawable.kart_business_disabled);
                        }
                        listItem.setTag("closed");
                        _linearLayout.addView(listItem);
                        _linearLayout.refreshDrawableState();
                    }

                    // Card taps reach cellSelected, which stores the tag as selectedCard when the
                    // card tab is the current one.
                    listItem.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            cellSelected(v);

                        }
                    });

                    // Replaces the "normal" or "closed" tag, so cellSelected reads the card JSON
                    // from every card row.
                    listItem.setTag(tempCardObject);

                }

            } catch (Exception e) {
                // A failing card is only logged at verbose level and is left out of the list.
                Log.v("MyCardsActivity openCardsList", e.getMessage());
            }
        }
    }

    /**
     * Handles every row tap. A subscriber tag prepares the sender list and then either loads bills
     * or fetches the biller's screen fields; in the bill container it stores the bill and either
     * asks for an amount or closes the step; in the sender container it stores an account or a
     * card depending on the tab. Taps are ignored while accordion.isClickedToItem is true.
     */
    @Override
    public void cellSelected(View selected) {
        if (!accordion.isClickedToItem()) {
            selectedCellView = selected;
            // Subscriber rows are recognised by tag type rather than by container, so the
            // new-subscriber row tapped from onActivityResult is handled here as well.
            if (selected.getTag() instanceof SubscriberListResponseDTO.SubscriberList) {
                selectedTempSubscriber = (SubscriberListResponseDTO.SubscriberList) selected.getTag();
                // Characters 0, 1 and 2 of the biller's currency map flag TRY, USD and EUR.
                // Example: "110" lists TRY and USD accounts; "1" lists TRY accounts only, because
                // the other substrings throw and stay "". A null map leaves all three "" and no
                // accounts are listed.
                String allowTRY = "";
                try {
                    allowTRY = selectedTempSubscriber.getBiller().getCurrencyMap().substring(0, 1);
                } catch (Exception e) {
                }
                String allowUSD = "";
                try {
                    allowUSD = selectedTempSubscriber.getBiller().getCurrencyMap().substring(1, 2);
                } catch (Exception e) {
                }
                String allowEUR = "";
                try {
                    allowEUR = selectedTempSubscriber.getBiller().getCurrencyMap().substring(2, 3);
                } catch (Exception e) {
                }

                // Accounts are grouped by currency in the order TRY, USD, EUR, each group filtered
                // from accountList.
                List<JSONObject> tempAccountList = new ArrayList<JSONObject>();
                if (allowTRY.equals("1")) {
                    tempAccountList.addAll(MyAccountsModel.filterAccountsForCurrency("TRY", accountList));
                }
                if (allowUSD.equals("1")) {
                    tempAccountList.addAll(MyAccountsModel.filterAccountsForCurrency("USD", accountList));
                }
                if (allowEUR.equals("1")) {
                    tempAccountList.addAll(MyAccountsModel.filterAccountsForCurrency("EUR", accountList));
                }

                // A JSONException while building account rows is ignored, leaving the rows added
                // up to that point.
                try {
                    fillContainer(tempAccountList, senderContainerWithAccount, 3);
                } catch (JSONException e) {
                }

                // For billers whose credit-card flag is "H", the tab widget is switched to the
                // account tab and hidden, so only account payment is offered; any other value
                // shows both tabs.
                if (selectedTempSubscriber.getBiller().getIsCreditCardPayment().equals("H")) {
                    thirdContent.getTabWidget().setCurrentTab(0);
                    thirdContent.getTabWidget().setVisibility(View.GONE);
                } else {
                    thirdContent.getTabWidget().setVisibility(View.VISIBLE);
                }

                // Either over-payment or partial-payment flag "E" shows the self-define row. If a
                // flag is null the equals call throws and the row is shown.
                try {
                    if (selectedTempSubscriber.getBiller().getIsOverPayment().equals("E")
                            || selectedTempSubscriber.getBiller().getIsPartialPayment().equals("E")) {
                        defineAmount.setVisibility(View.VISIBLE);
                    } else {
                        defineAmount.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    defineAmount.setVisibility(View.VISIBLE);
                }
                // A newly added subscriber, or one without a biller, goes straight to the bill
                // query. A saved subscriber first fetches its biller's screen fields, which may
                // send the user to AddNewSubscriberActivity with request code 2.
                if (undefinedSubscriberList.contains(selectedTempSubscriber)
                        || selectedTempSubscriber.getBiller() == null) {
                    executeTask(new QueryBillListTask());
                } else {
                    executeTask(new BillerScreenFieldsTask(selectedTempSubscriber));
                    // Picking a saved subscriber clears the save request from a previous add, so
                    // the summary does not save it again.
                    this.saveSubscriber = false;
                }

            } else if (accordion.getActiveContainer() == 1) {
                // Bill rows are tagged with their JSON object; its "List" array is kept as the
                // selected bill's details.
                try {
                    selectedBillDetails = ((JSONObject) selected.getTag()).getJSONArray("List");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // With a self-defined amount, the bill row is kept and BillAmountActivity is
                // opened with request code 3; the step is closed in onActivityResult once the
                // amount comes back.
                if (selfDefineAmount) {
                    this.selectedBillView = selected;
                    Intent intent = new Intent(getContext(), BillAmountActivity.class);
                    this.startActivityForResult(intent, AnimationType.VERTICAL_IN, 3);
                } else {
                    try {
                        // Without a self-defined amount, the header summary is refreshed from the
                        // bill details, and then the accordion moves on from the tapped row.
                        reconfigureScreenAfterSelection(accordion.getActiveContainer());
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    accordion.listItemSelected(selected);
                }
            } else if (accordion.getActiveContainer() == 2) {

                // Tab 0 holds accounts and tab 1 cards. Clearing the other field keeps exactly one
                // sender selected.
                if (thirdContent.getCurrentTab() == 0) {
                    selectedCard = null;
                    selectedAccount = (JSONObject) selected.getTag();

                    try {
                        reconfigureScreenAfterSelection(accordion.getActiveContainer());
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    accordion.listItemSelected(selected);
                } else {
                    selectedAccount = null;
                    selectedCard = (JSONObject) selected.getTag();

                    try {
                        reconfigureScreenAfterSelection(accordion.getActiveContainer());
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    accordion.listItemSelected(selected);
                }

            }
        }
    }

    /**
     * Updates the header of the given step with a summary of its selection. At the end it enables
     * the next button once a bill and an account or card are chosen; it never switches the button
     * back to passive.
     */
    public void reconfigureScreenAfterSelection(int activeContainer) throws JSONException {
        // The search button is shown by default and hidden again by each of the three step
        // branches.
        searchButton1.setVisibility(View.VISIBLE);

        if (activeContainer == 0) {
            searchButton1.setVisibility(View.GONE);
            if (selectedSubscriber != null) {
                subscriberButtonNo.setTextColor(Color.parseColor("#E71B26"));
                subscriberButtonCaption.setText(firstHeaderCaptionShort);
                // For ZIRAATSIGORTA and ZIRAATEMEKLILIK the header was already filled with the
                // subscriber's name in fillContainer, so it is not overwritten here.
                if (!(paymentType == PaymentType.ZIRAATSIGORTA || paymentType == PaymentType.ZIRAATEMEKLILIK)) {
                    subscriberButtonSelected.setText(selectedSubscriber.getBiller().getBillerName() + " - "
                            + selectedSubscriber.getSubscriberNo());
                }

            } else {

                subscriberButtonCaption.setText(firstHeaderCaption);
            }
        } else if (activeContainer == 1) {
            searchButton1.setVisibility(View.GONE);
            String amountStr = "";
            String currencyStr = "TRY";
            // With a self-defined amount, selectedBillAmount was set from BillAmountActivity and
            // must not be replaced by the bill's own amount.
            if (!selfDefineAmount) {

                for (int j = 0; j < selectedBillDetails.length(); j++) {
                    JSONObject billDetailJSONObject = selectedBillDetails.getJSONObject(j);
                    BillListResponseDTO.BillDetail detailObject = new Gson().fromJson(billDetailJSONObject.toString(),
                            BillListResponseDTO.BillDetail.class);
                    if (detailObject.getValue() != null && !detailObject.getValue().equals("")) {
                        if (detailObject.getKey().toLowerCase(Locale.ENGLISH).equals("nky_fatura_ttr")) {
                            // Parses the detail as a double; for example "125.50" gives 125.5. A
                            // non-numeric value throws NumberFormatException, which the callers'
                            // JSONException handlers do not catch.
                            selectedBillAmount = Double.valueOf(detailObject.getValue());
                        }
                        if (detailObject.getKey().toLowerCase(Locale.ENGLISH).equals("nky_ayirac")) {
                            selectedBillIndicator = detailObject.getValue();
                        }
                    }
                }
            }

            if (selectedBillDetails != null) {
                billButtonNo.setTextColor(Color.parseColor("#E71B26"));
                billButtonCaption.setText(secondHeaderCaptionShort);
                billButtonSelected.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                billButtonSelected.setVisibility(View.VISIBLE);
                // currencyStr is not changed anywhere in this method, so the bill header always
                // shows TRY after the amount.
                billButtonSelected.setText(Util.formatMoney(selectedBillAmount) + " " + currencyStr);
            } else {

                billButtonCaption.setText(secondHeaderCaptionShort);
                billButtonSelected.setTextColor(getResources().getColor(R.color.gray_for_text_light));
                billButtonSelected.setText(amountStr);
            }
        } else if (activeContainer == 2) {
            searchButton1.setVisibility(View.GONE);
            senderAccountBalance.setVisibility(View.VISIBLE);
            // An account shows its branch name, balance with currency, and additional number. A
            // card shows its type name and the characters at positions 12–15 of CardNumber, the
            // last four of a 16-digit number; a number shorter than 16 characters throws there.
            if (selectedAccount != null) {
                senderButtonNo.setTextColor(Color.parseColor("#E71B26"));
                senderButtonCaption.setText(thirdHeaderCaptionShort);
                AccountListResponseDTO accountListResponse = new AccountListResponseDTO();
                senderButtonSelected.setText(accountListResponse.getBranchName(selectedAccount));
                senderAccountBalance.setText(Util.formatMoney(accountListResponse.getAccountBalance(selectedAccount)
                        .doubleValue())
                        + " "
                        + accountListResponse.getAccountCurrency(selectedAccount));
                senderButtonLastDigits.setText("- " + accountListResponse.getAdditionalNumber(selectedAccount));
                senderButtonLastDigits.setVisibility(View.VISIBLE);
            } else if (selectedCard != null) {
                senderButtonCaption.setText(thirdHeaderCaptionShort);
                String selectedCardNumber = selectedCard.getString("CardNumber");
                senderButtonSelected.setText(selectedCard.getJSONObject("Info").getString("CardTypeName") + " - "
                        + selectedCardNumber.subSequence(12, 16));
                senderAccountBalance.setVisibility(View.GONE);
                senderButtonLastDigits.setVisibility(View.GONE);
            } else {
                senderButtonCaption.setText(thirdHeaderCaption);
            }

        }

        // Both a bill and a sender must be set. Choosing a bill again after a sender only
        // re-enables the button, since QueryBillListTask is what sets it passive.
        if (selectedBillDetails != null && (selectedAccount != null || selectedCard != null)) {
            setNextButtonActive();
        }

    }

    /**
     * Resets the three step numbers and captions to grey and to the full captions; it runs once,
     * during the first-focus setup.
     */
    public void prepareUI() {
        searchButton1.setVisibility(View.VISIBLE);
        subscriberButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        billButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));
        senderButtonNo.setTextColor(getResources().getColor(R.color.gray_for_lines));

        subscriberButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        billButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));
        senderButtonCaption.setTextColor(getResources().getColor(R.color.gray_for_text_light));

        subscriberButtonCaption.setText(firstHeaderCaption);
        billButtonCaption.setText(secondHeaderCaption);
        senderButtonCaption.setText(thirdHeaderCaption);

    }

    /**
     * Adjusts the search button when a header is clicked. It is hidden when opening step 1 or 2
     * only once the previous step has a value, and it is shown when reopening step 0.
     */
    @Override
    public void onAccordionHeaderClick(int active) {

        if (active == 0) {
            searchButton1.setVisibility(View.VISIBLE);
        } else if (active == 1) {
            if (selectedSubscriber != null) {
                searchButton1.setVisibility(View.GONE);
                senderAccountBalance.setVisibility(View.VISIBLE);
            }
        } else if (active == 2) {
            if (selectedBillDetails != null) {
                searchButton1.setVisibility(View.GONE);
            }
        }

        // Balance text is hidden whenever no account is selected, including when a card is the
        // sender.
        if (selectedAccount == null) {
            senderAccountBalance.setVisibility(View.GONE);
        }

    }

    /**
     * Request codes: 1 returns a newly entered subscriber, 2 a completed saved subscriber, 3 a
     * typed bill amount, 401 asks for the subscriber list to be reloaded. Results other than
     * RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The biller comes back as JSON and carries the subscriber number as well, which
                // is copied onto the new subscriber.
                String selectedBillerJson = data.getStringExtra("selectedBiller");

                BillerListResponseDTO.BillerList selectedBiller = new Gson().fromJson(selectedBillerJson,
                        BillerListResponseDTO.BillerList.class);
                String subscriberDefinition = data.getExtras().getString("subscriberDefinition");

                SubscriberListResponseDTO.SubscriberList newSubscriber = new SubscriberListResponseDTO.SubscriberList();
                newSubscriber.setSubscriberNo(selectedBiller.getSubscriberNo());
                newSubscriber.setBiller(selectedBiller);
                newSubscriber.setSubscriptionDefinition(subscriberDefinition);

                // A new list each time, so only the latest added subscriber is shown in the
                // undefined container.
                undefinedSubscriberList = new ArrayList<SubscriberListResponseDTO.SubscriberList>();
                undefinedSubscriberList.add(newSubscriber);
                selectedSubscriber = newSubscriber;
                saveSubscriber = data.getExtras().getBoolean("saveSubscriber");
                // Counts saved subscribers plus the new one, so after a successful add the sum is
                // at least 1 and the empty text is hidden.
                if (subscriberList.size() + undefinedSubscriberList.size() == 0) {
                    thereIsNoSavedAccounts.setVisibility(View.VISIBLE);
                } else {
                    thereIsNoSavedAccounts.setVisibility(View.GONE);
                }
                try {

                    fillContainer(undefinedSubscriberList, undefinedSubscriberContainer, 0);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // After 1000 ms the new row is tapped through cellSelected as if the user had
                // tapped it. Its tag is the same newSubscriber object stored in
                // undefinedSubscriberList, so the membership check matches and bills are queried
                // directly. The tap is ignored if the accordion reports a click in progress at
                // that moment.
                new Handler().postDelayed(new Runnable() {

                    public void run() {

                        cellSelected(undefinedSubscriberContainer.getChildAt(0));
                    }
                }, 1000);

            }
        } else if (requestCode == 2) {
            // The subscriber returned by AddNewSubscriberActivity replaces the tapped one before
            // bills are queried, so the query uses the returned data instead of the saved entry.
            if (resultCode == RESULT_OK) {
                String selectedSubscriberJson = data.getStringExtra("selectedSubscriber");
                selectedTempSubscriber = new Gson().fromJson(selectedSubscriberJson,
                        SubscriberListResponseDTO.SubscriberList.class);

                executeTask(new QueryBillListTask());

            }

        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // A missing extra gives 0. The amount is shown with TRY, stored as
                // selectedBillAmount, and then the header is refreshed and the stored bill row
                // closes the step.
                Double amount = data.getDoubleExtra("billAmount", 0);
                definedAmount.setText(Util.formatMoney(amount.doubleValue()) + " TRY");
                definedAmount.setVisibility(View.VISIBLE);
                selectedBillAmount = amount;
                try {
                    reconfigureScreenAfterSelection(accordion.getActiveContainer());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    accordion.listItemSelected(selectedBillView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 401) {
            if (resultCode == RESULT_OK) {
                executeTask(new QuerySubscriberListTask());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gives each tab its own background drawable; it must run after the tabs are added.
     */
    @SuppressWarnings("deprecation")
    private void initTabsAppearance(TabWidget tabWidget) {
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.zzapptheme_tab_indicator_holo);
        }
    }

    @SuppressLint("NewApi")
    public void setTabColor(TabHost tabhost) {
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv_tmp;
        // Looks up each tab's title view via android.R.id.title and applies the grey text colour
        // and 16 sp size to it.
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            tv_tmp = ((TextView) tabhost.getTabWidget().getChildAt(i)
                    .findViewById(android.R.id.title));
            try {
                // From SDK 14 the tab title keeps its own case; otherwise it is centered with
                // rllp. A failure is logged and the colour and size are still applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    tv_tmp.setAllCaps(false);
                } else {
                    tv_tmp.setLayoutParams(rllp);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            tv_tmp.setTextColor(getResources().getColor(R.color.gray_for_text_light));
            tv_tmp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * Reuses the logout dialog layout with a warning title and the KMH text. Continue dismisses it
     * and goes on to the expenses request; cancel only dismisses it.
     */
    public void showKMHApproveDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getContext(), Typeface.NORMAL);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(titleTextView, getContext(), Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        Util.changeFontGothamBookViewGroup(cancelButton, getContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, getContext(), Typeface.NORMAL);

        titleTextView.setText(R.string.warning);
        txt.setText(R.string.kmh_approve_dialog);

        continueButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                openSummaryActivity();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The summary screen is not opened directly; GetPaymentExpendituresTask first fetches the
     * expenses and opens it on success.
     */
    public void openSummaryActivity() {

        executeTask(new GetPaymentExpendituresTask());

    }

    /**
     * Requests the expenses for the current payment and, if the response passes
     * ErrorModel.handleError, opens BillPaymentSummaryActivity with everything chosen on this
     * screen.
     */
    private class GetPaymentExpendituresTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            showLoading();

        }

        @Override
        protected String doInBackground(Void... params) {
            String response;
            try {
                // The account path passes "H" and the card path passes "C" as the last argument,
                // along with the same subscriber, amount and indicator.
                if (selectedAccount != null) {
                    response = PaymentModel.getPaymentExpenditures(getContext(), selectedAccount,
                            selectedSubscriber, selectedBillAmount, selectedBillIndicator, "H");

                } else {
                    response = PaymentModel.getPaymentExpenditures(getContext(), selectedCard, selectedSubscriber,
                            selectedBillAmount, selectedBillIndicator, "C");

                }
            } catch (Exception e) {
                // An exception becomes a JSON error string, so onPostExecute runs the same
                // handleError check on it.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The summary is opened only when handleError returns true for the parsed
                    // response.
                    if (ErrorModel.handleError(false, new JSONObject(response), BillPaymentActivity.this.getContext(),
                            false)) {
                        PaymentExpendituresResponseDTO expenditure = new Gson().fromJson(response,
                                PaymentExpendituresResponseDTO.class);

                        // Commission and BSMV amounts default to 0 when the response or its nested
                        // objects lack them.
                        double expense = 0;
                        if (expenditure.getExpenseCommission() != null
                                && expenditure.getExpenseCommission().getCommissionAmount() != null) {
                            expense = expenditure.getExpenseCommission().getCommissionAmount().getValue();
                        }

                        double bsmvExpense = 0;
                        if (expenditure.getExpenseCommission() != null
                                && expenditure.getExpenseCommission().getExpenseBsmvAmount() != null) {
                            bsmvExpense = expenditure.getExpenseCommission().getExpenseBsmvAmount().getValue();
                        }

                        // The summary gets the amount, the subscriber and bill details as JSON
                        // strings, the payment type, the save flag, whether the amount was
                        // self-defined, both expenses and the subscriber name.
                        Intent nextScreenIntent = new Intent(BillPaymentActivity.this.getContext(),
                                BillPaymentSummaryActivity.class);
                        nextScreenIntent.putExtra("transferAmount", selectedBillAmount);
                        nextScreenIntent.putExtra("selectedSubscriber", new Gson().toJson(selectedSubscriber));
                        nextScreenIntent.putExtra("selectedBillDetails", selectedBillDetails.toString());
                        nextScreenIntent.putExtra("paymentType", paymentType);
                        nextScreenIntent.putExtra("saveSubscriber", saveSubscriber);
                        nextScreenIntent.putExtra("isSelfDefined", selfDefineCheck.isChecked());
                        nextScreenIntent.putExtra("expense", expense);
                        nextScreenIntent.putExtra("bsmvExpense", bsmvExpense);
                        nextScreenIntent.putExtra("subscriberNameSurname", subscriberNameSurname);
                        // senderType is 1 for an account and 2 for a card, with that sender's
                        // JSON.
                        if (selectedAccount != null) {
                            nextScreenIntent.putExtra("senderType", 1);
                            nextScreenIntent.putExtra("senderAccount", selectedAccount.toString());

                        } else if (selectedCard != null) {
                            nextScreenIntent.putExtra("senderType", 2);
                            nextScreenIntent.putExtra("senderCard", selectedCard.toString());
                        }

                        BillPaymentActivity.this.startActivity(nextScreenIntent);
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), BillPaymentActivity.this.getContext(), false);
            }

            hideLoading();
        }
    }

    /**
     * Only steps 1 and 2 react to the next button. In step 1 with self-define, a chosen bill
     * reopens amount entry. In step 2 an account's amount is validated first, while a card goes
     * straight to the expenses request.
     */
    @Override
    public void onNextPressed() {
        if (accordion.getActiveContainer() == 1) {
            if (selfDefineAmount) {
                if (selectedBillDetails != null) {
                    Intent intent = new Intent(getContext(), BillAmountActivity.class);
                    this.startActivityForResult(intent, AnimationType.VERTICAL_IN, 3);
                }
            }
        } else if (accordion.getActiveContainer() == 2) {
            if (selectedAccount != null) {
                // String.valueOf turns the amount into plain text, for example 125.5 into "125.5".
                // Result 1 continues, 0 asks for KMH approval first, and -1 shows the
                // invalid-amount dialog; any other value does nothing.
                int amountValidation = MoneyTransferModel.isAmountValid(selectedAccount,
                        String.valueOf(selectedBillAmount));
                if (amountValidation == 1) {
                    openSummaryActivity();
                } else if (amountValidation == 0) {
                    showKMHApproveDialog();
                } else if (amountValidation == -1) {
                    CommonDialog.showDialog(getContext(), getString(R.string.invalid_amount),
                            getString(R.string.invalid_amount_txt), getAssets());
                }
            } else if (selectedCard != null) {
                openSummaryActivity();
            }
        }
    }

    /**
     * Sets the full and short captions of all three steps for the current payment type. An
     * unmatched type leaves all six null.
     */
    public void fillHeaderTextForPaymetType() {
        if (paymentType == PaymentType.BILL) {
            firstHeaderCaption = "Abone Bilgileri";
            firstHeaderCaptionShort = "Abone:";
            secondHeaderCaption = "Fatura Seçimi";
            secondHeaderCaptionShort = "Tutar:";
            thirdHeaderCaption = "Gönderen Bilgileri";
            thirdHeaderCaptionShort = "Gön:";
        } else if (paymentType == PaymentType.YURTKUR) {
            firstHeaderCaption = "Öğrenci Bilgileri";
            firstHeaderCaptionShort = "Öğr:";
            secondHeaderCaption = "Ödeme Seçimi";
            secondHeaderCaptionShort = "Tutar:";
            thirdHeaderCaption = "Gönderen Bilgileri";
            thirdHeaderCaptionShort = "Gön:";
        } else if (paymentType == PaymentType.HGS) {
            firstHeaderCaption = "HGS Bilgileri";
            firstHeaderCaptionShort = "HGS:";
            secondHeaderCaption = "Yüklenecek Tutar";
            secondHeaderCaptionShort = "Tutar:";
            thirdHeaderCaption = "Gönderen Bilgileri";
            thirdHeaderCaptionShort = "Gön:";
        } else if (paymentType == PaymentType.SGK) {
            firstHeaderCaption = "SGK Bilgileri";
            firstHeaderCaptionShort = "Abone:";
            secondHeaderCaption = "Ödeme Seçimi";
            secondHeaderCaptionShort = "Tutar:";
            thirdHeaderCaption = "Gönderen Bilgileri";
            thirdHeaderCaptionShort = "Gön:";
        } else if (paymentType == PaymentType.CHANCE) {
            firstHeaderCaption = "Üyelik Bilgileri";
            firstHeaderCaptionShort = "Üye:";
            secondHeaderCaption = "Ödenecek Tutar";
            secondHeaderCaptionShort = "Tutar:";
            thirdHeaderCaption = "Gönderen Bilgileri";
            thirdHeaderCaptionShort = "Gön:";
        } else if (paymentType == PaymentType.UNIVERSITE) {
            firstHeaderCaption = "Öğrenci Bilgileri";
            firstHeaderCaptionShort = "Öğr:";
            secondHeaderCaption = "Ödenecek Tutar";
            secondHeaderCaptionShort = "Tutar:";
            thirdHeaderCaption = "Gönderen Bilgileri";
            thirdHeaderCaptionShort = "Gön:";
        } else if (paymentType == PaymentType.TAPU) {
            firstHeaderCaption = "Tapu Bilgileri";
            firstHeaderCaptionShort = "Tapu:";
            secondHeaderCaption = "Ödenecek Tutar";
            secondHeaderCaptionShort = "Tutar:";
            thirdHeaderCaption = "Gönderen Bilgileri";
            thirdHeaderCaptionShort = "Gön:";
        } else if (paymentType == PaymentType.ZIRAATSIGORTA) {
            firstHeaderCaption = "Abone Bilgileri";
            firstHeaderCaptionShort = "Abone:";
            secondHeaderCaption = "Ödenecek Tutar";
            secondHeaderCaptionShort = "Tutar:";
            thirdHeaderCaption = "Gönderen Bilgileri";
            thirdHeaderCaptionShort = "Gön:";
        } else if (paymentType == PaymentType.ZIRAATEMEKLILIK) {
            firstHeaderCaption = "Abone Bilgileri";
            firstHeaderCaptionShort = "Abone:";
            secondHeaderCaption = "Ödenecek Tutar";
            secondHeaderCaptionShort = "Tutar:";
            thirdHeaderCaption = "Gönderen Bilgileri";
            thirdHeaderCaptionShort = "Gön:";
        }
    }

    /**
     * Loads the user's cards for the second sender tab. It is the last task of the load chain and
     * always finishes the accordion's first loading, even when no cards are found.
     */
    private class CardsListRequestTask extends AsyncTask<Void, Void, CardListResponseDTO> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected CardListResponseDTO doInBackground(Void... arg0) {

            CardListResponseDTO dto;
            try {
                // Any exception yields null, which shows the card-not-found text.
                dto = MyCardsModel.cardsListCheck(BillPaymentActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                dto = null;
            }

            return dto;

        }

        @Override
        protected void onPostExecute(CardListResponseDTO response) {
            if (response == null) {
                userCardNotFound.setVisibility(View.VISIBLE);

            } else {
                try {
                    cardListResponse = response;

                    List<JSONObject> cardsJsonArray = cardListResponse.getCardList();

                    // An empty card list and an unsuccessful response both show the card-not-found
                    // text instead of rows.
                    if (cardListResponse.isSuccess()) {

                        if (cardsJsonArray.size() == 0) {
                            userCardNotFound.setVisibility(View.VISIBLE);
                        } else {
                            fillCardContainer(cardsJsonArray, senderContainerWithCard, response);

                        }
                    } else {
                        userCardNotFound.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            hideLoading();

            // Called once the card task ends, whatever the outcome, so the accordion's first
            // loading is completed even without cards.
            accordion.finishAccordionFirstLoading();

        }

    }

    /**
     * Loads the user's accounts; on a response that passes handleError it keeps the demand-deposit
     * accounts and starts the card task.
     */
    private class AccountListRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            showLoading();

        }

        @Override
        protected String doInBackground(Void... arg0) {
            String s;
            try {
                // The response object is turned back into a string, so onPostExecute parses real
                // data and generated errors the same way.
                s = MyAccountsModel.accountListCheck(getContext(), 0).getResponseJsonObject().toString();
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                s = Util.generateJSONError(e).toString();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            try {
                if (responseStr != null) {
                    if (ErrorModel.handleError(true, new JSONObject(responseStr), getContext(), false)) {
                        AccountListResponseDTO accountListResponse = new AccountListResponseDTO(responseStr);
                        // Only demand-deposit accounts are kept, selected by the enum ordinal
                        // passed to getAccountList.
                        accountList = accountListResponse.getAccountList(AccountType.DemandDeposit.ordinal());

                        // The card task starts only after a successful account load, so a failed
                        // account request leaves the card tab empty and the first loading
                        // unfinished.
                        executeTask(new CardsListRequestTask());

                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(true, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();

        }
    }

    /**
     * Fetches the screen fields for the tapped saved subscriber's biller. If there are any, the
     * user completes them in AddNewSubscriberActivity (request code 2); otherwise bills are
     * queried at once.
     */
    public class BillerScreenFieldsTask extends AsyncTask<Void, Void, String> {

        private SubscriberListResponseDTO.SubscriberList subscriberListObject;

        public BillerScreenFieldsTask(SubscriberListResponseDTO.SubscriberList subscriberListObject) {
            super();
            this.subscriberListObject = subscriberListObject;
        }

        @Override
        protected void onPreExecute() {

            showLoading();

        }

        @Override
        protected String doInBackground(Void... params) {

            String s;
            try {
                // Biller code and sub-code are cast to int before the request.
                String response = PaymentModel.getBillerScreenFieldList(getContext(), (int) subscriberListObject
                        .getBiller().getBillerCode(), (int) subscriberListObject.getBiller().getBillerSubCode());
                BillerScreenFieldsListResponseDTO billerScreenFieldsResponse = new Gson().fromJson(response,
                        BillerScreenFieldsListResponseDTO.class);
                if (billerScreenFieldsResponse.getBillerScreenFieldsList() != null) {
                    for (BillerScreenFieldsListResponseDTO.BillerScreenFieldsList listObj : billerScreenFieldsResponse
                            .getBillerScreenFieldsList()) {
                        // Fields of type "C" get their parameter list fetched and attached, one
                        // extra request per such field, all on the background thread.
                        if (listObj.getFieldType().equals("C")) {
                            String paramResponse = PaymentModel.getParameterList(getContext(), listObj.getParameter());
                            ParameterListResponseDTO parameterListResponseDTO = new Gson().fromJson(paramResponse,
                                    ParameterListResponseDTO.class);
                            listObj.setParameterListResponseDTO(parameterListResponseDTO);
                        }
                    }
                }
                // The enriched response is re-serialised, so the parameter lists travel with it to
                // onPostExecute and on to the add-subscriber screen.
                s = new Gson().toJson(billerScreenFieldsResponse);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                s = Util.generateJSONError(e).toString();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), BillPaymentActivity.this.getContext(),
                            false)) {
                        BillerScreenFieldsListResponseDTO billerScreenFieldsResponse = new Gson().fromJson(response,
                                BillerScreenFieldsListResponseDTO.class);
                        // A null or empty field list goes straight to the bill query for
                        // selectedTempSubscriber.
                        if (billerScreenFieldsResponse.getBillerScreenFieldsList() != null
                                && billerScreenFieldsResponse.getBillerScreenFieldsList().size() > 0) {
                            Intent intent = new Intent(getContext(), AddNewSubscriberActivity.class);
                            intent.putExtra("selectedSubscriber", new Gson().toJson(subscriberListObject));
                            intent.putExtra("billerScreenFieldsResponse", response);
                            intent.putExtra("preDefinedSubscriber", true);

                            BillPaymentActivity.this.startActivityForResult(intent, AnimationType.VERTICAL_IN, 2);

                        } else {
                            executeTask(new QueryBillListTask());
                        }
                    }
                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), BillPaymentActivity.this.getContext(), false);
            }

            hideLoading();

        }

    }

    /**
     * Loads the saved subscribers, keeps those that match the current payment type, fills the
     * saved list and then starts the account task.
     */
    public class QuerySubscriberListTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            showLoading();

        }

        @Override
        protected String doInBackground(Void... arg0) {

            String subscriberList;
            try {
                // The local string shadows the subscriberList field here; the field is assigned
                // only in onPostExecute.
                subscriberList = PaymentModel.getSubscriberList(BillPaymentActivity.this);
            } catch (Exception e) {

                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                subscriberList = Util.generateJSONError(e).toString();
            }

            return subscriberList;
        }

        @Override
        protected void onPostExecute(String responseString) {

            try {
                if (responseString != null) {
                    if (ErrorModel.handleError(true, new JSONObject(responseString), getContext(), false)) {

                        SubscriberListResponseDTO response = new Gson().fromJson(responseString,
                                SubscriberListResponseDTO.class);
                        // The field keeps the full server list, while only the filtered copy below
                        // is drawn.
                        subscriberList = response.getSubscriberList();

                        List<SubscriberListResponseDTO.SubscriberList> filteredSubscriberList = new ArrayList<SubscriberListResponseDTO.SubscriberList>();
                        // A null list from the server becomes empty, which leads to the
                        // no-saved-subscribers text.
                        if (subscriberList == null) {
                            subscriberList = new ArrayList<SubscriberListResponseDTO.SubscriberList>();
                        }
                        // Subscribers without a biller are skipped for every payment type, because
                        // each branch checks getBiller() != null.
                        for (SubscriberListResponseDTO.SubscriberList subscriber : subscriberList) {
                            if (paymentType == PaymentType.BILL && subscriber.getBiller() != null) {

                                // BILL accepts five biller type codes: DGZ, ELK, SU, TV and TEL.
                                if (subscriber.getBiller().getBillerType().getCode().equals("DGZ")
                                        || subscriber.getBiller().getBillerType().getCode().equals("ELK")
                                        || subscriber.getBiller().getBillerType().getCode().equals("SU")
                                        || subscriber.getBiller().getBillerType().getCode().equals("TV")
                                        || subscriber.getBiller().getBillerType().getCode().equals("TEL")) {
                                    filteredSubscriberList.add(subscriber);
                                    continue;
                                }

                            } else if (paymentType == PaymentType.SGK && subscriber.getBiller() != null) {

                                // SGK accepts both SGK and EMEKLI billers; every other type
                                // accepts exactly one code.
                                if (subscriber.getBiller().getBillerType().getCode().equals("SGK")) {
                                    filteredSubscriberList.add(subscriber);
                                } else if (subscriber.getBiller().getBillerType().getCode().equals("EMEKLI")) {
                                    filteredSubscriberList.add(subscriber);
                                }

                            } else if (paymentType == PaymentType.HGS && subscriber.getBiller() != null) {

                                if (subscriber.getBiller().getBillerType().getCode().equals("HGS")) {
                                    filteredSubscriberList.add(subscriber);
                                }

                            } else if (paymentType == PaymentType.YURTKUR && subscriber.getBiller() != null) {

                                if (subscriber.getBiller().getBillerType().getCode().equals("YURTKUR")) {
                                    filteredSubscriberList.add(subscriber);
                                }
                            } else if (paymentType == PaymentType.CHANCE && subscriber.getBiller() != null) {

                                if (subscriber.getBiller().getBillerType().getCode().equals("SANS")) {
                                    filteredSubscriberList.add(subscriber);
                                }
                            } else if (paymentType == PaymentType.UNIVERSITE && subscriber.getBiller() != null) {

                                if (subscriber.getBiller().getBillerType().getCode().equals("UNIVERSITE")) {
                                    filteredSubscriberList.add(subscriber);
                                }
                            } else if (paymentType == PaymentType.TAPU && subscriber.getBiller() != null) {

                                if (subscriber.getBiller().getBillerType().getCode().equals("TAPU")) {
                                    filteredSubscriberList.add(subscriber);
                                }
                            } else if (paymentType == PaymentType.ZIRAATSIGORTA && subscriber.getBiller() != null) {

                                if (subscriber.getBiller().getBillerType().getCode().equals("ZIRAATSIGORTA")) {
                                    filteredSubscriberList.add(subscriber);
                                }
                            } else if (paymentType == PaymentType.ZIRAATEMEKLILIK && subscriber.getBiller() != null) {

                                if (subscriber.getBiller().getBillerType().getCode().equals("ZIRAATEMEKLILIK")) {
                                    filteredSubscriberList.add(subscriber);
                                }
                            }

                        }
                        try {

                            // With no matches, the saved section is hidden and the empty text is
                            // shown; otherwise the saved rows are drawn as cellType 1.
                            if (filteredSubscriberList.size() == 0) {
                                thereIsNoSavedAccounts.setVisibility(View.VISIBLE);
                                declaredSubscribersSection.setVisibility(View.GONE);
                            } else {
                                declaredSubscribersSection.setVisibility(View.VISIBLE);
                                thereIsNoSavedAccounts.setVisibility(View.GONE);
                                fillContainer(filteredSubscriberList, subscriberContainer, 1);
                            }
                            // The account task starts in both cases; a JSONException from
                            // fillContainer skips it.
                            executeTask(new AccountListRequestTask());
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Queries the bills of selectedTempSubscriber. On success it commits that subscriber, clears
     * any earlier bill choice, draws the bill rows and closes the subscriber step on the tapped
     * row.
     */
    public class QueryBillListTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            showLoading();

        }

        @Override
        protected String doInBackground(Void... arg0) {

            String billList;
            try {
                billList = PaymentModel.getBillList(BillPaymentActivity.this, selectedTempSubscriber);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                billList = Util.generateJSONError(e).toString();
            }

            return billList;
        }

        @Override
        protected void onPostExecute(String responseString) {

            try {
                if (responseString != null) {
                    if (ErrorModel.handleError(false, new JSONObject(responseString), getContext(), false)) {
                        JSONObject billListResponse = new JSONObject(responseString);
                        List<JSONObject> objectList = new ArrayList<JSONObject>();
                        // The subscriber is committed only after its bills load, so a failed query
                        // keeps the previous selectedSubscriber.
                        selectedSubscriber = selectedTempSubscriber;
                        // A new subscriber invalidates the earlier bill, amount and indicator, and
                        // the next button goes passive until a bill and sender are chosen again.
                        selectedBillDetails = null;
                        selectedBillAmount = 0;
                        selectedBillIndicator = null;
                        setNextButtonPassive();
                        // Bills are read from Table.List of the response; each element becomes one
                        // bill row.
                        for (int i = 0; i < billListResponse.getJSONObject("Table").getJSONArray("List").length(); i++) {
                            objectList.add(billListResponse.getJSONObject("Table").getJSONArray("List").getJSONObject(i));
                        }
                        fillContainer(objectList, billContainer, 2);
                        reconfigureScreenAfterSelection(accordion.getActiveContainer());
                        // Closes the step for the row stored in selectedCellView, which is the
                        // tapped subscriber row, or the new-subscriber row after an add.
                        accordion.listItemSelected(selectedCellView);
                    } else {

                        // On an error response only the bill choice is cleared; the subscriber
                        // step stays open and the old bill rows stay drawn.
                        selectedBillDetails = null;
                        setNextButtonPassive();
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }

            hideLoading();

        }
    }

}
