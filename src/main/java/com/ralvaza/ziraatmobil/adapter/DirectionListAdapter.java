/*
 * Shows bill inquiry results as rows with institution, subscriber number, last payment date,
 * amount with currency code, a status icon and status text. getView reuses rows through a
 * ViewHolder in the view's tag and applies fonts only when a row is first inflated. The payment
 * date goes through dateFormat, which turns the server timestamp into day.month.year or returns it
 * unchanged when it cannot be parsed.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.BillInquiryResponsePOJO;
import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DirectionListAdapter extends BaseAdapter {
    private List<BillInquiryResponsePOJO.BillList> mListItems;
    private LayoutInflater mLayoutInflater;

    private Context context;

    public DirectionListAdapter(Context context, List<BillInquiryResponsePOJO.BillList> arrayList) {
        mListItems = arrayList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public BillInquiryResponsePOJO.BillList getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // null ise, gerekli işlemleri yapıyoruz.
            viewHolder = new ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.item_direction_list, parent, false);
            viewHolder.corporateName = (TextView) convertView.findViewById(R.id.tv_corporate_name);
            Util.changeFontGothamMedium(viewHolder.corporateName, context, Typeface.NORMAL);
            viewHolder.subscriberNo = (TextView) convertView.findViewById(R.id.tv_subscriber_no);
            Util.changeFontGothamLight(viewHolder.subscriberNo, context, Typeface.NORMAL);
            viewHolder.deadlinePayment = (TextView) convertView.findViewById(R.id.tv_deadline_payment);
            Util.changeFontGothamLight(viewHolder.deadlinePayment, context, Typeface.NORMAL);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            Util.changeFontGothamLight(viewHolder.amount, context, Typeface.NORMAL);
            viewHolder.status = (TextView) convertView.findViewById(R.id.tv_status);
            Util.changeFontGothamLight(viewHolder.status, context, Typeface.NORMAL);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon2);
            convertView.setTag(viewHolder);
        } else {
            // view daha önce oluşturulmuş, yeniden oluşturmak gereksiz.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BillInquiryResponsePOJO.BillList item = getItem(position);
        viewHolder.corporateName.setText(item.getInstitutionName());
        viewHolder.subscriberNo.setText(item.getSubscriberNo());
        viewHolder.deadlinePayment.setText(dateFormat(item.getLastPaymentDate()));
        // The amount is converted to double for Util.formatMoney, followed by a space and the
        // currency code.
        viewHolder.amount.setText(Util.formatMoney(item.getBillAmount().getValue().doubleValue()) + " " + item.getBillAmount().getCurrency().getCode());
        // Integer.valueOf parses the status code string, so a non-numeric code throws
        // NumberFormatException out of getView. Code 1 shows the check icon, while 2, 3 and any
        // other number show the cross icon.
        switch (Integer.valueOf(item.getStatusCode())) {
            // Code 0 clears the icon, so a recycled row shows none.
            case 0:
                viewHolder.icon.setBackgroundResource(0);
                break;
            case 1:
                viewHolder.icon.setBackgroundResource(R.drawable.yatirim_ico_uyari_check);
                break;
            case 2:
                viewHolder.icon.setBackgroundResource(R.drawable.yatirim_ico_uyari_carpi);
                break;
            case 3:
                viewHolder.icon.setBackgroundResource(R.drawable.yatirim_ico_uyari_carpi);
                break;
            default:
                viewHolder.icon.setBackgroundResource(R.drawable.yatirim_ico_uyari_carpi);
                break;
        }


        viewHolder.status.setText(item.getStatusDesc().toString());
        return convertView;
    }

    /**
     * Parses the server timestamp and reprints only its date part as dd.MM.yyyy, using the locale
     * from Util.getTRLocale(). If parsing fails, the input string is returned as it is, so an
     * unexpected format is shown raw instead of failing the row.
     */
    public String dateFormat(String stringDate) {
        Date date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
            date = formatter.parse(stringDate);
            SimpleDateFormat printFormat = new SimpleDateFormat("dd.MM.yyyy", Util.getTRLocale());
            return printFormat.format(date);
        } catch (ParseException e) {
            return stringDate;
        }
    }


    /**
     * Child views of one bill row, cached in the row's tag.
     */
    class ViewHolder {
        protected TextView corporateName;
        protected TextView subscriberNo;
        protected TextView deadlinePayment;
        protected TextView amount;
        protected TextView status;
        protected ImageView icon;

    }
}
