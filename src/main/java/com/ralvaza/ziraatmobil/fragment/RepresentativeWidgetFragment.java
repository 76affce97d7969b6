/*
 * Shows the customer's representative with name, mobile number, branch number and email, read once
 * from the JSON object MainMenuModel returns. Phone and mail strings are normalized into fields,
 * and the click listeners read those fields when tapped, not when the view is built. A phone tap
 * opens a confirmation dialog through showAreYouSureToCall, which places the call, and a mail tap
 * hands the address to openMailApp. When the model returns null, the layout keeps its defaults and
 * no listener is attached.
 */
package com.ralvaza.ziraatmobil.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.model.MainMenuModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RepresentativeWidgetFragment extends Fragment{

    private View v;
    /**
     * Holds either "" or a number starting with 0; the listeners skip the call when it is empty.
     */
    private String mobilePhoneNumber;
    private String branchPhoneNumber;
    private String mailAddressText;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.frag_representative_widget, container, false);
        // We get items we will work with.
        TextView representativeWord = (TextView) v.findViewById(R.id.tv_representative_word);
        TextView representativeName = (TextView) v.findViewById(R.id.tv_representative_name);
        TextView mobileWord = (TextView) v.findViewById(R.id.tv_mobile_word);
        TextView mobileNumber = (TextView) v.findViewById(R.id.tv_mobile_numb);
        TextView branchWord = (TextView) v.findViewById(R.id.tv_branch_word);
        TextView branchPhoneNumb = (TextView) v.findViewById(R.id.tv_branch_telnumb);
        TextView mailAddress = (TextView) v.findViewById(R.id.tv_mail);
        // Change text fonts.
        Util.changeFontGothamBook(representativeWord, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamMedium(representativeName, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamLight(mobileWord, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamBook(mobileNumber, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamLight(branchWord, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamBook(branchPhoneNumb, getActivity(),Typeface.NORMAL);
        Util.changeFontGothamBook(mailAddress, getActivity(),Typeface.NORMAL);
        // Fill data.
        JSONObject customerRepresentative = MainMenuModel
                .getCustomerRepresentative(getActivity());
        if(customerRepresentative!=null) {
            try {
                try {
                    // A missing key makes getString throw; the catch below turns that into an
                    // empty number.
                    mobilePhoneNumber = customerRepresentative
                            .getString("MobilePhoneNumber");
                    // isNull maps a JSON null to "" before the prefix check.
                    if(mobilePhoneNumber==null || customerRepresentative.isNull("MobilePhoneNumber"))
                        mobilePhoneNumber = "";
                    // Adds a leading 0 when absent: "123" becomes "0123", while "0123" and "" stay
                    // unchanged.
                    if(mobilePhoneNumber.length()!=0 && mobilePhoneNumber.charAt(0) != '0'){
                        mobilePhoneNumber = "0"+mobilePhoneNumber;
                    }
                } catch (Exception e) {
                    mobilePhoneNumber = "";
                }
                try {
                    // The branch number follows the same missing-key and leading-zero rules as the
                    // mobile number.
                    branchPhoneNumber = customerRepresentative
                            .getString("PhoneNumber");
                    if(branchPhoneNumber==null)
                        branchPhoneNumber = "";
                    if(branchPhoneNumber.length()!=0 && branchPhoneNumber.charAt(0) != '0'){
                        branchPhoneNumber = "0"+branchPhoneNumber;
                    }
                } catch (Exception e) {
                    branchPhoneNumber = "";
                }
                try {
                    // A missing EMail key becomes an empty address.
                    mailAddressText = customerRepresentative.getString("EMail");
                    if(mailAddressText==null)
                        mailAddressText =  "";
                }catch (Exception e) {
                    mailAddressText =  "";
                }
                // FullName is read outside the per-field tries. If it is missing, the
                // JSONException jumps to the outer catch, so no text view is filled and no
                // listener is set, even though the three fields already hold values.
                representativeName.setText(Util.uppercaseFirstChars(customerRepresentative
                        .getString("FullName")));
                mobileNumber.setText(mobilePhoneNumber);
                branchPhoneNumb.setText(branchPhoneNumber);
                mailAddress.setText(mailAddressText);
                RelativeLayout cellImage = (RelativeLayout) v.findViewById(R.id.rl_cell);
                cellImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Checks the field at tap time; an empty number opens no dialog.
                        if(!mobilePhoneNumber.equals("")){
                            showAreYouSureToCall(mobilePhoneNumber);
                        }
                    }
                });
                RelativeLayout phoneImage = (RelativeLayout) v.findViewById(R.id.rl_phone);
                phoneImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if(!branchPhoneNumber.equals("")){
                            showAreYouSureToCall(branchPhoneNumber);
                        }
                    }
                });
                RelativeLayout mail = (RelativeLayout) v.findViewById(R.id.rl_mail);
                mail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // There is no empty check here, so the chooser opens even with a blank
                        // recipient.
                        openMailApp(mailAddressText);
                    }
                });
            } catch (JSONException e) {

            }
        }
        return v;
    }

    /**
     * Shows a titleless confirmation dialog built from comp_logout_dialog with warning texts; only
     * the continue button places the call.
     */
    public void showAreYouSureToCall(final String number){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, getActivity(),Typeface.NORMAL);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        Util.changeFontGothamMedium(title, getActivity(),Typeface.NORMAL);
        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
        Util.changeFontGothamBookViewGroup(cancelButton,getActivity(),Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton,getActivity(),Typeface.NORMAL);

        title.setText(R.string.warning);
        txt.setText(R.string.msg_call_representative);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the call intent starts, and the tel: URI wraps
                // the number unchanged.
                dialog.dismiss();
                String phoneCallUri = "tel:" + number;
                Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
                phoneCallIntent.setData(Uri.parse(phoneCallUri));
                // ACTION_CALL dials directly and throws SecurityException without the call
                // permission; the fallback ACTION_DIAL opens the dialer with the number filled in
                // for the user to confirm.
                try {
                    startActivity(phoneCallIntent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneCallUri)));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends an ACTION_SEND intent with the message/rfc822 type, which email apps commonly match.
     * EXTRA_EMAIL takes an array of addresses, and the subject and body start empty.
     */
    public void openMailApp(String mailTo) {
        final Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo});
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(i, "Bununla Gönder:"));
    }

    @Override
    public void onDestroyView() {
        // Clears v; the listeners captured the fields, not v, so they keep working while their
        // views exist.
        v = null;
        super.onDestroyView();
    }


}
