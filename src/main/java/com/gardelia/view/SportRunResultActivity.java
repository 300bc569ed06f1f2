/*
 * Shows the summary of one finished run or walk: stats come from intent extras, an optional target
 * is judged against them, and the record type picks the layout. An automatically recorded outdoor
 * run inflates a map and draws its track from a local JSON file or from presenter callbacks, all
 * of which feed drawTrack, which splits points into colored polylines and frames the camera. Other
 * records show an illustration and a prebuilt share card. Articles and the user profile arrive
 * later through presenter callbacks. Sharing opens a channel-specific dialog, and its callback
 * builds the image: either the card, or a scroll capture stitched to a drawn bottom bar.
 */
package com.gardelia.view;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.adapter.SportArticleRecommendAdapter;
import com.gardelia.bean.RunRecordByIdBean;
import com.gardelia.contract.RunRecordDetailContract;
import com.gardelia.fragment.MapTypeFragment;
import com.gardelia.presenter.RunRecordPresenterImpl;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.RecommendArticalBean;
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean;
import com.dralerex.drasalor.android.lib_common.bean.SaveLocationBean;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.AssetFileUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.TriangleView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Serves as the presenter's view, the map click listener, the map-type listener and the share
 * dialog's request listener, so all of those callbacks land on this activity and work on its
 * shared fields.
 */
public class SportRunResultActivity extends BaseActivity<RunRecordDetailContract.RunRecordDetailView, RunRecordPresenterImpl> implements AMap.OnMapClickListener, MapTypeFragment.OnMapTypeSelectedListener
        , RunRecordDetailContract.RunRecordDetailView, ShareDialogByActionFragment1.ShareRequestListener {
    private static final String TAG = "SportRunResultActivity";

    /**
     * Holds the most recent share image, rebuilt on each share attempt by shareImage or
     * shareMapScreenshot.
     */
    private Bitmap shareBitmap;
    private ShareAction shareAction;
    /**
     * Intent extra that showShareDialog reads; the value "byLocal" selects the result-page share
     * channels and any other value selects the history channels. The share methods take a
     * parameter with the same name that holds the target channel instead.
     */
    private String from;
    private NestedScrollView scrollView;
    private RoundLinearLayout backLl;
    private ImageView shareHeaderIv;
    private TextView shareNicknameTv, shareDistanceTv, shareSpeedTv, shareStepTimeTv, shareKcalTv, shareRunDateTv, shareManualRecordTv, shareIndoorOutdoorTv;
    private ImageView headerIv, indoorResultIv, screenCaptureIv;
    private TextView nicknameTv, dateTv;
    private ImpactTextView distanceTv, speedTv, timeTv, kcalTv;
    private TextView label1Tv, recordTypeShareTv;
    private Group stepIconGroup, targetGroup, lineViewGroup;
    private MapView mapView;
    private AMap aMap;
    private RecyclerView recommendRv;
    private RoundTextView recordTypeTv, targetStatusTv, shareTv, hintTv;
    private TriangleView targetTriangleView;
    private Disposable disposable;
    private ImageView mapTypeBtn, hideMapBtn, showMapBtn;
    private ViewStub outdoorViewStub, indoorViewStub, shareStub;
    private ConstraintLayout shareLayout;
    /**
     * Camera target and zoom, recorded once after the first bounds fit and zoom-out settle; once
     * set, fitCamera animates back to them instead of fitting the bounds again.
     */
    private CameraPosition lastCameraPosition;
    private float zoomLevel;
    private BaseUserBean userBean;
    private int pendingWidth;
    /**
     * Pixel height of the drawn share bottom bar; captureBottomBitmap sets it and mergeBitmaps
     * reads it, so the bar must be captured before merging.
     */
    private int bottomHeight;
    /**
     * Whether the custom map style file is enabled; the hide-map button toggles it, and any map
     * type selection resets it to false.
     */
    private boolean mapBgShown;
    /**
     * True only when this launch copied the style asset; it stays false when the file already
     * existed.
     */
    private boolean styleCopied;
    private TextView targetTv;
    private View recommendHeaderView;
    private SportArticleRecommendAdapter recommendAdapter;
    /**
     * Collects the points of the current track in drawTrack so that fitCamera can frame the whole
     * route.
     */
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Created on each share tap in showShareDialog; the share methods skip the channel call while
     * it is null.
     */
    private ShareDialogByActionFragment1 shareDialog;
    private int pendingStatus = -1;
    private DPoint dPoint;
    private RoundConstraintLayout bottomLayout;
    /**
     * Pixel distance from the top of the map container to the bottom of bottomLayout, plus a 15dp
     * margin. mergeBitmaps uses it both as the scroll capture's height in the merged image and as
     * the y position of the bottom bar.
     */
    private int mapOffset;
    /**
     * Map type code: 1 is left as the map's starting type, while 2 and 3 are applied explicitly.
     * It is saved in onSaveInstanceState and restored in initOutdoorMap.
     */
    private int mapType = 1;
    private LatLng lastLatLng;
    /**
     * Previous point while drawTrack walks a list. As a field it carries over between calls, and
     * it is not updated at the last point of a list.
     */
    private SaveLocationBean lastLocation;
    private ValueAnimator animator;
    private PolylineOptions polylineOptions;
    private Polyline polyline;
    private List<Integer> colorValues;
    private String stylePath;
    /**
     * Track colors indexed by speed band: below 2.0 takes the first, 2.0 through 5.0 inclusive the
     * second, and above 5.0 the third.
     */
    private int[] gradientColors = {
            Color.parseColor("#75adf9"), Color.parseColor("#63d798"), Color.parseColor("#FB3D4A")
    };
    /**
     * Endpoints for getGradientColor, read from color resources in initView.
     */
    private int startColor;
    private int endColor;
    /**
     * Lets the first finished camera move after a bounds fit trigger one extra zoom-out step.
     */
    private boolean firstCameraChange = true;


    /**
     * Copied from intent extras in initDataFromIntent. distanceText and expendEnergy are numeric
     * strings that several methods parse as doubles, so a missing or non-numeric extra throws at
     * those points.
     */
    private String distanceText;
    private String expendEnergy;
    private long runTime;
    private String createTime;
    /**
     * 0 means recorded automatically and 1 means entered manually; the value is -1 when the extra
     * is absent.
     */
    private int recordType;
    /**
     * 1 is outdoor and 0 is indoor; the value defaults to 1 when the extra is absent.
     */
    private int runType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_run_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Points the map SDK's storage directory at app-specific Downloads/amap before any map
        // view is inflated below.
        MapsInitializer.sdcardDir = AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/amap";
        runType = getIntent().getIntExtra("runType", 1);
        from = getIntent().getStringExtra("from");
        startColor = ContextCompat.getColor(mContext, R.color.colorAccent);
        endColor = ContextCompat.getColor(mContext, R.color.color_FF845E);

        // Order matters here. Views must be found before initDataFromIntent writes to them, and
        // the stat fields must be filled before initTarget and any share card parse them.
        initViews();
        initDataFromIntent();
        initTarget();

        // Only an automatically recorded outdoor run gets a map. Manual records, indoor runs and
        // any recordType other than 0 take the indoor layout.
        if (recordType == 0 && runType == 1) {
            initOutdoorMap(savedInstanceState);
        } else {
            initIndoorLayout();
        }

        // The profile comes back through onQueryUserBean, which fills the avatar and nickname into
        // whichever views exist by then.
        presenter.queryUserBean(mContext);
        initRecommend();
        loadRecommend();
        bindClicks();
    }

    /**
     * true enables the custom style file and switches the button to its hide icon; false disables
     * the style and shows the display icon.
     */
    private void updateMapVisibility(boolean b) {
        if (b) {
            hideMapBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.sport_running_results_btn_hide_map));
            aMap.setMapCustomEnable(true);
        } else {
            hideMapBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.sport_running_results_btn_diaplay_map));
            aMap.setMapCustomEnable(false);
        }
    }


    private void initViews() {
        outdoorViewStub = findViewById(R.id.result_outdoor_viewstub);
        indoorViewStub = findViewById(R.id.result_indoor_viewstub);
        shareStub = findViewById(R.id.view_stub_new_share_layout);
        recordTypeTv = findViewById(R.id.sport_record_type_tv);
        lineViewGroup = findViewById(R.id.line_view_group);
        recordTypeShareTv = findViewById(R.id.record_type_share_tv);
        screenCaptureIv = findViewById(R.id.screen_capture_iv);
        backLl = findViewById(R.id.run_result_back_ll);
        headerIv = findViewById(R.id.run_result_header_iv);
        distanceTv = findViewById(R.id.run_result_destance_tv);
        nicknameTv = findViewById(R.id.run_result_nickname);
        dateTv = findViewById(R.id.run_result_date);
        stepIconGroup = findViewById(R.id.step_iv_group);
        // Hidden by default; only initIndoorLayout shows the step icons.
        stepIconGroup.setVisibility(View.GONE);
        label1Tv = findViewById(R.id.lable1);
        speedTv = findViewById(R.id.step_speed_tv);
        timeTv = findViewById(R.id.step_time_tv);
        kcalTv = findViewById(R.id.step_kcal_tv);
        bottomLayout = findViewById(R.id.run_result_bottom_cl);
        targetGroup = findViewById(R.id.target_group);
        ViewGroup mapContainer = findViewById(R.id.mapContainer);
        targetStatusTv = findViewById(R.id.run_result_target_status_tv);
        targetTriangleView = findViewById(R.id.run_result_target_triangle_view);
        targetTv = findViewById(R.id.run_result_target_tv);
        recommendRv = findViewById(R.id.recommend_rv);
        shareTv = findViewById(R.id.run_result_share_tv);
        scrollView = findViewById(R.id.sport_run_result_scroll);

        // Extra 15dp margin included below bottomLayout in the area kept for sharing.
        int b = getResources().getDimensionPixelOffset(R.dimen.dp_15);
        // Posted so that positions and height are read after the first layout pass; read
        // synchronously here, they would still be zero.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                int[] bottomLocation = new int[2];
                bottomLayout.getLocationOnScreen(bottomLocation);
                int[] mapLocation = new int[2];
                mapContainer.getLocationOnScreen(mapLocation);
                // Example: bottomLayout at screen y 900 with height 300, the map container at y
                // 200, and a 45px margin give 900 - 200 + 300 + 45 = 1045.
                int dx = bottomLocation[1] - mapLocation[1] + bottomLayout.getHeight() + b;
                mapOffset = dx;
            }
        });
    }

    /**
     * 将分享底部栏绘制成Bitmap
     */
    private Bitmap captureBottomBitmap() {
        // Inflated with no parent, so it is measured and laid out by hand below at full screen
        // width and a fixed 92dp height.
        View shareBottomView = LayoutInflater.from(mContext).inflate(R.layout.item_share_bottom, null);
        int width = ScreenUtils.getScreenWidth(mContext);
        bottomHeight = getResources().getDimensionPixelOffset(R.dimen.dp_92);
        shareBottomView.layout(0, 0, width, bottomHeight);
        // The width is measured exactly and the height is capped at 92dp; it is then laid out to
        // the measured size so that children get their positions.
        shareBottomView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bottomHeight, View.MeasureSpec.AT_MOST));
        int widthPx = shareBottomView.getMeasuredWidth();
        int heightPx = shareBottomView.getMeasuredHeight();
        shareBottomView.layout(0, 0, widthPx, heightPx);
        // 将shareBottomView转换为Bitmap
        Bitmap shareBottomBitmap = Bitmap.createBitmap(width, bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas bottomCanvas = new Canvas(shareBottomBitmap);
        // 设置背景颜色
        bottomCanvas.drawColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        // Laid out again at the full bitmap size just before drawing, so the view fills the whole
        // 92dp bar even if it measured shorter.
        shareBottomView.layout(0, 0, width, bottomHeight);
        shareBottomView.draw(bottomCanvas);
        return shareBottomBitmap;
    }

    /**
     * Example: speed 1.5 gives the first color, 2.0 and 5.0 both give the middle color, and 5.1
     * gives the last.
     */
    private Integer getSpeedColor(double speed) {
        if (speed < 2.0) {
            return gradientColors[0];
        } else if (speed > 5.0) {
            return gradientColors[2];
        } else {
            return gradientColors[1];
        }
    }

    private void loadRecommend() {
        Map<String, String> params = new HashMap<>(1);
        // Sends an empty parameter map; the answer arrives through showRecommendArticles.
        presenter.requestRecommendArticles(params);
    }

    private void loadLocations() {
        // A local JSON file path takes priority. Without one, sportType chooses the server
        // request, with 0 for a run and any other value for a walk. A missing or zero record id
        // sends no request, so no track is drawn.
        String saveLocationsFile = getIntent().getStringExtra("saveLocationsFile");//路线文件path
        if (EmptyUtils.isEmpty(saveLocationsFile)) {
            int sportType = getIntent().getIntExtra("sportType", 0);//0 跑步 1 走路
            if (sportType == 0) {
                int runRecordId = getIntent().getIntExtra("runRecordId", 0);
                int userId = getIntent().getIntExtra("userId", 0);
                if (runRecordId > 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("runRecordId", String.valueOf(runRecordId));
                    params.put("userId", String.valueOf(userId));
                    // Answered through showRunRecordDetail.
                    presenter.requestRunRecordDetail(params);
                }
            } else {
                int walkRecordId = getIntent().getIntExtra("walkRecordId", 0);
                int userId = getIntent().getIntExtra("userId", 0);
                if (walkRecordId > 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("walkRecordId", String.valueOf(walkRecordId));
                    params.put("userId", String.valueOf(userId));
                    // Answered through showRunRecordById.
                    presenter.requestRunRecordById(params);
                }
            }
        } else {
            File file = new File(saveLocationsFile);
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                // Lines are joined without separators, which leaves JSON content intact.
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                Type type = new TypeToken<List<SaveLocationBean>>() {
                }.getType();
                // Expects a JSON array of SaveLocationBean objects; a read or parse failure is
                // caught below and only logged, leaving the map without a track.
                List<SaveLocationBean> saveLocationBeanList = GsonHolder.getGson().fromJson(buffer.toString(), type);
                drawTrack(saveLocationBeanList);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the reader is released whether reading or parsing failed.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }



    /**
     * 截取NestedScrollView的屏幕
     **/
    private Bitmap captureMapBitmap() {

        Bitmap bitmap = null;
        try {
            // mapOffset is handed to the helper. mergeBitmaps later places the bottom bar at that
            // same offset, so anything the capture holds below it is covered or cut off. One retry
            // follows an OutOfMemoryError, and null is returned when both attempts fail.
            bitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView, mapOffset, -1);
        } catch (OutOfMemoryError outOfMemoryError) {
            try {
                bitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView, mapOffset, -1);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }
        return bitmap;
    }

    private void initIndoorLayout() {
        stepIconGroup.setVisibility(View.VISIBLE);
        lineViewGroup.setVisibility(View.GONE);
        recordTypeTv.setVisibility(View.VISIBLE);
        // indoorResultIv doubles as the inflated flag, so the stub and the share card are inflated
        // only once; a ViewStub cannot be inflated twice.
        if (indoorResultIv == null) {
            // The share card is built here, before the profile query returns, so onQueryUserBean
            // can fill in its avatar and nickname.
            initShareLayout();
            indoorViewStub.inflate();
            indoorResultIv = findViewById(R.id.indoor_result_iv);
        }
        // recordType 0 hides the badge, and 1 labels it indoor or outdoor with a matching color.
        // Any other value leaves the badge visible with its layout text.
        if (recordType == 0) {
            //systemAuto
            recordTypeTv.setVisibility(View.GONE);
        } else if (recordType == 1) {
            //manual
            if (runType == 0) {
                //室内
                recordTypeTv.setText(getString(R.string.indoorRunningStep));
                recordTypeTv.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFA24F));
            } else {
                //户外
                recordTypeTv.setText(getString(R.string.outdoorRunningStep));
                recordTypeTv.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_91E3B7));
            }
        }
    }

    private void initShareLayout() {
        // shareNicknameTv serves as the inflated flag, so calls from both initIndoorLayout and
        // shareRecord inflate and fill the card only once.
        if (shareNicknameTv == null) {
            shareStub.inflate();
            shareLayout = findViewById(R.id.cl_share_run);
            shareHeaderIv = findViewById(R.id.iv_share_header);
            shareNicknameTv = findViewById(R.id.tv_share_nickname);
            shareDistanceTv = findViewById(R.id.tv_share_run_result_distance);
            shareSpeedTv = findViewById(R.id.tv_share_step_speed);
            shareStepTimeTv = findViewById(R.id.tv_share_step_time);
            shareKcalTv = findViewById(R.id.tv_share_step_kcal);
            shareRunDateTv = findViewById(R.id.tv_share_run_result_date);
            shareManualRecordTv = findViewById(R.id.tv_share_manual_record);
            shareIndoorOutdoorTv = findViewById(R.id.tv_share_indoor_run_or_outdoor_of_manual);
            shareDistanceTv.setText(String.valueOf(distanceText));
            // distanceText must parse as a double here; a null or non-numeric distance throws.
            shareSpeedTv.setText(SportUtils.formatPace(runTime, Double.parseDouble(distanceText)));
            shareStepTimeTv.setText(SportUtils.formatRunTime(runTime));
            shareKcalTv.setText(String.valueOf(expendEnergy));
            shareRunDateTv.setText(createTime);
            // The manual-record tag appears only for recordType 1.
            shareManualRecordTv.setVisibility(recordType == 1 ? View.VISIBLE : View.GONE);
            if (runType == 1) {
                shareIndoorOutdoorTv.setText(getString(R.string.outdoorRunningStep));
                shareIndoorOutdoorTv.setBackgroundResource(R.drawable.sport_run_outdoor_share_img);
            } else {
                shareIndoorOutdoorTv.setText(getString(R.string.indoorRunningStep));
                shareIndoorOutdoorTv.setBackgroundResource(R.drawable.sport_run_indoor_share_img);
            }
            // INVISIBLE rather than GONE keeps the card measured and laid out, so captureView in
            // shareImage can draw it while the user does not see it.
            shareLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void initRecommend() {
        // Nested scrolling is off so the list moves with the outer NestedScrollView instead of
        // scrolling by itself.
        recommendRv.setNestedScrollingEnabled(false);
        // The header is inflated once here, and showRecommendArticles adds it when at least one
        // article arrives; tapping it opens the full fitness article list.
        recommendHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_sport_recommend_header_layout, null);
        recommendRv.setLayoutManager(new CustomLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recommendRv.setNestedScrollingEnabled(false);
        recommendAdapter = new SportArticleRecommendAdapter(R.layout.item_sport_article_recommend_layout);
        recommendRv.setAdapter(recommendAdapter);
        recommendHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/test/RecommedArticleActivity2")
                        .withString("ReadTitle", "运动健身").navigation();
            }
        });
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped article by its id as a dynamic of type "1"; nothing happens
                // while the adapter holds no data.
                List<RecommendListBean> data = recommendAdapter.getData();
                if (!EmptyUtils.isEmptyList(data)) {
                    int articleId = data.get(position).getArticleId();
                    ARouter.getInstance().build("/community/DynamicInfoActivity").
                            withString("dynamicId", String.valueOf(articleId)).
                            withString("dynamicType", "1").navigation();
                }
            }
        });
    }

    /**
     * 合并截图，生成分享bit
     */
    private Bitmap mergeBitmaps(Bitmap bitmap, Bitmap bitmap1) {
        // The canvas height is mapOffset plus bottomHeight, so captureBottomBitmap must already
        // have run. Example: 1045 + 276 gives a 1321-pixel image with the bar drawn from y 1045,
        // and its width follows the scroll capture.
        Bitmap bgBitmap = Bitmap.createBitmap(bitmap.getWidth(), mapOffset + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas bgCanvas = new Canvas(bgBitmap);
        bgCanvas.drawColor(Color.WHITE);
        int left = 0;
        int top = 0;
        bgCanvas.drawBitmap(bitmap, left, top, null);
        top += mapOffset;
        bgCanvas.drawBitmap(bitmap1, left, top, null);
        return bgBitmap;
    }


    private void bindClicks() {
        // throttleFirst passes the first tap and drops the rest of the window, so a double tap
        // cannot finish twice or open two dialogs.
        RxView.clicks(backLl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        finish();
                    }
                });
        RxView.clicks(shareTv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        showShareDialog();
                    }
                });
    }

    private void initOutdoorMap(Bundle savedInstanceState) {
        stepIconGroup.setVisibility(View.GONE);
        // mapView doubles as the inflated flag for the outdoor stub.
        if (mapView == null) {
            outdoorViewStub.inflate();
            mapTypeBtn = findViewById(R.id.sport_result_bg_select);
            hideMapBtn = findViewById(R.id.sport_result_bg_gone);
            showMapBtn = findViewById(R.id.sport_result_show);
            mapView = findViewById(R.id.mapView);
        }
        // The MapView gets onCreate with the saved state before getMap. The other lifecycle calls
        // are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        // The custom style file lives in app-specific Documents/amap, and the asset is copied only
        // when that file is missing.
        stylePath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/amap" + "/style.data";
        boolean stylePathExist = FileUtils.isFileExists(stylePath);
        if (!stylePathExist) {
            styleCopied = AssetFileUtils.copyAssetToFile(mContext, "mapstyle" + "/" + "style.data", stylePath);
            // A failed copy hides the style toggle button.
            if (!styleCopied) {
                hideMapBtn.setVisibility(View.GONE);
            }
        }
        // Restores the type saved by onSaveInstanceState, with a default of 1.
        if (savedInstanceState != null) {
            mapType = savedInstanceState.getInt("mapType", 1);
        }
        if (aMap == null) {
            aMap = mapView.getMap();
            // Type 1 is left as the map's starting type; only other values are applied.
            if (mapType != 1) {
                aMap.setMapType(mapType);
            }

            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setMapTextZIndex(2);
            aMap.setCustomMapStylePath(stylePath);
            // The style path is set but disabled, matching mapBgShown starting as false.
            aMap.setMapCustomEnable(false);
            // drawTrack builds its own options for each segment and does not use these.
            polylineOptions = new PolylineOptions()
                    .lineCapType(PolylineOptions.LineCapType.LineCapButt)
                    .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
                    .width(16);
            setupMapSettings();
        }
        // Runs after aMap exists because drawTrack may draw on it at once, as it does for a local
        // file. Buttons are bound after inflation because they exist only inside the stub.
        loadLocations();
        bindMapButtons();
    }

    private void bindMapButtons() {
        RxView.clicks(showMapBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Recenters the map on the track, or on the recorded view once one is
                        // saved.
                        fitCamera();
                    }
                });
        RxView.clicks(hideMapBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        mapBgShown = !mapBgShown;
                        updateMapVisibility(mapBgShown);
                    }
                });
        RxView.clicks(mapTypeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Opens the picker with the current type; the choice returns through
                        // onMapTypeSelected.
                        MapTypeFragment.newInstance(mapType).show(getSupportFragmentManager(), "MapTypeFragment");
                    }
                });
    }

    private void addSpeedColor(double speed) {
        if (speed < 2.0) {
            colorValues.add(gradientColors[0]);
        } else if (speed > 5.0) {
            colorValues.add(gradientColors[2]);
        } else {
            colorValues.add(gradientColors[1]);
        }
    }

    private void queryTrace(List<TraceLocation> mListPoint) {
        LBSTraceClient.getInstance(mContext).queryProcessedTrace(88, mListPoint, 1, new TraceListener() {
            @Override
            public void onRequestFailed(int i, String s) {

            }

            @Override
            public void onTraceProcessing(int i, int i1, List<LatLng> list) {

            }


            @Override
            public void onFinished(int i, List<LatLng> list, int i1, int i2) {
                drawRealtimeTrace(list);
            }
        });
    }

    private void drawTrack(List<SaveLocationBean> mListPoint) {
        // A null or empty list draws nothing and leaves earlier overlays and the camera untouched.
        if (EmptyUtils.isEmptyList(mListPoint)) {
            return;
        }
        List<List<LatLng>> totalLatLngList = new ArrayList<>();
        List<List<Integer>> totalPathColor = new ArrayList<>();
        List<Integer> pathColor = new ArrayList<>();
        List<LatLng> latLngList = new ArrayList<>();
        // A fresh builder on each call, so fitCamera frames only this track.
        boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < mListPoint.size(); i++) {
            SaveLocationBean location = mListPoint.get(i);
            // Gap splitting needs a previous point with a nonzero time, so points without times
            // stay in one segment.
            if (lastLocation != null && lastLocation.getTime() != 0) {
                // Times are treated as milliseconds. Example: 30000 followed by 120000 gives
                // (120000 - 30000) / 1000 = 90 seconds and starts a new segment, while 30000
                // followed by 80000 gives 50 and continues the current one.
                long ri = (location.getTime() - lastLocation.getTime()) / 1000;//计算两个时间间隔
                if (ri > 60) {//判断两点的时间间隔大于60s 重新绘制一条轨迹
                    LogUtils.d(TAG, "两点之间的时间差 ：" + ri);
                    // Copies are stored because the working lists are cleared and reused; the
                    // current point then becomes the first point of the new segment.
                    totalPathColor.add(new ArrayList<>(pathColor));
                    totalLatLngList.add(new ArrayList<>(latLngList));
                    latLngList.clear();
                    pathColor.clear();
                }
            }
            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            latLngList.add(lastLatLng);
            // pathColor grows in step with latLngList, one color per point.
            pathColor.add(getSpeedColor(location.getSpeed()));
            boundsBuilder.include(lastLatLng);
            // The last point closes the final segment, so a one-point list still yields one
            // segment holding one point.
            if (i != mListPoint.size() - 1) {
                lastLocation = location;
            } else {
                totalPathColor.add(new ArrayList<>(pathColor));
                totalLatLngList.add(new ArrayList<>(latLngList));
                latLngList.clear();
                pathColor.clear();
                break;
            }
        }
        // Removes all earlier overlays, including markers from a previous draw, before adding the
        // new polylines.
        aMap.clear();
        for (int i = 0; i < totalLatLngList.size(); i++) {
            // Each segment becomes its own gradient polyline, so time gaps appear as breaks in the
            // drawn route.
            PolylineOptions polylineOptions = new PolylineOptions()
                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                    .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
                    .useGradient(true)
                    .width(16);
            polylineOptions.colorValues(totalPathColor.get(i));
            polylineOptions.addAll(totalLatLngList.get(i));
            aMap.addPolyline(polylineOptions);
        }
        fitCamera();

        // Places the start marker at the first point of the first segment and the end marker at
        // the last point of the last segment. Both are centred on their point; the start icon
        // stands upright and the end icon lies flat on the map.
        if (!EmptyUtils.isEmptyList(totalLatLngList)) {
            List<LatLng> firstList = totalLatLngList.get(0);
            List<LatLng> lastList = totalLatLngList.get(totalLatLngList.size() - 1);
            if (!EmptyUtils.isEmptyList(firstList) && !EmptyUtils.isEmptyList(lastList)) {
                MarkerOptions startOptions = new MarkerOptions();
                startOptions.position(firstList.get(0));
                startOptions.draggable(false);
                startOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sport_running_results_img_start)));
                startOptions.setFlat(false);
                startOptions.anchor(0.5f, 0.5f);
                aMap.addMarker(startOptions);
                MarkerOptions endOptions = new MarkerOptions();
                endOptions.position(lastList.get(lastList.size() - 1));
                endOptions.draggable(false);
                endOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sport_running_results_img_end)));
                endOptions.setFlat(true);
                endOptions.anchor(0.5f, 0.5f);
                aMap.addMarker(endOptions);
            }
        }
    }

    private void drawRealtimeTrace(List<LatLng> list) {
        if (EmptyUtils.isEmptyList(list)) {

            return;
        }
        Polyline polyline = this.polyline;
        if (polyline == null) {
            polylineOptions.useGradient(true);
            polylineOptions.addAll(list);
            polylineOptions.colorValues(colorValues);
            polylineOptions.zIndex(10);
            polyline = aMap.addPolyline(polylineOptions);
            this.polyline = polyline;
        } else {
            polyline.setPoints(list);
        }
        if (list.size() > 1) {
            MarkerOptions startOptions = new MarkerOptions();
            startOptions.position(list.get(0));
            startOptions.draggable(false);
            startOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sport_running_results_img_start)));
            startOptions.setFlat(false);
            startOptions.anchor(0.5f, 0.5f);
            aMap.addMarker(startOptions);
            MarkerOptions endOptions = new MarkerOptions();
            endOptions.position(list.get(list.size() - 1));
            endOptions.draggable(false);
            endOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sport_running_results_img_end)));
            endOptions.setFlat(true);
            endOptions.anchor(0.5f, 0.5f);
            aMap.addMarker(endOptions);
        }

    }

    private void initTarget() {
        // Nothing is shown unless the intent says a target exists. An empty target value returns
        // before targetGroup is made visible.
        boolean existTarget = getIntent().getBooleanExtra("existTarget", false);
        if (existTarget) {
            // -1 means no stored result, so each branch judges completion from this record. A
            // stored 1 shows completed, and any other stored value shows not completed.
            final int status = getIntent().getIntExtra("targetStatus", -1);
            int type = getIntent().getIntExtra("targetType", 0);//0距离 1时长 2热量 3步数
            String val = getIntent().getStringExtra("targetVal");
            if (EmptyUtils.isEmpty(val)) return;
            if (type == 0) {//0距离
                int statusTemp = -1;
                if (status == -1) {
                    // Example: distance "5.20" against target "5" gives 5.2 >= 5.0, so the target
                    // shows as completed.
                    double distance = Double.valueOf(distanceText);
                    double targetDis = Double.valueOf(val);
                    if (distance >= targetDis) {
                        statusTemp = 1;
                    } else {
                        statusTemp = 0;
                    }
                } else {
                    statusTemp = status;
                }
                targetTv.setText(String.format("目标距离：%s公里", val));
                if (statusTemp == 1) {
                    targetStatusTv.setText(getString(R.string.completed));
                    targetStatusTv
                            .getDelegate()
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_91E3B7));
                    targetTriangleView.setColor(ContextCompat.getColor(mContext, R.color.color_91E3B7));
                } else {
                    targetStatusTv.setText(getString(R.string.noCompleted));
                    targetStatusTv
                            .getDelegate()
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFBE83));
                    targetTriangleView.setColor(ContextCompat.getColor(mContext, R.color.color_FFBE83));
                }
            } else if (type == 1) {//1时长
                int statusTemp = -1;
                if (status == -1) {
                    // The target text goes through SportUtils.parseRunTime and is compared
                    // directly with runTime from the intent.
                    if (runTime >= SportUtils.parseRunTime(val)) {
                        statusTemp = 1;
                    } else {
                        statusTemp = 0;
                    }
                } else {
                    statusTemp = status;
                }
                targetTv.setText(String.format("目标时长：%s", val));
                if (statusTemp == 1) {
                    targetStatusTv.setText(getString(R.string.completed));
                    targetStatusTv
                            .getDelegate()
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_91E3B7));
                    targetTriangleView.setColor(ContextCompat.getColor(mContext, R.color.color_91E3B7));
                } else {
                    targetStatusTv.setText(getString(R.string.noCompleted));
                    targetStatusTv
                            .getDelegate()
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFBE83));
                    targetTriangleView.setColor(ContextCompat.getColor(mContext, R.color.color_FFBE83));
                }

            } else if (type == 2) {//2热量
                int statusTemp = -1;
                if (status == -1) {
                    double energy = Double.valueOf(expendEnergy);
                    double targetEnergy = Double.valueOf(val);
                    if (energy >= targetEnergy) {
                        statusTemp = 1;
                    } else {
                        statusTemp = 0;
                    }
                } else {
                    statusTemp = status;
                }
                // The energy target is printed after Double.valueOf, so "300" shows as 300.0kcal,
                // while the other targets show their raw text.
                targetTv.setText(String.format("目标热量：%skcal", Double.valueOf(val)));
                if (statusTemp == 1) {
                    targetStatusTv.setText(getString(R.string.completed));
                    targetStatusTv
                            .getDelegate()
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_91E3B7));
                    targetTriangleView.setColor(ContextCompat.getColor(mContext, R.color.color_91E3B7));
                } else {
                    targetStatusTv.setText(getString(R.string.noCompleted));
                    targetStatusTv
                            .getDelegate()
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFBE83));
                    targetTriangleView.setColor(ContextCompat.getColor(mContext, R.color.color_FFBE83));
                }

            } else if (type == 3) {//3步数
                int statusTemp = -1;
                if (status == -1) {
                    double distance = Double.valueOf(distanceText);
                    // Steps are derived from the distance through SportUtils.formatSteps and
                    // parsed back into a number, so that helper's output must be numeric text.
                    double steps = Double.valueOf(SportUtils.formatSteps(distance));
                    double targSteps = Double.valueOf(val);
                    if (steps >= targSteps) {
                        statusTemp = 1;
                    } else {
                        statusTemp = 0;
                    }
                } else {
                    statusTemp = status;
                }
                targetTv.setText(String.format("目标步数：%s", val));
                if (statusTemp == 1) {
                    targetStatusTv.setText(getString(R.string.completed));
                    targetStatusTv
                            .getDelegate()
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_91E3B7));
                    targetTriangleView.setColor(ContextCompat.getColor(mContext, R.color.color_91E3B7));
                } else {
                    targetStatusTv.setText(getString(R.string.noCompleted));
                    targetStatusTv
                            .getDelegate()
                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFBE83));
                    targetTriangleView.setColor(ContextCompat.getColor(mContext, R.color.color_FFBE83));

                }
            }
            // Made visible for any target with a value, including a type outside 0 to 3, in which
            // case the row keeps its layout text.
            targetGroup.setVisibility(View.VISIBLE);
        }
    }



    private void initDataFromIntent() {
        Intent intent = getIntent();
        distanceText = intent.getStringExtra("distance");
        expendEnergy = intent.getStringExtra("expendEnergy");
        runTime = intent.getLongExtra("runTime", 0);
        createTime = intent.getStringExtra("createTime");
        recordType = intent.getIntExtra("recordType", -1);
        int sportType = intent.getIntExtra("sportType", 0);//0 跑步 1 走路

        distanceTv.setText(String.valueOf(distanceText));
        // Runs show pace computed from runTime and distance, and walks show a step count derived
        // from distance; both parse distanceText.
        speedTv.setText(sportType == 0 ? SportUtils.formatPace(runTime, Double.parseDouble(distanceText)) : SportUtils.formatSteps(Double.parseDouble(distanceText)));
        label1Tv.setText(sportType == 0 ? getString(R.string.Speed) : getString(R.string.step));
        timeTv.setText(SportUtils.formatRunTime(runTime));
        kcalTv.setText(String.valueOf(expendEnergy));
        dateTv.setText(createTime);
    }

    private void setupMapSettings() {
        // Registers this activity for map clicks, which onMapClick receives.
        aMap.setOnMapClickListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);


        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.sport_running_map_img_direction));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(2000);
    }


    private void fitCamera() {
        // On the first call, fits the collected bounds with 10px padding. The listener then zooms
        // out one step after that move finishes and records the following finished position. Later
        // calls, such as from the show-map button, animate back to the recorded target and zoom.
        if (lastCameraPosition == null) {
            if (boundsBuilder == null) {
                // Without a drawn track there is no builder yet, so an empty one is created before
                // build is called.
                boundsBuilder = new LatLngBounds.Builder();
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 10);
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Only the first finish triggers a zoom-out. A later finish is recorded once
                    // and never overwritten, because lastCameraPosition is checked for null.
                    if (firstCameraChange) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
                        aMap.moveCamera(cameraUpdate);
                        firstCameraChange = false;
                    } else {
                        if (lastCameraPosition == null) {
                            lastCameraPosition = cameraPosition;
                            zoomLevel = aMap.getCameraPosition().zoom;
                        }
                    }
                }
            });
            aMap.moveCamera(cameraUpdate);
        } else {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastCameraPosition.target, zoomLevel));
        }
    }

    @Override
    public void onMapTypeSelected(int mapType) {

        // Only the outdoor map creates aMap, so selections made without one are ignored.
        if (aMap == null) return;
        int currentMapType = aMap.getMapType();
        // Accepts 1, 2 or 3 and skips setMapType when the map already shows that type; any other
        // value changes nothing except the style reset below.
        if (mapType == 1) {
            if (currentMapType != 1) {
                aMap.setMapType(1);
                this.mapType = 1;
            }
        } else if (mapType == 2) {
            if (currentMapType != 2) {
                aMap.setMapType(2);
                this.mapType = 2;
            }
        } else if (mapType == 3) {
            if (currentMapType != 3) {
                aMap.setMapType(3);
                this.mapType = 3;
            }
        }
        // Any selection turns the custom style off and resets its toggle icon.
        mapBgShown = false;
        updateMapVisibility(mapBgShown);
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    private void shareImage(String from) {
        // The back button is hidden during capture; the dialog's dismiss listener or restoreViews
        // on resume makes it visible again.
        backLl.setVisibility(View.GONE);
        // Captures the invisible share card built by initShareLayout.
        shareBitmap = ShareBitmapHelper.getInstance().captureView(shareLayout);
        if (shareBitmap == null) {
            ToastUtils.showToast(mContext.getApplicationContext(), getResources().getString(R.string.saveFailed));
            return;
        }
        // "xhs" goes to the dialog's own path with the raw bitmap. Any other channel, including
        // the empty string from onShareRequested, wraps the bitmap in a UMImage that also serves
        // as its own thumbnail. from must not be null here.
        if (from.equals("xhs")) {
            if (shareDialog != null) {
                shareDialog.shareToXhs(shareBitmap);
            }
        } else {
            UMImage image = new UMImage(mContext, shareBitmap);
            image.setThumb(image);
            ShareAction action = new ShareAction(mActivity);
            action.withMedia(image);
            if (shareDialog != null) {
                shareDialog.share2(action, shareBitmap);
            }
        }
    }



    @Override
    public void onShareRequested() {
        // Called by the share dialog with an empty channel, so the generic ShareAction path is
        // used.
        shareRecord("");
    }

    private void shareRecord(final String channel) {
        // Manual records need the share card, and the guard inside makes repeat calls harmless.
        // Automatic indoor runs built the card in initIndoorLayout, and automatic outdoor runs use
        // the map screenshot instead.
        if (recordType != 0) {
            initShareLayout();
        }
        // Posted to the view queue so a card inflated just now is laid out before it is captured.
        shareTv.post(new Runnable() {
            @Override
            public void run() {
                if (runType == 1 && recordType == 0) {//系统自动记录的户外运动
                    shareMapScreenshot(channel);
                } else {
                    shareImage(channel);
                }
            }
        });
    }

    private void shareMapScreenshot(final String from) {
        // Makes the image view that holds the map snapshot visible, so the scroll capture shows
        // the map as a plain image; restoreViews hides it again on resume.
        screenCaptureIv.setVisibility(View.VISIBLE);
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (bitmap != null) {
                    screenCaptureIv.setImageBitmap(bitmap);
                    // Order matters: the scroll capture comes first, then the bottom bar, whose
                    // call sets the bottomHeight that mergeBitmaps reads.
                    Bitmap mapBitmap = captureMapBitmap();
                    Bitmap bottomBitmap = captureBottomBitmap();
                    // A failed scroll capture skips the merge and ends with the save-failed toast
                    // below.
                    shareBitmap = mapBitmap == null ? null : mergeBitmaps(mapBitmap, bottomBitmap);
                    if (shareBitmap == null || mContext == null) {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.saveFailed));
                        return;
                    }
                    if (shareBitmap == null) return;
                    if (from.equals("xhs")) {
                        if (shareDialog != null) {
                            shareDialog.shareToXhs(shareBitmap);
                        }
                    } else {
                        UMImage image = new UMImage(mContext, shareBitmap);
                        image.setThumb(image);
                        shareAction = new ShareAction(mActivity);
                        shareAction.withMedia(image);
                        // Skipped when the activity is finishing, because the snapshot arrives
                        // through a callback and may come after the user has left.
                        if (shareDialog != null && !isFinishing()) {
                            shareDialog.share2(shareAction, shareBitmap);
                        }
                    }
                } else {
                    // A null snapshot from the map shows a share-failure toast instead.
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.ShareTheFailure));
                }
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }
        });
    }

    private void addStartEndMarker(LatLng latLng) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        aMap.addMarker(new MarkerOptions().position(latLng));
    }


    /**
     * Undoes the share-time changes on resume. It hides the map snapshot image, hides the
     * record-type share label for automatic indoor runs, and shows the back button.
     */
    private void restoreViews() {
        screenCaptureIv.setVisibility(View.GONE);
        if (runType == 0 && recordType == 0) {
            recordTypeShareTv.setVisibility(View.GONE);
        }
        backLl.setVisibility(View.VISIBLE);
    }


    private void showShareDialog() {
        // With from "byLocal", the channel is the indoor or outdoor result by runType. Otherwise
        // recordType 0 uses the history indoor or outdoor data channels, and any other recordType
        // uses the manual ones. Example: from null, recordType 1 and runType 1 pick 跑步历程手动户外数据.
        byte channelType = "byLocal".equals(from) ?
                (runType == 0 ? DynamicShareCategoryEnum.室内跑步结果.getChannel().byteValue()
                        : DynamicShareCategoryEnum.户外跑步结果.getChannel().byteValue()) :
                (recordType == 0 ?
                        (runType == 0 ? DynamicShareCategoryEnum.跑步历程室内跑步数据.getChannel().byteValue()
                                : DynamicShareCategoryEnum.跑步历程户外跑步数据.getChannel().byteValue())
                        : (runType == 0 ? DynamicShareCategoryEnum.跑步历程手动室内数据.getChannel().byteValue()
                        : DynamicShareCategoryEnum.跑步历程手动户外数据.getChannel().byteValue()));
        // A new dialog is created on each tap and replaces the field, so share callbacks go to the
        // latest dialog.
        shareDialog = ShareDialogByActionFragment1.newInstanceForChannel(channelType);
        shareDialog.show(getSupportFragmentManager(), "ShareDialogByActionFragment1");
        // On dismiss the back button returns, and indoor runs hide the record-type share label.
        shareDialog.setOnDismissListener2(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                backLl.setVisibility(View.VISIBLE);
                if (runType == 0) {
                    recordTypeShareTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showRunRecordDetail(RunRecordByIdBean dataBean) {
        String geographic = dataBean.getGeographic();
        // geographic is a JSON array of arrays; each inner array is read as longitude, latitude,
        // speed and an optional time.
        List<List<Double>> list = GsonHolder.getGson().fromJson(geographic, new TypeToken<List<List<Double>>>() {
        }.getType());
        List<SaveLocationBean> saveLocationBeans = new ArrayList<>();
        // The loop runs only for a non-empty string. Otherwise an empty list reaches drawTrack,
        // which then draws nothing.
        if (!EmptyUtils.isEmpty(geographic)) {
            for (List<Double> item : list) {
                SaveLocationBean saveLocationBean = new SaveLocationBean();
                saveLocationBean.setLongitude(item.get(0));
                saveLocationBean.setLatitude(item.get(1));
                // Example: [120.1, 30.2, 2.5] gives longitude 120.1, latitude 30.2 and speed 2.5
                // with no time set; an entry with fewer than three numbers throws here.
                saveLocationBean.setSpeed(item.get(2).floatValue());
                if (item.size() > 3) {
                    saveLocationBean.setTime(item.get(3).longValue());
                }
                saveLocationBeans.add(saveLocationBean);
            }
        }

        drawTrack(saveLocationBeans);
    }

    @Override
    public void showRecommendArticles(RecommendArticalBean dataBean) {
        List<RecommendListBean> recommendList = dataBean.getRecommendList();
        // More than two articles show the header plus the first two, one or two show the header
        // plus all, and none adds nothing. Example: five articles show the header and items 0 and
        // 1.
        if (recommendList.size() > 2) {
            recommendAdapter.addHeaderView(recommendHeaderView);
            recommendAdapter.setNewData(dataBean.getRecommendList().subList(0, 2));
        } else {
            if (!EmptyUtils.isEmptyList(recommendList)) {
                recommendAdapter.addHeaderView(recommendHeaderView);
                recommendAdapter.setNewData(recommendList);
            }
        }
    }

    private void emptyHook() {
    }

    @Override
    protected RunRecordPresenterImpl createPresenter() {
        // Supplies the presenter that answers the request and query calls made from this activity.
        return new RunRecordPresenterImpl();
    }


    /**
     * Same parsing as showRunRecordDetail. Each entry is [longitude, latitude, speed, optional
     * time], and an entry with fewer than three values throws.
     */
    @Override
    public void showRunRecordById(RunRecordByIdBean dataBean) {
        String geographic = dataBean.getGeographic();
        List<List<Double>> list = GsonHolder.getGson().fromJson(geographic, new TypeToken<List<List<Double>>>() {
        }.getType());
        List<SaveLocationBean> saveLocationBeans = new ArrayList<>();
        if (!EmptyUtils.isEmpty(geographic)) {
            for (List<Double> item : list) {
                SaveLocationBean saveLocationBean = new SaveLocationBean();
                saveLocationBean.setLongitude(item.get(0));
                saveLocationBean.setLatitude(item.get(1));
                saveLocationBean.setSpeed(item.get(2).floatValue());
                if (item.size() > 3) {
                    saveLocationBean.setTime(item.get(3).longValue());
                }
                saveLocationBeans.add(saveLocationBean);
            }
        }

        // Answers the walk request sent by loadLocations and feeds the same drawing path used for
        // runs and local files.
        drawTrack(saveLocationBeans);
    }

    @Override
    public void onQueryUserBean(BaseUserBean userBean) {
        super.onQueryUserBean(userBean);
        int resId = 0;
        if (userBean != null) {
            this.userBean = userBean;
            ImageLoader2.loadAvatar(mContext, userBean.getHeadImg(), userBean.getGender(), headerIv, R.dimen.dp_6, ContextCompat.getColor(mContext, R.color.white));
            nicknameTv.setText(userBean.getNickName());
            // The share views exist only once the share card has been inflated, which on this path
            // happens in initIndoorLayout.
            if (shareHeaderIv != null && shareNicknameTv != null) {
                ImageLoader2.loadAvatar(mContext, userBean.getHeadImg(), userBean.getGender(), shareHeaderIv, R.dimen.dp_5, ContextCompat.getColor(mContext, R.color.white));
                shareNicknameTv.setText(userBean.getNickName());
            }
            // Gender 0 picks the male illustration and any other value the female one. Manual
            // records get the writing illustrations and automatic ones the indoor result
            // illustrations; for any other recordType, resId stays 0.
            if (recordType == 1) {//手动
                resId = userBean.getGender() == 0 ? R.drawable.sport_running_write_img_man : R.drawable.sport_running_write_img_woman;
            } else if (recordType == 0) {//自动
                resId = userBean.getGender() == 0 ? R.drawable.sport_running_indoor_results_img_man : R.drawable.sport_running_indoor_results_img_woman;
            }
            // Only the indoor layout inflates indoorResultIv, so the illustration loads only
            // there.
            if (indoorResultIv != null) {
                ImageLoader2.loadResource(resId, indoorResultIv);
            }
        }
    }

    /**
     * Blends linearly from startColor to endColor on the red, green and blue channels, with alpha
     * fixed at 255; a value equal to min or max returns that endpoint. Example: red from 0 to 255
     * with min 0, max 10 and value 5 gives 0 + (int)(255 * 5 / 10) = 127, with the cast truncating
     * 127.5.
     */
    public int getGradientColor(float value, float max, float min) {
        int startA = Color.red(startColor);
        int endA = Color.red(endColor);
        int startR = Color.green(startColor);
        int endR = Color.green(endColor);
        int startG = Color.blue(startColor);
        int endG = Color.blue(endColor);
        if (value == min) return startColor;
        if (value == max) return endColor;
        float offset = value - min;
        float range = max - min;
        int a = startA + (int) ((endA - startA) * offset / range);
        int r = startR + (int) ((endR - startR) * offset / range);
        int g = startG + (int) ((endG - startG) * offset / range);
        return Color.argb(255, a, r, g);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the map view when the outdoor layout has one, then resets the
        // share-time view changes.
        if (mapView != null) mapView.onResume();
        restoreViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);
        // The saved type is read back in initOutdoorMap when the activity is recreated.
        if (aMap != null) outState.putInt("mapType", aMap.getMapType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destroy to the map view after the base class and drops the dialog reference.
        if (mapView != null) mapView.onDestroy();
        if (disposable != null && disposable.isDisposed()) disposable.dispose();
        if (shareDialog != null) shareDialog = null;
    }
}
