/*
 * Shows the user's payment directions for a date window and lets them open a filter screen, add a
 * new direction or view directions. onCreate sets a window from one month back to one month ahead
 * and runs BillInquiryTask. The task fetches the list off the UI thread, parses the JSON into a
 * BillInquiryResponsePOJO and hands it to setAdapter, which fills the ListView or shows the
 * empty-state text. The filter screen returns a new list plus the chosen dates and status, which
 * replace the stored values and rebind the list. fillContainer instead builds rows by hand into a
 * LinearLayout from a payment-order response.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.DirectionListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.BillInquiryResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.PaymentOrderListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectionListActivity extends BaseActivity {
    private LinearLayout orderListLinearLayout;
    private PaymentOrderListResponsePOJO filterInstructionList;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Util.getTRLocale());
    private TextView directionNoneTextView;
    private boolean accountCheck = false;
    private boolean creditCardCheck = false;
    private boolean activeCheck = false;
    private boolean cancelCheck = false;
    private Date startDate,endDate;
    private String listCheck;
    private String startDateFilter = "";
    private String endDateFilter = "";
    /**
     * Status sent both to the filter screen and to the background inquiry; it starts as "0" and is
     * overwritten by whatever the filter screen returns.
     */
    private String statusCode = "0";
    private ListView listView;
    private DirectionListAdapter mAdapter;
    private BillInquiryResponsePOJO billInquiryResponsePOJO;
    private Button newDirectionButton;
    private Button directionsButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_direction_list);
        // The title bar's second button is labelled as the filter; pressing it triggers
        // onNextPressed below.
        setNewTitleView(getString(R.string.direction_payment), getString(R.string.filter),false);
        setNextButtonActive();
        orderListLinearLayout = (LinearLayout) findViewById(R.id.ll_order_list);
        directionNoneTextView = (TextView) findViewById(R.id.tv_direction_none);
        listView = (ListView) findViewById(R.id.direction_listview);
        newDirectionButton = (Button) findViewById(R.id.b_new_direction);
        directionsButton = (Button) findViewById(R.id.b_directions);

        newDirectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DirectionListActivity.this,AddNewPaymentDirectionActivity.class);
                startActivity(intent);
            }
        });

        directionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DirectionListActivity.this,DirectionActivity.class);
                startActivity(intent);
            }
        });

        // Default range: from one month ago to one month ahead
        Calendar calendar = Calendar.getInstance();
        // The same Calendar is moved back one month and then forward two, so the end lands one
        // month after today. Calendar clamps the day to the month's length, so starting on the
        // 31st can give a start and end on an earlier day of the month.
        calendar.add(Calendar.MONTH, -1);
        startDate = calendar.getTime();
        calendar.add(Calendar.MONTH, 2);
        endDate = calendar.getTime();


        // The filter strings use the same timestamp pattern the inquiry sends, so the filter
        // screen receives the default window in that form.
        startDateFilter = dateFormat(startDate);
        endDateFilter = dateFormat(endDate);

        // Loading is shown in onPreExecute, and the list is bound only once onPostExecute gets a
        // response.
        executeTask(new BillInquiryTask());
        screenBlock(false);
    }

    /**
     * Formats a Date as a timestamp with a literal T between date and time and seconds precision,
     * using the Turkish locale from Util.
     */
    public String dateFormat(Date date){

        SimpleDateFormat printFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Util.getTRLocale());
        return printFormat.format(date);
    }

    /**
     * A missing response or a response with no records clears any earlier adapter, so stale rows
     * never stay beside the empty-state text.
     */
    private void setAdapter(){

        if(billInquiryResponsePOJO != null && billInquiryResponsePOJO.getIsRecordFound()) {
            mAdapter = new DirectionListAdapter(this, billInquiryResponsePOJO.getBillList());
            listView.setAdapter(mAdapter);
            directionNoneTextView.setVisibility(View.GONE);
        }else{
            listView.setAdapter(null);
            directionNoneTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onNextPressed(){
        // Sends the current filter values so the filter screen can open pre-filled with the last
        // choices.
        Intent intent = new Intent(this,DirectionListFilterActivity.class);
        intent.putExtra("startDate", startDateFilter);
        intent.putExtra("endDate", endDateFilter);
        intent.putExtra("statusCode", statusCode);
        // Request code 1 is the only code onActivityResult acts on.
        startActivityForResult(intent, 1);
        super.onNextPressed();
    };

    /**
     * Converts a timestamp in the same pattern dateFormat(Date) produces into a day.month.year
     * display string. It uses the default locale, and parse throws ParseException when the text
     * does not start in that shape.
     */
    public String dateFormat(String date) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("dd.MM.yyyy");
        Date d = sdf.parse(date);
        return output.format(d);
    }

    public void fillContainer(PaymentOrderListResponsePOJO paymentOrderListResponsePOJO,String listCheck) throws ParseException {
        // Existing rows are removed first, so each call replaces the list instead of appending to
        // it.
        orderListLinearLayout.removeAllViews();
        // Set true when either list is both present and selected by listCheck, even if that list
        // has no items, in which case the empty-state text is still hidden.
        boolean noneTextCheck = false;
        if(paymentOrderListResponsePOJO.getOrderAccountList() != null){
            // listCheck "A" shows both account and credit-card orders, "H" shows only account
            // orders, and "K" shows only credit-card orders.
            if(listCheck.equals("A") || listCheck.equals("H")) {
                noneTextCheck = true;
                for (final PaymentOrderListResponsePOJO.OrderAccountList listObject : paymentOrderListResponsePOJO.getOrderAccountList()) {
                    LayoutInflater inflater = this.getLayoutInflater();
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    final RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_order_list, null);
                    // Each row is fixed at 90dp, converted to pixels for the current screen
                    // density.
                    int itemHeight = Util.dpToPx(90.0f, this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                    listItem.setLayoutParams(params);

                    TextView corporateName = (TextView) listItem.findViewById(R.id.tv_corporate_name);
                    corporateName.setText(listObject.getOrderName());

                    TextView subscriberNo = (TextView) listItem.findViewById(R.id.tv_subscriber_no);
                    subscriberNo.setText(listObject.getSubscriptionNo());

                    TextView deadLinePayment = (TextView) listItem.findViewById(R.id.tv_deadline_payment);
                    // The order date arrives as a timestamp string and is shown day-first; a
                    // malformed date throws ParseException out of fillContainer.
                    deadLinePayment.setText(dateFormat(listObject.getOrderDate()));

                    TextView status = (TextView) listItem.findViewById(R.id.tv_status);
                    ImageView icon = (ImageView) listItem.findViewById(R.id.iv_icon2);


                    // Only codes "A" and "I" change the icon and label; any other code leaves the
                    // row with the defaults from the inflated layout.
                    if(listObject.getOrderStatusCode().equals("A")){
                        icon.setImageResource(R.drawable.yatirim_ico_uyari_check);
                        status.setText("Aktif ");
                    }else if(listObject.getOrderStatusCode().equals("I")) {
                        icon.setImageResource(R.drawable.yatirim_ico_uyari_carpi);
                        status.setText("\u0130ptal ");
                    }


                    listItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each click handler captures its own row's order object, so the
                            // detail screen receives the row that was tapped.
                            final PaymentOrderListResponsePOJO.OrderAccountList sender = listObject;

                            Intent nextScreen = new Intent(DirectionListActivity.this, DirectionDetailActivity.class);
                            // The whole order is passed as a Gson JSON string under
                            // "selectedDirection" for the detail screen to rebuild.
                            nextScreen.putExtra("selectedDirection", new Gson().toJson(sender).toString());
                            startActivity(nextScreen);

                        }
                    });

                    // The row also carries its order object as a tag, so code holding only the
                    // view can reach the data.
                    listItem.setTag(listObject);

                    orderListLinearLayout.addView(listItem);

                }
            }

        }


        // Mirrors the account branch for credit-card orders, using the same row layout, status
        // mapping and detail screen.
        if(paymentOrderListResponsePOJO.getOrderCreditCardList() != null) {
            if(listCheck.equals("A") || listCheck.equals("K")) {
                noneTextCheck = true;
                for (final PaymentOrderListResponsePOJO.OrderCreditCardList listObject : paymentOrderListResponsePOJO.getOrderCreditCardList()) {
                    LayoutInflater inflater = this.getLayoutInflater();
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    final RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.item_order_list, null);
                    int itemHeight = Util.dpToPx(90.0f, this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                    listItem.setLayoutParams(params);

                    TextView corporateName = (TextView) listItem.findViewById(R.id.tv_corporate_name);
                    corporateName.setText(listObject.getOrderName());

                    TextView subscriberNo = (TextView) listItem.findViewById(R.id.tv_subscriber_no);
                    subscriberNo.setText(listObject.getSubscriptionNo());

                    TextView deadLinePayment = (TextView) listItem.findViewById(R.id.tv_deadline_payment);
                    deadLinePayment.setText(dateFormat(listObject.getOrderDate()));

                    TextView status = (TextView) listItem.findViewById(R.id.tv_status);
                    ImageView icon = (ImageView) listItem.findViewById(R.id.iv_icon2);


                    if(listObject.getOrderStatusCode().equals("A")){
                        icon.setImageResource(R.drawable.yatirim_ico_uyari_check);
                        status.setText("Aktif ");
                    }else if(listObject.getOrderStatusCode().equals("I")) {
                        icon.setImageResource(R.drawable.yatirim_ico_uyari_carpi);
                        status.setText("\u0130ptal ");
                    }


                    listItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final PaymentOrderListResponsePOJO.OrderCreditCardList sender = listObject;

                            Intent nextScreen = new Intent(DirectionListActivity.this, DirectionDetailActivity.class);
                            nextScreen.putExtra("selectedDirection", new Gson().toJson(sender).toString());
                            startActivity(nextScreen);

                        }
                    });

                    listItem.setTag(listObject);

                    orderListLinearLayout.addView(listItem);

                }
            }

        }

        // The empty-state text is shown only when neither list was rendered.
        if(!noneTextCheck){
            directionNoneTextView.setVisibility(View.VISIBLE);
        }else{
            directionNoneTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results from the filter screen are handled; a cancelled filter keeps the current
        // list and filter values.
        if (requestCode == 1)
        {
            if(resultCode == RESULT_OK)
            {
                // The filter screen performs its own inquiry and returns the result as JSON under
                // "filterList", so no new task runs here.
                billInquiryResponsePOJO = new Gson().fromJson(data.getExtras().getString("filterList"), BillInquiryResponsePOJO.class);
                startDateFilter = data.getExtras().getString("startDate");
                endDateFilter = data.getExtras().getString("endDate");
                // Keeping the returned values means the next visit to the filter screen starts
                // from this selection.
                statusCode = data.getExtras().getString("statusCode");

                setAdapter();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the bill inquiry for payment directions in the background and binds the result on the
     * UI thread.
     */
    public class BillInquiryTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String res;
            try {
                // The dates come from the startDate and endDate fields set in onCreate,
                // reformatted into the timestamp pattern, and statusCode is sent as it currently
                // stands.
                res = PaymentModel.BillInquiryForDirection(getContext(), dateFormat(startDate),
                        dateFormat(endDate),  statusCode, "");
            } catch (Exception e){
                ErrorModel.handleError(false, Util.generateJSONError(e),getContext(), true);
                res = Util.generateJSONError(e).toString();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The response is parsed into the list model only when ErrorModel.handleError
                // accepts the JSON; otherwise the previous list stays bound.
                if (response!=null && ErrorModel.handleError(false, new JSONObject(response),getContext(), false)) {
                    billInquiryResponsePOJO =  new Gson().fromJson(response, BillInquiryResponsePOJO.class);
                    setAdapter();
                }
            } catch (JSONException e) {
                // Malformed response JSON is routed to the same error handling as a failed
                // request.
                ErrorModel.handleError(false, Util.generateJSONError(e),getContext(), true);
                String msg = Util.generateJSONError(e).toString();
            }
            // The screen is unblocked and the loading indicator is hidden on every path, including
            // errors.
            screenBlock(false);
            hideLoading();


        }

    }
}
