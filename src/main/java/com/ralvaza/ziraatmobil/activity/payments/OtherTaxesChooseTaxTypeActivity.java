/*
 * Lists top-level tax types for the user to choose from. When the "isSpecialListForInheritance"
 * extra is true, it builds a fixed list of two level-1 entries with codes "1" and "2". Otherwise
 * GetTaxTypesTask fetches the types through PaymentModel.getTaxTypes off the UI thread, decodes
 * them with Gson and sorts them by code. Both paths end in fillTaxList, which keeps only level-1
 * entries and hands them to TaxTypeListAdapter.
 */
package com.ralvaza.ziraatmobil.activity.payments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.TaxTypeListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxTypesResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetTaxTypesResponseDTO.TaxList;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.PaymentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class OtherTaxesChooseTaxTypeActivity extends BaseActivity {

    private boolean isSpecialListForInheritance;
    private ListView taxListView;
    private boolean isSearchModeActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_other_taxes_choose_tax_type);
        setNewTitleView("Vergi Türleri", null, false);
        screenBlock(false);

        // Bundle.getBoolean gives false when the extra is absent, so the network path is the
        // default.
        isSpecialListForInheritance = getIntent().getExtras().getBoolean("isSpecialListForInheritance");

        taxListView = (ListView) findViewById(R.id.lv_tax_list);

        getSearchButton().setVisibility(View.VISIBLE);
        getSearchButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Set to true once the search button is pressed, just before search mode opens on
                // the tax list.
                isSearchModeActive = true;
                openSearchMode(taxListView, true);
            }

        });

        if (isSpecialListForInheritance) {
            List<GetTaxTypesResponseDTO.TaxList> taxList = new ArrayList<GetTaxTypesResponseDTO.TaxList>();
            // TaxList is an inner class, so each entry needs an enclosing GetTaxTypesResponseDTO
            // instance; a new one is created just for that.
            GetTaxTypesResponseDTO.TaxList tax = ((new GetTaxTypesResponseDTO())).new TaxList();
            tax.setTaxName("Veraset İnt. V.");
            tax.setTaxTypeCode("1");
            // Level 1 is required, or fillTaxList would drop these entries.
            tax.setTaxTypeLevel(1L);
            taxList.add(tax);
            tax = ((new GetTaxTypesResponseDTO())).new TaxList();
            tax.setTaxName("Şans Oyun. vb.");
            tax.setTaxTypeCode("2");
            tax.setTaxTypeLevel(1L);
            taxList.add(tax);
            fillTaxList(taxList);
        } else {
            executeTask(new GetTaxTypesTask());
        }
    }

    /**
     * Keeps entries with level exactly 1 in their incoming order; for levels [1, 2, 1], the first
     * and third are kept. An empty input gives an empty adapter.
     */
    public void fillTaxList(List<TaxList> taxList) {
        List<TaxList> taxListTemp = new ArrayList<GetTaxTypesResponseDTO.TaxList>();
        for (TaxList taxList2 : taxList) {
            if (taxList2.getTaxTypeLevel() == 1) {
                taxListTemp.add(taxList2);
            }
        }
        taxListView.setAdapter(new TaxTypeListAdapter(getContext(), taxListTemp));
    }


    private class GetTaxTypesTask extends AsyncTask<Void, Void, String> {

        /**
         * Holds any exception from the fetch; the response then stays null, which skips parsing in
         * onPostExecute.
         */
        private Exception error;

        @Override
        protected void onPreExecute() {
            showLoading();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String response = null;
            try {
                response = PaymentModel.getTaxTypes(getContext());
            } catch (Exception e) {
                error = e;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // A null response skips parsing, and the list is built only when handleError lets
                // the response through.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
                    GetTaxTypesResponseDTO getTaxTypesResponseDTO = new Gson().fromJson(response, GetTaxTypesResponseDTO.class);
                    // Sorts in place by code as strings, so "10" comes before "2".
                    Collections.sort(getTaxTypesResponseDTO.getTaxList(), new MyComparator());
                    fillTaxList(getTaxTypesResponseDTO.getTaxList());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (error != null) {
                Toast.makeText(getContext(), "Vergi türleri alınamadı.", Toast.LENGTH_LONG).show();
            }
            hideLoading();
            super.onPostExecute(response);
        }
    }

    /**
     * Orders tax types by the natural String order of their codes; both codes must be non-null for
     * compareTo.
     */
    public class MyComparator implements Comparator<GetTaxTypesResponseDTO.TaxList> {
        @Override
        public int compare(TaxList lhs, TaxList rhs) {
            return lhs.getTaxTypeCode().compareTo(rhs.getTaxTypeCode());
        }
    }
}
