/*
 * Finds nearby points around a chosen location, draws them as map pins and fills a list with them.
 * onResume schedules mapSetup, which retries setupMap every 500 ms until the map fragment returns
 * a map; setupMap then builds and connects a GoogleApiClient. When the client connects,
 * onConnected checks the location providers and calls markMyLocationAndGetNearestATM, which marks
 * myLatLng and starts NearestATMRequestTask. onPostExecute parses the response, picks a list from
 * the stored filter flags and draws markers, the result text and the list. The fields myLatLng,
 * searchedLatLng, nearestList, selectedATM and nearestATMResponseDTO carry state between these
 * steps, and showLoading and hideLoading share a nesting counter.
 */
package com.ralvaza.ziraatmobil.activity.beforelogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.adapter.GeocoderTownListAdapter;
import com.ralvaza.ziraatmobil.adapter.NearestATMAdapter;
import com.ralvaza.ziraatmobil.component.CommonDialog;
import com.ralvaza.ziraatmobil.component.SlidingUpPanelLayout;
import com.ralvaza.ziraatmobil.dto.responsedto.NearestATMResponseDTO;
import com.ralvaza.ziraatmobil.model.ClosestRalvazaModel;
import com.ralvaza.ziraatmobil.util.FontCache;
import com.ralvaza.ziraatmobil.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that finds the nearest ATMs and branches around one of three points: the device location,
 * a long-pressed map point or a geocoded search result. It shows them as map markers and in a
 * sliding list. The ATM and branch filter flags are kept in ClosestRalvazaModel, not in this
 * activity.
 */
public class ClosestRalvazaActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code handed to startResolutionForResult in onConnectionFailed. onActivityResult has
     * no case for it, so that result goes straight to the superclass.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    /**
     * Rows now shown as pins and in containerListView. The list click handler indexes this field
     * by adapter position, so the adapter and this field must be replaced together, as
     * onPostExecute does.
     */
    private List<JSONObject> nearestList;

    private RelativeLayout searchLayout;

    private EditText searchEditText;

    private ImageView searchOpenButton;

    private ImageView clearSearchEditText;

    private TextView closeSearchModeText;

    private ListView containerListView;

    /**
     * Holds the geocoder results while searching. GeocoderTask and the search text watcher swap it
     * with mapLayout, so at most one of the two is visible.
     */
    private ListView townContainerListView;

    private TextView back;

    private GoogleMap map;

    private InputMethodManager inputMethodManager;

    private ImageView myLocationImageView;

    private ImageView openSlideImageView;

    private ImageView sliderImage;

    private RelativeLayout mapLayout;

    /**
     * Point picked from the geocoder list. While it is non-null, the filter button queries around
     * it instead of myLatLng. Only the my-location button sets it back to null; leaving search
     * mode keeps it.
     */
    private LatLng searchedLatLng = null;

    private RelativeLayout resultLayout;

    private TextView resultCountText;

    private RelativeLayout slidingLayout;

    private RelativeLayout titleLayout;

    private MarkerOptions markerOptions;

    /**
     * Detail and filter popups. Each show call builds a new window and stores it here, and
     * onResume dismisses whichever exist.
     */
    private PopupWindow popupDetailWindow;

    private PopupWindow popupWindow;

    /**
     * Row whose details are on screen, set from a marker title or a list position. showDetailPopup
     * and getAdressDescription read it, and selectMarker compares rows to it by reference, so it
     * must be an element of nearestList.
     */
    private JSONObject selectedATM;

    /**
     * Centre of queries when no search point is set, and the start point for distances and
     * directions. onResume clears it so the next fix fills it in; a long press on the map replaces
     * it with the pressed point.
     */
    private LatLng myLatLng;

    /**
     * Parser for the last non-null response. All field reads on rows of nearestList go through it,
     * so it must come from the same response as the list.
     */
    private NearestATMResponseDTO nearestATMResponseDTO;

    private LocationManager mLocationManager;

    /**
     * These cell fields first hold views from the activity layout. Each showFilterPopup call
     * rebinds them to views in the new popup, and from then on selectCell and the listeners act on
     * the popup.
     */
    private LinearLayout atmLayout;

    private LinearLayout branchLayout;

    private ImageView atmImage;

    private ImageView branchImage;

    private TextView atmText;

    private TextView branchText;

    private Button filter;

    /**
     * Set only in showFilterPopup. selectCell enables and disables them, so a branch cell must not
     * be toggled before the popup has been created.
     */
    private CheckBox depositFriendly;

    private TextView depositFriendlyText;

    private TextView detailBranchText;

    private Location mCurrentLocation;

    /**
     * Overlay whose foreground alpha enableDim and disableDim switch between 100 and 0.
     */
    private FrameLayout blockUI;

    private LinearLayout nextLayout;

    /**
     * Built in setupMap for high accuracy, with a 5000 ms interval and a 1000 ms fastest interval.
     */
    private LocationRequest mLocationRequest;

    private GoogleApiClient mGoogleApiClient;

    /**
     * A task that was never run, so onBackPressed can cancel something even before the first
     * query.
     */
    private NearestATMRequestTask nearestATMRequestTask = new NearestATMRequestTask(null);

    /**
     * Nesting depth for the loading overlay. The overlay shows on the step from 0 to 1 and hides
     * on the step from 1 to 0. Example: two overlapping queries raise it to 2; the first hide
     * leaves it at 1 with the overlay still shown, and the second hide brings it to 0 and hides
     * it.
     */
    private int loadingShowCounter = 0;

    /**
     * Failed tries in markMyLocationAndGetNearestATM. Each failure adds one and schedules a new
     * setup after 1000 ms. Once the count is above 20, a warning is shown instead of a query.
     */
    private int cannotFindLocationCounter = 0;

    private SlidingUpPanelLayout bottomSlideMenu;

    /**
     * Pins per type from the last addNearestMarkers call. setResultText picks its message from
     * them.
     */
    private int atmCount = 0;

    private int branchCount = 0;

    /**
     * Checkbox state kept on the activity, so each new filter popup can restore it. onPostExecute
     * reads it to narrow the list with filterDepositFriendly.
     */
    private boolean depositFriendlyChecked = false;

    /**
     * Created with the activity on the main thread, so posted runnables run there. setupMap drops
     * every pending message once the map exists.
     */
    private final Handler handler = new Handler();

    /**
     * Registered with the network provider for updates at 0 ms and 0 m, both in
     * markMyLocationAndGetNearestATM and in addNearestMarkers. Positions are read through
     * FusedLocationApi instead, and onStop removes this listener.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
        }
    };

    /**
     * Set by checkLocationProviders. showLogoffDialog compares it with the resource strings to
     * choose which settings screen to open.
     */
    private String dialogErrorMEssage;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_closest_ralvaza);

        bottomSlideMenu = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        slidingLayout = (RelativeLayout) findViewById(R.id.rl_sliding_layout);
        // The sliding panel can rest at 60% of its travel as well as fully open or closed.
        bottomSlideMenu.setAnchorPoint(0.6f);
        bottomSlideMenu.setOverlayed(true);

        containerListView = (ListView) findViewById(R.id.lv_container);

        townContainerListView = (ListView) findViewById(R.id.lv_town_container);

        back = (TextView) findViewById(R.id.tv_back);
        nextLayout = (LinearLayout) findViewById(R.id.ll_next);

        // Fonts are applied in code after the views are found, so new views added to these
        // containers need the same calls.
        Util.changeFontGothamBook(back, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(nextLayout, getApplicationContext(), Typeface.NORMAL);

        searchLayout = (RelativeLayout) findViewById(R.id.rl_common_search);
        mapLayout = (RelativeLayout) findViewById(R.id.rl_map);

        searchEditText = (EditText) findViewById(R.id.et_common_search);
        searchOpenButton = (ImageView) findViewById(R.id.iv_search_button);
        clearSearchEditText = (ImageView) findViewById(R.id.iv_common_search_clear_btn);
        closeSearchModeText = (TextView) findViewById(R.id.tv_close_search_mode);
        resultCountText = (TextView) findViewById(R.id.tv_result_info);
        blockUI = (FrameLayout) findViewById(R.id.v_block);

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        sliderImage = (ImageView) findViewById(R.id.iv_slider);

        atmLayout = (LinearLayout) findViewById(R.id.ll_atm);
        branchLayout = (LinearLayout) findViewById(R.id.ll_branch);
        atmImage = (ImageView) findViewById(R.id.iv_atm);
        branchImage = (ImageView) findViewById(R.id.iv_branch);
        atmText = (TextView) findViewById(R.id.tv_atm);
        branchText = (TextView) findViewById(R.id.tv_branch);

        Util.changeFontGothamBook(closeSearchModeText, getApplicationContext(), Typeface.NORMAL);
        Util.changeFontGothamBook(resultCountText, getApplicationContext(), Typeface.NORMAL);

        // Both stored filters are cleared on each creation. With both flags false, onPostExecute
        // shows the combined list until the user filters.
        ClosestRalvazaModel.clearAtmFilter(getApplicationContext());
        ClosestRalvazaModel.clearBranchFilter(getApplicationContext());

        // The dim overlay starts hidden, with a foreground alpha of 0.
        disableDim();

        resultLayout = (RelativeLayout) findViewById(R.id.rl_result_text);

        ImageView topBarLogo = (ImageView) findViewById(R.id.iv_topbar_logo);
        // The logo and the back container both go through onBackPressed, so the pending query task
        // is cancelled before the screen closes.
        topBarLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FrameLayout backButton = (FrameLayout) findViewById(R.id.ll_back_container);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(ClosestRalvazaActivity.this, R.layout.comp_closed_ralvaza_filter_popup);
            }
        });

        // Leaves search mode by restoring the map, list, back button and filter entry, then hides
        // the keyboard. searchedLatLng and the search text are kept, so a later filter still
        // queries the searched point.
        closeSearchModeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                searchOpenButton.setVisibility(View.VISIBLE);
                nextLayout.setVisibility(View.VISIBLE);
                mapLayout.setVisibility(View.VISIBLE);
                containerListView.setVisibility(View.VISIBLE);
                slidingLayout.setVisibility(View.VISIBLE);
                townContainerListView.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        });

        clearSearchEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        // Enters search mode. The result panel is hidden so the town list can take the space, and
        // the keyboard is forced open on the search field.
        searchOpenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchOpenButton.setVisibility(View.GONE);
                containerListView.setVisibility(View.GONE);
                slidingLayout.setVisibility(View.GONE);
                inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(searchEditText.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
                searchEditText.requestFocus();
                nextLayout.setVisibility(View.GONE);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each non-empty edit starts its own GeocoderTask, with "Türkiye " put in front of the
            // typed text. Each finishing task replaces the town list and clears the map. Empty
            // text brings the map back without a lookup.
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    String searchText = "Türkiye " + s.toString();
                    GeocoderTask geocoderTask = new GeocoderTask();
                    geocoderTask.execute(searchText);
                } else {
                    mapLayout.setVisibility(View.VISIBLE);
                    townContainerListView.setVisibility(View.GONE);
                }
            }
        });

        myLocationImageView = (ImageView) findViewById(R.id.iv_my_location);
        openSlideImageView = (ImageView) findViewById(R.id.iv_open_slide);

        openSlideImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomSlideMenu.expandPane();
            }
        });

        // Goes back to the device location. The map and the search point are cleared and loading
        // is shown; markMyLocationAndGetNearestATM hides it again. myLatLng is not cleared here,
        // so a point set earlier by a long press is still used as the centre.
        myLocationImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    map.clear();
                    searchedLatLng = null;
                    showLoading();
                    markMyLocationAndGetNearestATM();
                } catch (Exception e) {

                }

            }
        });

        // The handler consumes every event, so a press only ends in a click when an ACTION_UP
        // arrives.
        myLocationImageView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shows the pressed image while the finger is down. The event is consumed and the
                // click runs once, when the finger is lifted.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    myLocationImageView.setImageResource(R.drawable.welcome_btn_enyakinziraat_benibul_basili);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    myLocationImageView.setImageResource(R.drawable.welcome_btn_enyakinziraat_benibul);
                    v.performClick();
                }
                return true;
            }
        });

        // Fades the result text by panel position: an offset below 0.5 hides it and 0.5 or more
        // shows it. Example: at an offset of 0.3 it is hidden, and at 0.6 it is shown.
        bottomSlideMenu.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (slideOffset < 0.5) {
                    hideWithAnimate(resultLayout);
                } else {
                    showWithAnimate(resultLayout);
                }

            }

            @Override
            public void onPanelExpanded(View panel) {
                sliderImage.setImageResource(R.drawable.mainmenu_ok_beyazalt);
            }

            @Override
            public void onPanelCollapsed(View panel) {
                sliderImage.setImageResource(R.drawable.mainmenu_ok_beyazust);
            }

            @Override
            public void onPanelAnchored(View panel) {
                sliderImage.setImageResource(R.drawable.mainmenu_ok_beyazust);
            }

        });
    }

    /**
     * No request code gets its own case, including the connection-resolution code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Decide what to do based on the original request code
        switch (requestCode) {
            default:
                super.onActivityResult(requestCode, resultCode, data);

                break;
        }
    }

    /**
     * True only when Google Play services reports SUCCESS. Otherwise it returns false, and
     * setupMap builds the client but does not connect it, so onConnected never runs.
     */
    private boolean servicesConnected() {
        // Check that Google Play services is available
        boolean connected;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {
            // Log the status
            Log.d("LocationSample", getString(R.string.play_services_available));
            // Continue
            connected = true;
            // Google Play services was not available for some reason.
            // resultCode holds the error code.
        } else {
            // The platform error dialog is only checked for null and never shown. When it exists,
            // the app's own dialog is shown in its place, and its OK button leaves the screen.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0);
            if (dialog != null) {
                showErrorDialog(this, getString(R.string.warning), "Google harita hizmetine bağlanılamıyor. Lütfen GooglePlayServices hizmetini son sürüme güncelleyiniz.",
                        getAssets());
            }
            connected = false;
        }
        return connected;
    }

    /**
     * Stops the network listener and disconnects the client. The disconnect is wrapped because
     * mGoogleApiClient is still null if setupMap never got a map.
     */
    @Override
    protected void onStop() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        try {
            // Disconnecting the client invalidates it
            mGoogleApiClient.disconnect();
        } catch (Exception e) {

        }

        super.onStop();
    }

    /**
     * Gets the map from the fragment. While that returns null, it posts itself again after 500 ms.
     * Each call with a map rebuilds the client and rebinds every map listener, and each connect
     * leads to onConnected and a fresh query. This method runs on resume and again on the location
     * and marker retry paths.
     */
    private void setupMap() {
        map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        if (map != null) {
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);

            // The request gets high accuracy, a 5000 ms interval and a 1000 ms fastest interval.
            mLocationRequest = LocationRequest.create();
            // Set the update interval to 5 seconds
            mLocationRequest.setInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Set the fastest update interval to 1 second
            mLocationRequest.setFastestInterval(1000);

            // The old client is disconnected before a new one is built. Both name this activity as
            // their callback, so only the newest should stay connected.
            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }
            mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();

            if (servicesConnected()) {
                mGoogleApiClient.connect();
            }

            // Returning null from getInfoWindow keeps the default window frame, filled with the
            // view from getInfoContents. That view shows the marker title as the name and the
            // snippet as the address.
            map.setInfoWindowAdapter(new InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {

                    View v = getLayoutInflater().inflate(R.layout.item_marker_info, null);

                    String nameStr = marker.getTitle();
                    String adressStr = marker.getSnippet();
                    TextView name = (TextView) v.findViewById(R.id.tv_name);
                    TextView adress = (TextView) v.findViewById(R.id.tv_adress);
                    name.setText(nameStr);
                    Util.changeFontGothamMedium(name, ClosestRalvazaActivity.this, Typeface.NORMAL);
                    adress.setText(adressStr);
                    Util.changeFontGothamBook(adress, ClosestRalvazaActivity.this, Typeface.NORMAL);

                    return v;

                }
            });

            // A long press takes the pressed point as the user's position. The retry count is
            // reset, and markMyLocationAndGetNearestATM keeps this point because it only fills
            // myLatLng when that is null.
            map.setOnMapLongClickListener(new OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng point) {
                    myLatLng = point;
                    showLoading();
                    cannotFindLocationCounter = 0;
                    markMyLocationAndGetNearestATM();
                }

            });

            // Finds the row by the tapped marker's title through getSelectedPoint. If the lookup
            // or the popup throws, the tap does nothing.
            map.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {
                    try {
                        selectedATM = nearestATMResponseDTO.getSelectedPoint(nearestList, marker.getTitle());
                        marker.hideInfoWindow();
                        showDetailPopup(ClosestRalvazaActivity.this, R.layout.comp_detail_coordinate);
                    } catch (Exception e) {

                    }
                }
            });

            // A tap on bare map closes the result panel.
            map.setOnMapClickListener(new OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {

                    bottomSlideMenu.collapsePane();

                }

            });
            // The map is ready, so every pending mapSetup retry is dropped.
            handler.removeCallbacksAndMessages(null);
        } else
            handler.postDelayed(mapSetup, 500);
    }

    /**
     * Retries setupMap 500 ms later whenever it throws, and keeps retrying until a call succeeds.
     */
    private Runnable mapSetup = new Runnable() {
        @Override
        public void run() {
            try {
                setupMap();
            } catch (Exception e) {
                handler.postDelayed(this, 500);
            }

        }
    };

    /**
     * Clears myLatLng so the coming connection takes a fresh fix, then closes any popups. Map
     * setup is delayed by 500 ms, so each resume rebuilds the client and runs a new query.
     */
    @Override
    protected void onResume() {

        myLatLng = null;
        try {
            // Either popup may never have been created, so each is dismissed only when it exists.
            if (popupDetailWindow != null)
                popupDetailWindow.dismiss();
            if (popupWindow != null)
                popupWindow.dismiss();
        } catch (Exception e) {

        }
        handler.postDelayed(mapSetup, 500);
        super.onResume();
    }

    /**
     * Builds a new filter popup on each call and shows it just under the title bar. It restores
     * the ATM, branch and deposit-friendly choices and wires the filter button to rerun the query.
     */
    public void showFilterPopup(final Activity context, int itemLayout) {

        // Screen bounds of the title bar. The popup's top-left corner is placed at its left and
        // bottom edges.
        Rect location = locateView(titleLayout);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

        View layout = layoutInflater.inflate(itemLayout, null);

        Util.changeFontGothamBookViewGroup((ViewGroup)layout, this, Typeface.NORMAL);

        // These fields now point into the popup, replacing the activity-layout views bound in
        // onCreate.
        atmLayout = (LinearLayout) layout.findViewById(R.id.ll_atm);
        branchLayout = (LinearLayout) layout.findViewById(R.id.ll_branch);
        atmImage = (ImageView) layout.findViewById(R.id.iv_atm);
        branchImage = (ImageView) layout.findViewById(R.id.iv_branch);
        atmText = (TextView) layout.findViewById(R.id.tv_atm);
        branchText = (TextView) layout.findViewById(R.id.tv_branch);
        filter = (Button) layout.findViewById(R.id.bt_filter);

        depositFriendly = (CheckBox) layout.findViewById(R.id.cb_deposit_friendly);
        depositFriendlyText = (TextView) layout.findViewById(R.id.tv_deposit_friendly);

        // The stored checkbox state is restored. While it is checked the branch cell is disabled,
        // the same rule the listener below enforces.
        if (depositFriendlyChecked) {
            depositFriendly.setChecked(true);
            branchLayout.setEnabled(false);
        }

        // The choice is stored on the activity, and the branch cell is disabled while the box is
        // checked, so the two cannot both be picked from the UI.
        depositFriendly.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                depositFriendlyChecked = isChecked;

                if (isChecked) {
                    branchLayout.setEnabled(false);

                } else {
                    branchLayout.setEnabled(true);
                }
            }
        });

        atmLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectCell(atmLayout, atmImage, atmText);
            }
        });

        branchLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectCell(branchLayout, branchImage, branchText);
            }
        });



        filter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-query around the searched place when there is one, otherwise around myLatLng.
                // The filters are read from ClosestRalvazaModel only when the results arrive.
                popupWindow.dismiss();
                if (searchedLatLng == null) {
                    nearestATMRequestTask = new NearestATMRequestTask(null);
                    nearestATMRequestTask.execute();
                } else {
                    nearestATMRequestTask = new NearestATMRequestTask(searchedLatLng);
                    nearestATMRequestTask.execute();
                }
            }
        });

        // A new window each time; the field always points at the newest one, which the filter
        // button dismisses.
        popupWindow = new PopupWindow(context);
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

        // The fresh layout starts with both cells unselected, so selectCell turns on each cell
        // whose flag is stored as true. It writes the same true flag back. Selecting the branch
        // cell here also disables the checkbox.
        if (ClosestRalvazaModel.getAtmFilter(getApplicationContext()) == true) {
            selectCell(atmLayout, atmImage, atmText);
        }

        if (ClosestRalvazaModel.getBranchFilter(getApplicationContext()) == true) {
            selectCell(branchLayout, branchImage, branchText);
        }

        popupWindow.setContentView(layout);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // TOP|LEFT gravity makes location.left and location.bottom absolute screen offsets for the
        // popup's corner.
        popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.LEFT, location.left, location.bottom);

    }

    /**
     * Fills a bottom popup for selectedATM with the name, the distance from myLatLng, the address
     * and a row that depends on the point type. Any exception, such as a row without numeric
     * coordinates, leaves no popup.
     */
    public void showDetailPopup(final Activity context, int itemLayout) {
        try {

            bottomSlideMenu.collapsePane();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate(itemLayout, null);

            Util.changeFontGothamBookViewGroup((ViewGroup)layout, this, Typeface.NORMAL);

            RelativeLayout branchDetailLayout = (RelativeLayout) layout.findViewById(R.id.rl_branch);
            RelativeLayout atmDetailLayout = (RelativeLayout) layout.findViewById(R.id.rl_atm);
            RelativeLayout getDescriptionLayout = (RelativeLayout) layout.findViewById(R.id.rl_description);

            detailBranchText = (TextView) layout.findViewById(R.id.tv_branch_name);
            detailBranchText.setText(nearestATMResponseDTO.getBranchName(selectedATM));

            TextView detailDistanceText = (TextView) layout.findViewById(R.id.tv_distance);

            // The coordinates are parsed with Double.valueOf, so a missing or non-numeric value
            // throws and ends the whole popup in the catch.
            LatLng selectedItemLatLng = new LatLng(Double.valueOf(nearestATMResponseDTO.getLatitude(selectedATM)), Double.valueOf(nearestATMResponseDTO
                    .getLongitude(selectedATM)));

            // Distance in whole metres from myLatLng, not from searchedLatLng, so after a search
            // it is still measured from the user's point.
            detailDistanceText.setText(String.valueOf(calculateDistance(myLatLng, selectedItemLatLng)) + " m");

            getDescriptionLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdressDescription();
                }
            });

            TextView detailAdressText = (TextView) layout.findViewById(R.id.tv_branch_adress);
            detailAdressText.setText(nearestATMResponseDTO.getAtmAddress(selectedATM));

            // BRANCH rows get a tappable phone row. The displayed number has its spaces removed
            // before it goes to the call dialog.
            if (nearestATMResponseDTO.getPointType(selectedATM).equals("BRANCH")) {
                atmDetailLayout.setVisibility(View.GONE);
                branchDetailLayout.setVisibility(View.VISIBLE);

                final TextView detailPhoneText = (TextView) layout.findViewById(R.id.tv_phone_text);

                detailPhoneText.setText(Util.formatPhoneNumber(nearestATMResponseDTO.getBranchPhoneNumber(selectedATM)));

                branchDetailLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAreYouSureToCall(detailPhoneText.getText().toString().replace(" ", ""));
                    }
                });

            } else if (nearestATMResponseDTO.getPointType(selectedATM).equals("ATM")) {
                // ATM rows show the ATM row only when the branch type is "1", the same code
                // filterDepositFriendly keeps. Other point types leave both rows as the layout
                // defines them.
                atmDetailLayout.setVisibility(View.VISIBLE);
                branchDetailLayout.setVisibility(View.GONE);

                if (nearestATMResponseDTO.getBranchType(selectedATM).equals("1")) {
                    atmDetailLayout.setVisibility(View.VISIBLE);
                } else {
                    atmDetailLayout.setVisibility(View.GONE);
                }
            }

            // A new window anchored at the bottom edge, full width and as tall as its content.
            popupDetailWindow = new PopupWindow(context);

            popupDetailWindow.setContentView(layout);
            popupDetailWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupDetailWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupDetailWindow.setFocusable(true);
            popupDetailWindow.setBackgroundDrawable(new BitmapDrawable());
            popupDetailWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

        } catch (Exception e1) {

        }
    }

    /**
     * Returns the Location.distanceTo result in metres, truncated toward zero. Example: 1234.9 m
     * becomes 1234.
     */
    public int calculateDistance(LatLng latLngA, LatLng latLngB) {
        float value = 0;
        Location locationA = new Location("point A");

        locationA.setLatitude(latLngA.latitude);
        locationA.setLongitude(latLngA.longitude);

        Location locationB = new Location("point B");

        locationB.setLatitude(latLngB.latitude);
        locationB.setLongitude(latLngB.longitude);

        value = locationA.distanceTo(locationB);

        return (int) value;
    }

    /**
     * Opens a maps directions page through ACTION_VIEW, from myLatLng to the selected row's
     * coordinates. Errors, such as myLatLng being null or no app handling the link, are only
     * printed.
     */
    private void getAdressDescription() {

        try {

            String myLat = String.valueOf(myLatLng.latitude);
            String myLng = String.valueOf(myLatLng.longitude);

            String atmLat = String.valueOf(nearestATMResponseDTO.getLatitude(selectedATM));
            String atmLng = String.valueOf(nearestATMResponseDTO.getLongitude(selectedATM));

            Intent navigation = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr=" + myLat + "," + myLng + "&daddr=" + atmLat + "," + atmLng
                            + "&ie=UTF8&0&om=0&output=kml"));

            startActivity(navigation);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Toggles a filter cell. Red text means the cell is selected. The cell is identified by its
     * label, which must equal closest_ralvaza_branch or closest_ralvaza_atm; otherwise only the look
     * changes. Requires depositFriendly and depositFriendlyText, which are set by showFilterPopup.
     */
    @SuppressLint("NewApi")
    public void selectCell(LinearLayout cellLayout, ImageView cellImage, TextView cellText) {
        // The cell is identified by its label text, so a translated or renamed label changes only
        // the look and no stored flag.
        String whichCell = cellText.getText().toString();
        // Selection is read from the text colour: any colour other than the red resource counts as
        // unselected. Example: a gray cell turns red, gets the selected border and icon, and
        // stores its flag as true.
        if (cellText.getCurrentTextColor() != getResources().getColor(R.color.red_for_money_text)) {
            cellText.setTextColor(getResources().getColor(R.color.red_for_money_text));
            cellLayout.setBackgroundResource(R.drawable.border);
            if (whichCell.equals(getString(R.string.closest_ralvaza_branch))) {
                cellImage.setImageResource(R.drawable.welcome_ico_enyakinziraat_sube_buyuk_basili);
                // Selecting the branch disables the deposit-friendly checkbox and its label, the
                // reverse of the checkbox listener disabling the branch cell.
                ClosestRalvazaModel.setBranchFilter(true, getApplicationContext());
                depositFriendly.setEnabled(false);
                depositFriendlyText.setEnabled(false);
            } else if (whichCell.equals(getString(R.string.closest_ralvaza_atm))) {
                cellImage.setImageResource(R.drawable.welcome_ico_enyakinziraat_atm_buyuk_basili);
                ClosestRalvazaModel.setAtmFilter(true, getApplicationContext());
            }

        } else {
            // Deselecting clears the stored flag. For the branch cell it also enables the checkbox
            // again.
            cellText.setTextColor(getResources().getColor(R.color.gray_for_lines));
            cellLayout.setBackgroundResource(R.drawable.unselected_border);
            if (whichCell.equals(getString(R.string.closest_ralvaza_branch))) {
                cellImage.setImageResource(R.drawable.welcome_ico_enyakinziraat_sube_buyuk);
                ClosestRalvazaModel.clearBranchFilter(getApplicationContext());
                depositFriendly.setEnabled(true);
                depositFriendlyText.setEnabled(true);
            } else if (whichCell.equals(getString(R.string.closest_ralvaza_atm))) {
                cellImage.setImageResource(R.drawable.welcome_ico_enyakinziraat_atm_buyuk);
                ClosestRalvazaModel.clearAtmFilter(getApplicationContext());
            }

        }

    }

    /**
     * Returns the view's on-screen bounds, built from getLocationOnScreen plus its width and
     * height. Returns null for a null view or when that call throws a NullPointerException.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null)
            return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Shows the overlay dimmed. On Honeycomb and later the foreground drawable's alpha is set to
     * 100 out of 255.
     */
    @SuppressLint("NewApi")
    protected void enableDim() {

        blockUI.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            blockUI.getForeground().setAlpha(100); // dim
        } else {

            // Older versions use an instant alpha animation that ends at 100/255 ≈ 0.392, the same
            // level. fillAfter keeps that final alpha.
            AlphaAnimation anim = new AlphaAnimation(0.0f, 0.39215686274509803921568627450980f);
            anim.setDuration(0);
            anim.setFillAfter(true);
            blockUI.startAnimation(anim);

        }
        blockUI.refreshDrawableState();
    }

    @SuppressLint("NewApi")
    private void disableDim() {
        blockUI.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            blockUI.getForeground().setAlpha(0);
        } else {

            AlphaAnimation anim = new AlphaAnimation(0.39215686274509803921568627450980f, 0.0f);
            anim.setDuration(0);
            anim.setFillAfter(true);
            blockUI.startAnimation(anim);

        }
        blockUI.refreshDrawableState();
    }

    @SuppressLint("NewApi")
    public void showLoading() {
        // Only the first nested call shows the overlay; later calls just raise the count.
        if (loadingShowCounter == 0) {
            FrameLayout loadingLayout = (FrameLayout) findViewById(R.id.fl_loading_layout);

            loadingLayout.setVisibility(View.VISIBLE);

            final ImageView loadingImage = (ImageView) findViewById(R.id.loading_image);
            loadingImage.setBackgroundResource(R.drawable.loading);
            // Starting the frame animation is posted, so it runs after the view has been laid out.
            loadingImage.post(new Runnable() {
                @Override
                public void run() {
                    AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
                    loadingAnimation.start();
                }
            });

        }
        loadingShowCounter++;
    }

    public void hideLoading() {
        // Only the step from 1 to 0 hides the overlay and stops the animation. The count never
        // goes below zero, so an extra hide at 0 changes nothing.
        if (loadingShowCounter == 1) {
            FrameLayout loadingLayout = (FrameLayout) findViewById(R.id.fl_loading_layout);

            loadingLayout.setVisibility(View.GONE);

            final ImageView loadingImage = (ImageView) findViewById(R.id.loading_image);

            loadingImage.setBackgroundResource(R.drawable.loading);
            loadingImage.post(new Runnable() {
                @Override
                public void run() {
                    AnimationDrawable loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
                    loadingAnimation.stop();
                }
            });
        }
        if (loadingShowCounter != 0) {
            loadingShowCounter--;
        }
    }

    /**
     * Shows a modal dialog that cannot be cancelled, with the given title or no title, the message
     * and fixed fonts. OK dismisses it and leaves the screen through onBackPressed.
     */
    public void showErrorDialog(Context context, String title, String message, AssetManager asset) {

        final Dialog dialog = new Dialog(context);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_dialog);

        Typeface font = FontCache.get("fonts/gotham_medium_2.otf", this);
        Typeface font2 = FontCache.get("fonts/gotham_book_2.otf", this);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);

        TextView btnTextView = (TextView) dialog.findViewById(R.id.tv_ok_button_txt);

        // A null title hides the title view, so the message stands alone.
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        txt.setText(message);
        titleTextView.setTypeface(font);
        txt.setTypeface(font2);

        LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);

        btnTextView.setText(getString(R.string.okey));

        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                onBackPressed();
            }

        });

        // Failures to show the dialog are only printed.
        try {
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the map and adds one pin per BRANCH or ATM row, counting each type. Rows of any other
     * type get no pin and no count.
     */
    private void addNearestMarkers(List<JSONObject> ralvazaList) {

        atmCount = 0;
        branchCount = 0;

        map.clear();

        for (JSONObject row : ralvazaList) {

            try {
                if (nearestATMResponseDTO.getPointType(row).equals("BRANCH")) {

                    // The count goes up before the marker is built, so a row whose coordinates
                    // fail to parse is still counted but gets no pin.
                    branchCount++;

                    map.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(nearestATMResponseDTO.getLatitude(row)), Double.valueOf(nearestATMResponseDTO
                            .getLongitude(row)))).icon(BitmapDescriptorFactory.fromResource(R.drawable.welcome_pin_enyakinziraat_sube))
                            .title(nearestATMResponseDTO.getBranchName(row)).snippet(nearestATMResponseDTO.getAtmAddress(row)));
                }

                else if (nearestATMResponseDTO.getPointType(row).equals("ATM")) {

                    atmCount++;

                    map.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(nearestATMResponseDTO.getLatitude(row)), Double.valueOf(nearestATMResponseDTO
                            .getLongitude(row)))).icon(BitmapDescriptorFactory.fromResource(R.drawable.welcome_pin_enyakinziraat_atm))
                            .title(nearestATMResponseDTO.getBranchName(row)).snippet(nearestATMResponseDTO.getAtmAddress(row)));
                }
            } catch (Exception e) {

            }
        }

        // Registers the network listener again. If that throws, map setup is retried after 500 ms,
        // which rebuilds the client and starts a new query.
        try {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } catch (Exception e) {
            handler.postDelayed(mapSetup, 500);
        }

        // Puts the user pin back at myLatLng, because map.clear above removed it along with any
        // searched-point marker.
        try {
            map.addMarker(new MarkerOptions().position(new LatLng(myLatLng.latitude, myLatLng.longitude)).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.welcome_pin_enyakinziraat_bulundugumyer)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Redraws every row. The one that is the same object as selectedATM gets a full pin; the rest
     * get the low-opacity pins for their type.
     */
    private void selectMarker(List<JSONObject> ralvazaList) {

        map.clear();

        for (JSONObject row : ralvazaList) {
            if (selectedATM == row) {
                try {
                    if (nearestATMResponseDTO.getPointType(row).equals("BRANCH")) {

                        map.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(nearestATMResponseDTO.getLatitude(row)), Double.valueOf(nearestATMResponseDTO
                                .getLongitude(row)))).icon(BitmapDescriptorFactory.fromResource(R.drawable.welcome_pin_enyakinziraat_sube))
                                .title(nearestATMResponseDTO.getBranchName(row)).snippet(nearestATMResponseDTO.getAtmAddress(row)));
                    }

                    else if (nearestATMResponseDTO.getPointType(row).equals("ATM")) {

                        map.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(nearestATMResponseDTO.getLatitude(row)), Double.valueOf(nearestATMResponseDTO
                                .getLongitude(row)))).icon(BitmapDescriptorFactory.fromResource(R.drawable.welcome_pin_enyakinziraat_atm))
                                .title(nearestATMResponseDTO.getBranchName(row)).snippet(nearestATMResponseDTO.getAtmAddress(row)));
                    }
                } catch (Exception e) {

                }

            } else {
                try {
                    if (nearestATMResponseDTO.getPointType(row).equals("BRANCH")) {

                        map.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(nearestATMResponseDTO.getLatitude(row)), Double.valueOf(nearestATMResponseDTO
                                .getLongitude(row)))).icon(BitmapDescriptorFactory.fromResource(R.drawable.welcome_pin_enyakinziraat_sube_dusukopacity))
                                .title(nearestATMResponseDTO.getBranchName(row)).snippet(nearestATMResponseDTO.getAtmAddress(row)));
                    }

                    else if (nearestATMResponseDTO.getPointType(row).equals("ATM")) {

                        map.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(nearestATMResponseDTO.getLatitude(row)), Double.valueOf(nearestATMResponseDTO
                                .getLongitude(row)))).icon(BitmapDescriptorFactory.fromResource(R.drawable.welcome_pin_enyakinziraat_atm_sube_dusukopacity))
                                .title(nearestATMResponseDTO.getBranchName(row)).snippet(nearestATMResponseDTO.getAtmAddress(row)));
                    }
                } catch (Exception e) {

                }

            }
        }

    }

    /**
     * Picks the result message from the counts. Example: 3 ATMs and 0 branches give "3 adet ATM
     * bulundu."; 2 and 4 give the combined branch and ATM message.
     */
    private void setResultText() {
        if (atmCount == 0 || branchCount == 0) {

            if (atmCount != 0 && branchCount == 0) {

                resultCountText.setText(String.valueOf(atmCount) + " adet ATM bulundu.");
            } else if (atmCount == 0 && branchCount != 0) {

                resultCountText.setText(String.valueOf(branchCount) + " adet şube bulundu.");
            } else {

                // With no pins at all, the message names what was asked for: ATM only, branch
                // only, or both when the flags are equal.
                if (ClosestRalvazaModel.getAtmFilter(this) && !ClosestRalvazaModel.getBranchFilter(this)) {
                    resultCountText.setText("ATM bulunamadı.");
                } else if (!ClosestRalvazaModel.getAtmFilter(this) && ClosestRalvazaModel.getBranchFilter(this)) {
                    resultCountText.setText("Şube bulunamadı.");
                } else {
                    resultCountText.setText("Şube, ATM bulunamadı.");
                }
            }

        } else {

            resultCountText.setText(String.valueOf(branchCount) + " adet şube, " + String.valueOf(atmCount) + " adet ATM bulundu.");
        }

    }

    /**
     * Returns a new list holding only the rows whose branch type is "1"; the input is left as it
     * was. Null rows and rows whose lookup throws are dropped. An empty input gives an empty list.
     */
    private List<JSONObject> filterDepositFriendly(List<JSONObject> arrayList) {
        List<JSONObject> listdata = new ArrayList<JSONObject>();

        for (JSONObject json : arrayList) {

            if (json != null)
                try {
                    if (nearestATMResponseDTO.getBranchType(json).equals("1"))
                        listdata.add(json);
                } catch (Exception e) {

                }
        }

        return listdata;
    }

    /**
     * One query run. A task cannot be executed twice, so each request builds a new one and stores
     * it in nearestATMRequestTask for onBackPressed to cancel.
     */
    private class NearestATMRequestTask extends AsyncTask<Void, Void, String> {

        /**
         * Shadows the activity's field of the same name. Null means the query centres on the
         * activity's myLatLng, read on the worker thread when the task runs.
         */
        private LatLng searchedLatLng = null;

        public NearestATMRequestTask(LatLng searchedLatLng) {
            this.searchedLatLng = searchedLatLng;
        }

        @Override
        protected void onPreExecute() {
            // Raises the loading count; onPostExecute lowers it once at its end.
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Any exception, myLatLng being null among them, leaves the response null.
            // onPostExecute treats that as a failed call.
            String response = null;
            try {
                if (searchedLatLng == null)
                    response = ClosestRalvazaModel.nearestAtmCheck(ClosestRalvazaActivity.this, myLatLng.latitude, myLatLng.longitude);
                else
                    response = ClosestRalvazaModel.nearestAtmCheck(ClosestRalvazaActivity.this, searchedLatLng.latitude, searchedLatLng.longitude);

            } catch (Exception e) {

            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if (response != null) {

                    nearestATMResponseDTO = new NearestATMResponseDTO(response);

                    // Only ATM set gives the ATM list and only branch set gives the branch list.
                    // Both set or neither set gives the full list.
                    if (ClosestRalvazaModel.getAtmFilter(getApplicationContext()) && !ClosestRalvazaModel.getBranchFilter(getApplicationContext()))
                        nearestList = nearestATMResponseDTO.getNearestATMList();
                    else if (!ClosestRalvazaModel.getAtmFilter(getApplicationContext()) && ClosestRalvazaModel.getBranchFilter(getApplicationContext()))
                        nearestList = nearestATMResponseDTO.getNearestBRANCHList();
                    else
                        nearestList = nearestATMResponseDTO.getNearestList();

                    // The deposit-friendly filter runs after the type choice, so it narrows
                    // whichever list was picked.
                    if (depositFriendlyChecked)
                        nearestList = filterDepositFriendly(nearestList);

                    addNearestMarkers(nearestList);

                    setResultText();
                    containerListView.setAdapter(new NearestATMAdapter(ClosestRalvazaActivity.this, nearestList, nearestATMResponseDTO));

                    // The click reads nearestList when it happens, so it always uses the newest
                    // list together with the adapter set just above.
                    containerListView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                            selectedATM = nearestList.get(position);

                            showDetailPopup(ClosestRalvazaActivity.this, R.layout.comp_detail_coordinate);
                        }
                    });

                } else {
                    showErrorDialog(ClosestRalvazaActivity.this, getResources().getString(R.string.operation_failed), getResources().getString(
                            R.string.mobile_service_exception), getAssets());
                }


            } catch (JSONException e) {
                showErrorDialog(ClosestRalvazaActivity.this, getResources().getString(R.string.operation_failed), getResources().getString(
                        R.string.mobile_service_exception), getAssets());
            }
            // Results open the panel; an empty list collapses it and hides it. The catch also
            // covers nearestList still being null before any successful run, and shows the same
            // error dialog.
            try {
                if (nearestList.size() == 0) {

                    bottomSlideMenu.collapsePane();
                    slidingLayout.setVisibility(View.GONE);

                } else {

                    bottomSlideMenu.expandPane();
                    slidingLayout.setVisibility(View.VISIBLE);
                    containerListView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                showErrorDialog(ClosestRalvazaActivity.this, getResources().getString(R.string.operation_failed), getResources().getString(
                        R.string.mobile_service_exception), getAssets());
            }

            hideLoading();
        }
    }

    /**
     * Looks up typed place names off the main thread, then shows the matches and wires each one to
     * a new nearby query.
     */
    private class GeocoderTask extends AsyncTask<String, Void, List<Address>> {

        @Override
        protected List<Address> doInBackground(String... locationName) {

            Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
            List<Address> addresses = new ArrayList<Address>();
            try {
                // Up to 10 matches, limited to the box whose lower-left corner is latitude
                // 36.042606, longitude 27.287598 and whose upper-right corner is 42.367282,
                // 44.067383. On an exception the empty list is returned, and an empty town list is
                // shown.
                addresses = geocoder.getFromLocationName(locationName[0], 10, 36.042606, 27.287598, 42.367282, 44.067383);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return addresses;
        }

        @Override
        protected void onPostExecute(final List<Address> addresses) {

            // Each finished lookup clears every marker, including the user pin, until a place is
            // picked or the location is marked again.
            map.clear();

            townContainerListView.setAdapter(new GeocoderTownListAdapter(getApplicationContext(), addresses));

            townContainerListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The position indexes this task's own result list, captured when the adapter
                    // was set.
                    Address address = addresses.get(position);

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                    townContainerListView.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.VISIBLE);

                    bottomSlideMenu.collapsePane();

                    // Stored on the activity, so later filter runs also centre on this place.
                    searchedLatLng = new LatLng(address.getLatitude(), address.getLongitude());

                    // The first address line is used when the address has at least one line.
                    // Otherwise the title is ", " followed by the country name.
                    String addressText = String.format("%s, %s", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "", address.getCountryName());

                    markerOptions = new MarkerOptions();

                    markerOptions.position(searchedLatLng);
                    markerOptions.title(addressText);

                    map.addMarker(markerOptions);
                    map.animateCamera(CameraUpdateFactory.newLatLng(searchedLatLng));

                    // The query centres on the picked place, while distances in the detail popup
                    // still start at myLatLng.
                    nearestATMRequestTask = new NearestATMRequestTask(searchedLatLng);
                    nearestATMRequestTask.execute();

                    showWithAnimate(resultLayout);

                }
            });

            // The town list takes the map's place and the result text fades out, until an item is
            // picked or the search text is emptied.
            mapLayout.setVisibility(View.GONE);
            townContainerListView.setVisibility(View.VISIBLE);
            if (resultLayout.getVisibility() == View.VISIBLE) {

                hideWithAnimate(resultLayout);
            }
        }


    }

    /**
     * Holds a Dialog handed in through setDialog and returns it from onCreateDialog. It returns
     * null when setDialog was never called.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        // Global field to contain the error dialog
        private Dialog mDialog;

        public ErrorDialogFragment() {
            super();

            mDialog = null;
        }

        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return mDialog;
        }
    }

    /**
     * When Play services offers a fix, its resolution screen is started with
     * CONNECTION_FAILURE_RESOLUTION_REQUEST. Otherwise only a fixed text is logged, without the
     * error code.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(
                        this,
                        CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {

            Log.d("Location Updates", "connectionResult.getErrorCode().");
        }

    }

    /**
     * Marks myLatLng on the map, moves the camera there and starts the nearby query. On any
     * exception it counts the failure and retries map setup after 1000 ms, which reconnects and
     * calls this again from onConnected.
     */
    public void markMyLocationAndGetNearestATM() {

        bottomSlideMenu.collapsePane();
        try {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

            // The last known fused position, which can be null. If myLatLng is also null, reading
            // it below throws and sends this call down the retry path.
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            // The check comes before the location is read, so the 22nd call after 21 straight
            // failures shows the warning. The count is not reset here, so every later call warns
            // again until a long press sets it to 0.
            if (cannotFindLocationCounter > 20) {
                CommonDialog.showDialog(this, getString(R.string.warning),
                        "Mevcut konumunuza ulaşılamamaktadır. Lütfen konum ayarlarından kablosuz ağları kullan seçeneğini aktif ediniz. Harita üzerinde bulunduğunuz noktaya uzun basarak konumuzu belirtebilirsiniz.",
                        getAssets());
                hideLoading();
            } else {

                // Filled only when empty, so a long-pressed point or a point kept from an earlier
                // fix is not replaced by the fused location.
                if (myLatLng == null)
                    myLatLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());

                map.addMarker(new MarkerOptions().position(new LatLng(myLatLng.latitude, myLatLng.longitude)).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.welcome_pin_enyakinziraat_bulundugumyer)));
                cannotFindLocationCounter = 0;

                // Camera at zoom 13, rotated 45 degrees and tilted 30 degrees over the point.
                CameraPosition myPosition = new CameraPosition.Builder().target(myLatLng).zoom(13).bearing(45).tilt(30).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(myPosition));

                // Balances the showLoading done by the caller. The task's onPreExecute raises the
                // count again at execute, so the count goes 1, 0, 1 and the overlay stays up until
                // the results arrive.
                hideLoading();

                nearestATMRequestTask = new NearestATMRequestTask(null);
                nearestATMRequestTask.execute();
            }
        } catch (Exception e) {
            cannotFindLocationCounter++;
            handler.postDelayed(mapSetup, 1000);
        }
    }

    /**
     * True only when a network connection exists and either the network or the GPS provider is on.
     * Otherwise dialogErrorMEssage gets the matching warning and false is returned. Example:
     * online with both providers off gives the location warning.
     */
    private boolean checkLocationProviders() {
        boolean response;
        mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (Util.isNetworkAvailable(this)) {
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                response = true;
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                response = true;
            } else {
                dialogErrorMEssage = getResources().getString(R.string.msg_location_warning);
                response = false;
            }
        } else {
            dialogErrorMEssage = getResources().getString(R.string.msg_internet_warning);
            response = false;
        }

        return response;
    }

    @Override
    public void onConnected(Bundle dataBundle) {
        // Loading is shown only if the overlay is hidden, so the count rises at most once before
        // markMyLocationAndGetNearestATM lowers it.
        FrameLayout loadingLayout = (FrameLayout) findViewById(R.id.fl_loading_layout);
        if (loadingLayout.getVisibility() == View.GONE)
            showLoading();

        if (!checkLocationProviders()) {

            showLogoffDialog(this, dialogErrorMEssage, getAssets());

        } else {
            // The map is cleared first, so only the user pin and the fresh results remain.
            map.clear();
            markMyLocationAndGetNearestATM();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * On KitKat and later, only high-accuracy mode counts as on; a missing setting leaves the mode
     * at 0 and gives false. Older versions count any non-empty allowed-providers list as on.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (SettingNotFoundException e) {
                e.printStackTrace();
            }
            // Only the high accuracy mode counts as enabled
            return locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        }else{
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Asks the user to fix connectivity. Continue opens the settings screen that matches
     * dialogErrorMEssage, and cancel leaves this screen.
     */
    public void showLogoffDialog(Context context, String message, AssetManager asset) {

        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.comp_location_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, context, Typeface.NORMAL);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);

        Util.changeFontGothamMedium(titleTextView, context, Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        Util.changeFontGothamBookViewGroup(cancelButton, context, Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, context, Typeface.NORMAL);

        titleTextView.setText(R.string.warning);
        txt.setText(message);

        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {

                    // The message is matched against the resource strings, so it must be one of
                    // them; any other text just closes the dialog.
                    if (dialogErrorMEssage.equals(getResources().getString(R.string.msg_location_warning))) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    } else if (dialogErrorMEssage.equals(getResources().getString(R.string.msg_internet_warning))) {
                        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    } else if (dialogErrorMEssage.equals(getResources().getString(R.string.msg_location_internet_warning))) {
                        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                onBackPressed();
            }
        });

        dialog.show();
    }

    /**
     * Asks to confirm a call to the given number and, on continue, starts ACTION_CALL.
     */
    public void showAreYouSureToCall(final String number) {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.comp_logout_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        Util.changeFontGothamBook(txt, this, Typeface.NORMAL);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);

        Util.changeFontGothamMedium(titleTextView, this, Typeface.NORMAL);

        RelativeLayout cancelButton = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        RelativeLayout continueButton = (RelativeLayout) dialog.findViewById(R.id.rl_continue);

        Util.changeFontGothamBookViewGroup(cancelButton, this, Typeface.NORMAL);
        Util.changeFontGothamBookViewGroup(continueButton, this, Typeface.NORMAL);

        titleTextView.setText(R.string.warning);
        txt.setText(number + " numaralı şubeyi aramak istiyor musunuz?");

        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Parentheses are removed and a leading 0 is added when missing. Example:
                // "(212)5550000" becomes "2125550000" and then "02125550000".
                String numberForCall = number.replace("(", "").replace(")", "");

                if (!numberForCall.startsWith("0")) {
                    numberForCall = "0" + numberForCall;
                }

                String phoneCallUri = "tel:" + numberForCall;
                Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
                phoneCallIntent.setData(Uri.parse(phoneCallUri));

                // Failures to start the call, such as a missing call permission, are only printed.
                try {
                    startActivity(phoneCallIntent);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        });

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // The running or pending query is cancelled before the screen closes. Cancelling a task
        // that never ran or has already finished changes nothing on screen.
        nearestATMRequestTask.cancel(true);
        super.onBackPressed();
    }

    /**
     * Fades the view in over 200 ms, but only from GONE. The view turns VISIBLE at the end, so
     * calls during the fade still see GONE and start it again.
     */
    public void showWithAnimate(final View animView) {

        AlphaAnimation fade_in = new AlphaAnimation(0, 1);
        fade_in.setDuration(200);
        fade_in.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.VISIBLE);

            }
        });

        if (animView.getVisibility() == View.GONE) {
            animView.startAnimation(fade_in);
        }

    }

    /**
     * Fades the view out over 200 ms, but only from VISIBLE. The view turns GONE only when the
     * fade ends, so calls during it start the fade again.
     */
    public void hideWithAnimate(final View animView) {
        AlphaAnimation fade_out = new AlphaAnimation(1, 0);
        fade_out.setDuration(200);
        fade_out.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);

            }
        });

        if (animView.getVisibility() == View.VISIBLE) {
            animView.startAnimation(fade_out);
        }

    }
}
