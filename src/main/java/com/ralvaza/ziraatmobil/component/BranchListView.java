/*
 * Lists the user's addresses, loaded from the user-info request, and reports the clicked one to
 * its listener. Load starts GetUserInfoTask, which fetches the reply through AuthenticationModel
 * on a worker thread. On the UI thread it parses the reply with Gson into userInfoResponseDTO and
 * attaches a BranchListAdapter when an address list is present. The adapter reads that DTO field
 * on each call, and the click handler passes the row's address from its ViewHolder tag. The
 * Context must be a BaseActivity that implements BranchListListener.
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
import com.ralvaza.ziraatmobil.dto.responsedto.UserInfoResponseDTO;
import com.ralvaza.ziraatmobil.model.AuthenticationModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import org.json.JSONObject;

public class BranchListView extends ListView {

    private Context mContext;
    private BranchListListener listener;
    /**
     * Starts as an empty DTO and is replaced by the parsed reply. The adapter reads it on every
     * getCount and getView call.
     */
    private UserInfoResponseDTO userInfoResponseDTO;



    public BranchListView(Context context) {
        super(context);
        userInfoResponseDTO = new UserInfoResponseDTO();

        mContext = context;
        init();
    }

    public BranchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        userInfoResponseDTO = new UserInfoResponseDTO();

        mContext = context;
        init();
    }

    public BranchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        userInfoResponseDTO = new UserInfoResponseDTO();
        mContext = context;

        init();
    }

    private void init() {

        // The Context itself becomes the listener. A Context that does not implement
        // BranchListListener makes this cast throw ClassCastException during construction.
        listener = (BranchListListener) mContext;
    }

    /**
     * Starts the request and sets the handlers. A click passes the row's address to the listener
     * and shows the highlight frame of the clicked row only. The request comes first because
     * clicks need the adapter that onPostExecute attaches.
     */
    public void Load() {
        ((BaseActivity) mContext).executeTask(new GetUserInfoTask());
        setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onAddressClick(((ViewHolder) view.getTag()).address);
                FrameLayout lastSelectedAddressBackground = (FrameLayout) view.findViewById(R.id.fl_selected_cell_bg);
                lastSelectedAddressBackground.setVisibility(VISIBLE);
            }
        });
        setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public BranchListListener getListener() {
        return listener;
    }

    /**
     * Replaces the listener cast from the context. The task callbacks and the click handler read
     * this field each time they run.
     */
    public void setListener(BranchListListener listener) {
        this.listener = listener;

    }

    public interface BranchListListener {

        void onAddressClick(UserInfoResponseDTO.Addres address);

        void onShowLoadingBranchList();

        void onHideLoadingBranchList();
    }

    /**
     * Binds each address of userInfoResponseDTO to an item_address row. getItem returns null, so
     * the click handler reads row data from the ViewHolder tag.
     */
    public class BranchListAdapter extends BaseAdapter implements Filterable {

        public LayoutInflater mLayoutInflater;
        private Context context;

        public BranchListAdapter(Context context) {

            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
        }

        @Override
        public int getCount() {
            // onPostExecute sets this adapter only once the address list has arrived.
            return userInfoResponseDTO.getAddressList().getAddress().size();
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
            UserInfoResponseDTO.Addres address = userInfoResponseDTO.getAddressList().getAddress().get(position);
            // A null entry leaves the recycled row's earlier text in place. The row shows the
            // address text on one line, then the post code, county and city on the next, with
            // county and city split by " / ".
            if (address != null) {
                holder.address = address;
                holder.addressText.setText(address.getAddressText()
                        + "\n" + address.getPostCode()
                        + address.getCounty().getName() + " / "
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
     * onShowLoadingBranchList and onHideLoadingBranchList bracket the request on the UI thread.
     * Only doInBackground makes the request.
     */
    private class GetUserInfoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            listener.onShowLoadingBranchList();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = AuthenticationModel.getUserInfo(mContext);
            } catch (Exception e) {
                // A failure goes to ErrorModel and leaves response null, so onPostExecute sets no
                // adapter and only hides the loading indicator.
                ErrorModel.handleError(false, Util.generateJSONError(e), mContext, true);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // The result of handleError decides whether the reply is used. A body that is not
                // JSON makes the JSONObject constructor throw into the catch below.
                if (response != null && ErrorModel.handleError(false, new JSONObject(response), mContext, true)) {
                    // A missing address list leaves the list without an adapter.
                    userInfoResponseDTO = new Gson().fromJson(response, UserInfoResponseDTO.class);
                    // A list that is present but empty still gets an adapter, which then shows no
                    // rows.
                    if (userInfoResponseDTO.getAddressList() != null && userInfoResponseDTO.getAddressList().getAddress() != null) {
                        setAdapter(new BranchListAdapter(mContext));
                    }
                }
            } catch (Exception e) {
                ErrorModel.handleError(false, Util.generateJSONError(e), mContext, true);
            }
            // This call sits outside the try, so the loading indicator is hidden on every path.
            listener.onHideLoadingBranchList();
        }
    }
}
