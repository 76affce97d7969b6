/*
 * Shows the time-deposit interest rate table for the currency given in the Currency extra.
 * onCreate starts GetInterestRates, which fetches the rates in the background. Its onPostExecute
 * checks the result and shows a warning and stops if the List array is empty; otherwise it calls
 * toStringArrayForRates to fill the expirationGroups and rates arrays, then fillInterestRates to
 * build a table with a fixed header row from them. The two arrays are the state shared between
 * these steps, and until they are set fillInterestRates can only show an empty header table.
 */
package com.ralvaza.ziraatmobil.activity.myaccounts;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.tablefixheaders.MatrixTableAdapter;
import com.ralvaza.ziraatmobil.component.tablefixheaders.TableFixHeaders;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MyAccountsModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestRatesTableActivity extends BaseActivity {
    private JSONObject responseForListJson;
    private String[] interestRates;
    private String[] expirationGroups;
    private String[] rates;
    private TextView tableText;
    /**
     * Replaced in onCreate by the Currency extra before the request is made.
     */
    private String currency="TRY";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        screenBlock(false);

        setContentView(R.layout.act_interest_rates_table);
        setNewTitleView("Faiz Oranları", "Tamam", false);

        final Intent i = getIntent();
        final Bundle bundle = i.getExtras();
        tableText = (TextView)findViewById(R.id.tv_interest_rates_table_text);
        currency = i.getExtras().getString("Currency");

        executeTask(new GetInterestRates());
    }

    public void fillInterestRates(){
    	 TableFixHeaders tableView = (TableFixHeaders) findViewById(R.id.tfh_table_interest_rates);
    	 
    	 // With data, the table has one row per array slot, meaning the header plus one row per
    	 // rate, because each array holds one more slot than the list. For three rates the arrays
    	 // have length 4, so the table is 4 by 3; j runs from 0 to 2 and fills rows 1 to 3, and
    	 // the null last slot is never read.
    	 if(expirationGroups != null){
	    	 String[][] mainTable = (String[][]) Array.newInstance(String.class, new int[]{ expirationGroups.length, 3 });
	         
	        mainTable[0][0] = "";
	        mainTable[0][1] = "Vade Grupları";
	        mainTable[0][2] = "Oran";
	        
	        if (expirationGroups != null && rates != null) {
             for (int j = 0; j < expirationGroups.length-1; j++) {
            	 mainTable[j + 1][0] = "";
            	 mainTable[j + 1][1] = expirationGroups[j];
            	 mainTable[j + 1][2] = "%" + rates[j];
             }
	        }
	         
	        MatrixTableAdapter<String> adapter = new MatrixTableAdapter<String>(this, mainTable, false, true); 	 
	        tableView.setAdapter(adapter);
	        tableText.setVisibility(View.VISIBLE);
    	 }else{
    		 // Without data, a 2 by 2 table with the headers and one blank row is shown, and the
    		 // explanatory text view keeps the visibility set by the layout.
    		 String mainTable[][] = (String[][]) Array.newInstance(String.class, new int[]{ 2, 2 });
        	
             mainTable[0][0] = "Vade Grupları";
             mainTable[0][1] = "Oran";
             mainTable[1][0] = "";
             mainTable[1][1] = "";
             MatrixTableAdapter<String> adapter = new MatrixTableAdapter<String>(this, mainTable, false, true); 	 
             tableView.setAdapter(adapter);
    	 }
    }

    @Override
    protected void onNextPressed() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class GetInterestRates extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
        	super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            String result = null;

            // Exceptions become a JSON error string, so onPostExecute always gets a result to run
            // through handleError.
            try {
            	result = MyAccountsModel.getTimeDepositInterestRates(InterestRatesTableActivity.this, currency);
            } catch (Exception e){
            	ErrorModel.handleError(false, Util.generateJSONError(e), InterestRatesTableActivity.this.getContext(), true);
                result = Util.generateJSONError(e).toString();
            }

                return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    if (ErrorModel.handleError(false, new JSONObject(result), InterestRatesTableActivity.this.getContext(), false)) {

                        final JSONObject obj = new JSONObject(result);
                       
                        // An empty list shows a warning dialog and returns early; hideLoading is
                        // called here because the return skips the call at the end of the method.
                        if (obj.getJSONArray("List").length() == 0) {
                        	 CommonDialog.showDialog(getContext(), getString(R.string.warning), "Faiz oranları listenemedi", getAssets());
                        	 hideLoading();
                        	 return;
                        }
                        
						toStringArrayForRates(obj.getJSONArray("List"));
						fillInterestRates();
                    }
                }
            } catch (JSONException e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), InterestRatesTableActivity.this.getContext(), false);
            }
            hideLoading();
        }
    }

    /**
     * Copies each item's InterestName and Rate1 into the two arrays at the same index, so rates[i]
     * belongs to expirationGroups[i]. Both arrays get one extra slot that stays null, and
     * fillInterestRates sizes the table by that length, which leaves room for the header row. A
     * missing key or a non-numeric Rate1 throws JSONException to the caller.
     */
    private void toStringArrayForRates(JSONArray cashAdvanceInstallments) throws JSONException {
        expirationGroups = new String[cashAdvanceInstallments.length()+1];
        rates = new String[cashAdvanceInstallments.length()+1];
        for (int i = 0; i < cashAdvanceInstallments.length(); i++ ){
        	expirationGroups[i] = cashAdvanceInstallments.getJSONObject(i).getString("InterestName");
        	Double temp = cashAdvanceInstallments.getJSONObject(i).getDouble("Rate1");
        	// Double.toString always keeps a decimal part, so a rate of 15 becomes 15.0 and is
        	// displayed as %15.0.
        	rates[i] = temp.toString();
        }
    }
}
