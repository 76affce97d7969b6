/*
 * Shows a currency and gold rate widget. onCreateView inflates the layout, hides the header and
 * content, and then either starts GetRalvazaDataTask or redraws from the cached widgetResponse.
 * The task shows the loading overlay on the UI thread and fetches through MainMenuModel on a
 * worker thread. Its onPostExecute then either stores the response and calls fillScreen, or
 * reports the error and re-arms firstLoad. fillScreen copies the USD, EUR and gold buy and sell
 * rates into their text views and only then makes the header and content visible. showLoading and
 * hideLoading need v, so they work only between onCreateView and onDestroyView.
 */
package com.ralvaza.ziraatmobil.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.RalvazaDataWidgetResponseDTO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

public class RalvazaDataWidgetFragment extends Fragment{

    /**
     * Root of the inflated layout; showLoading and hideLoading find the overlay through it, and it
     * is null after onDestroyView.
     */
    private View v;
    // Views
    private RelativeLayout header;
    /**
     * Label and value views of the widget; only the views named Value receive rates in fillScreen,
     * the others only get fonts.
     */
    private TextView ralvazaDataText;
    private RelativeLayout content;
    private TextView buyText;
    private TextView eurText;
    private TextView eurBuyValue;
    private TextView eurSellValue;
    private TextView goldText;
    private TextView goldBuyValue;
    private TextView goldSellValue;
    private TextView sellText;
    private TextView thousandText;
    private TextView usdText;
    private TextView usdBuyValue;
    private TextView usdSellValue;
    // DTO
    private RalvazaDataWidgetResponseDTO widgetResponse;

    /**
     * Lives on the fragment instance, not the view. The fetch therefore starts only once per
     * instance, even when the view is rebuilt, unless a fetch ended without a successful response.
     */
    private boolean firstLoad = true;

    /**
     * Looks up every view again on each call, because a rebuilt view has new instances and fields
     * from an earlier layout must not be reused.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.frag_ralvaza_data_widget, container, false);
        // We get items we will work with.
        header = (RelativeLayout) v
                .findViewById(R.id.rl_widget_header);
        content = (RelativeLayout) v
                .findViewById(R.id.rl_widget_content);

        ralvazaDataText  = (TextView) v
                .findViewById(R.id.tv_ralvaza_data);
        buyText= (TextView) v
                .findViewById(R.id.tv_frw_buy);
        eurText= (TextView) v
                .findViewById(R.id.tv_frw_eur);
        eurBuyValue= (TextView) v
                .findViewById(R.id.tv_frw_eur_buy);
        eurSellValue= (TextView) v
                .findViewById(R.id.tv_frw_eur_sell);
        goldText= (TextView) v
                .findViewById(R.id.tv_frw_gold);
        goldBuyValue= (TextView) v
                .findViewById(R.id.tv_frw_gold_buy);
        goldSellValue= (TextView) v
                .findViewById(R.id.tv_frw_gold_sell);
        sellText= (TextView) v
                .findViewById(R.id.tv_frw_sell);
        thousandText= (TextView) v
                .findViewById(R.id.tv_frw_thousand);
        usdText= (TextView) v
                .findViewById(R.id.tv_frw_usd);
        usdBuyValue= (TextView) v
                .findViewById(R.id.tv_frw_usd_buy);
        usdSellValue= (TextView) v
                .findViewById(R.id.tv_frw_usd_sell);

        // Change fonts
        Util.changeFontGothamBook(ralvazaDataText, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamMedium(buyText, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamMedium(eurText, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamMedium(goldText, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamMedium(sellText, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamMedium(thousandText, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamMedium(usdText, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamLight(eurBuyValue, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamLight(eurSellValue, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamLight(goldBuyValue, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamLight(goldSellValue, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamLight(usdBuyValue, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamLight(usdSellValue, getActivity(),Typeface.NORMAL);

        // Both stay hidden until fillScreen has filled them, so a pending or failed fetch never
        // shows empty rate rows.
        header.setVisibility(View.GONE);
        content.setVisibility(View.GONE);

        // Exceptions from starting the task or redrawing are swallowed here, so the view is still
        // returned even when, for example, a cached rate cannot be parsed.
        try{
            // The first view creation starts the fetch. Later creations redraw from the cached
            // response, or show the loading overlay if no successful response has arrived yet.
            // A new fetch starts only after a previous one ended without a successful response.
            if(firstLoad){
                firstLoad = false;
                new GetRalvazaDataTask().execute();
            }else{
                if(widgetResponse != null){
                    fillScreen();
                }else{
                    showLoading();
                }
            }
        }catch(Exception e){

        }
        return v;
    }
    /**
     * Shows the overlay and starts its frame animation. The start is posted to the image view so
     * it runs from the UI message queue after the background drawable is in place; the cast relies
     * on R.drawable.loading being an AnimationDrawable.
     */
    public void showLoading(){
        FrameLayout loadingView = (FrameLayout) v.findViewById(R.id.fl_loading_layout);
        loadingView.setVisibility(View.VISIBLE);
        final ImageView loadingImage = (ImageView) v.findViewById(R.id.loading_image);
        loadingImage.setBackgroundResource(R.drawable.loading);
        loadingImage.post(new Runnable() {
            public void run() {
                AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
                loadingAnimation.start();
            }
        });
    }
    /**
     * Hides the overlay and stops its animation; the background is set again first, so the posted
     * stop acts on the drawable present when the runnable runs.
     */
    public void hideLoading(){
        FrameLayout loadingView = (FrameLayout) v.findViewById(R.id.fl_loading_layout);
        loadingView.setVisibility(View.GONE);
        final ImageView loadingImage = (ImageView) v.findViewById(R.id.loading_image);
        loadingImage.setBackgroundResource(R.drawable.loading);
        loadingImage.post(new Runnable() {
            public void run() {
                AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
                loadingAnimation.stop();
            }
        });
    }
    /**
     * Requires widgetResponse to be non-null. An fx rate whose description contains "USD" fills
     * the USD pair, otherwise one containing "EUR" fills the EUR pair; when several entries match,
     * the last one wins. Rates arrive with a decimal comma, so "32,45" becomes "32.45" before
     * Double.valueOf, and a value that still does not parse throws NumberFormatException to the
     * caller.
     */
    public void fillScreen() {



        for (RalvazaDataWidgetResponseDTO.FxRate fxRate : widgetResponse.getFxRates()) {
            if (fxRate.getDescription().contains("USD")) {
                usdBuyValue.setText(Util.formatBigMoney(Double.valueOf(fxRate
                        .getBuyRate().replace(",", "."))));
                usdSellValue.setText(Util.formatBigMoney(Double.valueOf(fxRate
                        .getSellRate().replace(",", "."))));
            } else if (fxRate.getDescription().contains("EUR")) {
                eurBuyValue.setText(Util.formatBigMoney(Double.valueOf(fxRate
                        .getBuyRate().replace(",", "."))));
                eurSellValue.setText(Util.formatBigMoney(Double.valueOf(fxRate
                        .getSellRate().replace(",", "."))));
            }
        }
        // Gold values are shown exactly as received, without parsing or formatting, and only for
        // descriptions containing "ALTIN".
        for (RalvazaDataWidgetResponseDTO.GoldRate goldRate : widgetResponse.getGoldRates()) {
            if (goldRate.getDescription().contains("ALTIN")) {
                goldBuyValue.setText(goldRate.getBuyRate());
                goldSellValue.setText(goldRate.getSellRate());
            }
        }
        // Reached only when both loops finished without throwing.
        header.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
    }
    /**
     * Single-use task; onCreateView creates a new instance for every fetch. onPreExecute and
     * onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
     */
    public class GetRalvazaDataTask extends AsyncTask<Void, Void, RalvazaDataWidgetResponseDTO>{

        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected RalvazaDataWidgetResponseDTO doInBackground(Void... params) {
            // Lowers the worker thread's priority so the request competes less with the UI thread.
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            RalvazaDataWidgetResponseDTO result = null;
            try
            {
                result = MainMenuModel.getRalvazaDataWidgetData(getActivity());
            }catch (Exception e) {
                // Comes back as a failed response, which onPostExecute reports.
                result = new Gson().fromJson(Util.generateJSONError(e).toString(), RalvazaDataWidgetResponseDTO.class);
            }
            return result;
        }
        @Override
        protected void onPostExecute(RalvazaDataWidgetResponseDTO res) {
            // A null result or a failed status hides the loading overlay, shows the error, leaves
            // widgetResponse null and lets the next view creation fetch again.
            if(res == null || !res.getResponseStatus().getIsSuccess()){
                firstLoad = true;
                try {
                    hideLoading();
                    // The response is turned back into JSON for ErrorModel. For a null result Gson
                    // yields the text "null", which JSONObject rejects, so the catch ends this
                    // branch and no error is reported.
                    ErrorModel.handleError(false, new JSONObject(new Gson().toJson(res)), getActivity(), false);
                } catch (Exception e) {

                }
            }
            if(res != null){
                // widgetResponse is stored before fillScreen so that a rebuilt view can later
                // redraw from it; the overlay is hidden only after fillScreen returns.
                if(res != null && res.getResponseStatus().getIsSuccess()){
                    try {
                        widgetResponse  = res;
                        fillScreen();
                        hideLoading();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clears v while the view fields and widgetResponse remain; the next onCreateView inflates
        // a new layout and reassigns every view field.
        v = null;
        super.onDestroyView();
    }

}
