/*
 * Lets the user reorder and delete saved subscribers in a drag-sort list, then sends both changes
 * to the server. onCreate reads the serialized subscriber response and an optional payment type
 * from the intent and fills subscriberList, which the adapter shows and edits, and backupList,
 * which keeps the original order minus removed items. The drop and remove listeners edit
 * subscriberList through the adapter, and removed items also go to deleteList. Pressing next
 * starts a save task and a delete task together; they share taskCounter and taskFailed, so the
 * screen finishes only after both report success.
 */
package com.ralvaza.ziraatmobil.activity.myguide;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.component.dragsortlist.DragSortListView;
import com.ralvaza.ziraatmobil.dto.responsedto.SubscriberListResponseDTO;
import com.ralvaza.ziraatmobil.enums.PaymentType;
import com.ralvaza.ziraatmobil.model.BeneficiaryModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriberListActivity extends BaseActivity {

	private DragSortListView subscriberContainer;
	private DraggableListAdapter draggableListAdapter;
	private DragSortListView.DropListener onListItemDrop;
	private DragSortListView.RemoveListener onListItemRemove;
	private int taskCounter;
	private boolean taskFailed;
	private SubscriberListResponseDTO subscriberListResponse;
	private PaymentType paymentType;
	/**
	 * Items removed by swipe, later sent by DeleteBeneficiaryList as Id objects; it starts empty,
	 * so with no removals the delete task sends nothing.
	 */
	private List<SubscriberListResponseDTO.SubscriberList> deleteList = new ArrayList<>();
	/**
	 * Current display order; the adapter reads this list directly, so drags and removals change it
	 * in place.
	 */
	private List<SubscriberListResponseDTO.SubscriberList> subscriberList;
	/**
	 * Same items in their original order; only removal edits it, which keeps its size equal to
	 * subscriberList so the save task can index both with the same i.
	 */
	private List<SubscriberListResponseDTO.SubscriberList> backupList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_beneficiary_list);
		setNewTitleView(getString(R.string.edit),null,false);
		setNextButtonText(getString(R.string.save_as_quick_progress_btn));
		setNextButtonActive();
		try {

			// Any failure here, such as missing extras or bad JSON, is swallowed and leaves the
			// field null; with paymentType null the else branch copies the whole list, and its own
			// try catches a null response.
			subscriberListResponse = new Gson().fromJson(getIntent().getExtras().getString("subscriberResponse"),SubscriberListResponseDTO.class);
			paymentType  = (PaymentType) getIntent().getExtras().getSerializable("paymentType");
		}catch (Exception e){}

		if(paymentType != null){
			filterSubscriberList();
		}else{
			subscriberList = new ArrayList<>();
			backupList = new ArrayList<>();
			try{
				// Both lists get the same object references, so List.remove(item) in the remove
				// listener finds that instance in each.
				for(SubscriberListResponseDTO.SubscriberList subscriber : subscriberListResponse.getSubscriberList()){
					subscriberList.add(subscriber);
					backupList.add(subscriber);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		subscriberContainer = (DragSortListView) findViewById(R.id.dslv_list);
		draggableListAdapter = new DraggableListAdapter(getContext());
		onListItemDrop = new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				// The move is a remove followed by an insert: dropping from 0 to 2 in [A,B,C]
				// removes A to give [B,C], then inserts at 2 to give [B,C,A].
				if (from != to) {
					SubscriberListResponseDTO.SubscriberList item = draggableListAdapter.getItem(from);
					draggableListAdapter.remove(item);
					draggableListAdapter.insert(item, to);
					draggableListAdapter.notifyDataSetChanged();
				}
			}
		};
		onListItemRemove = new DragSortListView.RemoveListener() {
			@Override
			public void remove(int which) {
				SubscriberListResponseDTO.SubscriberList item = draggableListAdapter.getItem(which);
				draggableListAdapter.remove(item);
				draggableListAdapter.notifyDataSetChanged();
				// Removing from backupList too keeps both lists the same length for the save task;
				// deleteList collects the item for the server.
				backupList.remove(item);
				deleteList.add(item);
			}
		};
		subscriberContainer.setAdapter(draggableListAdapter);
		subscriberContainer.setRemoveListener(onListItemRemove);
		subscriberContainer.setDropListener(onListItemDrop);

		screenBlock(false);
	}

	/**
	 * Keeps only subscribers whose biller type code belongs to paymentType: BILL takes DGZ, ELK,
	 * SU, TV or TEL; SGK takes SGK or EMEKLI; CHANCE takes SANS; HGS, YURTKUR and UNIVERSITE take
	 * their own code. Subscribers without a biller, and any other payment type, add nothing. A
	 * null list is treated as empty, but subscriberListResponse itself must be non-null.
	 */
	public void filterSubscriberList(){
		List<SubscriberListResponseDTO.SubscriberList> subsList = subscriberListResponse.getSubscriberList();
		subscriberList = new ArrayList<>();
		backupList = new ArrayList<>();
		if (subsList == null) subsList = new ArrayList<>();
		for(SubscriberListResponseDTO.SubscriberList subscriber : subsList){

			//fatura/vergi odemeleri içi alınan yollar
			if (paymentType == PaymentType.BILL && subscriber.getBiller() != null) {

				if((subscriber.getBiller().getBillerType().getCode().equals("DGZ") ||
						subscriber.getBiller().getBillerType().getCode().equals("ELK") ||
						subscriber.getBiller().getBillerType().getCode().equals("SU") ||
						subscriber.getBiller().getBillerType().getCode().equals("TV") ||
						subscriber.getBiller().getBillerType().getCode().equals("TEL")
				)){
					subscriberList.add(subscriber);
					backupList.add(subscriber);
				}
			} else if (paymentType == PaymentType.SGK && subscriber.getBiller() != null) {
				if(subscriber.getBiller().getBillerType().getCode().equals("SGK")) {
					subscriberList.add(subscriber);
					backupList.add(subscriber);
				}else if(subscriber.getBiller().getBillerType().getCode().equals("EMEKLI")){
					subscriberList.add(subscriber);
					backupList.add(subscriber);
				}
			} else if (paymentType == PaymentType.HGS && subscriber.getBiller() != null) {
				if(subscriber.getBiller().getBillerType().getCode().equals("HGS")) {
					subscriberList.add(subscriber);
					backupList.add(subscriber);
				}
			} else if (paymentType == PaymentType.YURTKUR && subscriber.getBiller() != null) {
				if(subscriber.getBiller().getBillerType().getCode().equals("YURTKUR")) {
					subscriberList.add(subscriber);
					backupList.add(subscriber);
				}
			} else if (paymentType == PaymentType.CHANCE && subscriber.getBiller() != null) {
				if(subscriber.getBiller().getBillerType().getCode().equals("SANS")) {
					subscriberList.add(subscriber);
					backupList.add(subscriber);
				}
			} else if (paymentType == PaymentType.UNIVERSITE && subscriber.getBiller() != null) {
				if(subscriber.getBiller().getBillerType().getCode().equals("UNIVERSITE")) {
					subscriberList.add(subscriber);
					backupList.add(subscriber);
				}
			}
		}
	}

	/**
	 * Walks the view tree depth-first and makes every descendant non-clickable; the group passed
	 * in is left as it was.
	 */
	public void disableTouch(ViewGroup viewGroup) {
		int i, j;
		View view = null;
		j = viewGroup.getChildCount();
		for (i = 0; i < j; i++) {
			view = viewGroup.getChildAt(i);
			view.setClickable(false);
			if (view instanceof ViewGroup) {
				disableTouch((ViewGroup) view);
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onNextPressed() {
		// One count per task; each onPostExecute decrements it, so whichever task finishes second
		// sees 0 and closes the screen only if neither task set taskFailed.
		taskCounter = 2;
		taskFailed = false;
		executeTask(new SaveBeneficiaryList());
		executeTask(new DeleteBeneficiaryList());
	}

	private class DeleteBeneficiaryList extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			// Each deleted item becomes {"Id": id}; a JSONException on one item just skips that
			// item.
			JSONArray jArray = new JSONArray();
			for (int i = 0; i < deleteList.size(); ++i) {
				JSONObject jObject = new JSONObject();
				try {
					jObject.put("Id",deleteList.get(i).getId());
					jArray.put(jObject);
				} catch (JSONException e) {
				}
			}

			// "0" means nothing was sent and counts as success in onPostExecute, so an empty
			// deleteList makes no request.
			String result = "0";
			try {
				if (deleteList.size() > 0) {

					result = BeneficiaryModel.subscriberDelete(SubscriberListActivity.this, jArray);
				}
			} catch (Exception e) {
				// The error JSON is returned so onPostExecute judges it through handleError like
				// any server reply.
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}

			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				taskCounter--;
				if (result != null) {
					// Success is either "0" or a reply handleError accepts; anything else sets
					// taskFailed, which also stops the other task from calling finish(). A reply
					// that is not JSON throws, marks failure and sets RESULT_CANCELED.
					if (result.equals("0") || ErrorModel.handleError(false,new JSONObject(result), getContext(), false)) {
						setResult(RESULT_OK);
						if(taskCounter == 0 && !taskFailed)
							finish();
					} else taskFailed = true;
				} else taskFailed = true;
			} catch (JSONException e) {
				taskFailed = true;
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
				setResult(RESULT_CANCELED);
			}

			hideLoading();
		}

	}

	private class SaveBeneficiaryList extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {

			JSONArray jArray = new JSONArray();
			for (int i = 0; i < subscriberList.size(); ++i) {
				JSONObject jObject = new JSONObject();
				try {
					// Identifiers follow the new order while Order values come from backupList at
					// the same index, so the original order numbers are handed out by position: A
					// (order 1) and B (order 2) dragged to [B, A] send B with 1 and A with 2.
					jObject.put("Identifier",subscriberList.get(i).getId());
					// With no biller the value is null, and org.json's put then leaves the
					// BeneficiaryType key out of the object.
					jObject.put("BeneficiaryType",subscriberList.get(i).getBiller() != null ? subscriberList.get(i).getBiller().getBillerCode() : null);
					jObject.put("Order", backupList.get(i).getOrder());
					jArray.put(jObject);
				} catch (JSONException e) {
				}
			}

			String result = "0";
			try {
				// An empty list skips the request and keeps the "0" success marker.
				if (subscriberList.size() > 0) {
					result = BeneficiaryModel.manageOrderedBenef(SubscriberListActivity.this, jArray, "SubscriberList");
				}
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				return Util.generateJSONError(e).toString();
			}

			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				taskCounter--;
				if (result != null) {
					// Same success rule as the delete task; either task failing blocks finish()
					// for both.
					if (result.equals("0") || ErrorModel.handleError(false,new JSONObject(result), getContext(), false)) {
						setResult(RESULT_OK);
						if(taskCounter == 0 && !taskFailed)
							finish();
					} else taskFailed = true;
				} else taskFailed = true;
			} catch (JSONException e) {
				taskFailed = true;
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
				setResult(RESULT_CANCELED);
			}

			hideLoading();
		}

	}

	/**
	 * Holds no list of its own; every call reads or edits the activity's subscriberList, so drags
	 * show up in getCount and getItem at once.
	 */
	private class DraggableListAdapter extends BaseAdapter {
		private Context context;

		public DraggableListAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return subscriberList.size();
		}

		@Override
		public SubscriberListResponseDTO.SubscriberList getItem(int position) {
			return subscriberList.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so ids don't tell rows apart.
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			// A new row is inflated on each call; convertView is not reused.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View gridView = new View(context);
			gridView = inflater.inflate(R.layout.item_list_click_remove_benef,viewGroup, false);

			TextView shortname = (TextView) gridView.findViewById(R.id.tv_text1);
			Util.changeFontGothamBook(shortname, context, Typeface.NORMAL);
			TextView fullname = (TextView) gridView.findViewById(R.id.tv_text2);
			Util.changeFontGothamBook(fullname, context, Typeface.NORMAL);

			try {
				// Shows the subscription definition when it is non-empty and differs from the
				// biller name, otherwise the biller type description; an exception such as a null
				// biller leaves the text unset.
				shortname.setText(
						subscriberList.get(position).getSubscriptionDefinition() != null &&
								!subscriberList.get(position).getSubscriptionDefinition().equals("") &&
								!subscriberList.get(position).getSubscriptionDefinition().equals(subscriberList.get(position).getBiller().getBillerName()) ?
								subscriberList.get(position).getSubscriptionDefinition():
								subscriberList.get(position).getBiller().getBillerTypeDescription()
				);
			} catch (Exception e) {
			}
			try {
				fullname.setText(subscriberList.get(position).getBiller().getBillerName());
			} catch (Exception e) {
			}

			return gridView;
		}

		public void remove(SubscriberListResponseDTO.SubscriberList object) {
			subscriberList.remove(object);
		}

		public void insert(SubscriberListResponseDTO.SubscriberList object, int index) {
			subscriberList.add(index, object);
		}

	}
}
