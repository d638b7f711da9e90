/*
 * Lets the user pick a place on an AMap map and returns its coordinates, name and address to the
 * calling activity. The start helper launches it with an initial point; onCreate binds the views,
 * then initMap either centres on that point or turns on the my-location layer, and initAdapters
 * wires up two POI lists. When the camera settles, a nearby POI search runs and fills the bottom
 * list. A keyword search fills the top list, and the two lists swap visibility. The selected item
 * in each list is marked by setting isIndoorMap to true on its PoiItem, and confirming returns the
 * marked bottom item through setResult.
 */
package com.telrirex.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrirex.app.AppConstants
import com.telrirex.app.adapter.SelectMapAdapter
import com.telrirex.app.service.LocationManager
import com.telrirex.app.utils.InputManagerUtil
import com.telrirex.core.BaseTitleActivity
import com.telrirex.survey.R
import library.ToastUtils
import library.ScreenUtils
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 地图选址
 */
class MapSelectActivity : BaseTitleActivity() {
    companion object {
        /**
         * Casts the context to Activity, so it must be called with an Activity.
         * SELECT_MAP_RESULT_CODE is passed as the request code, and the caller reads the reply
         * extras under the same four keys.
         */
        fun start(context: Context , lat: Double , lng: Double  , address: String , name:String ) {
            val intent = Intent(
                context,
                MapSelectActivity::class.java
            )
            intent.putExtra(LAT, lat)
            intent.putExtra(LNG, lng)
            intent.putExtra(ADDRESS ,address)
            intent.putExtra(NAME ,name)
            (context as Activity).startActivityForResult(intent, SELECT_MAP_RESULT_CODE)
        }

        /**
         * These keys are shared by the launch intent built in start and the result intent built in
         * confirmSelection.
         */
        const val LAT =  "lat"
        const val LNG: String = "lng"
        const val ADDRESS : String = "address"
        const val NAME : String = "name"

        const val SELECT_MAP_RESULT_CODE: Int=99

    }


    private lateinit var mapView:MapView
    private lateinit var aMap:AMap
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewBottom: RecyclerView
    private lateinit var myLocationStyle:MyLocationStyle
    private lateinit var etAddress:EditText
    private lateinit var tvCancel:TextView
    private lateinit var ivLocation: ImageView

    private lateinit var middleIcon :BitmapDescriptor
    private lateinit var adapter:SelectMapAdapter
    private lateinit var bottomAdapter:SelectMapAdapter
    private val TAG = MapSelectActivity::class.java.simpleName

    /**
     * Set just before a map move triggered by a list tap, so the next onCameraChangeFinish returns
     * early without searching or re-centring. The callback clears it again.
     */
    private var skipCameraCallback = false

    // 标记是否需要在第一次地图初始化完成后用外部传入的经纬度搜索周边
    private var pendingInitialCenter = false
    /**
     * A value of 0.0 means no initial point was given, because initMap only accepts a latitude and
     * longitude that are both positive.
     */
    private var initLat: Double = 0.0
    private var initLng: Double = 0.0
    private var initAddress = ""
    private var initName = ""

    /**
     * Clears every marker, moves the camera without changing the zoom, then adds the middleIcon
     * marker and pins it to a screen pixel position. For example, a 1080x1920 screen gives (540,
     * 880), 80 px above the centre.
     */
    private fun moveToLatLng(centerX: Double, centerY: Double) {
        aMap.clear()
        val cameraUpdate = CameraUpdateFactory.newLatLng(LatLng(centerX, centerY))
        aMap.moveCamera(cameraUpdate)
        val markerOptions = MarkerOptions()
        markerOptions.icon(middleIcon)
        markerOptions.position(LatLng(centerX, centerY))
        val marker = aMap.addMarker(markerOptions)
        marker.setPositionByPixels(ScreenUtils.screenWidth / 2, ScreenUtils.screenHeight / 2 - 80)
    }

    /**
     * pageNum is never changed here, so every search asks for page 0 with up to 30 results.
     */
    private var pageNum: Int = 0
    private val pageSize = 30
    /**
     * pois backs the keyword-search list at the top; bottomPois backs the nearby list at the
     * bottom.
     */
    private val pois: MutableList<PoiItem> = arrayListOf()
    private val bottomPois: MutableList<PoiItem> = arrayListOf()

    /**
     * Marks the bottom item that matches the initial point. A match needs exact double equality on
     * both coordinates and an equal address and name. If several items match, each one is marked.
     * If nothing matches, the first item is marked. An empty list leaves nothing marked.
     */
    private fun selectInitialPoi() {
        var hasInitialPoi : PoiItem? = null
        for (bottomPoi in bottomPois) {
            bottomPoi.isIndoorMap = false
            if(bottomPoi.latLonPoint.latitude == initLat ){
                if(bottomPoi.latLonPoint.longitude == initLng && bottomPoi.snippet == initAddress && bottomPoi.title == initName){
                        bottomPoi.isIndoorMap = true
                    hasInitialPoi = bottomPoi
                }
            }
        }
        // 外部传入的经纬度不在搜索结果中，默认选中第一个
        if (hasInitialPoi == null && bottomPois.size > 0) {
            bottomPois[0].isIndoorMap = true
        }
    }

    private fun initMap(){
        myLocationStyle = MyLocationStyle() //初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(middleIcon) //设置定位标志
        myLocationStyle.myLocationType(1)
        aMap.setMyLocationStyle(myLocationStyle) //设置定位蓝点的Style
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isMyLocationButtonEnabled = false
        // The zoom is set first because moveToLatLng uses newLatLng, which keeps the current zoom
        // level.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f))

        // 读取外部传入的初始位置，有效时移动到该位置并标记待搜索周边
        initLat = intent.getDoubleExtra(LAT,0.0)
        initLng = intent.getDoubleExtra(LNG,0.0)
        // !! throws if the extra is missing. start always supplies it, but any other launch path
        // must supply it too.
        initAddress = intent.getStringExtra(ADDRESS)!!
        initName = intent.getStringExtra(NAME)!!
        // Both values must be positive. For example, 39.9/116.4 passes, while 0/0 or any negative
        // coordinate falls back to my-location mode.
        if (initLat > 0.0 && initLng > 0.0) {
            aMap.isMyLocationEnabled = false
            moveToLatLng(initLat, initLng)
            // The first settled camera callback will then search around the passed point and will
            // not re-centre the map.
            pendingInitialCenter = true
        } else {
            aMap.isMyLocationEnabled = true
        }

        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {
            }
            override fun onCameraChangeFinish(position: CameraPosition?) {
                if (skipCameraCallback) {
                    skipCameraCallback = false
                    return
                }
                // position!! throws if the map reports a null camera position.
                val centerX:Double =  position!!.target.latitude
                val centerY:Double =  position.target.longitude
                Log.d(TAG,"centerX=$centerX" + "centerY"+centerY)
                if (pendingInitialCenter) {
                    pendingInitialCenter = false
                    searchNearbyPois(initLat, initLng)
                } else {
                    // Refreshes the bottom list for the new centre, then redraws the marker there.
                    searchNearbyPois(centerX, centerY)
                    moveToLatLng(centerX, centerY)
                }
            }
        })
    }
    private fun initAdapters(){
        adapter = SelectMapAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        bottomAdapter = SelectMapAdapter()
        recyclerViewBottom.layoutManager = LinearLayoutManager(this)
        recyclerViewBottom.adapter = bottomAdapter

        etAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Empty text shows the bottom list again. Non-empty text only clears old keyword
            // results; the search itself runs on the IME action below.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    toggleResultList(false)
                    tvCancel.visibility= View.GONE
                } else {
                    pois.clear()
                    adapter.notifyDataSetChanged()
                    tvCancel.visibility = View.VISIBLE
                }
            }
        })
        // Clearing the text also fires onTextChanged with empty text, which swaps the lists back.
        tvCancel.setOnClickListener { clearAddress(this,it) }
        // A tap on a top-list item marks only that item, hides the top list and moves the map. It
        // then runs a nearby search around the item. In that search, selectInitialPoi compares
        // against the initial values, so unless the item matches them, the first nearby item
        // becomes marked.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                for (poi in pois) {
                    poi.isIndoorMap = false
                }
                val poiItem = pois[i]
                poiItem.isIndoorMap = true
                adapter.notifyDataSetChanged()
                toggleResultList(false)
                skipCameraCallback = true
                moveToLatLng(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
                val lat = poiItem.latLonPoint.latitude
                val lng = poiItem.latLonPoint.longitude
                searchNearbyPois(lat, lng)
            }
        })
        // A tap on a bottom-list item only marks it and moves the map. No new search runs, so the
        // list stays as it is.
        bottomAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                for (poi in bottomPois) {
                    poi.isIndoorMap = false
                }
                val poiItem = bottomPois[i]
                poiItem.isIndoorMap = true
                bottomAdapter.notifyDataSetChanged()
                skipCameraCallback = true
                moveToLatLng(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
            }
        })
        etAddress.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                // Both the Search and Done keys trigger the search. Returning true consumes the
                // action.
                if ((p1 == EditorInfo.IME_ACTION_SEARCH) or (p1 == EditorInfo.IME_ACTION_DONE)) {
                    //处理事件 p2为用户此动作绑定的事件，否则为null
                    var cityCode = ""
                    // Falls back to an empty city when the shared location info has no city code.
                    if (!TextUtils.isEmpty(AppConstants.locationInfo.cityCode)) {
                        cityCode = AppConstants.locationInfo.cityCode
                    }
                    searchPoi(etAddress.text.toString(), cityCode)
                    toggleResultList(true)
                    //收起键盘
                    InputManagerUtil.hideKeyboard(etAddress)
                    return true
                }
                return false
            }
        })

        ivLocation.setOnClickListener { locateMe(this , it) }
    }

    private fun clearAddress(obj: MapSelectActivity, v: View) {
        obj.etAddress.setText("")
        obj.tvCancel.visibility = View.GONE
    }
    /**
     * Asks LocationManager for a fix and re-centres the marker on the returned position.
     */
    private fun locateMe(obj: MapSelectActivity, v: View) {
        LocationManager.getInstance()
            .locateWithCallback { aMapLocation: AMapLocation -> obj.onLocated(obj, aMapLocation) }
    }
    private fun onLocated(obj: MapSelectActivity, aMapLocation: AMapLocation) {
        obj.moveToLatLng(aMapLocation.latitude, aMapLocation.longitude)
    }

    /**
     * Runs an asynchronous keyword search limited to the city. The result replaces pois, every
     * marked flag is cleared, and the list is pushed to the top adapter. A null result gives an
     * empty list.
     */
    private fun searchPoi(keyword: String, city: String) {
        val query = if (!TextUtils.isEmpty(keyword)) {
            PoiSearch.Query(keyword, "", city)
        } else {
            PoiSearch.Query("", "", city)
        }
        query.pageSize = pageSize // 每页显示数量
        query.pageNum = pageNum // 页码

        val poiSearch = PoiSearch(this, query)

        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, p1: Int) {
                pois.clear()
                pois.addAll(result?.pois.orEmpty())
                for (poi in pois) {
                    poi.isIndoorMap = false
                }
                adapter.setList(pois)
            }

            override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
            }
        })
        poiSearch.searchPOIAsyn()


    }

    /**
     * Returns the marked bottom item under the same keys used by start, with RESULT_OK. If no item
     * is marked, it shows a toast and the activity stays open.
     */
    private fun confirmSelection(){
        var hasSelect = false
        for (poiItem in bottomPois) {
            if (poiItem.isIndoorMap) {
                hasSelect = true
                val intent = Intent()
                intent.putExtra(LAT,poiItem.latLonPoint.latitude)
                intent.putExtra(LNG,poiItem.latLonPoint.longitude)
                intent.putExtra(NAME, poiItem.title)
                intent.putExtra(ADDRESS, poiItem.snippet)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        if (!hasSelect) {
            ToastUtils.show("您还没有选择地点")
        }
    }

    /**
     * 根据中心点经纬度搜索周边 POI，半径 1000 米
     */
    private fun searchNearbyPois(centerLat: Double, centerLng: Double) {
        // Searches with no keyword and no city. The 1000 m circular bound is added only when both
        // coordinates are positive.
        val query = PoiSearch.Query("", "", "")
        query.pageSize = pageSize
        query.pageNum = pageNum

        val poiSearch = PoiSearch(this, query)
        if (centerLat > 0.0 && centerLng > 0.0) {
            poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(centerLat, centerLng), 1000, true)
        }

        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            // Replaces the nearby results and reapplies the marked item before the adapter gets
            // the list, so the list is drawn with an item already selected.
            override fun onPoiSearched(result: PoiResult?, p1: Int) {
                bottomPois.clear()
                bottomPois.addAll(result?.pois.orEmpty())
                selectInitialPoi()
                bottomAdapter.setList(bottomPois)
            }

            override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
            }
        })
        poiSearch.searchPOIAsyn()
    }

    /**
     * Keeps exactly one of the two lists visible at a time.
     */
    private fun toggleResultList(show: Boolean) {
        if (show) {
            recyclerView.visibility = View.VISIBLE
            recyclerViewBottom.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            recyclerViewBottom.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_select)
        mTitleBar.setTitle("选择地点")
        mTitleBar.setRightText(getString(R.string.sure))
        mTitleBar.setRightTextSize(16)
        mTitleBar.setRightTextColor(ContextCompat.getColor(this, R.color.main_color))
        // The title bar's right text acts as the confirm button.
        mTitleBar.setRightClickListener(View.OnClickListener {
            confirmSelection()
        })

        mapView = findViewById(R.id.mapView)
        recyclerView = findViewById(R.id.rv)
        recyclerViewBottom = findViewById(R.id.rv_bottom)
        etAddress = findViewById(R.id.et_address)
        tvCancel = findViewById(R.id.tv_cancel)
        ivLocation  = findViewById(R.id.iv_icon_location)
        // middleIcon must be loaded before initMap, because both the location style and the marker
        // use it.
        middleIcon =     BitmapDescriptorFactory.fromResource(R.drawable.map_location)

        // MapView.onCreate has to run before mapView.map is read and before initMap uses aMap.
        mapView.onCreate(savedInstanceState) // 此方法必须调用
        aMap =  mapView.map

        initMap()
        initAdapters()
    }


    /**
     * The remaining lifecycle callbacks are forwarded to MapView, which needs them to manage its
     * own rendering and saved state.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }



}
