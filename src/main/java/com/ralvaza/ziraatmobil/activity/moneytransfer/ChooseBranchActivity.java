/*
 * Lets the user pick a branch, loading one of two branch lists depending on the intent extras. A
 * "bankCode" of 0, which is also what getInt yields when the key is absent, selects
 * LocalBranchListRequestTask. Any other value selects ConsolidatedBranchListRequestTask for that
 * bank. Both tasks show a loading indicator, fetch on a background thread and turn any exception
 * into a JSON error string. In onPostExecute they build a response DTO and an adapter for
 * branchListView, which the search button filters.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.ConsolidatedBranchListAdapter;
import com.ralvaza.ziraatmobil.adapter.LocalBranchListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.ConsolidatedBranchListResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.LocalBranchListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.model.MyCardsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBranchActivity extends BaseActivity {

    private List<JSONObject> localBranchList;
    private List<JSONObject> consolidatedBranchList;

    private LocalBranchListResponseDTO localBranchListResponse;
    private ConsolidatedBranchListResponseDTO consolidatedBranchListResponse;

    private ListView branchListView;
    private LinearLayout allBranchSelectionLayout;

    /**
     * Set in onCreate before either task starts, so the background thread reads its final value; 0
     * selects the local branch list.
     */
    private int selectedBankCode;
    /**
     * When non-null, the local list is fetched through MyCardsModel.filterlocalBranchListCheck for
     * this city instead of the unfiltered MoneyTransferModel.localBranchListCheck.
     */
    private String cityCode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenBlock(false);
        setContentView(R.layout.act_choose_branch);
        setNewTitleView(getString(R.string.title_branchs), null, false);

        branchListView = (ListView) findViewById(R.id.lv_branchs_container);
        allBranchSelectionLayout = (LinearLayout) findViewById(R.id.ll_all_branch_layout);

        try{
            // getExtras() returns null when no extras were sent. The catch then leaves
            // selectedBankCode at 0, which routes to the local list.
            selectedBankCode = getIntent().getExtras().getInt("bankCode");
        } catch(Exception e){
        }

        try{
            cityCode = getIntent().getStringExtra("cityCode");
        } catch(Exception e){
        }

        // Example: an intent with bankCode 12 loads the consolidated list for bank 12. One without
        // bankCode loads the local list, filtered by cityCode when that extra is present.
        if(selectedBankCode==0){
            executeTask(new LocalBranchListRequestTask());
        }else{
            executeTask(new ConsolidatedBranchListRequestTask());
        }

        getSearchButton().setVisibility(View.VISIBLE);
        getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchMode(branchListView, true);
            }
        });


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private class ConsolidatedBranchListRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            String responseAsString;
            try {
                responseAsString = MoneyTransferModel.consolidatedBranchListCheck(ChooseBranchActivity.this,selectedBankCode).getResponseJsonObject().toString();

            } catch (Exception ex) {
                // The error is reported here and also returned as JSON, so onPostExecute's
                // handleError sees it a second time with the last flag false.
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), true);
                responseAsString = Util.generateJSONError(ex).toString();
            }

            return responseAsString;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
                    consolidatedBranchListResponse = new ConsolidatedBranchListResponseDTO(result);
                    consolidatedBranchList = consolidatedBranchListResponse.getConsolidatedBranchList();
                    // A valid but empty list shows an error dialog. No adapter is set, and the
                    // all-branches layout is not made visible.
                    if(consolidatedBranchList.size()==0) {
                        showErrorDialog(getContext(), "Uyarı", "Seçilen banka için şube listesi bulunamadı.", getAssets());
                    }
                    else{
                        branchListView.setAdapter(new ConsolidatedBranchListAdapter(ChooseBranchActivity.this, consolidatedBranchList, consolidatedBranchListResponse));
                        allBranchSelectionLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException ex) {
                // A parse failure in this task ends in a fixed dialog rather than going through
                // ErrorModel.handleError, as the local task does.
                showErrorDialog(getContext(), "Uyarı", "Seçilen banka için tanımlı şube bulunamadı.", getAssets());
            }
            hideLoading();
        }
    }

    private class LocalBranchListRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            String responseAsString;
            try {
                // cityCode picks the source: null uses the unfiltered local list, otherwise the
                // city-filtered one. Both responses are parsed by LocalBranchListResponseDTO
                // below, so they must share its shape.
                responseAsString = cityCode==null? MoneyTransferModel.localBranchListCheck(ChooseBranchActivity.this).getResponseJsonObject().toString() :
                        MyCardsModel.filterlocalBranchListCheck(ChooseBranchActivity.this,cityCode).getResponseJsonObject().toString();
            } catch (Exception ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), true);
                responseAsString = Util.generateJSONError(ex).toString();
            }

            return responseAsString;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
                    localBranchListResponse = new LocalBranchListResponseDTO(result);
                    localBranchList = localBranchListResponse.getBranchList();
                    // Unlike the consolidated task, an empty local list is still bound, with no
                    // dialog.
                    branchListView.setAdapter(new LocalBranchListAdapter(ChooseBranchActivity.this, localBranchList, localBranchListResponse));
                    allBranchSelectionLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), false);
            }
            hideLoading();
        }
    }

}
