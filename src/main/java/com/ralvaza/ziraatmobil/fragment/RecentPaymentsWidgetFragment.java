/*
 * Shows upcoming bill payments. onCreateView inflates the layout, writes a title and a one-month
 * date range, hides the header and list, and starts a new GetRecentPaymentsTask each time the view
 * is built. The task shows the loading overlay and fetches bill inquiry data through MainMenuModel
 * on a worker thread. Back on the UI thread, it inflates one card per bill into paymentsContainer
 * or shows the empty message. The header becomes visible only when onPostExecute finishes without
 * an exception, and onDestroyView cancels the task so its UI step never runs against a cleared
 * view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.BillinQuiryWidgetResponseDTO;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RecentPaymentsWidgetFragment extends Fragment{

    private View v;
    private RelativeLayout header;
    private LinearLayout paymentsContainer;
    /**
     * Kept from onCreateView so onPostExecute can inflate bill cards with it; it must be assigned
     * before the task starts.
     */
    private LayoutInflater inflater;
    private TextView recentPaymentsText;
    private TextView recentPaymentsDate;
    private TextView noRecentPaymentTxt;
    /**
     * Task of the current view, held so onDestroyView can cancel it.
     */
    private GetRecentPaymentsTask recentPaymentsTask;

    /**
     * Twelve month labels indexed by Calendar.MONTH, which runs from 0 to 11.
     */
    private String[] monthNames = {"Ocak","Şub","Mart","Nisan","May","Haz","Tem","Ağu","Eyl","Ekim","Kasım","Ara"};

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.frag_recent_payments_widget, container, false);
        // We get items we will work with.
        header = (RelativeLayout) v.findViewById(R.id.rl_widget_header);
        paymentsContainer = (LinearLayout) v.findViewById(R.id.ll_payments_container);
        this.inflater = inflater;
        recentPaymentsText = (TextView) v.findViewById(R.id.tv_recent_payments);
        // Filling data
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so it indexes monthNames directly.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        recentPaymentsText.setText("Yakın Ödemelerim");
        recentPaymentsDate = (TextView) v.findViewById(R.id.tv_recent_payments_dates);
        noRecentPaymentTxt = (TextView) v.findViewById(R.id.tv_no_recent);
        // Set font.
        Util.changeFontGothamBook(recentPaymentsText, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamBook(noRecentPaymentTxt, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamMedium(recentPaymentsDate, getActivity(),Typeface.NORMAL);
        // Builds a range from today to the same day next month. The next month index wraps with %
        // 12, so month 11 gives index 0 for the second label; the day is neither padded nor
        // clamped to the next month's length.
        recentPaymentsDate.setText("("+day+" "+monthNames[month]+" - " + day + " "+monthNames[(month+1)%12] + ")");
        // The header and list stay hidden until onPostExecute decides between cards and the empty
        // message.
        header.setVisibility(View.GONE);
        paymentsContainer.setVisibility(View.GONE);
        // A new task for every view creation; nothing is cached between rebuilt views.
        recentPaymentsTask = new GetRecentPaymentsTask();
        recentPaymentsTask.execute();
        return v;
    }
    /**
     * Shows the overlay and starts its frame animation from a posted runnable after the background
     * drawable is set; the cast relies on R.drawable.loading being an AnimationDrawable.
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
     * Hides the overlay and, through a posted runnable, stops the animation on the freshly set
     * background.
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
     * Single-use task started from onCreateView; only doInBackground runs off the UI thread.
     */
    public class GetRecentPaymentsTask extends AsyncTask<Void, Void, BillinQuiryWidgetResponseDTO>{

        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected BillinQuiryWidgetResponseDTO doInBackground(Void... params) {
            // Lowers the worker thread's priority so the request competes less with the UI thread.
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            BillinQuiryWidgetResponseDTO result = null;
            try
            {
                // Any exception leaves result null, which onPostExecute treats like a failed
                // response.
                result = MainMenuModel.getRecentPaymentsWidgetDataBillInquiry(getActivity());
            }catch (Exception e) {

            }
            return result;
        }
        @Override
        protected void onPostExecute(BillinQuiryWidgetResponseDTO res) {
            // One try covers the whole step. An exception from any bill, such as an unparsable
            // date, stops the loop and keeps the cards added so far inside the still hidden
            // container. It also skips hiding the overlay and showing the header.
            try {
                if (res != null && res.getResponseStatus().getIsSuccess()) {
                    // A successful response with a null or empty bill list shows the empty message
                    // instead of cards.
                    if (res.getBillList() != null && res.getBillList().size() != 0) {
                        for (BillinQuiryWidgetResponseDTO.BillList bill : res.getBillList()) {
                            // Inflated with attachToRoot false so the container's layout params
                            // apply, then attached explicitly by addView below.
                            View item = inflater
                                    .inflate(
                                            R.layout.item_card_unstated_transactions,
                                            paymentsContainer, false);
                            // We get items we will work with.
                            TextView transactionDay = (TextView) item
                                    .findViewById(R.id.tv_transition_day);
                            Util
                                    .changeFontGothamBook(
                                            transactionDay,
                                            getActivity(),Typeface.BOLD);
                            TextView transactionMounth = (TextView) item
                                    .findViewById(R.id.tv_transition_mounth);
                            Util
                                    .changeFontGothamBook(
                                            transactionMounth,
                                            getActivity(),Typeface.BOLD);
                            TextView transactionAmount = (TextView) item
                                    .findViewById(R.id.tv_transition_amount);
                            Util
                                    .changeFontGothamBook(
                                            transactionAmount,
                                            getActivity(),Typeface.BOLD);
                            TextView transactionName = (TextView) item
                                    .findViewById(R.id.tv_transition_name);
                            Util
                                    .changeFontGothamBook(
                                            transactionName,
                                            getActivity(),Typeface.NORMAL);
                            transactionName
                                    .setTextColor(getActivity().getResources().getColor(
                                            R.color.gray_for_text_light));

                            // Filling data
                            Date lastPaymentDate;

                                // Expects date and time separated by a literal T and parses with
                                // the locale from Util.getTRLocale; a ParseException goes to the
                                // outer catch.
                                lastPaymentDate = new SimpleDateFormat(
                                        "yyyy-MM-dd'T'HH:mm:ss", Util.getTRLocale())
                                        .parse(bill.getLastPaymentDate());

                                Calendar cal = Calendar.getInstance();
                                cal.setTime(lastPaymentDate);

                                // Only the day and month are shown; the year and time parsed above
                                // are dropped.
                                int day = cal.get(Calendar.DAY_OF_MONTH);
                                int month = cal.get(Calendar.MONTH);


                                // The day is padded to two digits, so 7 shows as "07".
                                transactionDay.setText(addZeroIfNeed(day));
                                transactionMounth.setText(monthNames[month]);
                                transactionName.setText(bill.getInstitutionName()
                                        + ":\nFatura ödeme");
                                // The amount text is the formatted value, a space, and the
                                // currency code.
                                transactionAmount.setText(Util.formatMoney(bill
                                        .getBillAmount().getValue())
                                        + " "
                                        + bill.getBillAmount().getCurrency()
                                        .getCode());

                            paymentsContainer.addView(item);
                        }
                        // Made visible once, after all cards are added.
                        paymentsContainer.setVisibility(View.VISIBLE);
                    }else{
                        noRecentPaymentTxt.setVisibility(View.VISIBLE);
                    }
                    // Both outcomes of the success branch hide the overlay.
                    hideLoading();
                }
                else{
                    // A null result or a failed status looks the same as an empty list.
                    noRecentPaymentTxt.setVisibility(View.VISIBLE);
                    hideLoading();
                }
                // Runs on both paths as long as nothing above threw.
                header.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Pads numbers below 10 with one leading zero: 5 gives "05", while 12 stays "12".
     */
    public String addZeroIfNeed(int number){
        if(number<10)
            return "0" + String.valueOf(number);
        else
            return String.valueOf(number);
    }

    /**
     * Drops the view reference. Code that touches v after this point throws, so the running task
     * is cancelled here and its onPostExecute does not run.
     */
    @Override
    public void onDestroyView() {
        if (recentPaymentsTask != null) {
            // false lets a running fetch finish rather than interrupting its thread; AsyncTask
            // then delivers onCancelled instead of onPostExecute.
            recentPaymentsTask.cancel(false);
        }
        v = null;
        super.onDestroyView();
    }

}
