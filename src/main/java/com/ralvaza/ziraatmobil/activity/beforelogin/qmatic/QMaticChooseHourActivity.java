/*
 * Runs the hour-picking and ticket-creation step of the Qmatic flow for one branch, service and
 * date read from the launching intent. Each resume fetches the available hours in
 * GetHoursRequestTask; a non-empty list is shown and a countdown starts. Tapping an hour stops the
 * countdown, stores its start and finish in the startHour and endHour fields, and runs
 * CreateTicket, which reads those fields on its background thread. A successful ticket leads to
 * the summary screen once the dialog is clicked. A refused ticket, a failed response or a timeout
 * reloads the hours.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin.qmatic;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.QMaticHourAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticCreateTicketResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticHourListResponsePOJO;
import com.ralvaza.ziraatmobil.fragment.CircleProgressFragment;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.QMaticModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class lists the available Qmatic appointment hours of the selected service and creates a ticket for the chosen hour.
 *
 */
public class QMaticChooseHourActivity extends BaseActivity {

    private QMaticHourAdapter adapter;
    private ListView lvListviewHours;

    /**
     * Empty-string defaults only last until onCreate; Bundle.getString returns null for a missing
     * key, so these can become null.
     */
    private String trIdentifier = "";
    private String startHour = "";
    private String endHour = "";
    private String serviceName = "";
    /**
     * Bundle.getInt returns 0 for a missing key, and a branchCode of 0 makes onResume skip the
     * hour request entirely.
     */
    private int serviceId = 0;
    private int branchCode = 0;
    /**
     * Selected date from the previous screen, passed unchanged to both the hour request and the
     * ticket request.
     */
    private String selectedTicketTime;

    /**
     * Created lazily by initializeProgress on the first non-empty hour list, then reused for every
     * later countdown.
     */
    private CircleProgressFragment progress;
    /**
     * Countdown length handed to startTimer each time a non-empty hour list is shown.
     */
    private static int TIMERCOUNT = 15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_hour);

        screenBlock(false);

        // get tckn, branch and service details from previous screen
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default, so no request is made.
        if (bundle != null) {
            trIdentifier = bundle.getString("tckn");
            branchCode = bundle.getInt("branchCode");
            serviceId = bundle.getInt("serviceId");
            serviceName = bundle.getString("serviceName");
            selectedTicketTime = bundle.getString("selectedTicketTime");
        }

        // set screen design
        int id = R.string.select_ticket_header;
        setNewTitleView(getString(id), null, false);

        lvListviewHours = findViewById(R.id.lv_hours);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including a return from the summary screen, so the list and
        // countdown are rebuilt each time.
        if(branchCode != 0)
            executeTask(new GetHoursRequestTask());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the screen is not in the foreground; progress is still null if
        // no hours were ever shown.
        if (progress != null)
            progress.stopTimer();
    }

    /**
     * The first call adds the fragment to the R.id.f_progress container; later calls only restart
     * the timer on that same fragment.
     */
    private void initializeProgress(int second) {
        if (progress == null) {
            progress = new CircleProgressFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction ft = fragmentManager
                    .beginTransaction();
            ft.replace(R.id.f_progress, progress);
            ft.commit();
        }
        progress.startTimer(second);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (progress != null)
            progress.onDestroyView();
    }

    @Override
    public void confirmationTimeIsUp() {
        super.confirmationTimeIsUp();
        // The TC number screen intent, with FLAG_ACTIVITY_CLEAR_TOP, is handed to showCustomDialog
        // together with the reload listener.
        Intent intent = new Intent(QMaticChooseHourActivity.this, QmaticTCnoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Dialog dialog = new Dialog(this);
        showCustomDialog(this, dialog,
                getString(R.string.operation_failed),
                getString(R.string.timeout_warning),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // Reloading the hours also restarts the countdown when the new list is not
                        // empty.
                        executeTask(new GetHoursRequestTask());
                    }
                }, false, intent, true);
    }

    /**
     * The summary screen gets the ticket info, isDetail set to false and the TC number.
     */
    public void sendSummaryScreen(QMaticCreateTicketResponsePOJO responsePOJO) {
        Intent intent = new Intent(this, QmaticSummaryActivity.class);
        intent.putExtra("response", responsePOJO.getTicketInfo());
        intent.putExtra("isDetail", false);
        intent.putExtra("tckn", trIdentifier);
        startActivity(intent);
    }

    ///////////////////////////////
    ///// REQUEST STARTS HERE /////
    ///////////////////////////////

    private class GetHoursRequestTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String jsonObj = null;

            // On an exception the error is reported here and also turned into a JSON error string,
            // so onPostExecute always gets a non-null response to check.
            try {
                jsonObj = QMaticModel.getHours(QMaticChooseHourActivity.this, 1, branchCode, selectedTicketTime);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                jsonObj = Util.generateJSONError(e).toString();
            }
            return jsonObj;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                // The body runs only when handleError returns true for the parsed response; a
                // response that is not JSON throws JSONException and goes to the catch block.
                if (response != null
                        && ErrorModel.handleError(true,
                        new JSONObject(response), getContext(), false)) {

                    QMaticHourListResponsePOJO resp = new Gson().fromJson(response,
                            new TypeToken<QMaticHourListResponsePOJO>() {
                            }.getType());
                    // A null or empty hour list shows a warning naming the service; no countdown
                    // starts and the old adapter stays in place.
                    if (resp.getHours() == null || resp.getHours().size() == 0) {
                        showErrorDialog(QMaticChooseHourActivity.this, getString(R.string.warning),
                                serviceName + " " + getString(R.string.qmatic_service_empty_hour), getAssets());

                    } else {
                        initializeProgress(TIMERCOUNT);
                        adapter = new QMaticHourAdapter(QMaticChooseHourActivity.this, resp.getHours());
                        lvListviewHours.setAdapter(adapter);

                        // The listener is replaced on every reload, so it always reads from the
                        // current adapter.
                        lvListviewHours.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The countdown stops before the ticket request so it cannot
                                // expire while the request is in flight.
                                progress.stopTimer();
                                QMaticHourListResponsePOJO.Hour hour = adapter.getItem(position);
                                startHour = hour.getStartAppointmentHour();
                                endHour = hour.getFinishAppointmentHour();
                                executeTask(new CreateTicket());
                            }
                        });
                    }
                }

            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            // Runs after every branch, including the JSONException path.
            hideLoading();
        }
    }

    private class CreateTicket extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String jsonObj = null;

            try {
                jsonObj = QMaticModel.createTicket(QMaticChooseHourActivity.this, 1, trIdentifier, startHour, endHour, branchCode, serviceId, selectedTicketTime);
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                jsonObj = Util.generateJSONError(e).toString();
            }
            return jsonObj;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if (response != null
                        && ErrorModel.handleError(false,
                        new JSONObject(response).put("tckn", trIdentifier), getContext(), false)) {
                    QMaticCreateTicketResponsePOJO resp = new Gson().fromJson(response,
                            new TypeToken<QMaticCreateTicketResponsePOJO>() {
                            }.getType());
                    // A false flag means no ticket is issued and the hour list is fetched again.
                    if (resp.getTicketInfo().getTicketUretilsin()) { // if true, user can get a ticket
                        View dialogView = CommonDialog.showDialogForProcess(QMaticChooseHourActivity.this,
                                getString(R.string.warning),
                                resp.getTicketInfo().getInfoMessage(),
                                getAssets());
                        // The summary screen opens only when the dialog view is clicked, not as
                        // soon as the ticket is created.
                        dialogView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendSummaryScreen(resp);
                            }
                        });

                    }else
                        executeTask(new GetHoursRequestTask());

                }else
                    executeTask(new GetHoursRequestTask());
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
