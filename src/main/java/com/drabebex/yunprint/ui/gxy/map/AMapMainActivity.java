/*
 * Shows nearby print terminals on a map around a fixed center pin, with a horizontal list of
 * terminal groups, and returns the group the user picks to the calling screen. Once permissions
 * are granted, setupMapAndList configures the map, and the map's location layer starts a one-shot
 * location client through activate. Each time the camera settles, the pin's map position is
 * measured and a throttled presenter load is scheduled around it; the presenter answers through
 * setPrinterGroupList, which redraws markers, fences and the list. Flags such as firstLocation,
 * skipNextCameraChange, markerClicked and shouldFitBounds decide which camera moves trigger a load
 * or a zoom. EventBus events either move the camera to a terminal or finish the screen with a
 * result.
 */
package com.drabebex.yunprint.ui.gxy.map;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bushijie.baselib.utils.NetWorkUtil;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.base.BaseToolbarActivity;
import com.drabebex.yunprint.model.MapResponse;
import com.drabebex.yunprint.model.TermGroupModel;
import com.drabebex.yunprint.model.TerminalModel;
import com.drabebex.yunprint.rodom.statistic.PageEvent;
import com.drabebex.yunprint.rodom.statistic.StatisticHelperKt;
import com.drabebex.yunprint.ui.CustomView.CardScaleHelper;
import com.drabebex.yunprint.ui.gxy.map.search.SearchGroupActivity;
import com.drabebex.yunprint.ui.gxy.map.suggest.PositionSuggestActivity;
import com.logger.util.LogUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 高德地图
 */
public class AMapMainActivity extends BaseToolbarActivity<MapPresenter>
        implements AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener,
        LocationSource, PoiSearch.OnPoiSearchListener, MapContractView {
    /**
     * Minimum gap between two accepted camera-settle events in onCameraChangeFinish; it is also
     * the delay used for deferred requests.
     */
    public static final int REQUEST_INTERVAL_MS = 500;

    /**
     * Values of photoType. NONE is forced when the photo-print extra is set; 1 and 2 switch
     * photo-print mode on in init.
     */
    public static final int PHOTO_TYPE_NONE = 0;

    public static final int PHOTO_TYPE_ONE_INCH = 1;
    public static final int PHOTO_TYPE_TWO_INCH = 2;

    /**
     * Intent extra holding the photo type; -1 is used when it is absent.
     */
    public static final String EXTRA_ID_PHOTO_TYPE = "idPhotoType";
    public static final String MARKER_TITLE_SELF = "我的位置";
    public static final String MARKER_TITLE_NEAREST = "离我最近";
    public static final String MARKER_TITLE_LAST_PRINT = "上次打印";
    public static final String EMPTY_HINT_TEXT = "附近暂无示例打印终端";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_IS_PHOTO_PRINT = "isPhotoPrint";
    public static final String EXTRA_TERMINAL_GROUP_MODEL = "terminalGroupModel";
    /**
     * Request codes that tie permission and activity results back to this screen.
     */
    private static final int REQUEST_CODE_PERMISSION = 200;
    private static final int REQUEST_CODE_SEARCH = 201;
    /**
     * Zoom used by moveCameraToCenter and as the starting value of zoomLevel.
     */
    private static final int DEFAULT_ZOOM = 16;
    /**
     * Radius passed to the presenter load and used for the circle drawn around the user.
     */
    private static final int SEARCH_RADIUS = 2000;
    /**
     * Colors of that search circle; the fill alpha of 10 leaves the map almost fully visible.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.printer_group_list)
    RecyclerView mGroupRecyclerView;

    /**
     * Pin overlaid on the map. The screen point above it defines pinLatLng, the position around
     * which terminals are loaded.
     */
    @BindView(R.id.map_pin)
    ImageView mapPin;

    @BindView(R.id.center_view)
    View mapCenter;

    @BindView(R.id.avl_loading)
    AVLoadingIndicatorView mAVLoadingIndicatorView;

    /**
     * Hint window with EMPTY_HINT_TEXT, shown when a load returns no usable terminals.
     */
    @BindView(R.id.center_info_window)
    View centerWindow;

    @BindView(R.id.snippet)
    TextView centerWindowTv;

    /**
     * Container of the search and suggestion buttons; it is shown only in the empty state.
     */
    @BindView(R.id.fab_ll)
    LinearLayout fabLl;

    MapPresenter presenter;

    private Marker myLocationMarker;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private TermGroupAdapter adapter;
    /**
     * Time of the last accepted camera-settle event, used by the throttle in onCameraChangeFinish.
     */
    private long lastRequestTime = 0;
    /**
     * Becomes true on the first location callback, whether it succeeds or fails, so the initial
     * camera move happens once.
     */
    private boolean locationReceived = false;
    /**
     * Fallback center, used only when the first location attempt fails.
     */
    private LatLng defaultLatLng = new LatLng(39.909864, 116.593614);
    private Handler handler = new Handler();
    /**
     * Map position under the pin, recomputed on each camera settle and read by
     * requestNearbyRunnable when it runs.
     */
    private LatLng pinLatLng;
    /**
     * Pin position minus camera target. Subtracting it from a target makes that target appear
     * under the pin rather than at the map center.
     */
    private double offsetLng;
    private double offsetLat;
    /**
     * Last fix, or defaultLatLng after a failed first attempt. It stays null until the first
     * location callback.
     */
    private LatLng currentLatLng;
    /**
     * Set on the first location so that the next camera settle re-centers with the offsets that
     * have just been measured.
     */
    private boolean firstLocation;
    /**
     * Set by zoomToBounds so the camera move it causes does not start a new nearby load.
     */
    private boolean skipNextCameraChange;
    private ObjectAnimator pinAnimator;
    /**
     * True while the group list is translated below the screen; it tells setPrinterGroupList to
     * animate the list back.
     */
    private boolean groupListHidden = false;
    /**
     * Set after a POI search so that the next loaded response zooms to its first group; cleared in
     * onRequestFinish.
     */
    private boolean shouldFitBounds = false;
    private CardScaleHelper snapHelper;
    /**
     * Set on a marker click so notifyPositionChanged ignores the list scroll that the click itself
     * causes.
     */
    private boolean markerClicked = false;
    /**
     * Last response shown. It is used to skip resetting the list when identical data arrives, and
     * to map markers to groups.
     */
    private MapResponse mapResponse;
    private CameraPosition lastCameraPosition;
    /**
     * Zoom of the last settled camera, kept by animateCameraTo.
     */
    private float zoomLevel;
    /**
     * Photo type resolved in init and passed to the adapter.
     */
    private int photoType = -1;
    /**
     * Group index the map last zoomed to; notifyPositionChanged acts only when the snapped card
     * differs.
     */
    private int selectedGroupIndex;
    /**
     * Query of the latest POI search. onPoiSearched drops results that belong to any other query.
     */
    private PoiSearch.Query searchQuery;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private boolean isPhotoPrint;
    private LinearLayoutManager layoutManager;

    /**
     * 缩放到列表当前选中分组的范围，由点击 marker 引起的变化除外
     */
    private Runnable notifyPositionChanged = new Runnable() {
        @Override
        public void run() {
            // A marker click scrolls the list itself, so that one scroll is consumed here without
            // zooming the map.
            if (markerClicked) {
                markerClicked = false;
                return;
            }
            int currentPosition = snapHelper.getCurrentPosition();
            LogUtils.e("currentPosition", currentPosition);
            // Nothing to do when the snapped card is the group already selected.
            if (selectedGroupIndex == currentPosition) return;
            // Clamps the snapped position into the list range; for example, with 3 groups,
            // position 5 becomes 2 and -1 becomes 0.
            if (currentPosition >= adapter.getData().size()) {
                currentPosition = adapter.getData().size() - 1;
            }
            if (currentPosition < 0) currentPosition = 0;
            selectedGroupIndex = currentPosition;
            List<TermGroupModel> groups = adapter.getData();
            // A group without terminals has no bounds from bindTerminalsToGroups, so the map is
            // not zoomed for it.
            if (groups.get(currentPosition).getTerminals() == null || groups.get(currentPosition).getTerminals().size() <= 0)
                return;
            // zoomToBounds sets skipNextCameraChange, so this zoom does not trigger a reload
            // around the pin.
            zoomToBounds(groups.get(currentPosition).getLatLngBounds());
        }
    };
    /**
     * Loads groups around the pin. pinLatLng is read when the task runs, so a deferred request
     * uses the latest pin position.
     */
    private Runnable requestNearbyRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.loadPrinterGroups(pinLatLng.latitude, pinLatLng.longitude, SEARCH_RADIUS);
        }
    };

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_amap_main;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter receives this activity as its view and reports back through
        // setPrinterGroupList, dismissLoading and onRequestFinish.
        presenter = new MapPresenter(this, this);
        // MapView needs the lifecycle calls forwarded to it; onResume, onPause,
        // onSaveInstanceState and onDestroy below do the same.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Resolves the mode. The photo-print extra forces photoType 0; otherwise the photo-type
        // extra is used, and a value of 1 or 2 also turns photo-print mode on. For example,
        // {isPhotoPrint=false, idPhotoType=2} gives photoType 2 with isPhotoPrint true.
        isPhotoPrint = getIntent().getBooleanExtra(EXTRA_IS_PHOTO_PRINT, false);
        if (isPhotoPrint) {
            photoType = PHOTO_TYPE_NONE;
        } else {
            photoType = getIntent().getIntExtra(EXTRA_ID_PHOTO_TYPE, -1);
        }
        if (photoType == PHOTO_TYPE_ONE_INCH || photoType == PHOTO_TYPE_TWO_INCH) {
            isPhotoPrint = true;
        }
        // On API 23 and above the map is set up only after location and phone-state permissions
        // are granted; older versions set up directly.
        if (isMarshmallow()) {
            applyPermission();
        } else {
            setupMapAndList();
        }
    }

    @Override
    public void dismissLoading() {
        if (mAVLoadingIndicatorView != null) {
            mAVLoadingIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPrinterGroupList(MapResponse mapResponse) {
        LogUtils.e("setPrinterGroupList", String.valueOf(mapResponse));
        // A null response, or one without a terminal list, leaves the map and list unchanged.
        if (mapResponse == null || mapResponse.getTerminals() == null) {
            return;
        }
        // Clearing removes all overlays, so the user marker and search circle are redrawn around
        // currentLatLng, not around the pin used for the request.
        aMap.clear();
        addMyLocationMarker(currentLatLng);
        drawSearchCircle(currentLatLng, SEARCH_RADIUS);
        if (mapResponse.getTerminals().size() > 0) {
            // In photo mode, only photo-capable terminals and photo groups are kept. If none
            // remain, the empty state is shown, just as for an empty response.
            if (isPhotoPrint) {
                filterPhotoTerminals(mapResponse);
                if (mapResponse.getTerminals().size() <= 0) {
                    if (mGroupRecyclerView != null) {
                        // Hides the list by sliding it down by its own height over 500 ms;
                        // groupListHidden records this so it can be slid back later.
                        ObjectAnimator.ofFloat(mGroupRecyclerView, "translationY", mGroupRecyclerView.getTranslationY(), mGroupRecyclerView.getHeight()).setDuration(500).start();
                        groupListHidden = true;
                    }
                    centerWindow.setVisibility(View.VISIBLE);
                    if (fabLl != null) {
                        fabLl.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
            if (mGroupRecyclerView != null) {
                mGroupRecyclerView.setVisibility(View.VISIBLE);
            }
            if (centerWindow != null) {
                centerWindow.setVisibility(View.GONE);
            }

            // Slides a hidden list back to 0, or to the adapter's bottom offset when the adapter
            // is expanded.
            if (mGroupRecyclerView != null && groupListHidden) {
                float ty = 0;
                if (adapter.isExpanded()) {
                    ty = adapter.getBottomOffset();
                }
                ObjectAnimator.ofFloat(mGroupRecyclerView, "translationY", mGroupRecyclerView.getTranslationY(), ty).setDuration(500).start();
                groupListHidden = false;
            }
            if (fabLl != null) {
                fabLl.setVisibility(View.GONE);
            }

            /**
             * bind group with it's terminals
             */
            int fenceIndex = bindTerminalsToGroups(mapResponse);
            // The order matters: groups are filled with terminals first, and only then are groups
            // that got no terminals dropped.
            removeEmptyGroups(mapResponse);
            // Markers and fences are redrawn on every response because the map was cleared above,
            // even when the equality check below returns early.
            addTerminalMarkers(mapResponse);

            // skip when the data are the same as before
            if (this.mapResponse != null && mapResponse.equals(this.mapResponse)) {
                return;
            }
            // Only new data bounces the pin and resets the list to the first group.
            animatePin();
            this.mapResponse = mapResponse;

            adapter.setNewData(mapResponse.getTermGroups());
            mGroupRecyclerView.scrollToPosition(0);
            // Resetting both the snap helper and selectedGroupIndex to 0 keeps
            // notifyPositionChanged from zooming to the first card again.
            snapHelper.setCurrentPosition(0);
            selectedGroupIndex = 0;
            // Only after a POI search is the map fitted to the first group's terminals;
            // onRequestFinish then clears the flag.
            if (shouldFitBounds && !mapResponse.getTermGroups().isEmpty() && mapResponse.getTermGroups().get(0).getTerminals() != null) {
                zoomToBounds(mapResponse.getTermGroups().get(0).getLatLngBounds());
            }
        } else {
            if (mGroupRecyclerView != null) {
                ObjectAnimator.ofFloat(mGroupRecyclerView, "translationY", mGroupRecyclerView.getTranslationY(), mGroupRecyclerView.getHeight()).setDuration(500).start();
                groupListHidden = true;
            }
            centerWindow.setVisibility(View.VISIBLE);
            if (fabLl != null) {
                fabLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For each group, collects the terminals whose gid equals the group id, builds their bounds,
     * and draws the group's fence if it has one. Bounds are set only at the last terminal index,
     * so with an empty terminal list no bounds are set. The return value is the index of the group
     * that holds the first terminal.
     */
    private int bindTerminalsToGroups(MapResponse mapResponse) {// 将设备绑定到相应的分组下
        int fenceIndex = 0;
        LatLngBounds.Builder builder;
        for (int i = 0; i < mapResponse.getTermGroups().size(); i++) {
            builder = LatLngBounds.builder();
            for (int j = 0; j < mapResponse.getTerminals().size(); j++) {
                if (mapResponse.getTermGroups().get(i).get_id().equals(mapResponse.getTerminals().get(j).getGid())) {
                    if (j == 0) fenceIndex = i;
                    mapResponse.getTermGroups().get(i).getTerminals().add(mapResponse.getTerminals().get(j));
                    builder.include(new LatLng(mapResponse.getTerminals().get(j).getLat(), mapResponse.getTerminals().get(j).getLng()));
                }
                // The builder is finished once the whole terminal list has been scanned for this
                // group.
                if (j == mapResponse.getTerminals().size() - 1) {
                    mapResponse.getTermGroups().get(i).setLatLngBounds(builder.build());
                }
            }
            // Fences are drawn here, for all groups, before removeEmptyGroups runs.
            if (mapResponse.getTermGroups().get(i).getGeographicalFence() != null && mapResponse.getTermGroups().get(i).getGeographicalFence().size() > 0) {
                drawFence(mapResponse.getTermGroups().get(i).getGeographicalFence());
            }
        }
        return fenceIndex;
    }


    /**
     * Keeps only groups that received at least one terminal, rebuilding the response's own list in
     * place.
     */
    private void removeEmptyGroups(MapResponse mapResponse) {
        List<TermGroupModel> termGroupModelList = new ArrayList<>();
        for (int i = 0; i < mapResponse.getTermGroups().size(); i++) {
            if (mapResponse.getTermGroups().get(i).getTerminals().size() > 0) {
                termGroupModelList.add(mapResponse.getTermGroups().get(i));
            }
        }
        mapResponse.getTermGroups().clear();
        mapResponse.getTermGroups().addAll(termGroupModelList);
    }


    /**
     * 选出可以照片打印的终端
     */
    private void filterPhotoTerminals(MapResponse mapResponse) {
        // Filters the terminal list in place. For example, printType 3 is kept (3 & 2 = 2) and
        // printType 5 is dropped (5 & 2 = 0).
        List<TerminalModel> terminalModelsPhoto = new ArrayList<>();
        for (int i = 0; i < mapResponse.getTerminals().size(); i++) {
            // print type bit 2: photo printing
            if ((mapResponse.getTerminals().get(i).getPrintType() & 2) != 0) {
                terminalModelsPhoto.add(mapResponse.getTerminals().get(i));
            }
        }
        mapResponse.getTerminals().clear();
        mapResponse.getTerminals().addAll(terminalModelsPhoto);

        // Groups are filtered by their own photo flag, not by whether they still hold a photo
        // terminal.
        List<TermGroupModel> termGroupModels = new ArrayList<>();
        for (int i = 0; i < mapResponse.getTermGroups().size(); i++) {
            if (mapResponse.getTermGroups().get(i).isHasPhoto()) {
                termGroupModels.add(mapResponse.getTermGroups().get(i));
            }
        }
        mapResponse.getTermGroups().clear();
        mapResponse.getTermGroups().addAll(termGroupModels);
    }

    private void animatePin() {
        if (!isFinishing()) {
            // Bounces the pin up by half its height and back down over one second; this is skipped
            // while the activity is finishing.
            pinAnimator = ObjectAnimator.ofFloat(mapPin, "translationY", 0f, -mapPin.getHeight() / 2, 0f).setDuration(1000);
            pinAnimator.start();
        }
    }

    @Override
    public void onRequestFinish() {
        // Called when a load ends; it ends the one-shot zoom-to-first-group that follows a POI
        // search.
        if (shouldFitBounds) {
            shouldFitBounds = false;
        }
    }

    /**
     * Exposes the list-scroll handler so other code can run it when the snapped card changes.
     */
    public Runnable getNotifyPositionchanged() {
        return notifyPositionChanged;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getNEARBYTERMS(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        StatisticHelperKt.sendPageEvent(this, PageEvent.Companion.getNEARBYTERMS(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown: listeners are detached from the map, the pending nearby request and the pin
        // animation are dropped, and deactivate stops the location client.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (aMap != null) {
            aMap.setOnCameraChangeListener(null);
            aMap.setOnMapTouchListener(null);
            aMap.setOnMarkerClickListener(null);
            aMap.setLocationSource(null);
            aMap.setInfoWindowAdapter(null);
        }
        handler.removeCallbacks(requestNearbyRunnable);
        if (pinAnimator != null) {
            pinAnimator.cancel();
        }
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Ignored until the map has activated this location source and handed over its listener.
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // 保存当前用户的 LatLng
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LogUtils.e("onLocationChanged", currentLatLng.toString());
                // The first fix moves the camera at once; firstLocation makes the next camera
                // settle re-center it using the measured pin offset.
                if (!locationReceived) {
                    locationReceived = true;
                    firstLocation = true;
                    moveCameraToCenter(currentLatLng);
                } else {
                    // 更新当前位置图钉
                    myLocationMarker.setPosition(currentLatLng);
                    LogUtils.e("AmapSuccess", currentLatLng.toString());
                }

            } else {
                // 定位异常处理
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Toast.makeText(getApplicationContext(), errText, Toast.LENGTH_SHORT).show();
                // A failed first attempt still centers the map, on defaultLatLng, so that loading
                // can start. Later failures only show the toast.
                if (!locationReceived) {
                    locationReceived = true;
                    firstLocation = true;
                    currentLatLng = defaultLatLng;
                    moveCameraToCenter(currentLatLng);
                }
            }
        }
    }

    /**
     * Setting this class as the location source before enabling the location layer lets the map
     * call activate, which starts the location client.
     */
    private void configureMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnCameraChangeListener(this);// 设置事件监听
        aMap.setOnMapTouchListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setMyLocationEnabled(true);
    }

    public void applyPermission() {

        // All three permissions must already be granted to skip the request dialog.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            setupMapAndList();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE
                    }, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // The location result (entry 0) decides; an interrupted request gives no results and
            // counts as denied.
            int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
            LogUtils.e("grantResult", grantResult);
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                setupMapAndList();
            } else {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setupMapAndList() {
        // The map is configured once, even if setup runs again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            configureMap();
        }
        boolean isMapShowing = true;
        // When opened from HomeActivity, the screen is titled as a nearby-device list, and the
        // adapter is told the map is not being shown.
        if (getIntent().hasExtra(EXTRA_FROM) && getIntent().getStringExtra(EXTRA_FROM).equals("HomeActivity")) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.nearby_device);
            }
            isMapShowing = false;
        }

        zoomLevel = DEFAULT_ZOOM;
        snapHelper = new CardScaleHelper(this);
        // The adapter starts with no data; setPrinterGroupList fills it later through setNewData.
        adapter = new TermGroupAdapter(R.layout.item_map_group_layout, null, isMapShowing, photoType);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGroupRecyclerView.setLayoutManager(layoutManager);
        mGroupRecyclerView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(mGroupRecyclerView);
        centerWindowTv.setText(EMPTY_HINT_TEXT);
        // Without a network, the spinner is hidden and a toast is shown, but setup still
        // completes.
        if (!NetWorkUtil.isNetConnected(this)) {
            dismissLoading();
            Toast.makeText(this, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        // Creates the client only once. It is set for a single high-accuracy fix, which arrives in
        // onLocationChanged.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置是否只定位一次,默认为false
            locationOption.setOnceLocation(true);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }


    @Override
    public void deactivate() {
        locationListener = null;
        // Drops the map's listener and stops and destroys the client; onDestroy calls this as
        // well.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    /**
     * Draws the search area as a thin translucent circle; it is added to the map, so the next
     * aMap.clear removes it.
     */
    private void drawSearchCircle(LatLng latlng, double radius) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.strokeWidth(1);
        circleOptions.fillColor(FILL_COLOR);
        circleOptions.strokeColor(STROKE_COLOR);
        circleOptions.center(latlng);
        circleOptions.radius(radius);
        aMap.addCircle(circleOptions);
    }

    /**
     * 添加当前位置图钉
     */
    private void addMyLocationMarker(LatLng myLatLng) {

        // The user marker is stored so that later fixes in onLocationChanged can move it instead
        // of adding another.
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked));
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(des);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(myLatLng);
        myLocationMarker = aMap.addMarker(markerOptions);
        myLocationMarker.setTitle(MARKER_TITLE_SELF);
    }

    private void addTerminalMarkers(MapResponse mapResponse) {
        Bitmap bitmapDoc = BitmapFactory.decodeResource(getResources(), R.mipmap.map_doc);
        // In photo mode every terminal gets the photo icon; otherwise the document icon is used
        // unless the color bit applies.
        Bitmap bitmapPhoto = isPhotoPrint ? BitmapFactory.decodeResource(getResources(), R.mipmap.map_photo) : bitmapDoc;
        Bitmap bitmapColor = BitmapFactory.decodeResource(getResources(), R.mipmap.map_color);
        BitmapDescriptor desDoc = BitmapDescriptorFactory.fromBitmap(bitmapPhoto);


        // A single options object is reused; position and icon are set again for each terminal
        // before its marker is added.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f);
        for (int i = 0; i < mapResponse.getTerminals().size(); i++) {
            LatLng terminalLatLng = new LatLng(mapResponse.getTerminals().get(i).getLat(),
                    mapResponse.getTerminals().get(i).getLng());

            // For example, printType 5 gives 5 & 4 = 4, so the color icon is used unless photo
            // mode is on.
            markerOptions.position(terminalLatLng);
            // print type bit 4: color printing
            if ((mapResponse.getTerminals().get(i).getPrintType() & 4) != 0 && (!isPhotoPrint)) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmapColor));
            } else {
                markerOptions.icon(desDoc);
            }
            Marker marker;
            marker = aMap.addMarker(markerOptions);
            // The terminal is attached to its marker so click and event handlers can compare
            // terminal ids.
            marker.setObject(mapResponse.getTerminals().get(i));

            // In photo mode the first terminal in the list is labeled nearest; otherwise the
            // server's nearest flag decides.
            if (isPhotoPrint) {
                if (i == 0) {
                    marker.setTitle(MARKER_TITLE_NEAREST);
                    marker.showInfoWindow();
                }
            } else {
                if (mapResponse.getTerminals().get(i).isNearest()) {// 离我最近的设备
                    marker.setTitle(MARKER_TITLE_NEAREST);
                    marker.showInfoWindow();
                }
            }

            // A terminal whose position equals the response's user info is labeled as last
            // printed. This runs after the nearest check, so its title wins.
            if (mapResponse.getUserInfo() != null && mapResponse.getUserInfo().equals(terminalLatLng)) {// 上次打印的设备
                marker.setTitle(MARKER_TITLE_LAST_PRINT);
                marker.showInfoWindow();
            }
        }
    }

    private void drawFence(List<LatLng> geographicalFence) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions
                .addAll(geographicalFence)
                .fillColor(Color.parseColor("#4dfee800")) // 多边形填充色
                .strokeColor(Color.parseColor("#fee800")) // 边框颜色
                .strokeWidth(10); //  边框宽度
        aMap.addPolygon(polygonOptions);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Acts only on code 1000 and on results for the current query, so late results from an
        // earlier search are ignored.
        if (i == 1000 && poiResult != null && poiResult.getQuery() != null && poiResult.getQuery().equals(searchQuery)) {
            this.poiResult = poiResult;
            List<PoiItem> poiItems = poiResult.getPois();
            List<SuggestionCity> suggestionCities = poiResult
                    .getSearchSuggestionCitys();
            if (poiItems != null && poiItems.size() > 0) {
                // The POI overlay replaces all markers. shouldFitBounds makes the load started by
                // the resulting camera move zoom to its first group.
                aMap.clear();// 清理之前的图标
                shouldFitBounds = true;
                PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                poiOverlay.removeFromMap();
                poiOverlay.addToMap();
                // With a page size of 1, this spans at most one POI.
                poiOverlay.zoomToSpan();
            } else {
                Toast.makeText(this, "无结果", Toast.LENGTH_SHORT).show();
                LogUtils.e("onPoiSearched", "无结果");
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The zoom is kept so that animateCameraTo keeps the zoom the user chose.
        zoomLevel = cameraPosition.zoom;
        // Pin position and offsets are refreshed before any early return, so even skipped camera
        // moves keep them current.
        Point point = updatePinLatLng(cameraPosition);
        // Pushes a synthetic fix into the map's location layer, moved by the pin offset measured
        // just above. It waits until currentLatLng has been set and assumes that activate() has
        // stored locationListener.
        if (currentLatLng == null) return;
        Location location = new Location("");
        location.setLatitude(currentLatLng.latitude - offsetLat);// 更改当前用户的LatLng每次vPin发生变化
        location.setLongitude(currentLatLng.longitude - offsetLng);
        AMapLocation aMapLocation = new AMapLocation(location);
        locationListener.onLocationChanged(aMapLocation);
        // Second half of the first centering: moveCameraToCenter now uses the real offsets, so the
        // fix ends up under the pin. This camera settle starts no load, but the settle caused by
        // the re-center does.
        if (firstLocation) {
            moveCameraToCenter(currentLatLng);
            firstLocation = false;
            return;
        }

        // Consumes the move caused by zoomToBounds without requesting new data.
        if (skipNextCameraChange) {
            skipNextCameraChange = false;
            return;
        }
        LogUtils.e("onCameraChangeFinish:", cameraPosition.toString() + "pointX -- >" + point.x + "pointY -- >" + point.y + "pinLatLng -- >" + pinLatLng.latitude + "pinLatLng -- >" + pinLatLng.longitude);
        // limit request time interval
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Throttle. A camera finish within 500 ms of the last accepted one is deferred and
        // replaces any pending request. Example: accepted at t=0 and requested at 150; a finish
        // at t=300 is requested at 800; one at t=600 instead is accepted and requested at 750.
        if (currentTime - lastRequestTime > REQUEST_INTERVAL_MS) {
            LogUtils.e("onCameraChangeFinish:", cameraPosition.toString() + "currentTime -- >" + currentTime + "lastRequestTime -- >" + lastRequestTime);
            lastRequestTime = currentTime;
            // remove the former scheduled task
            handler.removeCallbacks(requestNearbyRunnable);
            // schedule a new task
            handler.postDelayed(requestNearbyRunnable, 150);
        } else {
            handler.removeCallbacks(requestNearbyRunnable);
            handler.postDelayed(requestNearbyRunnable, REQUEST_INTERVAL_MS);
        }
    }

    private @NonNull
    Point updatePinLatLng(CameraPosition cameraPosition) {
        // Screen point at the pin's horizontal center and half a pin height above the pin's top
        // edge; it is converted to map coordinates.
        Point point = new Point(((int) mapPin.getX()
                + mapPin.getWidth() / 2),
                ((int) mapPin.getY() - mapPin.getHeight() / 2));
        pinLatLng = aMap.getProjection()
                .fromScreenLocation(point);
        lastCameraPosition = cameraPosition;
        // Offset from camera target to pin. For example, if the pin point is 0.002 latitude north
        // of the target, offsetLat is 0.002, and a later target of L minus 0.002 puts L under that
        // point.
        offsetLng = pinLatLng.longitude
                - lastCameraPosition.target.longitude;
        offsetLat = pinLatLng.latitude
                - lastCameraPosition.target.latitude;
        return point;
    }

    private void animateCameraTo(LatLng latLng) {
        // Animates so the given point lands under the pin, keeping the current zoomLevel.
        LatLng newAimLatLng = new LatLng(latLng.latitude - offsetLat,
                latLng.longitude - offsetLng);

        CameraUpdate CameraUpdate = CameraUpdateFactory
                .newLatLngZoom(newAimLatLng,
                        zoomLevel);
        aMap.animateCamera(CameraUpdate);
    }

    private void zoomToBounds(LatLngBounds latLngBoundsInUse) {
        // The pin is hidden while the map shows a group's bounds, because the view no longer
        // centers on it; dragging the map shows it again.
        if (mapPin != null && mapPin.getVisibility() == View.VISIBLE)
            hidePin();
        aMap.setOnCameraChangeListener(this);
        // The camera listener is re-attached, but its next settle is skipped so this zoom does not
        // reload terminals.
        skipNextCameraChange = true;
        CameraUpdate CameraUpdate = CameraUpdateFactory
                .newLatLngBounds(latLngBoundsInUse, 100);
        aMap.animateCamera(CameraUpdate);
    }

    private void hidePin() {
        mapPin.clearAnimation();
        mapPin.setVisibility(View.GONE);
    }

    private void moveCameraToCenter(LatLng latLng) {
        // Same offset rule as animateCameraTo, but it moves without animation and resets the zoom
        // to DEFAULT_ZOOM. Before any camera settle the offsets are 0, so it simply centers.
        LatLng newAimLatLng = new LatLng(latLng.latitude - offsetLat,
                latLng.longitude - offsetLng);
        CameraUpdate CameraUpdate = CameraUpdateFactory
                .newLatLngZoom(newAimLatLng,
                        DEFAULT_ZOOM);
        aMap.moveCamera(CameraUpdate);
    }

    private void setLocationStyle() {
        // Replaces the icon of the map's own location layer.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));

        aMap.setMyLocationStyle(myLocationStyle);
    }

    @OnClick({R.id.search_group_fab, R.id.location_suggest_fab})
    public void onClick(View view) {
        // The group search returns a keyword through onActivityResult; the suggestion screen is
        // started without expecting a result.
        switch (view.getId()) {
            case R.id.search_group_fab:
                startActivityForResult(new Intent(this, SearchGroupActivity.class), REQUEST_CODE_SEARCH);
                break;
            case R.id.location_suggest_fab:
                startActivity(new Intent(this, PositionSuggestActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A keyword from the group search starts a POI search.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            String keyWord = data.getStringExtra("keyWord");
            searchPoi(keyWord);
        }

    }

    /**
     * Each call replaces the stored query, so only the newest search is handled in onPoiSearched.
     */
    protected void searchPoi(String keyWord) {
        searchQuery = new PoiSearch.Query(keyWord, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        searchQuery.setPageSize(1);// 设置每页最多返回多少条poiitem
        searchQuery.setPageNum(0);// 设置查第一页
        searchQuery.setCityLimit(false);// 不限制在指定城市内搜索
        poiSearch = new PoiSearch(this, searchQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventTerminalModel(TerminalModel terminalModel) {
        LogUtils.e("terminalModel", terminalModel.toString());
        // Sticky event on the main thread: hides the pin and detaches the camera listener so that
        // the move below loads nothing.
        LatLng newAimLatLng = new LatLng(terminalModel.getLat(), terminalModel.getLng());
        mapPin.setVisibility(View.GONE);
        aMap.setOnCameraChangeListener(null);

        // Markers without an attached terminal, such as the user marker, are skipped; the others
        // are matched by terminal id.
        if (aMap.getMapScreenMarkers() != null) {
            for (int i = 0; i < aMap.getMapScreenMarkers().size(); i++) {
                if (aMap.getMapScreenMarkers().get(i).getObject() != null &&
                        ((TerminalModel) aMap.getMapScreenMarkers().get(i).getObject()).getId() == terminalModel.getId()) {
                    // The jumping flag stops a new bounce from starting while one is still running
                    // for the same terminal; jumpPoint clears it when done.
                    if (!terminalModel.isJumping()) {
                        terminalModel.setJumping(true);
                        jumpPoint(aMap.getMapScreenMarkers().get(i), terminalModel);
                    }
                }
            }
        }
        // The offset is applied, so the terminal settles where the pin sits.
        animateCameraTo(newAimLatLng);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventTerminalModelSelected(TermGroupModel termGroupModel) { //设备被选中
        // Selecting a group finishes the screen. Photo mode returns the whole group as a
        // parcelable; otherwise only its id is returned, under "gid".
        if (isPhotoPrint) {
            LogUtils.log(TAG, "set picture select terminal result");
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putParcelable(EXTRA_TERMINAL_GROUP_MODEL, termGroupModel);
            intent.putExtras(data);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("gid", termGroupModel.get_id());
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Detaching the camera listener keeps the bounce and list scroll from triggering a reload;
        // the next drag in onTouch re-attaches it.
        if (aMap != null) {
            aMap.setOnCameraChangeListener(null);
            jumpPoint(marker, null);
            // Set before the list scroll so notifyPositionChanged skips the scroll this click
            // causes.
            markerClicked = true;
            highlightGroupForMarker(marker);
        }
        // Returning true consumes the click, so the map's default marker handling does not run.
        return true;
    }

    private void highlightGroupForMarker(Marker marker) {
        if (mapResponse == null) return;
        LatLng latLng = marker.getPosition();
        // Scrolls the list to the group that contains the clicked terminal; break leaves only the
        // inner loop, so the outer loop keeps scanning.
        for (int i = 0; i < mapResponse.getTermGroups().size(); i++) {
            for (int j = 0; j < mapResponse.getTermGroups().get(i).getTerminals().size(); j++) {
                if (marker.getObject() != null && ((TerminalModel) marker.getObject()).getId() == (mapResponse.getTermGroups().get(i).getTerminals().get(j).getId())) {
                    mGroupRecyclerView.smoothScrollToPosition(i);
                    break;
                }
            }
        }
    }


    /**
     * Bounces a marker from 100 px above its position back to it over 1500 ms, redrawing roughly
     * every 16 ms on a local handler.
     */
    public void jumpPoint(final Marker marker, final TerminalModel terminalModel) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        // The start point is computed in screen pixels, so the jump height stays the same at any
        // zoom.
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // The bounce curve turns elapsed time into a fraction t. At t = 0 the marker is at
                // startLatLng, at t = 1 it is at its true position, and in between it is
                // interpolated linearly.
                float t = interpolator.getInterpolation(elapsed / (float) duration);
                double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // The loop reschedules until the curve reaches 1, which leaves the marker exactly
                // at its original position.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                } else {
                    // Only event-driven jumps carry a terminal; clearing the flag allows that
                    // terminal to bounce again.
                    if (terminalModel != null)
                        terminalModel.setJumping(false);
                }
            }
        });
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Dragging the map shows the pin again and re-attaches the camera listener that marker
        // clicks, terminal events or zoomToBounds may have changed.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            mapPin.setVisibility(View.VISIBLE);
            aMap.setOnCameraChangeListener(this);
        }
    }

    /**
     * Runtime permission requests are needed from API 23 on.
     */
    public boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated for each info window, with the marker title as its only content.
        View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * 自定义infowindow窗口
     */
    public void render(Marker marker, View view) {
        // Markers without a title keep the layout's default text.
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.snippet));
        if (title != null) {

            titleUi.setText(title);

        }

    }

    @Override
    public View getInfoContents(final Marker marker) {
        // Not used for content, because getInfoWindow already supplies the full window.
        return null;
    }
}
