/*
 * Lists ListCCPaymentInstructionsResponsePOJO.InstructList entries, with one row each for the
 * instruct payment area type, payment type and account number, plus a remove control shown only in
 * edit mode. getView binds straight from the list objects and caches the views in a ViewHolder
 * tag. remove drops an entry from the backing list. There is no filter or click handling here.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.ListCCPaymentInstructionsResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.List;

import org.json.JSONObject;

public class CcDirectionListAdapter extends BaseAdapter {

    /**
     * The same list object the caller passed in, so remove changes the caller's list too.
     */
    private List<ListCCPaymentInstructionsResponsePOJO.InstructList> mListItems;
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * This boxed Boolean is unboxed in getView, so passing null throws there.
     */
    private Boolean editMode;


    public CcDirectionListAdapter(Context context, List<ListCCPaymentInstructionsResponsePOJO.InstructList> list, Boolean editMode) {
        mListItems = list;
        this.editMode = editMode;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_cc_direction, parent, false);
            holder.directionName = (TextView) convertView.findViewById(R.id.tv_cc_direction_name);
            Util.changeFontGothamMedium(holder.directionName, context, Typeface.NORMAL);
            holder.accountNumber = (TextView) convertView.findViewById(R.id.tv_cc_account_number);
            holder.paymentType = (TextView) convertView.findViewById(R.id.tv_cc_payment_type);
            holder.removeButton = (RelativeLayout) convertView.findViewById(R.id.iv_click_remove);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set both ways on every bind, because a recycled row would otherwise keep
        // the state from its previous use.
        if (editMode) {
            holder.removeButton.setVisibility(View.VISIBLE);
        } else {
            holder.removeButton.setVisibility(View.GONE);
        }

        // The holder keeps the instruction bound to this row along with its views.
        holder.data = mListItems.get(position);
        holder.directionName.setText(mListItems.get(position).getInstructPaymentAreaType());
        holder.paymentType.setText(mListItems.get(position).getPaymentType());
        holder.accountNumber.setText(mListItems.get(position).getAccountNo());

        return convertView;
    }

    class ViewHolder{
        protected TextView directionName;
        protected TextView accountNumber;
        protected TextView paymentType;
        protected RelativeLayout removeButton;
        protected ListCCPaymentInstructionsResponsePOJO.InstructList data;
    }

    /**
     * List.remove(Object) drops the first element equal to the argument and does nothing if none
     * is found. No notifyDataSetChanged follows, so the caller must call it for the rows to
     * update.
     */
    public void remove(final ListCCPaymentInstructionsResponsePOJO.InstructList transaction) {
        mListItems.remove(transaction);
    }
}
