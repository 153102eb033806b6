/*
 * Shows a workout route on a Google Map in one of two modes, picked by intent extras: a live
 * session (extra "GoogleMap") or a finished one from history (extra "HisGoogleMap"). initView asks
 * for the map asynchronously, reads the extras and registers a receiver for "Real_Time_Track"
 * broadcasts. In live mode it also starts a one-second Timer whose ticks go to a main-thread
 * Handler that refreshes speed, elapsed time and energy. Once onMapReady supplies the map, the
 * stored track for the extra inTrackID is drawn segment by segment with start and end markers, and
 * each later broadcast point is added by addPolylineReal. When nothing can be drawn, the camera
 * falls back to the device's last location, which needs the fine location permission handled by
 * the permission helpers.
 */
package com.evdeno.lefun.newVersion.main.sport.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.utils.MapFixUtil;
import com.evdeno.lefun.utils.Timeutils;
import com.evdeno.tjdmain.icentre.IC_Sport;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own map-ready, my-location-click and click listener; the map-ready callback is what
 * starts all drawing.
 */
public class NewGoogleMapActivity extends NewTitleActivity implements GoogleMap.OnMyLocationClickListener, OnMapReadyCallback, View.OnClickListener {


    private TextView tv_avrg_speed;
    private TextView tv_time_long;
    private TextView tv_energy;
    /**
     * Stays null until onMapReady; addMark and the polyline-drawing methods dereference it
     * directly, so they may only run after the map is ready.
     */
    private GoogleMap mgoogleMap = null;
    // Default location (Sydney, Australia) used when the last known location can't be obtained.
    private final LatLng mDefaultLocation = new LatLng(-33.8523341, 151.2106085);

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_google_map;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle(R.string.strid_maps);

        // Restores the last known location saved under KEY_LOCATION when the activity is
        // recreated.
        if (savedInstanceState != null) {
            mLastKnownLocation = savedInstanceState.getParcelable(KEY_LOCATION);
            CameraPosition cameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION);
        }
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // The map arrives later through onMapReady, so no drawing can happen in this method.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(this);

        // Reads the mode extras that onMapReady later uses to choose what to draw.
        initViewNew(savedInstanceState);
        initReceiver();
    }


    // Saves the map's camera position and the last known location.
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // State is written only once the map exists; without a map, neither camera nor location is
        // saved and the superclass save is skipped as well.
        if (mgoogleMap != null) {
            outState.putParcelable(KEY_CAMERA_POSITION, mgoogleMap.getCameraPosition());
            outState.putParcelable(KEY_LOCATION, mLastKnownLocation);
            super.onSaveInstanceState(outState);
        }

    }

    /**
     * Track points loaded by addPolyline (history) and addPolyline_gm (live); addPolylineReal
     * reads the first point of the live list for its start marker.
     */
    List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null;
    List<Health_FunData.TrackInfoHisDiz> AE_His_gm_Diz = null;
    /**
     * Raw values of the "GoogleMap" and "HisGoogleMap" intent extras; only those exact values
     * select the live and history modes.
     */
    private String sportString = null;
    private String hisSportString = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same test as in initViewNew, so the timer is cancelled only when configure_view created
        // it; mapTimer is null otherwise.
        if (!TextUtils.isEmpty(sportString) && sportString.equals("GoogleMap")) {
            unconfigure_view();
        }
        unReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViewNew(Bundle savedInstanceState) {
        tv_avrg_speed = findViewById(R.id.tv_avrg_speed);
        tv_time_long = findViewById(R.id.tv_time_long);
        tv_energy = findViewById(R.id.tv_energy);
        sportString = getIntent().getStringExtra("GoogleMap");
        hisSportString = getIntent().getStringExtra("HisGoogleMap");
        if (!TextUtils.isEmpty(sportString) && sportString.equals("GoogleMap")) {
            configure_view();
        }
    }

    /**
     * Live mode wins when both extras are set, because the history branch is reached only if
     * sportString is not "GoogleMap".
     */
    private void HisMap_Location() {
        if (!TextUtils.isEmpty(sportString) && sportString.equals("GoogleMap")) {
            addPolyline_gm();
        } else {
            if (!TextUtils.isEmpty(hisSportString) && hisSportString.equals("HisGoogleMap")) {
                //运动历史
                addPolyline();
            }
        }
    }

    /**
     * Adds a visible marker with a title and snippet; needs the map to be ready.
     */
    public void addMark(LatLng PosiLL, String Tille, String Info) {
        MarkerOptions MKopt = new MarkerOptions();
        MKopt.position(PosiLL);
        MKopt.title(Tille).snippet(Info);
        MKopt.visible(true);
        mgoogleMap.addMarker(MKopt);
    }

    /**
     * Gives every segment the same look: rounded ends, width 10 and red.
     */
    private void stylePolyline(Polyline polyline) {
        polyline.setStartCap(new RoundCap());
        polyline.setEndCap(new RoundCap());
        polyline.setWidth(10);
        polyline.setColor(Color.RED);
    }

    /**
     * Draws a finished workout: fills the three stat views from extras, loads the points for
     * inTrackID, draws one two-point polyline per consecutive pair, marks start and end, and
     * centres the camera. With points A, B, C, the segments B–A and C–B are drawn, the start
     * marker goes on A, the end marker on C and the camera on B at zoom 14. With fewer than two
     * points nothing is drawn and the device location is shown instead.
     */
    public void addPolyline() {
        double Lon = 0;
        double lat = 0;
        double Lon_str = 0;
        double lat_str = 0;
        // This local shadows the field valid; here it only records whether at least one segment
        // was drawn.
        boolean valid = false;
        LatLng latLng_str = null;
        //获取数据

        String mLon = null;
        String mLat = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String values = extras.getString("mSumEnergy");
            String mAvrgSpeed = extras.getString("mAvrgSpeed");
            String mSumDist = extras.getString("mSumDist");
            String totalString = extras.getString("totalString");
            mLon = extras.getString("mLon");
            mLat = extras.getString("mLat");
            String mInTrackID = extras.getString("inTrackID");
            // The stat views are filled only if all four extras are present, although mSumDist
            // itself is not displayed.
            if (values != null && mSumDist != null && totalString != null && mAvrgSpeed != null) {
                tv_avrg_speed.setText(mAvrgSpeed);
                tv_time_long.setText(totalString);
                tv_energy.setText(values);
            }
            if (mInTrackID != null) {
                AE_His_Diz = Health_FunData.inList(mInTrackID);
            }
            if (AE_His_Diz != null) {
                // Stops one short of the end because each pass joins point p to p+1; a list of 0
                // or 1 points skips the loop.
                for (int p = 0; p < AE_His_Diz.size() - 1; p++) {
                    // Commas become dots so decimal-comma strings parse; a string that still is
                    // not a number throws NumberFormatException, which is not caught here.
                    // MapFixUtil.transform is given latitude then longitude, and its result is
                    // read as [latitude, longitude].
                    double[] LLH = MapFixUtil.transform(Double.parseDouble(AE_His_Diz.get(p).mLat.replace(",", ".")), Double.parseDouble(AE_His_Diz.get(p).mLon.replace(",", ".")));
                    double[] LLH_end = MapFixUtil.transform(Double.parseDouble(AE_His_Diz.get(p + 1).mLat.replace(",", ".")), Double.parseDouble(AE_His_Diz.get(p + 1).mLon.replace(",", ".")));
                    Lon = LLH[1];
                    lat = LLH[0];

                    Lon_str = LLH_end[1];
                    lat_str = LLH_end[0];

                    LatLng latLng = new LatLng(lat, Lon);
                    latLng_str = new LatLng(lat_str, Lon_str);
                    Polyline polyline = mgoogleMap.addPolyline(new PolylineOptions()
                            .add(latLng_str, latLng));
                    stylePolyline(polyline);
                    // Stores the raw, untransformed strings of point p in shared data; after the
                    // loop they hold the second-to-last point.
                    mLon = AE_His_Diz.get(p).mLon;
                    mLat = AE_His_Diz.get(p).mLat;
                    AppIC.SData().setStringData("mLon", mLon);
                    AppIC.SData().setStringData("mLat", mLat);
                    valid = true;
                }
            }
            if (valid == true) {
                // Index 0 is reachable only after the loop ran at least once, which needs at least
                // two points.
                double[] LLH = MapFixUtil.transform(Double.parseDouble(AE_His_Diz.get(0).mLat.replace(",", ".")), Double.parseDouble(AE_His_Diz.get(0).mLon.replace(",", ".")));
                double lons = LLH[1];
                double lats = LLH[0];
                LatLng latLng = new LatLng(lats, lons);
                addMark(latLng, "起点", "");
                // latLng_str still holds the transformed last point from the final pass.
                addMark(latLng_str, "终点", "");
                // String.valueOf of a double is never empty, so this test always passes and the
                // camera moves to lat/Lon, the start of the last segment.
                if (!TextUtils.isEmpty(String.valueOf(lat)) && !TextUtils.isEmpty(String.valueOf(Lon))) {
                    mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, Lon), 14));

                }
            }
        }

        // Covers missing extras, a missing track ID and tracks too short to draw.
        if (valid == false) {
            updateLocationUI();
            getDeviceLocation();
        }

    }

    /**
     * Draws the track recorded so far for the live session, like addPolyline but without filling
     * the stat views, which the timer refreshes instead. It also keeps the transformed start of
     * the last segment in End_Lat/End_Lon and the transformed first point in HisLat/HisLon, which
     * addPolylineReal uses to continue the line and to place the camera.
     */
    public void addPolyline_gm() {
        double Lon = 0;
        double lat = 0;
        double Lon_str = 0;
        double lat_str = 0;
        // Shadows the field valid, so drawing here never affects the start-marker flag used by
        // addPolylineReal.
        boolean valid = false;
        LatLng latLng_str = null;
        //获取数据

        String mLon = null;
        String mLat = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mLon = extras.getString("mLon");
            mLat = extras.getString("mLat");
            String mInTrackID = extras.getString("inTrackID");

            if (mInTrackID != null) {
                AE_His_gm_Diz = Health_FunData.inList(mInTrackID);
            }
            if (AE_His_gm_Diz != null) {
                // The loop itself still needs at least two points before valid is set.
                if (AE_His_gm_Diz.size() > 0) {
                    for (int p = 0; p < AE_His_gm_Diz.size() - 1; p++) {
                        double[] LLH = MapFixUtil.transform(Double.parseDouble(AE_His_gm_Diz.get(p).mLat.replace(",", ".")), Double.parseDouble(AE_His_gm_Diz.get(p).mLon.replace(",", ".")));
                        double[] LLH_end = MapFixUtil.transform(Double.parseDouble(AE_His_gm_Diz.get(p + 1).mLat.replace(",", ".")), Double.parseDouble(AE_His_gm_Diz.get(p + 1).mLon.replace(",", ".")));
                        Lon = LLH[1];
                        lat = LLH[0];

                        Lon_str = LLH_end[1];
                        lat_str = LLH_end[0];

                        LatLng latLng = new LatLng(lat, Lon);
                        latLng_str = new LatLng(lat_str, Lon_str);
                        Polyline polyline = mgoogleMap.addPolyline(new PolylineOptions()
                                .add(latLng_str, latLng));
                        stylePolyline(polyline);
                        mLon = AE_His_gm_Diz.get(p).mLon;
                        mLat = AE_His_gm_Diz.get(p).mLat;
                        // Kept as transformed coordinates; addPolylineReal later reads them back
                        // as the previous point.
                        End_Lon = String.valueOf(Lon);
                        End_Lat = String.valueOf(lat);
                        AppIC.SData().setStringData("mLon", mLon);
                        AppIC.SData().setStringData("mLat", mLat);
                        valid = true;
                    }
                    if (valid == true) {
                        double[] LLH = MapFixUtil.transform(Double.parseDouble(AE_His_gm_Diz.get(0).mLat.replace(",", ".")), Double.parseDouble(AE_His_gm_Diz.get(0).mLon.replace(",", ".")));
                        double lons = LLH[1];
                        double lats = LLH[0];
                        LatLng latLng = new LatLng(lats, lons);
                        addMark(latLng, "起点", "");
                        addMark(latLng_str, "终点", "");
                        // Kept in shared data so addPolylineReal can centre on the start of the
                        // track instead of on each new point.
                        AppIC.SData().setStringData("HisLat", String.valueOf(lats));
                        AppIC.SData().setStringData("HisLon", String.valueOf(lons));
                        if (!TextUtils.isEmpty(String.valueOf(lat)) && !TextUtils.isEmpty(String.valueOf(Lon))) {
                            mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, Lon), 14));

                        }
                    }
                }
            }
        }

        if (valid == false) {
            updateLocationUI();
            getDeviceLocation();
        }
    }

    /**
     * Last drawn point of the live track as text, empty until addPolyline_gm or addPolylineReal
     * sets it.
     */
    private String End_Lon = "";
    private String End_Lat = "";
    // Whether the start marker still has to be placed for the real-time track.
    private boolean valid = true;

    /**
     * Adds the newest live position from serlat/serlon: draws the previous End point and the new
     * point, each as its own single-point polyline, then stores the new point as End. On the first
     * call that has a point, it places the start marker on the first stored track point if
     * addPolyline_gm loaded any, otherwise on the new point. Without a broadcast point it falls
     * back to the device location.
     */
    public void addPolylineReal() {
        if (!End_Lon.isEmpty() && !End_Lat.isEmpty()) {
            double[] LLHs = MapFixUtil.transform(Double.parseDouble(End_Lat.replace(",", ".")), Double.parseDouble(End_Lon.replace(",", ".")));
            double  Lons = LLHs[1];
            double lats = LLHs[0];
            LatLng latLng = new LatLng(lats, Lons);
            Polyline polyline = mgoogleMap.addPolyline(new PolylineOptions()
                    .add(latLng));
            stylePolyline(polyline);
        }


        double lon = 0;
        double lan = 0;
        LatLng latLng = null;
        Boolean novalid = false;
        if (!TextUtils.isEmpty(serlat) && !TextUtils.isEmpty(serlon)) {
            double[] LLHs = MapFixUtil.transform(Double.parseDouble(serlat.replace(",", ".")), Double.parseDouble(serlon.replace(",", ".")));
            lon = LLHs[1];
            lan = LLHs[0];
            latLng = new LatLng(lan, lon);
            Polyline polyline = mgoogleMap.addPolyline(new PolylineOptions()
                    .add(latLng));
            stylePolyline(polyline);
            End_Lat = String.valueOf(lan);
            End_Lon = String.valueOf(lon);
            novalid = true;
        }

        // The start marker is placed only while the field valid is still true.
        if (novalid == true) {
            if (valid) {
                if (AE_His_gm_Diz != null && AE_His_gm_Diz.size() > 0) {
                    double[] LLHs = MapFixUtil.transform(Double.parseDouble(AE_His_gm_Diz.get(0).mLat.replace(",", ".")), Double.parseDouble(AE_His_gm_Diz.get(0).mLon.replace(",", ".")));
                    double  Lons = LLHs[1];
                    double lats = LLHs[0];
                    LatLng latLngs = new LatLng(lats, Lons);
                    addMark(latLngs, "起点", "");

                } else {
                    addMark(latLng, "起点", "");
                }
                // Cleared so that later broadcasts add no further start markers.
                valid = false;
            }
            // When addPolyline_gm has stored HisLat/HisLon, the camera stays on the track start at
            // zoom 14 on each update; otherwise it follows the new point.
            String HisLat = AppIC.SData().getStringData("HisLat");
            String HisLon = AppIC.SData().getStringData("HisLon");
            if (!TextUtils.isEmpty(HisLat) && !TextUtils.isEmpty(HisLon)) {
                mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(HisLat.replace(",", ".")), Double.parseDouble(HisLon.replace(",", "."))), 14));

            } else {

                mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lan, lon), 14));

            }
        }

        // Reached when no broadcast has delivered a position yet.
        if (novalid == false) {
            updateLocationUI();
            getDeviceLocation();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // No view ids are handled; every click falls through to default.
        switch (id) {
            default:
                break;

        }

    }


    @Override
    public void onMyLocationClick(@NonNull Location location) {
        // Recentres at zoom 12 only with permission and a map, but addPolylineReal runs on every
        // click, so a tap also redraws the latest broadcast point or falls back to the device
        // location.
        if (mLocationPermissionGranted && mgoogleMap != null)
        {
            mgoogleMap.moveCamera
                    (
                            CameraUpdateFactory.newLatLngZoom
                                    (
                                            new LatLng(location.getLatitude(),location.getLongitude()),12.0f
                                    )
                    );
            updateLocationUI();

        }
        addPolylineReal();
    }


    @Override
    public void onMapReady(GoogleMap mgoogleMap) {
        // Stored first, since every drawing method reads the field rather than the parameter.
        this.mgoogleMap = mgoogleMap;
        // Checked before drawing so the fallback in the polyline methods sees the current
        // permission flag; if permission has to be requested, the flag stays false until
        // onRequestPermissionsResult.
        getLocationPermission();
        // A plain map launch without either extra draws no track.
        if (!TextUtils.isEmpty(sportString) || !TextUtils.isEmpty(hisSportString)) {
            HisMap_Location();
        }
        mgoogleMap.setOnMyLocationClickListener(this);
    }

    /**
     * Centres the camera on the fused provider's last location, asynchronously; does nothing while
     * permission is not granted.
     */
    private void getDeviceLocation() {
        /*
         * Get the last known location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {
            if (mLocationPermissionGranted) {
                Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
                // Tied to this activity, so the listener is removed when the activity stops.
                locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        if (task.isSuccessful()) {
                            // Set the map's camera position to the current location of the device.
                            mLastKnownLocation = (Location) task.getResult();
                            // A successful task may still carry no location; the camera then stays
                            // where it is.
                            if (mLastKnownLocation != null) {
                                mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()), 12));
                            }
                        } else {
                            Log.d(TAG, "Current location is null. Using defaults.");
                            Log.e(TAG, "Exception: %s", task.getException());
                            // On failure the camera shows the default location at zoom 12, and the
                            // my-location button is hidden.
                            mgoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDefaultLocation,12));
                            mgoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }


    /**
     * Updates the map's UI settings based on whether the user has granted location permission.
     */
    private void updateLocationUI() {
        // Permission callbacks can arrive before onMapReady, so a missing map is simply skipped.
        if (mgoogleMap == null) {

            return;
        }
        try {
            if (mLocationPermissionGranted) {
                mgoogleMap.setMyLocationEnabled(true);
                mgoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                // Without permission, the location layer is switched off, the cached location
                // dropped and permission requested again; the answer returns through
                // onRequestPermissionsResult, which calls this method once more.
                mgoogleMap.setMyLocationEnabled(false);
                mgoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                mLastKnownLocation = null;
                getLocationPermission();
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Prompts the user for permission to use the device location.
     */
    private void getLocationPermission() {
		/*
		 * Request location permission, so that we can get the location of the
		 * device. The result of the permission request is handled by a callback,
		 * onRequestPermissionsResult.
		 */
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the granted path sets the flag here; a request is answered later through
            // onRequestPermissionsResult.
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Handles the result of the request for location permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Reset first so that any other request code, or a cancelled request with empty results,
        // leaves permission off; only a grant for request code 1 turns it on.
        mLocationPermissionGranted = false;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                }
            }
        }
        // Re-applies the map UI for the new flag in every case.
        updateLocationUI();
    }

    /**
     * Created only by configure_view and cancelled by unconfigure_view from onDestroy.
     */
    private Timer mapTimer;
    /**
     * Created on the main looper before the timer starts, so MyTimerTask never posts to a null
     * handler.
     */
    private Handler mHandler = null;


    /**
     * Must only be called after configure_view; mapTimer is null before that.
     */
    public void unconfigure_view() {
        mapTimer.cancel();
    }

    public void configure_view() {
        // Bound to the main looper because the Timer thread must not touch views; message 1
        // refreshes the stat views.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // Stats update only while the sport component holds track info.
                        if (L4M.BTIcc_Sport.mTrackInfo != null) {
                            // Average speed is the summed distance divided by the elapsed count,
                            // then formatted by SpeedToKMSpeepT.
                            float mAvrgSpeed = IC_Sport.mDistacneSum / Timeutils.timeCount;
                            tv_avrg_speed.setText(L4M.BTIcc_Sport.SpeedToKMSpeepT(mAvrgSpeed));
                            // timeCount is split as whole seconds despite the variable name: 3725
                            // gives Hour 1, leaves 125, then Minute 2 and Second 5, shown as
                            // 01:02:05.
                            long MilliSecs = (long) (Timeutils.timeCount);
                            int Hour = (int) (MilliSecs / 3600);
                            MilliSecs = MilliSecs - (3600 * Hour);
                            int Minute = (int) (MilliSecs / 60);
                            int Second = (int) (MilliSecs - (Minute * 60));
                            // A fixed en-US format with pattern 00 pads to two digits with ASCII
                            // numerals whatever the device locale.
                            DecimalFormat f = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
                            f.applyPattern("00");
                            tv_time_long.setText(f.format(Hour) + ":" + f.format(Minute) + ":" + f.format(Second));
                            tv_energy.setText(L4M.BTIcc_Sport.mTrackInfo.mSumEnergy);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };

        mapTimer = new Timer();
        // First tick after 100 ms, then one every 1000 ms on the Timer's own thread.
        mapTimer.schedule(new MyTimerTask(), 100, 1000);

    }


    /**
     * Runs on the Timer thread and only forwards a what=1 message; the view work happens in
     * mHandler on the main thread.
     */
    public class MyTimerTask extends TimerTask {


        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);

        }
    }

    /**
     * Stores the Lat and Lon strings of each Real_Time_Track broadcast and draws them at once when
     * the map is ready; points that arrive earlier stay only in serlat/serlon, so just the latest
     * one survives.
     */
    private BroadcastReceiver DataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.contains("Real_Time_Track")) {
                serlat = intent.getStringExtra("Lat");
                serlon = intent.getStringExtra("Lon");
                if (mgoogleMap != null) {
                    addPolylineReal();
                }
            }
        }

    };
    /**
     * Latest broadcast position as raw text, null until the first broadcast; read by
     * addPolylineReal.
     */
    private String serlat = null;
    private String serlon = null;

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Real_Time_Track");
        // Registered as not exported, so broadcasts from other apps are not delivered to it.
        registerReceiver(DataReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }


    /**
     * Exceptions from unregistering are swallowed, so onDestroy finishes even if the receiver is
     * not registered.
     */
    private void unReceiver() {
        try {
            unregisterReceiver(DataReceiver);
        } catch (Exception e) {

        }
    }




    // Keys for storing activity state.
    private static final String KEY_CAMERA_POSITION = "camera_position";
    private static final String KEY_LOCATION = "location";

    private static final String TAG = "GoogleMapActivity";

    // The entry point to the Fused Location Provider.
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Restored in initView, written by getDeviceLocation and cleared by updateLocationUI when
     * permission is missing.
     */
    private Location mLastKnownLocation;
    /**
     * Set only by getLocationPermission and onRequestPermissionsResult; it gates the location
     * layer and the last-location lookup.
     */
    private boolean mLocationPermissionGranted;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

}
