/*
 * Drives the branch-detail step of the Qmatic flow: it shows the branch and customer name, a grid
 * of days and the branch's services, then checks a service's quota before moving on to hour
 * selection. Branch, service list, day list and TC number come from intent extras. The first day
 * with state 1 becomes the default date. Picking another selectable day reloads the services for
 * that date. State-4 days only show their message. selectedTicketTime is shared by the day grid
 * listener, the quota request and sendNextScreen, so a service tap always uses the last selectable
 * day picked.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin.qmatic;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.QMaticServicesAdapter;
import com.ralvaza.ziraatmobil.adapter.QmaticAvailableDayListAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.BranchResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticCustomerNameResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticGetWorkDayStateOfNextSevenDayResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticServiceListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticServiceQuotaResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.QMaticModel;
import com.ralvaza.ziraatmobil.util.ColorUtil;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class shows details of the selected Qmatic branch and lets the user choose
 * a day and a service.
 *
 */
public class QMaticChooseServiceActivity extends BaseActivity {

    private LinearLayout llNameWrapper;
    private TextView tvCustomerName;

    /**
     * Required extra: onCreate reads it without a null check.
     */
    private BranchResponseDTO branch; // selected branch
    private String trIdentifier;

    private TextView tvBranchName, tvBranchDetail;
    private ListView lvServicesList;
    private GridView daysOfWeekView;
    private QMaticServicesAdapter adapter;
    private QmaticAvailableDayListAdapter dayListAdapter;

    /**
     * Required extra; its list sets both the grid's column count and its cells.
     */
    private QMaticGetWorkDayStateOfNextSevenDayResponsePOJO qMaticDayList;
    /**
     * Starts as the intent extra and is replaced by each result of GetFutureActiveServicesTask.
     */
    private QMaticServiceListResponsePOJO serviceList;
    private com.ralvaza.ziraatmobil.dto.responsedto.QMaticGetWorkDayStateOfNextSevenDayResponsePOJO.List day;
    /**
     * Set to the date of the first day with state 1; it stays null if no day has that state and
     * none is picked.
     */
    private String selectedTicketTime;
    TextView gridViewItems;
    TextView previousSelectedItem;
    private String serviceName;

    /**
     * Grid position of the highlighted day; starting at 0 treats the first cell as the one to
     * reset on the first change.
     */
    private int previousPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set screen design
        int id = R.string.services_title;
        setNewTitleView(getString(id), null, false);
        setContentView(R.layout.act_choose_service);

        screenBlock(false);

        // get branch item and tckn from previous screen
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            branch = (BranchResponseDTO) bundle.getSerializable("branch");
            serviceList = (QMaticServiceListResponsePOJO) bundle.getSerializable("serviceList");
            qMaticDayList = (QMaticGetWorkDayStateOfNextSevenDayResponsePOJO) bundle.getSerializable("qMaticDayList");
            trIdentifier = bundle.getString("tckn");
        }

        tvBranchName = findViewById(R.id.tv_branch_name);
        tvBranchDetail = findViewById(R.id.tv_branch_detail);

        tvCustomerName = findViewById(R.id.tv_customer_name);
        llNameWrapper = findViewById(R.id.ll_customer_name_wrapper);

        lvServicesList = findViewById(R.id.services_list);
        daysOfWeekView = findViewById(R.id.daysOfWeekView);

        // write details of selected branch
        String[] fields = TextUtils.split(branch.getCodeAndName(), "/");
        tvBranchName.setText(fields[0]);

        if (fields.length == 2)
            tvBranchDetail.setText(fields[1]);
        else
            tvBranchDetail.setVisibility(View.GONE);

        // The name arrives asynchronously; until then the wrapper keeps its layout visibility.
        executeTask(new GetCustomerNameTask());

        // Example: with day states [4, 1, 1], the second day's date becomes the default.
        for(com.ralvaza.ziraatmobil.dto.responsedto.QMaticGetWorkDayStateOfNextSevenDayResponsePOJO.List day : qMaticDayList.getList()) {
            if(day.getMobileTicketState() == 1) {
                selectedTicketTime = day.getTicketDate();
                break;
            }
        }

        fillQMaticDayList();
        fillServiceList();
    }

    /**
     * Builds a new adapter and listener on every call, so service taps always read the current
     * serviceList.
     */
    private void fillServiceList() {
        adapter = new QMaticServicesAdapter(this, serviceList.getServices());
        lvServicesList.setAdapter(adapter);

        lvServicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                serviceName = adapter.getItem(position).getTitle();
                // Integer.valueOf throws NumberFormatException if the service id is not numeric;
                // the task keeps its own copy of the date taken at tap time.
                executeTask(new HasServiceQuota(Integer.valueOf(adapter.getItem(position).getServiceId()), selectedTicketTime));
            }
        });
    }

    private void fillQMaticDayList() {
        // One column per day keeps every day in a single row.
        daysOfWeekView.setNumColumns(qMaticDayList.getList().size());
        dayListAdapter = new QmaticAvailableDayListAdapter(QMaticChooseServiceActivity.this, qMaticDayList.getList());
        daysOfWeekView.setAdapter(dayListAdapter);
        daysOfWeekView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

        daysOfWeekView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                day = qMaticDayList.getList().get(position);
                gridViewItems = (TextView)view;
                // State-4 days trigger no request and no styling; they only show their message
                // further down.
                if(day.getMobileTicketState() != 4) {
                    selectedTicketTime = day.getTicketDate();
                    executeTask(new GetFutureActiveServicesTask(branch, selectedTicketTime));
                    parent.getItemAtPosition(position).toString();
                    gridViewItems.setBackgroundResource(R.drawable.border);
                    gridViewItems.setTextColor(Color.parseColor(ColorUtil.READ_FOR_HEADER));
                }

                previousSelectedItem = (TextView)daysOfWeekView.getChildAt(previousPosition);
                // Example: with cell 0 highlighted, tapping a state-1 day at position 2 resets
                // cell 0 to the red header background with white text and moves previousPosition
                // to 2; tapping a state-4 day leaves both unchanged.
                if(previousPosition != position) {
                    if(day.getMobileTicketState() != 4) {
                        previousSelectedItem.setSelected(false);
                        previousSelectedItem.setBackgroundColor(getResources().getColor(R.color.red_for_header));
                        previousSelectedItem.setTextColor(getResources().getColor(R.color.white_full));
                        previousPosition = position;
                    }
                }

                if(day.getMobileTicketState() == 4) {
                    // A state-4 day with a null or empty message gives no feedback at all.
                    if (!Util.isStringNullOrEmpty(day.getMessage())) {
                        CommonDialog.showDialog(QMaticChooseServiceActivity.this, getString(R.string.warning), day.getMessage(), getAssets());
                    }
                }

            }
        });
    }

    /**
     * The bundle keys match the ones QMaticChooseHourActivity reads in onCreate.
     */
    public void sendNextScreen(int serviceId) {
        Bundle bundle = new Bundle();//qMatic transfer
        bundle.putString("tckn", trIdentifier);
        bundle.putInt("branchCode", branch.getCode());
        bundle.putInt("serviceId", serviceId);
        bundle.putString("serviceName", serviceName);
        bundle.putString("selectedTicketTime", selectedTicketTime);

        Intent intent = new Intent(QMaticChooseServiceActivity.this,
                QMaticChooseHourActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    ///////////////////////////////
    ///// REQUEST STARTS HERE /////
    ///////////////////////////////

    private class HasServiceQuota extends AsyncTask<Void, Void, String> {
        /**
         * Values captured at construction, so later taps cannot change what this request sends.
         */
        int serviceId;
        String selectedTicketTime;
        /**
         * Carries a background-thread failure to onPostExecute, where the UI can be used.
         */
        JSONException error;

        public HasServiceQuota(int serviceId, String selectedTicketTime) {
            this.serviceId = serviceId;
            this.selectedTicketTime = selectedTicketTime;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String jsonObj = null;

            try {
                jsonObj = QMaticModel.hasServiceQuota(QMaticChooseServiceActivity.this, branch.getCode(), 1, serviceId, selectedTicketTime);
            } catch (Exception e) {
                // On failure the response stays null, and onPostExecute shows the error before
                // hiding the loading view.
                e.printStackTrace();
                error = new JSONException(String.valueOf(e.getMessage()));
            }
            return jsonObj;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if (error != null) {
                    ErrorModel.handleError(false, Util.generateJSONError(error), getContext(), false);
                }
                if (response != null
                        && ErrorModel.handleError(false,
                        new JSONObject(response), getContext(), false)) {

                    QMaticServiceQuotaResponsePOJO resp = new Gson().fromJson(response,
                            new TypeToken<QMaticServiceQuotaResponsePOJO>() {
                            }.getType());

                    // With quota, the hour screen opens; otherwise a warning is built by joining
                    // the service name directly to the message string.
                    if(resp.isHasQuota()) {
                        sendNextScreen(serviceId);
                    } else {
                        CommonDialog.showDialog(QMaticChooseServiceActivity.this, getString(R.string.warning),
                                serviceName + getString(R.string.qmatic_service_empty_hour), getAssets());
                    }
                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    private class GetFutureActiveServicesTask extends AsyncTask<Void, Void, String> {
        /**
         * Branch captured at construction and used for its code in the request.
         */
        BranchResponseDTO mBranch;
        String selectedTicketTime;
        JSONException error;

        public GetFutureActiveServicesTask(BranchResponseDTO mBranch, String selectedTicketTime) {
            this.mBranch = mBranch;
            this.selectedTicketTime = selectedTicketTime;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String jsonObj = null;

            try {
                jsonObj = QMaticModel.getFutureActiveServices(QMaticChooseServiceActivity.this, 1, mBranch.getCode(), selectedTicketTime);
            } catch (Exception e) {
                e.printStackTrace();
                error = new JSONException(String.valueOf(e.getMessage()));
            }
            return jsonObj;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if (error != null) {
                    // On failure the service list is cleared, so services of the previously chosen
                    // day are not left on screen.
                    lvServicesList.setAdapter(null);
                    ErrorModel.handleError(false, Util.generateJSONError(error), getContext(), false);
                }
                if (response != null
                        && ErrorModel.handleError(false,
                        new JSONObject(response), getContext(), false)) {

                    QMaticServiceListResponsePOJO resp = new Gson().fromJson(response,
                            new TypeToken<QMaticServiceListResponsePOJO>() {
                            }.getType());
                    // Replacing serviceList before fillServiceList lets later service taps use the
                    // services for the newly chosen date.
                    serviceList = resp;
                    fillServiceList();
                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    private class GetCustomerNameTask extends AsyncTask<Void, Void, String> {
        public GetCustomerNameTask() {}

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String jsonObj = null;

            try {
                jsonObj = QMaticModel.getCustomerName(QMaticChooseServiceActivity.this, 1, trIdentifier);
            } catch (Exception e) {
                // Failures are only printed; the null response skips the body, so no error is
                // shown and the name area keeps its current visibility.
                e.printStackTrace();
            }
            return jsonObj;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if (response != null
                        && ErrorModel.handleError(false,
                        new JSONObject(response), getContext(), false)) {

                    QMaticCustomerNameResponsePOJO resp = new Gson().fromJson(response,
                            new TypeToken<QMaticCustomerNameResponsePOJO>() {
                            }.getType());

                    String fullName = resp.getFullName();
                    // The literal string "null" is treated the same as a missing name.
                    if (fullName == null || fullName.equals("null"))
                        llNameWrapper.setVisibility(View.GONE);
                    else {
                        llNameWrapper.setVisibility(View.VISIBLE);
                        tvCustomerName.setText(fullName);
                    }
                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    ///////////////////////////////
    ///// REQUEST ENDS HERE ///////
    ///////////////////////////////

}
