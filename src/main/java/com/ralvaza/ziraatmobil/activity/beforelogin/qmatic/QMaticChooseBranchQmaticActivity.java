/*
 * Lists branches and, when one is tapped, loads day states and active services for it before
 * moving on to service selection. LocalBranchListRequestTask fills the list in onCreate. A tap
 * stores the branch and starts GetQmaticDaysTask, which keeps the day-state response in
 * dayListPojo and then starts GetActiveServicesTask. When that branch has at least one service,
 * QMaticChooseServiceActivity opens with the day list, the branch, the service list and the tckn
 * received from the calling intent. Server and JSON errors go through ErrorModel.handleError.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin.qmatic;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.QmaticBranchListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.BranchResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.MobilQueueBranchListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticGetWorkDayStateOfNextSevenDayResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticServiceListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.QMaticModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QMaticChooseBranchQmaticActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Read from the "tckn" extra of the launching intent and passed on unchanged to the next
     * screen.
     */
    private String tckn;
    private ListView branchListView;
    private LinearLayout allBranchSelectionLayout;
    private List<BranchResponseDTO> localBranchList;
    /**
     * Set only after the branch list loads; until then the list view has no adapter and no items,
     * so onItemClick cannot run before it exists.
     */
    private QmaticBranchListAdapter adapter;
    /**
     * The last tapped branch; GetActiveServicesTask takes it when GetQmaticDaysTask finishes, so
     * the services request and the extras use the same branch.
     */
    private BranchResponseDTO branch;
    /**
     * Filled by GetQmaticDaysTask and read later when the service screen intent is built.
     */
    private QMaticGetWorkDayStateOfNextSevenDayResponsePOJO dayListPojo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenBlock(false);
        setContentView(R.layout.act_choose_branch);

        setNewTitleView(getString(R.string.title_branchs), null, false);
        branchListView = findViewById(R.id.lv_branchs_container);
        branchListView.setOnItemClickListener(this);

        allBranchSelectionLayout = findViewById(R.id.ll_all_branch_layout);

        tckn = getIntent().getStringExtra("tckn");

        executeTask(new LocalBranchListRequestTask());
        
        getSearchButton().setVisibility(View.VISIBLE);
        getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QMaticChooseBranchQmaticActivity.this.openSearchMode(branchListView, true);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onItemClick(AdapterView<?> list, View view, int pos, long arg3) {
        // The tap only records the branch and starts the chain; navigation happens once both
        // requests succeed.
        branch = adapter.getItem(pos);
        executeTask(new GetQmaticDaysTask());
    }

    private class GetQmaticDaysTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String qmaticDays = null;
            try {
                // Exceptions are printed and returned as JSON, so onPostExecute passes them through
                // handleError and the user gets a message.
                qmaticDays = QMaticModel.getQmaticDays(QMaticChooseBranchQmaticActivity.this, 1);
            } catch (Exception e) {
                e.printStackTrace();
                qmaticDays = Util.generateJSONError(e).toString();
            }
            return qmaticDays;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        // The same string that passed handleError as a JSONObject is parsed again
                        // by Gson into the typed response.
                        dayListPojo = new Gson().fromJson(response, QMaticGetWorkDayStateOfNextSevenDayResponsePOJO.class);
                        // The services request starts only after the day list succeeds, so
                        // dayListPojo is set whenever the intent is built.
                        executeTask(new GetActiveServicesTask(branch));
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    private class GetActiveServicesTask extends AsyncTask<Void, Void, String> {
        BranchResponseDTO mBranch;

        public GetActiveServicesTask(BranchResponseDTO branch) {
            mBranch = branch;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String activeServices = null;
            try {
                activeServices = QMaticModel.getActiveServices(QMaticChooseBranchQmaticActivity.this, 1, mBranch.getCode());
            } catch (Exception e) {
                e.printStackTrace();
                activeServices = Util.generateJSONError(e).toString();
            }
            return activeServices;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                        QMaticServiceListResponsePOJO qmaticActiveServiceListResponsePOJO = new Gson().fromJson(response, QMaticServiceListResponsePOJO.class);
                        // An empty service list ends the chain with no navigation and no message;
                        // loading is hidden and the list stays on screen.
                        if (qmaticActiveServiceListResponsePOJO.getServices().size() != 0) {
                            Intent qmaticintent = new Intent(QMaticChooseBranchQmaticActivity.this, QMaticChooseServiceActivity.class);
                            // The POJOs go in as extras, so putExtra takes them as Serializable or
                            // Parcelable values under these keys.
                            qmaticintent.putExtra("qMaticDayList", dayListPojo);
                            qmaticintent.putExtra("branch", mBranch);
                            qmaticintent.putExtra("serviceList", qmaticActiveServiceListResponsePOJO);
                            qmaticintent.putExtra("tckn", tckn);
                            startActivity(qmaticintent);
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }

    private class LocalBranchListRequestTask extends AsyncTask<Void, Void, String> {

        /**
         * Kept so the adapter gets the whole response along with the branch list extracted from
         * it.
         */
        private MobilQueueBranchListResponsePOJO localBranchListResponse;

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String response = null;
            try {
                response = QMaticModel.localBranchListCheck(QMaticChooseBranchQmaticActivity.this);

            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
                // The exception is reported here and also returned as JSON, so onPostExecute
                // passes it through handleError instead of getting null.
                response = Util.generateJSONError(e).toString();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    if (ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

                        localBranchListResponse = new Gson().fromJson(response, MobilQueueBranchListResponsePOJO.class);

                        localBranchList = localBranchListResponse.getBranchList();
                        adapter = new QmaticBranchListAdapter(QMaticChooseBranchQmaticActivity.this, localBranchList, localBranchListResponse);

                        branchListView.setAdapter(adapter);
                        // The all-branch layout is shown only once the list has loaded
                        // successfully.
                        allBranchSelectionLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                // A response that fails to parse as JSON is reported, and hideLoading still runs
                // after the catch.
                ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
            }
            hideLoading();
        }
    }
}
