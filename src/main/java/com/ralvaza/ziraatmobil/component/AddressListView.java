/*
 * Shows the signed-in user's addresses as a selectable list and reports the chosen one to its
 * listener. Load starts GetUserInfoTask, which fetches the user info through AuthenticationModel
 * on a worker thread. On the UI thread it parses the reply with Gson into userInfoResponseDTO and
 * attaches an AddressListAdapter when the reply holds at least one address. The click handler and
 * getView share selectedPosition and lastSelectedAddressBackground, which keep the highlight frame
 * on the selected row as row views are recycled. The hosting Context must be a BaseActivity that
 * implements AddressListListener, because it is cast to both.
 */
package com.ralvaza.ziraatmobil.component;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.dto.requestdto.BankCardDemand;
import com.ralvaza.ziraatmobil.dto.responsedto.UserInfoResponseDTO;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

public class AddressListView extends ListView {
    private Context mContext;
    private AddressListListener listener;
    private UserInfoResponseDTO userInfoResponseDTO;
    /**
     * Highlight frame of the row view last marked selected, kept so the next click can hide it;
     * null until a row is clicked or bound at selectedPosition.
     */
    private FrameLayout lastSelectedAddressBackground;
    /**
     * Position of the selected address, -1 while nothing is selected. getView compares every bound
     * row against it, so the highlight follows the data rather than a particular recycled view.
     */
    private int selectedPosition = -1;


    public AddressListView(Context context) {
        super(context);
        userInfoResponseDTO = new UserInfoResponseDTO();
        lastSelectedAddressBackground = null;
        mContext = context;
        init();
    }

    public AddressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        userInfoResponseDTO = new UserInfoResponseDTO();
        lastSelectedAddressBackground = null;
        mContext = context;
        init();
    }

    public AddressListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        userInfoResponseDTO = new UserInfoResponseDTO();
        lastSelectedAddressBackground = null;
        mContext = context;

        init();
    }

    private void init() {

        // The Context itself becomes the listener. A Context that does not implement
        // AddressListListener makes this cast throw ClassCastException during construction.
        // setListener can replace it afterwards.
        listener = (AddressListListener) mContext;
    }

    /**
     * Starts the user-info request and installs the click handler. No adapter exists until
     * onPostExecute attaches one, so clicks can only arrive after the request has succeeded.
     * Calling it again starts another request and replaces the handler.
     */
    public void Load() {
        ((BaseActivity) mContext).executeTask(new GetUserInfoTask());

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Convert the stored address into the request DTO via a JSON round trip
                BankCardDemand.SendingAddress sendingAddress = new Gson().fromJson(new Gson().toJson(((ViewHolder) view.getTag()).address), BankCardDemand.SendingAddress.class);
                // The whole displayed row text: address, post code, county / city.
                String addressText = ((ViewHolder) view.getTag()).addressText.getText().toString();

                // Row data comes from the view's ViewHolder tag because getItem returns null. Gson
                // fills SendingAddress only from JSON fields whose names match the stored address.
                listener.onAddressClick(sendingAddress, addressText);
                // The old frame is hidden before the new one is shown, and null means nothing has
                // been highlighted yet. For example, selecting row 2 and then row 5 hides row 2's
                // frame and shows row 5's.
                if (lastSelectedAddressBackground != null) {
                    lastSelectedAddressBackground.setVisibility(GONE);
                }

                // Recording the position lets getView restore the highlight when this row is bound
                // again after scrolling.
                selectedPosition = position;
                lastSelectedAddressBackground = (FrameLayout) view.findViewById(R.id.fl_selected_cell_bg);
                lastSelectedAddressBackground.setVisibility(VISIBLE);
            }
        });
    }

    public AddressListListener getListener() {
        return listener;
    }

    /**
     * Replaces the listener taken from the context in init. The task callbacks and the click
     * handler read this field each time they run.
     */
    public void setListener(AddressListListener listener) {
        this.listener = listener;

    }

    /**
     * onShowLoadingAddressList and onHideLoadingAddressList bracket each user-info request.
     * onAddressClick fires once per row click with the converted address and the row's full text.
     */
    public interface AddressListListener {

        void onAddressClick(BankCardDemand.SendingAddress address, String addressText);

        void onShowLoadingAddressList();

        void onHideLoadingAddressList();
    }

    /**
     * Binds each address to an item_address row. It is built only after onPostExecute has found a
     * non-empty list, and it keeps the AddressList it read at construction, so a newer DTO needs a
     * new adapter.
     */
    public class AddressListAdapter extends BaseAdapter implements Filterable {

        public LayoutInflater mLayoutInflater;

        private UserInfoResponseDTO.AddressList addressList;

        public AddressListAdapter(Context context) {

            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            addressList = userInfoResponseDTO.getAddressList();
        }

        @Override
        public int getCount() {
            return addressList.getAddress().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are looked up only when a row is inflated. A recycled row reuses the
            // ViewHolder stored in its tag.
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.item_address, parent, false);

                holder = new ViewHolder();

                holder.addressText = (TextView) view.findViewById(R.id.rl_address_detail);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            FrameLayout selectedBackground = (FrameLayout) view.findViewById(R.id.fl_selected_cell_bg);
            // Visibility is set on every bind because a recycled view may still show another row's
            // highlight. The selected row's frame is remembered so the next click hides the frame
            // that is actually on screen.
            selectedBackground.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            if (position == selectedPosition) {
                lastSelectedAddressBackground = selectedBackground;
            }
            UserInfoResponseDTO.Addres address = addressList.getAddress().get(position);
            // A null entry leaves the recycled row's earlier address and text in place.
            if (address != null) {
                holder.address = address;
                // The post code is joined to the county with a space. For example, "Main St
                // 5", "06100", county "A" and city "B" give "Main St 5\n06100 A / B".
                holder.addressText.setText(address.getAddressText()
                        + "\n" + address.getPostCode()
                        + " " + address.getCounty().getName() + " / "
                        + address.getCity().getName());
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            return null;
        }
    }

    private class ViewHolder {
        UserInfoResponseDTO.Addres address;
        TextView addressText;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and bracket the request with the
     * listener's loading callbacks. Only doInBackground makes the request.
     */
    private class GetUserInfoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            listener.onShowLoadingAddressList();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = AuthenticationModel.getUserInfo(mContext);
            } catch (Exception e) {
                // Any exception goes to ErrorModel and leaves response null, which onPostExecute
                // reports with the warning dialog.
                ErrorModel.handleError(false, Util.generateJSONError(e), mContext, true);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response == null) {
                    CommonDialog.showDialog(mContext, mContext.getString(R.string.warning), mContext.getString(R.string.msg_addresslist_error), mContext.getAssets());
                } else {
                    // The result of handleError decides whether the reply is used. A body that is
                    // not JSON makes the JSONObject constructor throw into the catch below.
                    if (response != null && ErrorModel.handleError(false, new JSONObject(response), mContext, true)) {
                        userInfoResponseDTO = new Gson().fromJson(response, UserInfoResponseDTO.class);
                        // A missing or empty address list sets no adapter, so the list keeps
                        // whatever it showed before.
                        if (userInfoResponseDTO != null && userInfoResponseDTO.getAddressList() != null && userInfoResponseDTO.getAddressList().getAddress() != null && userInfoResponseDTO.getAddressList().getAddress().size() > 0) {
                            setAdapter(new AddressListAdapter(mContext));
                        }
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), mContext, true);
            }
            // This call sits outside the try, so the loading indicator is hidden on every path,
            // including a null reply or a parse failure.
            listener.onHideLoadingAddressList();
        }
    }
}
