/*
 * Lets the user pick a branch from a map and a list, then fetches that branch's day and service
 * data before opening the service chooser. onCreate starts a single location request. Its
 * callbacks, and the cancel button of the location-settings dialog, start
 * GetNearestBranchListTask, which fills the list adapter, places map markers and moves the camera.
 * Tapping a list row stores the branch and runs GetQmaticDaysTask, which on success starts
 * GetActiveServicesTask. That second task opens the next screen only when the service list is
 * non-empty. The tasks share the activity fields mGoogleMap, mAdapter, dayListPojo, branch and
 * mTCKN, so their order matters.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin.qmatic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.BaseActivity;
import com.ralvaza.ziraatmobil.adapter.GetNearestBranchListAdapter;
import com.ralvaza.ziraatmobil.dto.responsedto.BranchResponseDTO;
import com.ralvaza.ziraatmobil.dto.responsedto.GetNearestMobilQueueBranchListResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticGetWorkDayStateOfNextSevenDayResponsePOJO;
import com.ralvaza.ziraatmobil.dto.responsedto.QMaticServiceListResponsePOJO;
import com.ralvaza.ziraatmobil.model.ErrorModel;
import com.ralvaza.ziraatmobil.model.QMaticModel;
import com.ralvaza.ziraatmobil.util.SingleLocationProvider;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QMaticSubeSecimActivity extends BaseActivity implements SingleLocationProvider.OnLocationProviderListener, AdapterView.OnItemClickListener {
	private MapView mMapView;
	private GoogleMap mGoogleMap;
	private ListView mListView;
	private GetNearestBranchListAdapter mAdapter;
	private SingleLocationProvider mLocationProvider;
	/**
	 * Written by GetQmaticDaysTask and read later by GetActiveServicesTask when it builds the next
	 * screen's intent. It is only set if the days request succeeds.
	 */
	private QMaticGetWorkDayStateOfNextSevenDayResponsePOJO dayListPojo;
	/**
	 * The row chosen most recently in onItemClick. It is handed to GetActiveServicesTask through
	 * its constructor.
	 */
	private BranchResponseDTO branch;
	/**
	 * Read from the "tckn" extra of the launching intent. It is passed to the nearest-branch
	 * request and to every activity started from here.
	 */
	private String mTCKN;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_sube_secim);

		setNewTitleView("Şube Seç", "Ara", false);

		screenBlock(false);
		
		findViewsByIds();		
		mTCKN = getIntent().getStringExtra("tckn");

		mLocationProvider = new SingleLocationProvider(this);
		mLocationProvider.setOnLocationProviderListener(this);
		// The provider gives up after 20000 ms. The result then arrives through onLocationFound or
		// onLocationNotFound.
		mLocationProvider.setTimeout(20000);
		mLocationProvider.requestLocation();

		// MapView needs its host's lifecycle events forwarded to it, beginning with this onCreate.
		// This call must come before the map is requested.
		mMapView.onCreate(savedInstanceState);

		// Replaces mGoogleMap with the ready map whenever the asynchronous callback fires, which
		// can be after the synchronous getMap below.
		mMapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				mGoogleMap = googleMap;
			}
		});

		mListView.setOnItemClickListener(this);

		// If no map is available right away, this screen is skipped: onNextPressed opens the
		// alternative branch screen and finish closes this one. The location request has already
		// started; onDestroy cancels it.
		mGoogleMap = mMapView.getMap();
		if (mGoogleMap != null) {
			mGoogleMap.setMyLocationEnabled(true);
		} else {
			onNextPressed();
			finish();
		}
	}

	private void findViewsByIds() {
		mMapView = (MapView) findViewById(R.id.sube_secim_map);
		mListView = (ListView) findViewById(R.id.sube_secim_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// Stops the pending location request so no callback runs against a destroyed activity.
		mLocationProvider.cancel();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
	}

	@Override
	public void onLocationStartedSeeking() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoading();
			}
		});
	}

	@Override
	public void onLocationStoppedSeeking() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoading();
			}
		});
	}

	@Override
	public void onLocationFound(final Location location) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GetNearestBranchListTask task = new GetNearestBranchListTask();
				task.mLocation = location;
				executeTask(task);
			}
		});
	}

	@Override
	public void onLocationNotFound() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), getString(R.string.qmatic_location_not_found), Toast.LENGTH_SHORT).show();
				GetNearestBranchListTask task = new GetNearestBranchListTask();
				task.mLocation = null;
				executeTask(task);
			}
		});
	}

	@Override
	public void onGPSProviderDisabled() {
		showLocationDialog(this, getString(R.string.qmatic_location));
	}

	/**
	 * Searches around the current camera centre rather than the device. For example, a map centred
	 * on 41.0, 29.0 yields a Location with those coordinates, which GetNearestBranchListTask then
	 * sends.
	 */
	public void onFetchNearbyClicked(View v) {
		Location location = new Location("center");
		location.setLatitude(mGoogleMap.getCameraPosition().target.latitude);
		location.setLongitude(mGoogleMap.getCameraPosition().target.longitude);

		GetNearestBranchListTask task = new GetNearestBranchListTask();
		task.mLocation = location;
		executeTask(task);
	}

	/**
	 * Centres the camera on the provider's last known fix at zoom 13. A toast is shown instead
	 * when there is no fix.
	 */
	public void onPointMyLocation(View v) {
		Location location = mLocationProvider.getLastKnownLocation();
		if (location == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.qmatic_location_not_found), Toast.LENGTH_SHORT).show();
		} else {
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			CameraPosition cameraPosition = CameraPosition.builder().target(latLng).zoom(13).build();

			CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
			mGoogleMap.animateCamera(cameraUpdate);
		}
	}

	@Override
	protected void onNextPressed() {
		Intent intent = new Intent(this, QMaticChooseBranchQmaticActivity.class);
		intent.putExtra("tckn", mTCKN);
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.zoom_out);
	}

	private void addMarkers(ArrayList<BranchResponseDTO> branchList) {
		// Clearing first keeps a repeated search from stacking markers on top of older ones.
		mGoogleMap.clear();
		for (BranchResponseDTO branch : branchList) {
			// Main branches get the ic_mono icon and every other branch gets the standard pin.
			int resId = branch.getIsMainBranch() ? R.drawable.ic_mono : R.drawable.welcome_pin_enyakinziraat_sube;
			LatLng latLng = new LatLng(branch.getLatitude(), branch.getLongitude());
			MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(resId)).title(branch.getCodeAndName())
					.snippet(branch.getAddress());
			mGoogleMap.addMarker(markerOptions);
		}
	}

	/**
	 * Fits the camera to the active branches plus the last known device location, with 50 px
	 * padding. Inactive branches still get markers but are left out of the bounds.
	 */
	private void animateBounds(ArrayList<BranchResponseDTO> branchList) {
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (BranchResponseDTO branch : branchList) {
			if (branch.getIsActive()) {
				LatLng latLng = new LatLng(branch.getLatitude(), branch.getLongitude());
				builder.include(latLng);
			}
		}
		Location myLocation = mLocationProvider.getLastKnownLocation();
		if (myLocation != null) {
			LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
			builder.include(latLng);
		}

		// If build() fails because no point was included, for example when every branch is
		// inactive and there is no fix, the camera falls back to the first listed branch at zoom
		// 13.
		try {
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
			mGoogleMap.animateCamera(cameraUpdate);
		} catch (Exception e) {
			BranchResponseDTO branch = branchList.get(0);
			LatLng latLng = new LatLng(branch.getLatitude(), branch.getLongitude());
			CameraPosition cameraPosition = CameraPosition.builder().target(latLng).zoom(13).build();

			CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
			mGoogleMap.animateCamera(cameraUpdate);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.branch = mAdapter.getItem(position);
		executeTask(new GetQmaticDaysTask());
	}
	
	private class GetQmaticDaysTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			try {
				response = QMaticModel.getQmaticDays(QMaticSubeSecimActivity.this,1);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				// Proceeds only when the response is non-null and handleError accepts the parsed
				// JSON. Text that is not JSON goes to the JSONException branch.
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

					dayListPojo = new Gson().fromJson(response, QMaticGetWorkDayStateOfNextSevenDayResponsePOJO.class);
					// The services request is started only after dayListPojo has been assigned, so
					// GetActiveServicesTask always sees this result.
					executeTask(new GetActiveServicesTask(branch));
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			// Loading is hidden on every path, whether the response succeeded, failed or could not
			// be parsed.
			hideLoading();
		}
	}

	private class GetActiveServicesTask extends AsyncTask<Void, Void, String> {
		/**
		 * Holding the branch captured at construction keeps this request tied to the tapped row,
		 * even if another tap changes the activity's branch field meanwhile.
		 */
		BranchResponseDTO mBranch;
		public GetActiveServicesTask(BranchResponseDTO mBranch){
			this.mBranch=mBranch;
		}
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String response = null;
			try {
				response = QMaticModel.getActiveServices(QMaticSubeSecimActivity.this,1,mBranch.getCode());
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {

					QMaticServiceListResponsePOJO responsePOJO = new Gson().fromJson(response, QMaticServiceListResponsePOJO.class);
					// An empty service list opens nothing. The only visible effect is that loading
					// is hidden.
					if(responsePOJO.getServices().size()!=0)
					{
						Intent intent = new Intent(QMaticSubeSecimActivity.this, QMaticChooseServiceActivity.class);
						intent.putExtra("qMaticDayList", dayListPojo);
						intent.putExtra("branch", mBranch);
						intent.putExtra("serviceList",responsePOJO);
						intent.putExtra("tckn", mTCKN);
						startActivity(intent);
					}

				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			hideLoading();
		}
	}

	private class GetNearestBranchListTask extends AsyncTask<Void, Void, String> {

		/**
		 * Set by the caller before executeTask. It is null when no location is available or the
		 * user declined location settings.
		 */
		private Location mLocation;
		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {
				response = QMaticModel.getGetNearestMobilQueueBranchList(QMaticSubeSecimActivity.this, mLocation,mTCKN);
			} catch (Exception e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), true);
				response = Util.generateJSONError(e).toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				if (response != null && ErrorModel.handleError(false, new JSONObject(response), getContext(), false)) {
					GetNearestMobilQueueBranchListResponsePOJO pojo = new Gson().fromJson(response, GetNearestMobilQueueBranchListResponsePOJO.class);
					// A new adapter replaces the previous one on every successful search, so row
					// positions always refer to the latest list.
					mAdapter = new GetNearestBranchListAdapter(QMaticSubeSecimActivity.this, pojo.getBranchList());
					mListView.setAdapter(mAdapter);
					addMarkers(pojo.getBranchList());
					animateBounds(pojo.getBranchList());
				}
			} catch (JSONException e) {
				ErrorModel.handleError(false, Util.generateJSONError(e), getContext(), false);
			}

			hideLoading();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mLocationProvider.requestLocation();
	}

	public void showLocationDialog(Context context, String message) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comp_location_dialog);
		// Being non-cancelable forces a choice between the two buttons, each of which moves the
		// flow on.
		dialog.setCancelable(false);

		TextView txt = (TextView) dialog.findViewById(R.id.txt);
		Util.changeFontGothamBook(txt, context, Typeface.NORMAL);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		Util.changeFontGothamMedium(title, context, Typeface.NORMAL);

		RelativeLayout rlCancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
		RelativeLayout rlContinue = (RelativeLayout) dialog.findViewById(R.id.rl_continue);
		Util.changeFontGothamBookViewGroup(rlCancel, context, Typeface.NORMAL);
		Util.changeFontGothamBookViewGroup(rlContinue, context, Typeface.NORMAL);

		title.setText(R.string.warning);
		txt.setText(message);

		rlContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				dialog.dismiss();
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// Request code 0 is not checked; onActivityResult handles every result the same
				// way.
				startActivityForResult(intent, 0);
			}
		});

		rlCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Declining settings still fills the list, by fetching branches with a null
				// location.
				GetNearestBranchListTask task = new GetNearestBranchListTask();
				task.mLocation = null;
				executeTask(task);
			}
		});

		dialog.show();
	}

}
