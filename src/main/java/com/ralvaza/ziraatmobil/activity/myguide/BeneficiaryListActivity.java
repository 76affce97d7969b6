/*
 * Lets the user reorder saved beneficiaries by dragging and remove them from a list, then sends
 * the new order and the removals to the server. onCreate reads the beneficiary response from the
 * intent, filters it by a transfer type inferred from the calling activity, and fills
 * beneficiaryList plus a parallel backupList. It then wires drop and remove listeners into a
 * DragSortListView whose adapter reads and edits beneficiaryList directly. Pressing next starts a
 * save task and a delete task that share taskCounter and taskFailed, so the screen finishes only
 * after both report success.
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

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.EftToOtherBankAccountActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferToOtherAccountActivity;
import com.ralvaza.ziraatmobil.activity.payments.PaymentToCreditCard;
import com.ralvaza.ziraatmobil.component.dragsortlist.DragSortListView;
import com.ralvaza.ziraatmobil.dto.responsedto.BeneficiaryListResponseDTO;
import com.ralvaza.ziraatmobil.enums.BeneficiaryType;
import com.ralvaza.ziraatmobil.enums.TransferType;
import com.ralvaza.ziraatmobil.model.BeneficiaryModel;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.MoneyTransferModel;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryListActivity extends BaseActivity
{
	/**
	 * Holds no list of its own; every read and edit goes through the activity's beneficiaryList
	 * field.
	 */
	private DraggableListAdapter draggableListAdapter ;

	private DragSortListView.DropListener onListItemDrop ;
	private DragSortListView.RemoveListener onListItemRemove ;

	private DragSortListView beneficiaryContainer ;

	private BeneficiaryListResponseDTO beneficiaryListResponse ;
	/**
	 * beneficiaryList is what the screen shows and what drops reorder; backupList keeps the
	 * starting sequence minus removed entries, and its Order values are reused when saving;
	 * deleteList collects removed entries for the delete request.
	 */
	private List<JSONObject> beneficiaryList = new ArrayList<>() ;
	private List<JSONObject> backupList = new ArrayList<>() ;
	private List<JSONObject> deleteList = new ArrayList<>() ;

	private TransferType transferType ;

	/**
	 * Number of save/delete tasks still outstanding; taskFailed is set by either task and blocks
	 * finishing.
	 */
	private int taskCounter ;
	private boolean taskFailed ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_beneficiary_list);
		setNewTitleView(getString(R.string.edit), null, false);

		setNextButtonText(getString(R.string.save_as_quick_progress_btn));
		setNextButtonActive();

		// Requires the screen to be started with startActivityForResult, otherwise
		// getCallingActivity returns null. Class.toString() yields "class " plus the full name, so
		// contains matches the caller's full class name; when no branch matches, transferType
		// stays null and the unfiltered list is used.
		String className = getCallingActivity().getClassName() ;

		// aktarım yapılacaksa yolladığı enumdan tipını ayarlıyoruz
		if (EftToOtherBankAccountActivity.class.toString().contains(className))
			transferType = TransferType.EftToAccount ;
		else if (TransferToOtherAccountActivity.class.toString().contains(className))
			transferType = TransferType.IntraBankToOtherAccount ;
		else if (PaymentToCreditCard.class.toString().contains(className))
			transferType = TransferType.EftToCard ;


		try {
			// Expects the response as a JSON string extra; a JSONException here leaves the lists
			// empty, so an empty list is shown.
			beneficiaryListResponse = new BeneficiaryListResponseDTO(getIntent().getExtras().getString("beneficiaryListResponse")) ;

			// eğer aktarım yapılacak ise
			if (transferType != null) {
				// Called twice so the two lists are separate objects and a drop reorders only
				// beneficiaryList.
				this.beneficiaryList = MoneyTransferModel.filterBeneficiaryListJSON(beneficiaryListResponse, this, transferType) ;
				this.backupList = MoneyTransferModel.filterBeneficiaryListJSON(beneficiaryListResponse, this, transferType) ;

				// Card payments narrow further, and filterBeneficiary replaces both lists with the
				// card-only entries.
				if (transferType == TransferType.EftToCard)
					filterBeneficiary() ;
			}
			else {
				this.beneficiaryList = new ArrayList<>();
				this.backupList = new ArrayList<>();

				// Both lists hold the same JSONObject instances, which lets the remove listener
				// find the item in backupList.
				List<JSONObject> responseList =  beneficiaryListResponse.getBeneficiaryList() ;
				for (JSONObject beneficiaryJSONObject : responseList) {
					this.beneficiaryList.add(beneficiaryJSONObject);
					this.backupList.add(beneficiaryJSONObject) ;
				}

			}
		} catch (JSONException ignored) {

		}

		// draw ediyoruz listViewı
		beneficiaryContainer = (DragSortListView) findViewById(R.id.dslv_list);
		draggableListAdapter = new DraggableListAdapter(getContext()) ;

		// dropla kaybeden objeye ne olacağını ayarlıyoruz
		this.onListItemDrop = new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				// Only beneficiaryList is rearranged; backupList keeps its order so index i still
				// carries the i-th original Order value.
				if (from != to) {
					JSONObject item = draggableListAdapter.getItem(from);
					draggableListAdapter.remove(item);
					draggableListAdapter.insert(item, to);
					draggableListAdapter.notifyDataSetChanged(); // bu kod olmadan, ekranda işlemler anlık olmuyor, gec yapıyor
				}

			}
		};

		// listeden kaldırılan objeye ne olacağını ayarlıyoruz
		this.onListItemRemove = new DragSortListView.RemoveListener() {
			@Override
			public void remove(int which) {
				JSONObject item = draggableListAdapter.getItem(which);
				draggableListAdapter.remove(item);
				draggableListAdapter.notifyDataSetChanged(); // bu kod olmadan, ekranda işlemler anlık olmuyor, gec yapıyor
				// Removing from both lists keeps them the same length, which the save task relies
				// on when it pairs them by index.
				backupList.remove(item) ;

				deleteList.add(item) ;
			}
		};

		beneficiaryContainer.setAdapter(draggableListAdapter);
		beneficiaryContainer.setRemoveListener(onListItemRemove);
		beneficiaryContainer.setDropListener(onListItemDrop);

		screenBlock(false);

	}

	/**
	 * Rebuilds both lists from the full response, keeping entries whose transfer type string
	 * equals the decimal string of the credit-card beneficiary ordinal.
	 */
	public void filterBeneficiary() throws JSONException {
		this.beneficiaryList = new ArrayList<>() ;
		this.backupList = new ArrayList<>() ;
		List<JSONObject> responseList = beneficiaryListResponse.getBeneficiaryList() ;
		for (JSONObject beneficiaryJSONObject : responseList)
			if (BeneficiaryListResponseDTO.getTransferType(beneficiaryJSONObject).equals(String.valueOf(BeneficiaryType.BENEFICIARY_TYPE_EFT_TO_CREDIT_CARD.ordinal()))) {
				this.beneficiaryList.add(beneficiaryJSONObject);

				this.backupList.add(beneficiaryJSONObject) ;
			}
	}

	/**
	 * Recurses into nested groups but only clears clickability on descendants, never on viewGroup
	 * itself.
	 */
	public  void disableTouch(ViewGroup viewGroup){
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = viewGroup.getChildAt(i);
			view.setClickable(false);

			if(view instanceof ViewGroup)
				disableTouch((ViewGroup) view);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	protected void onNextPressed() {
		// Set before either task starts, so the decrements in onPostExecute reach zero only after
		// both tasks have returned.
		this.taskCounter = 2 ;
		this.taskFailed = false ;

		executeTask(new SaveBeneficiaryList()) ;
		executeTask(new DeleteBeneficiaryList()) ;
	}

	private class SaveBeneficiaryList extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute() {
			BeneficiaryListActivity.this.showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			JSONArray jArray = new JSONArray() ;

			for (int i = 0; i < beneficiaryList.size(); i++) {
				JSONObject jObject = new JSONObject();
				try {
					jObject.put("Identifier", BeneficiaryListResponseDTO.getId(beneficiaryList.get(i)));
					jObject.put("BeneficiaryType", BeneficiaryListResponseDTO.getTransferType(beneficiaryList.get(i)));
					// Order is taken by position from backupList: with A(1), B(2), C(3) and C
					// dragged to the top, the sent list is C→1, A→2, B→3.
					jObject.put("Order", backupList.get(i).getInt("Order"));
					jArray.put(jObject);
				}catch (JSONException ignored){}
			}

			try{
				// An empty list sends nothing and returns "0", which onPostExecute treats as
				// success; exceptions become a JSON error string so they go through the same
				// result check.
				return  beneficiaryList.size()>0?BeneficiaryModel.manageOrderedBenef(BeneficiaryListActivity.this, jArray, "BeneficiaryList"):"0";
			}catch (Exception e){
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true) ;
				return Util.generateJSONError(e).toString() ;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				taskCounter-- ;

				// && binds before ||: null fails, "0" succeeds, any other string is parsed and
				// fails when handleError returns false; unparsable text lands in the catch.
				if (result == null || !(result.equals("0")) && !ErrorModel.handleError(false, new JSONObject(result), getContext(), false))
					taskFailed = true ;
				else {
					setResult(RESULT_OK) ;

					// Whichever task finishes second closes the screen, and only if neither
					// failed.
					if (taskCounter == 0 && !taskFailed)
						finish();
				}
			} catch (JSONException e) {
				taskFailed = true ;
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false) ;
				setResult(RESULT_CANCELED);
			}

			// Each task calls showLoading in onPreExecute and hides it here.
			hideLoading();
		}
	}

	private class DeleteBeneficiaryList extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute() {
			BeneficiaryListActivity.this.showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			JSONArray jArray = new JSONArray() ;

			for (int i = 0; i < deleteList.size(); i++) {
				JSONObject jObject = new JSONObject();
				try {
					jObject.put("Id", BeneficiaryListResponseDTO.getId(deleteList.get(i)));
					jArray.put(jObject) ;
				}catch (JSONException ignored){}
			}

			try{
				// Uses the same "0" convention as the save task when nothing was removed.
				return  deleteList.size()>0?BeneficiaryModel.beneficiaryDelete(BeneficiaryListActivity.this, jArray):"0";
			}catch (Exception e){
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true) ;
				return Util.generateJSONError(e).toString() ;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				taskCounter-- ;

				if (result == null || !(result.equals("0")) && !ErrorModel.handleError(false, new JSONObject(result), getContext(), false))
					taskFailed = true ;
				else {
					setResult(RESULT_OK) ;

					if (taskCounter == 0 && !taskFailed)
						finish();
				}
			} catch (JSONException e) {
				taskFailed = true ;
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false) ;
				setResult(RESULT_CANCELED);
			}

			hideLoading();
		}
	}

	private class DraggableListAdapter extends BaseAdapter
	{
		private Context context ;

		public DraggableListAdapter(Context context) {
			this.context = context ;
		}

		@Override
		public int getCount() {
			// Reads the field on every call, so lists replaced by filterBeneficiary are picked up.
			return beneficiaryList.size() ;
		}

		@Override
		public JSONObject getItem(int position) {
			return beneficiaryList.get(position) ;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on each call; convertView is not reused.
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View gridItem = new View(context);
			gridItem = inflater.inflate(R.layout.item_list_click_remove_benef, parent, false) ;

			TextView shortname = (TextView) gridItem.findViewById(R.id.tv_text1) ;
			Util.changeFontGothamBook(shortname, context, Typeface.NORMAL);

			TextView fullname = (TextView) gridItem.findViewById(R.id.tv_text2) ;
			Util.changeFontGothamBook(fullname, context, Typeface.NORMAL);

			try {
				shortname.setText(BeneficiaryListResponseDTO.getShortName(beneficiaryList.get(position)));
				fullname.setText(BeneficiaryListResponseDTO.getFullName(beneficiaryList.get(position)));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return gridItem ;
		}

		/**
		 * Removes the first occurrence of that object from beneficiaryList.
		 */
		public void remove(JSONObject jsonObject) {
			beneficiaryList.remove(jsonObject) ;

		}

		public void insert(JSONObject jsonObject, int to) {
			// Insertion happens after the removal, so dropping from 0 to 2 in [A,B,C] gives [B,C]
			// and then [B,C,A].
			beneficiaryList.add(to, jsonObject) ;
		}
	}
}
