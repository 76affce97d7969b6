/*
 * Lists currencies for choosing a foreign-exchange account. Each row shows a code and a name that
 * the response DTO reads from a JSONObject. getView reuses rows through a ViewHolder in the tag.
 * If reading a field throws, that field shows "-" while the other is still filled.
 */
package com.ralvaza.ziraatmobil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.dto.responsedto.GetFxTradingAccountAndCurrencyResponseDTO;

import java.util.List;

import org.json.JSONObject;

public class FxAccountListAdapter extends BaseAdapter {
    private List<JSONObject> mListItems;
    /**
     * Assigned the same list instance as mListItems.
     */
    private List<JSONObject> allItems;
    private LayoutInflater mLayoutInflater;
    private GetFxTradingAccountAndCurrencyResponseDTO getFxTradingAccountAndCurrencyResponseDTO;

    private Context context;

    public FxAccountListAdapter(Context context, List<JSONObject> arrayList, GetFxTradingAccountAndCurrencyResponseDTO getFxTradingAccountAndCurrencyResponseDTO) {
        mListItems = arrayList;
        allItems = arrayList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.getFxTradingAccountAndCurrencyResponseDTO = getFxTradingAccountAndCurrencyResponseDTO;
        this.context = context;

    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            // null ise, gerekli işlemleri yapıyoruz.
            viewHolder = new ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.item_dynamic_fxaccount, parent, false);
            viewHolder.code = (TextView) convertView.findViewById(R.id.tv_item_code);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_name);

            convertView.setTag(viewHolder);
        } else {
            // view daha önce oluşturulmuş, yeniden oluşturmak gereksiz.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JSONObject val = mListItems.get(position);
        if (val != null) {
            try {
                // Catching Exception rather than only JSONException means any failure inside the
                // accessor produces "-".
                viewHolder.code.setText(getFxTradingAccountAndCurrencyResponseDTO.getCurrencyCode(val));
            } catch (Exception e) {
                viewHolder.code.setText("-");
            }
        }

        // The null check is repeated so code and name each get their own fallback. A null entry
        // leaves both fields as a recycled row had them.
        if (val != null) {
            try {
                viewHolder.name.setText(getFxTradingAccountAndCurrencyResponseDTO.getCurrencyName(val));
            } catch (Exception e) {
                viewHolder.name.setText("-");
            }
        }

        return convertView;
    }

    class ViewHolder {
        protected TextView code;
        protected TextView name;
    }

}
