/*
 * Fetches the list of banks in the background and shows it in a searchable list. onCreate sets up
 * the views, starts BranchListRequestTask through executeTask and wires the search button to
 * filter bankListView. The task shows a loading indicator and calls
 * MoneyTransferModel.bankListCheck off the main thread. Back on the main thread, it builds a
 * BankListResponseDTO and a BankListAdapter from the response.
 */
package com.ralvaza.ziraatmobil.activity.moneytransfer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.BankListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.BankListResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBankActivity extends BaseActivity {

    /**
     * Both stay null until a response passes ErrorModel.handleError in onPostExecute.
     */
    private List<JSONObject> bankList;
    private BankListResponseDTO bankListResponse;

    private ListView bankListView;
    private LinearLayout allBranchSelectionLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenBlock(false);
        setContentView(R.layout.act_choose_bank);
        setNewTitleView(getString(R.string.title_banks), null, false);

        bankListView = (ListView) findViewById(R.id.lv_banks_container);
        allBranchSelectionLayout = (LinearLayout) findViewById(R.id.ll_all_bank_layout);

        executeTask(new BranchListRequestTask());

        getSearchButton().setVisibility(View.VISIBLE);
        getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchMode(bankListView, true);
            }
        });


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
    }

    private class BranchListRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {

            String responseAsString;
            try {
                responseAsString = MoneyTransferModel.bankListCheck(ChooseBankActivity.this).getResponseJsonObject().toString();

            } catch (Exception ex) {
                // The failure is reported here with the last flag true. It is then turned into a
                // JSON error string, so onPostExecute still gets text to parse and runs
                // handleError on it again with the flag false.
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), true);
                responseAsString = Util.generateJSONError(ex).toString();
            }

            return responseAsString;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The list is bound and the all-banks layout shown only when handleError returns
                // true for the parsed response.
                if (result != null && ErrorModel.handleError(false, new JSONObject(result), getContext(), false)) {
                    bankListResponse = new BankListResponseDTO(result);
                    bankList = bankListResponse.getBankList();
                    bankListView.setAdapter(new BankListAdapter(ChooseBankActivity.this, bankList, bankListResponse));
                    allBranchSelectionLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException ex) {
                ErrorModel.handleError(false, Util.generateJSONError(ex), getContext(), false);
            }
            // Reached on success, on a rejected response and after a caught JSONException, so the
            // loading indicator is hidden on each of these paths.
            hideLoading();
        }
    }

}
