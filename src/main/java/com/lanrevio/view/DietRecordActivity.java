/*
 * Shows one user's diet record for a chosen day, split into breakfast, lunch and dinner lists,
 * plus intake and exercise totals and a share feature. Control starts in initView, which wires the
 * views, sizes the header and asks the presenter for the current user. onQueryCurUserBean then
 * stores the user data and requests the record. Each record that comes back, whether from
 * showRecord, showRecordList or an event, goes through bindRecord. bindRecord rebuilds the local
 * plan table and the three meal lists. Sharing runs as a chain: hide edit controls, draw a header
 * bitmap, capture the list, stack both with a footer image, and hand the result to the share
 * dialog.
 */
package com.lanrevio.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.NutrtionPlanBreakAdapter;
import com.lanrevio.contract.DietRecordSyncContract;
import com.lanrevio.bean.DietRecordBean;
import com.lanrevio.bean.DietRecordEvent;
import com.lanrevio.bean.DietRecordResultVoBean;
import com.lanrevio.presenter.DietRecordListPresenter;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.NeedUpdateDietRecord;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.NutrtionPlanDao;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByActionFragment1;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.ViewUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.DietRecordView;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.belrofen.step.lib.ISportStepInterface;
import com.belrofen.step.lib.TodayStepService;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/nutrition/DietRecordActivity")
public class DietRecordActivity extends BaseActivity<DietRecordSyncContract.View2, DietRecordListPresenter> implements DietRecordSyncContract.View2, ShareDialogByActionFragment1.ShareRequestListener {
    private TextView titleText;
    private ImageView titleBackImage;
    private RoundTextView titleShareText, analysisButton;
    private ShareDialogByActionFragment1 shareDialog;
    private TextView consumeUnitText;
    private DietRecordView recordView;
    private ImpactTextView ingestedText, consumeText;
    /**
     * Holds the subscription of the off-main-thread bitmap merge in mergeAndShare, so onDestroy
     * can cancel a merge that is still running.
     */
    private Disposable disposable;
    /**
     * headerHeight is set in initLayout from the screen width and is used both for the on-screen
     * header and for the shared header bitmap. bottomHeight is the spacer height that
     * layoutListener gives to bottomView.
     */
    private int headerHeight, bottomHeight;
    /**
     * Set by bindRecord to whether any meal has at least one food; the analysis button does
     * nothing while it is false.
     */
    private boolean hasFood;
    /**
     * Overwritten by each meal header that setupMealList creates, so after a first bind it refers
     * to the dinner header's suggestion text.
     */
    private TextView valueText;
    private View footerView, bottomView;
    private LinearLayout listContainer;
    private NestedScrollView scrollView;
    private NormalRoundBtnAlertDialog updateDialog;
    // 早餐、午餐、晚餐列表
    private RecyclerView breakfastList, lunchList, dinnerList;

    /**
     * These hold the same list objects that setupMealList reverses in place, so buildShareText
     * lists foods in the order shown on screen.
     */
    private List<NutrtionPlanBean> breakfastPlans;
    private List<NutrtionPlanBean> lunchPlans;
    private List<NutrtionPlanBean> dinnerPlans;
    private ImageView dietBgImage;
    /**
     * Latest record result from the server; it is passed whole to the add-food screen, and
     * buildShareText reads the meal totals from it.
     */
    private DietRecordResultVoBean resultVo;
    /**
     * Visibility of bottomView saved just before a share capture hides it, so restoreCaptureViews
     * can put back whichever state layoutListener had chosen.
     */
    private int savedBottomVisibility;
    private Long userMemberId;
    private int userType;
    /**
     * Both dates are "yyyy-MM-dd" strings; updateStepCount compares them as text to decide whether
     * live step data applies.
     */
    private String recordDate;
    private String todayDate;
    /**
     * Id of the current record, saved to preferences in bindRecord and passed to the analysis
     * screen.
     */
    private int dietRecordId;
    private NutrtionPlanDao dietRecordDao;

    //分享所需数据
    private int allEnergy;
    /**
     * Copied from the last bound record so the share header can redraw the same totals without
     * reading the on-screen views.
     */
    private int ingestedKcal, sportKcal;
    private String headImg;
    private String nickName;
    private int gender;
    /**
     * Set from the user type in onQueryCurUserBean. Virtual accounts get no edit entry in the meal
     * headers; only primary accounts show exercise calories instead of "--".
     */
    private boolean isVirtualAccount;
    private boolean isPrimaryAccount;

    /**
     * Filled in asynchronously by the ServiceConnection. Until it connects, updateStepCount leaves
     * the server-provided exercise value in place.
     */
    private ISportStepInterface stepService;
    /**
     * True only if bindService accepted the binding, so onDestroy unbinds only a connection that
     * was actually made.
     */
    private boolean stepServiceBound;
    private ServiceConnection stepConnection;

    private void initViews() {
        dietBgImage = findViewById(R.id.diet_bg_iv);
        titleText = findViewById(R.id.title_tv);
        titleBackImage = findViewById(R.id.title_back_iv);
        titleShareText = findViewById(R.id.title_share_tv);
        ingestedText = findViewById(R.id.diet_ingested_tv);
        recordView = findViewById(R.id.diet_record_view);
        consumeText = findViewById(R.id.diet_consume_tv);
        consumeUnitText = findViewById(R.id.tv2);
        breakfastList = findViewById(R.id.diet_breakfast_rv);
        lunchList = findViewById(R.id.diet_lunch_rv);
        dinnerList = findViewById(R.id.diet_dinner_rv);
        analysisButton = findViewById(R.id.analytical_diet_tv);

        listContainer = findViewById(R.id.diet_rv_container);
        scrollView = findViewById(R.id.scrollView);
        bottomView = findViewById(R.id.bottom_view);

        // Each click handler uses throttleFirst, so taps within 500 ms of the first one are
        // dropped and a double tap cannot open two screens.
        RxView.clicks(titleText).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit unit) {
                        Intent intent = new Intent(mContext, DietRecordCalendarActivity.class);
                        intent.putExtra("userMemberId", userMemberId);
                        intent.putExtra("userType", userType);
                        intent.putExtra("recordDate", recordDate);
                        // The calendar screen returns result code 274 with the picked date under
                        // "date"; only then does the title change and the record for that date
                        // load. Other results keep the current date.
                        new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == 274) {
                                    recordDate = data.getStringExtra("date");
                                    titleText.setText(recordDate);
                                    loadDietRecord();
                                }
                            }
                        });
                        overridePendingTransition(0, 0);
                    }
                });
        RxView.clicks(analysisButton).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit unit) {
                        // hasFood is false until a record with at least one food has been bound,
                        // so the analysis screen never opens for an empty day.
                        if (!hasFood) return;
                        Intent intent = new Intent(mContext, FoodDetailActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("dietRecordId", dietRecordId);
                        startActivity(intent);
                    }
                });

        RxView.clicks(titleShareText).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked(Unit unit) {
                        try {
                            shareDialog = ShareDialogByActionFragment1.newInstance();
                            shareDialog.show(getSupportFragmentManager(), "ShareDialogByActionFragment1");
                            // The dismiss listener clears shareDialog, and mergeAndShare checks
                            // that field before sharing, so a bitmap that finishes after the
                            // dialog closes is dropped.
                            shareDialog.setDismissListener(new BaseDialogFragment.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    shareDialog = null;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReport.postCatchedException(e);
                        }
                    }
                });
    }

    // 加载饮食记录
    private void loadDietRecord() {
        // Sends the date, member id and user type as string parameters; the reply is rendered
        // through bindRecord.
        Map<String, String> map = new HashMap<>();
        map.put("recordDate", recordDate);
        map.put("userMemberId", String.valueOf(userMemberId));
        map.put("userType", String.valueOf(userType));
        presenter.submitRecord(map);
    }

    @NonNull
    private View createFooterView(int kcalStart, int kcalEnd, List<NutrtionPlanBean> list) {
        // Builds the meal footer: the summed calories of the list and how far they fall outside
        // the suggested range [kcalStart, kcalEnd].
        View footer = LayoutInflater.from(mContext).inflate(R.layout.item_diet_record_footer, null);
        TextView footerDiffTv = footer.findViewById(R.id.add_food_footer_diff_tv);
        TextView footerTotalTv = footer.findViewById(R.id.add_food_footer_toatal_tv);
        ImageView footerIv = footer.findViewById(R.id.add_food_footer_iv);
        int actualKcal = 0, diffKcal = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            actualKcal += list.get(i).getAllFoodKcal();
        }
        // With a range of 400–600: actual 350 gives -50 and "还差50kcal" in blue; actual 700 gives
        // +100 and "多吃了100kcal" in red; any value from 400 to 600 keeps diff at 0 and hides the
        // text and icon.
        if (actualKcal < kcalStart) {
            diffKcal = actualKcal - kcalStart;
        } else if (actualKcal > kcalEnd) {
            diffKcal = actualKcal - kcalEnd;
        }
        footerTotalTv.setText(actualKcal + "kcal");
        if (diffKcal > 0) {
            footerDiffTv.setText("多吃了" + diffKcal + "kcal");
            footerDiffTv.setVisibility(View.VISIBLE);
            footerIv.setVisibility(View.VISIBLE);
            footerIv.setImageResource(R.drawable.diet_icon_total_more);
            footerDiffTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA8677));
        } else if (diffKcal < 0) {
            footerDiffTv.setVisibility(View.VISIBLE);
            footerIv.setVisibility(View.VISIBLE);
            footerDiffTv.setText("还差" + (Math.abs(diffKcal)) + "kcal");
            footerIv.setImageResource(R.drawable.diet_icon_total_less);
            footerDiffTv.setTextColor(getResources().getColor(R.color.color_82B1FD));
        } else {
            footerDiffTv.setVisibility(View.INVISIBLE);
            footerIv.setVisibility(View.INVISIBLE);
        }
        return footer;
    }

    /**
     * Formats one food line for the share text: unit type 1 means grams, and every other value
     * means milliliters.
     */
    private String formatPlanItem(NutrtionPlanBean plan) {
        String unit;
        if (plan.getUnitType() == 1) {
            unit = "克";
        } else {
            unit = "毫升";
        }

        StringBuilder itemBuilder = new StringBuilder();
        itemBuilder.append(plan.getFoodName());

        // The detailed unit form is used only when the plan has unit details and the count is not
        // the -1.0 marker. For a count of 2.0, "2.0" is trimmed to "2", giving name + "2" + unit
        // detail + "（" + base amount + unit + "）". A count of 1.5 stays "1.5".
        if (plan.isHasUnitDetails() && !(plan.getUnitDetailsNum() == -1.0)) {
            String unitNum = String.valueOf(plan.getUnitDetailsNum());
            if (unitNum.endsWith(".0")) {
                unitNum = unitNum.substring(0, unitNum.indexOf(".0"));
            }
            itemBuilder.append(unitNum);
            itemBuilder.append(plan.getUnitDetails());
            itemBuilder.append("（");
            itemBuilder.append(plan.getUnitBaseNum());
            itemBuilder.append(unit);
            itemBuilder.append("）");
        } else {
            itemBuilder.append(plan.getUnitBaseNum());
            itemBuilder.append(unit);
        }
        itemBuilder.append(plan.getAllFoodKcal() + "kcal\n");
        return itemBuilder.toString();
    }

    private void loadIntakeStats() {
        // Skips the request while the member id is not positive. userMemberId is a boxed Long, so
        // the comparison needs onQueryCurUserBean to have set it first.
        if (userMemberId > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("userMemberId", String.valueOf(userMemberId));
            map.put("userType", String.valueOf(userType));
            presenter.submitUpdate(map);
        }
    }

    /**
     * Second step of the share chain. It draws the meal list container into a bitmap, retrying
     * once on OutOfMemoryError. Any other failure, or a second OOM, restores the hidden views and
     * shows the share-failed toast instead of continuing.
     */
    private void captureListAndCombine(final Bitmap topBitmap) {
        Bitmap bottomBitmap = null;
        try {
            try {
                bottomBitmap = ShareBitmapHelper.getInstance().captureView(listContainer);
            } catch (OutOfMemoryError e) {
                // 内存不足时重试一次
                try {
                    bottomBitmap = ShareBitmapHelper.getInstance().captureView(listContainer);
                } catch (OutOfMemoryError e1) {
                    CrashReport.postCatchedException(e);
                    bottomBitmap = null;
                }
            }
        } catch (Throwable e) {
            bottomBitmap = null;
        }
        if (bottomBitmap == null) {
            restoreCaptureViews();
            ToastUtils.showShortToast(mContext, getResources().getString(R.string.ShareTheFailure));
            return;
        }
        mergeAndShare(topBitmap, bottomBitmap);
    }

    /**
     * Undoes what onShareRequested hid. findViewById on each RecyclerView returns the edit label
     * in that list's header, which goes back to GONE for virtual accounts and VISIBLE for others.
     */
    private void restoreCaptureViews() {
        bottomView.setVisibility(savedBottomVisibility);
        int editorVisibility = isVirtualAccount ? View.GONE : View.VISIBLE;
        breakfastList.findViewById(R.id.diet_editor_tv).setVisibility(editorVisibility);
        lunchList.findViewById(R.id.diet_editor_tv).setVisibility(editorVisibility);
        dinnerList.findViewById(R.id.diet_editor_tv).setVisibility(editorVisibility);
    }

    /**
     * First step of the share chain. It inflates a separate copy of the header so the on-screen
     * views are left alone. Capture continues only from the avatar load callback, on success or
     * failure, so the bitmap is drawn after the avatar has had its chance to load.
     */
    private void buildShareHeader() {
        View header = LayoutInflater.from(mContext).inflate(R.layout.item_share_diet_record_header_layout, null);

        ImageView dietBgIv = header.findViewById(R.id.diet_bg_iv);
        GlideImageLoader.loadResResized(R.drawable.diet_bg, ScreenUtils.getScreenWidth(mContext), headerHeight, dietBgIv);
        ImageView dietIconIv = header.findViewById(R.id.diet_header_iv);
        // 昵称
        TextView dietNicknameText = header.findViewById(R.id.diet_nickname_tv);
        // 日期
        TextView dietDateText = header.findViewById(R.id.diet_time_tv);

        GlideImageLoader.loadAvatarCallback(mContext, headImg, gender, dietIconIv,
                new GlideImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        captureView(header);
                    }

                    @Override
                    public void onFailure() {
                        captureView(header);
                    }
                });
        dietNicknameText.setText(nickName + "的饮食记录");
        dietDateText.setText(recordDate);


        //饮食记录
        TextView ingestedText = header.findViewById(R.id.diet_ingested_tv);
        DietRecordView recordView = header.findViewById(R.id.diet_record_view);
        TextView consumeText = header.findViewById(R.id.diet_consume_tv);
        TextView consumeUnitText = header.findViewById(R.id.tv2);
        ingestedText.setText(ingestedKcal + "");
        consumeText.setText(sportKcal + "");
        // Fills the copied header with the totals saved by bindRecord. For non-primary accounts
        // the exercise value is replaced with "--" in a muted color, as on screen.
        recordView.setIntake(ingestedKcal, allEnergy);
        // 如果是主账号，则颜色变成白色
        if (isPrimaryAccount) {
            consumeText.setText(sportKcal + "");
            consumeText.setTextColor(Color.WHITE);
            consumeUnitText.setTextColor(Color.WHITE);
        } else { // 若是子账号，显示灰色 '--'
            consumeText.setText("--");
            consumeText.setTextColor(Color.parseColor("#bce3d8"));
            consumeUnitText.setTextColor(Color.parseColor("#bce3d8"));
        }
    }

    /**
     * Plain-text summary passed to the share dialog along with the image. For each meal it writes
     * a label, the server's actual total, then one formatPlanItem line per food; an empty or null
     * list adds only the label and total.
     */
    private String buildShareText() {
        StringBuilder shareContent = new StringBuilder();
        shareContent.append("早餐：");
        shareContent.append("总计：");
        shareContent.append(resultVo.getBfActualKcal() + "kcal\n");
        if (!EmptyUtils.isEmpty(breakfastPlans)) {
            for (NutrtionPlanBean plan : breakfastPlans) {
                shareContent.append(formatPlanItem(plan));
            }
        }
        shareContent.append("午餐：");
        shareContent.append("总计：");
        shareContent.append(resultVo.getLunchActualKcal() + "kcal\n");
        if (!EmptyUtils.isEmpty(lunchPlans)) {
            for (NutrtionPlanBean plan : lunchPlans) {
                shareContent.append(formatPlanItem(plan));
            }
        }
        shareContent.append("晚餐：");
        shareContent.append("总计：");
        shareContent.append(resultVo.getDinnerActualKcal() + "kcal\n");
        if (!EmptyUtils.isEmpty(dinnerPlans)) {
            for (NutrtionPlanBean plan : dinnerPlans) {
                shareContent.append(formatPlanItem(plan));
            }
        }
        return shareContent.toString();
    }

    private void initLayout() {
        // Keeps the header at the 453:750 aspect ratio of the background image. On a 1080 px wide
        // screen this is 453 × 1080 / 750 = 652 px.
        headerHeight = (int) (453f * ScreenUtils.getScreenWidth(mContext) / 750);

        GlideImageLoader.loadResResized(R.drawable.diet_bg, ScreenUtils.getScreenWidth(mContext), headerHeight, dietBgImage);

        ViewUtils.setTranslucentForView(this, 0, findViewById(R.id.title_layout));
        // Posted so that it runs after layout, when titleBackImage has a real screen position.
        recordView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                titleBackImage.getLocationOnScreen(location);
                // The ring starts 30 dp below the back icon's top. The remaining header height is
                // split as 15% top margin and a square 70% of it in size. For a top of 200 px and
                // a 652 px header, the space is 452 px, giving a 316 px ring with a 67 px margin.
                int recordViewTop = (int) (location[1] + getResources().getDimension(R.dimen.dp_30));
                int recordMaxHeight = headerHeight - recordViewTop;
                ConstraintLayout.LayoutParams recordViewParam = (ConstraintLayout.LayoutParams) recordView.getLayoutParams();
                recordViewParam.width = recordViewParam.height = (int) (0.7f * recordMaxHeight);
                recordViewParam.topMargin = (int) (0.15f * recordMaxHeight);
                recordView.setLayoutParams(recordViewParam);
                ConstraintLayout.LayoutParams containerParam = (ConstraintLayout.LayoutParams) listContainer.getLayoutParams();
                // Moves the list container up by the same offset, so the meal lists begin where
                // the header space below the ring top ends.
                containerParam.topMargin = headerHeight - recordViewTop;
            }
        });
    }

    /**
     * Lays out and measures the detached header at screen width, with height at most headerHeight.
     * It then draws it onto a bitmap exactly screenWidth × headerHeight with the page background
     * color, and hands it to captureListAndCombine.
     */
    private void captureView(View header) {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        header.layout(0, 0, screenWidth, headerHeight);
        header.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.AT_MOST));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        Bitmap returnedBitmap = Bitmap.createBitmap(screenWidth, headerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(getResources().getColor(R.color.color_F6F8F8));
        header.layout(0, 0, screenWidth, headerHeight);
        header.draw(canvas);
        captureListAndCombine(returnedBitmap);
    }

    /**
     * Last step of the share chain. The three bitmaps are stacked on an io thread, and the result
     * is handled on the main thread. For a 652 px header, a 1800 px list and a 300 px footer
     * image, the output is one bitmap 2752 px tall at the header's width.
     */
    private void mergeAndShare(final Bitmap topBitmap, final Bitmap bottomBitmap) {
        if (topBitmap == null || bottomBitmap == null) {
            ToastUtils.showShortToast(mContext, "保存失败，请稍后再试");
            return;
        }
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bottomImageBitmap = ShareBitmapHelper.getInstance().createShareBottomImage(mContext);
                Bitmap returnBitmap = Bitmap.createBitmap(topBitmap.getWidth(), topBitmap.getHeight() + bottomBitmap.getHeight() + bottomImageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(returnBitmap);
                canvas.drawColor(getResources().getColor(R.color.color_F6F8F8));
                canvas.drawBitmap(topBitmap, 0, 0, null);
                canvas.drawBitmap(bottomBitmap, 0, topBitmap.getHeight(), null);
                canvas.drawBitmap(bottomImageBitmap, 0, topBitmap.getHeight() + bottomBitmap.getHeight(), null);
                emitter.onNext(returnBitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The hidden edit labels and bottom spacer are restored before sharing,
                        // whatever the outcome, so the screen returns to normal even when no
                        // dialog is open.
                        restoreCaptureViews();
                        if (bitmap == null) {
                            ToastUtils.showShortToast(mContext, "保存失败，请稍后再试");
                        } else {
                            // Shares only while the dialog is still open; the UMImage also uses
                            // itself as its thumbnail.
                            if (shareDialog != null) {
                                UMImage umImage = new UMImage(mContext, bitmap);
                                umImage.setThumb(umImage);
                                ShareAction shareAction = new ShareAction(mActivity);
                                shareAction.withMedia(umImage);
                                shareDialog.shareWithContent(shareAction, bitmap, buildShareText());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        restoreCaptureViews();
                        ToastUtils.showShortToast(mContext, "保存失败，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Central rendering path for every record response. A record without a result object is
     * ignored and the screen keeps its previous contents.
     */
    private void bindRecord(DietRecordBean recordBean) {

        resultVo = recordBean.getDietRecordResultVo();
        if (resultVo == null) {
            return;
        }

        dietRecordId = resultVo.getDietRecordId();
        new SpUtils(mContext, "DietRecordId").putInt("dietRecordId", dietRecordId);
        // The local plan table is cleared and then refilled by the setupMealList calls below.
        // dietRecordDao must be assigned here, before those calls, because setupMealList inserts
        // through it.
        dietRecordDao = DaoDataBase.getInstance(AppUtils.getContext()).getNutrtionPlanDao();
        dietRecordDao.deleteAll();
        //早餐
        breakfastPlans = resultVo.getBfList();
        //午餐
        lunchPlans = resultVo.getLunchList();
        //晚餐
        dinnerPlans = resultVo.getDinnerList();
        // Each meal gets a time label id — 1 breakfast, 2 lunch, 3 dinner — which is stored on its
        // plans, sent to the add-food screen and set on a tapped food.
        setupMealList(getResources().getString(R.string.breakfast), R.drawable.diet_icon_breakfast, resultVo.getBfShouldKcalStart(), resultVo.getBfShouldKcalEnd(), breakfastPlans, breakfastList, 1, resultVo.getBfActualKcal());
        setupMealList(getResources().getString(R.string.lunch), R.drawable.diet_icon_lunch, resultVo.getLunchShouldKcalStart(), resultVo.getLunchShouldKcalEnd(), lunchPlans, lunchList, 2, resultVo.getLunchActualKcal());
        setupMealList(getResources().getString(R.string.dinner), R.drawable.diet_icon_dinner, resultVo.getDinnerShouldKcalStart(), resultVo.getDinnerShouldKcalEnd(), dinnerPlans, dinnerList, 3, resultVo.getDinnerActualKcal());

        // Intake is the sum of the three meals' actual calories from the server, e.g. 420 + 650 +
        // 380 = 1450. The ring compares it with allEnergy.
        ingestedKcal = resultVo.getBfActualKcal() + resultVo.getLunchActualKcal() + resultVo.getDinnerActualKcal();
        sportKcal = resultVo.getSportEnergy();
        allEnergy = resultVo.getAllEnergy();
        ingestedText.setText(ingestedKcal + "");

        if (isPrimaryAccount) {
            consumeText.setText(sportKcal + "");
            // Called after the server value is written, so when viewing today with the step
            // service connected, the step-based calories replace it.
            updateStepCount();
            consumeText.setTextColor(Color.WHITE);
            consumeUnitText.setTextColor(Color.WHITE);
        } else {
            // 若不是主账号
            consumeText.setText("--");
            consumeText.setTextColor(Color.parseColor("#bce3d8"));
            consumeUnitText.setTextColor(Color.parseColor("#bce3d8"));
        }

        recordView.setIntake(ingestedKcal, allEnergy);
        // Empty meals turn the analysis button a flat grey and disable it through hasFood.
        // Otherwise it gets a green gradient.
        int totalPlanCount = resultVo.getBfList().size() + resultVo.getLunchList().size() + resultVo.getDinnerList().size();
        if (totalPlanCount == 0) {
            analysisButton.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
            analysisButton.setTextColor(Color.WHITE);
            hasFood = false;
        } else {
            analysisButton.getDelegate().setGradientColors(getResources().getColor(R.color.color_63D798), getResources().getColor(R.color.color_58DBAE));
            analysisButton.setTextColor(Color.WHITE);
            hasFood = true;
        }
    }

    /**
     * Marks each plan with its meal label and inserts it into the local table, then fills the
     * RecyclerView. The first call for a list creates the adapter with header and footer. Later
     * calls reuse that adapter and only replace the data, footer and suggestion text.
     */
    private void setupMealList(final String title, final int imgId, final int shouldStart, final int shouldEnd,
                               final List<NutrtionPlanBean> list, RecyclerView rv, final int timeLabel, int actualKcal) {
        if (list == null || list.isEmpty()) {
            rv.setBackground(null);
        } else {
            for (int i = 0; i < list.size(); i++) {
                NutrtionPlanBean nutrtionPlanBean = list.get(i);
                nutrtionPlanBean.setTimeLabelId(timeLabel);
                nutrtionPlanBean.setHasAdded(true);
                dietRecordDao.insert(nutrtionPlanBean);
            }
            rv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_recommend_recipe));
        }
        if (rv.getAdapter() == null) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.item_diet_record_header_layout, null);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(param);
            // Virtual accounts get no edit label and no header click. For others, tapping the
            // header opens the add-food screen for this meal.
            if (isVirtualAccount) {
                header.findViewById(R.id.diet_editor_tv).setVisibility(View.GONE);
            } else {
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AddFood2Activity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("timeLabelId", timeLabel);
                        intent.putExtra("dietRecordResultVo", resultVo);
                        intent.putExtra("recordDate", recordDate);
                        intent.putExtra("userId", userMemberId);
                        intent.putExtra("userType", userType);
                        new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // Result code 33 from the add-food screen means the foods changed,
                                // so the whole record is reloaded and all three lists are rebound.
                                if (resultCode == 33) {
                                    LogUtils.d("添加食物变化，需刷新界面,更新饮食计划");
                                    loadDietRecord();
                                }
                            }
                        });
                    }
                });
            }
            ImageView iconIv = header.findViewById(R.id.diet_icon);
            TextView nameTv = header.findViewById(R.id.diet_name);
            valueText = header.findViewById(R.id.diet_value);

            iconIv.setImageDrawable(ContextCompat.getDrawable(mContext, imgId));
            nameTv.setText(title);
            String valueStr = String.format(getResources().getString(R.string.suggestion_value), shouldStart, shouldEnd);
            valueText.setText(valueStr);

            // The footer is built before the reverse; its total does not depend on order.
            footerView = createFooterView(shouldStart, shouldEnd, list);

            //翻转集合
            Collections.reverse(list);
            NutrtionPlanBreakAdapter mAdapter = new NutrtionPlanBreakAdapter<NutrtionPlanBean>(R.layout.item_nutrtion_plan_layout, list, false);
            mAdapter.addHeaderView(header);
            // The footer is attached only when there are foods. The header stays visible on an
            // empty list, and the footer is suppressed there.
            if (!EmptyUtils.isEmpty(list)) {
                mAdapter.addFooterView(footerView);
            }
            mAdapter.setHeaderWithEmptyEnable(true);
            mAdapter.setFooterWithEmptyEnable(false);
            rv.setAdapter(mAdapter);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setNestedScrollingEnabled(false);

            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    // The position comes from the adapter's data list, and the tapped food opens
                    // its detail screen without an add button, carrying the virtual-account flag.
                    NutrtionPlanBean nutrtionPlanBean = (NutrtionPlanBean) adapter.getData().get(i);
                    int foodId = nutrtionPlanBean.getFoodId();
                    nutrtionPlanBean.setTimeLabelId(timeLabel);
                    Intent intent = new Intent(mContext, FoodDetailActivity.class);
                    intent.putExtra("foodId", foodId);
                    intent.putExtra("nutrtionPlanBean", nutrtionPlanBean);
                    intent.putExtra("isVirtual", isVirtualAccount);
                    intent.putExtra("isShowAddBtn", false);
                    startActivity(intent);
                }
            });

        } else {
            // Reuse path. Old footers are removed before a new one is added, so repeated reloads
            // never stack footers. The suggestion text is found through the existing header
            // instead of the valueText field.
            NutrtionPlanBreakAdapter breakAdapter = (NutrtionPlanBreakAdapter) rv.getAdapter();
            Collections.reverse(list);
            breakAdapter.setNewData(list);
            breakAdapter.removeAllFooterView();
            if (!EmptyUtils.isEmpty(list)) {
                View viewFooter = createFooterView(shouldStart, shouldEnd, list);
                breakAdapter.addFooterView(viewFooter);
            }
            String valueStr = String.format(getResources().getString(R.string.suggestion_value), shouldStart, shouldEnd);
            TextView headerValueText = rv.findViewById(R.id.diet_value);
            headerValueText.setText(valueStr);
        }

    }

    /**
     * Shows the bottom spacer only when the scroll view is at least as tall as the window area
     * minus the 30 dp offset, the status bar and the spacer itself. Shorter content hides it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public int previousHeight = Integer.MIN_VALUE;
        public int rootHeight;

        @Override
        public void onGlobalLayout() {
            if (mActivity == null) return;
            int heightDif = scrollView.getRootView().getHeight()
                    - getResources().getDimensionPixelSize(R.dimen.dp_30)
                    - ScreenUtils.getStatusBarHeight(mActivity);
            int scrollViewHeight = scrollView.getHeight();
            // Global layout fires often; work is done only when the scroll view height actually
            // changed since the last pass.
            if (previousHeight == scrollViewHeight) {
                return;
            }
            if (scrollViewHeight < heightDif - bottomHeight) {
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
                params.height = bottomHeight;
                bottomView.setLayoutParams(params);
            }
            previousHeight = scrollViewHeight;
        }
    };

    private void updateStepCount() {
        // Live steps apply only to today's record and only once the service has connected; past
        // dates keep the server's exercise value.
        if (recordDate.equals(todayDate)) {
            if (stepService != null) {
                try {
                    int currentTimeSportStep = stepService.getCurrentTimeSportStep();
                    LogUtils.d("DietRecordActivity", "currentTimeSportStep = " + currentTimeSportStep);
                    // The step count is turned into a calories string by SportUtils. A
                    // RemoteException from the service is logged, and the text is left unchanged.
                    String calories = SportUtils.calcCaloriesBySteps(mContext, currentTimeSportStep);
                    consumeText.setText(calories);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 通过service 绑定，来更新运动数据
    private void bindStepService() {
        Intent stepService = new Intent(mContext, TodayStepService.class);
        // BIND_AUTO_CREATE starts the service if needed. The interface is available only after
        // onServiceConnected runs, which happens later on the main thread.
        stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                DietRecordActivity.this.stepService = ISportStepInterface.Stub.asInterface(iBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        stepServiceBound = bindService(stepService, stepConnection, Context.BIND_AUTO_CREATE);
    }

    private void loadUpdatedEnergy() {
        // Runs after the user accepts the update prompt, requesting the record list for the
        // current member; the reply is rendered through showRecordList.
        if (userMemberId > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("userMemberId", String.valueOf(userMemberId));
            map.put("userType", String.valueOf(userType));
            presenter.submitRecordList(map);
        }
    }

    @Override
    public void showRecord(DietRecordBean recordBean) {
        bindRecord(recordBean);
    }

    @Override
    public void showUpdateState(NeedUpdateDietRecord updateDietRecord) {
        // The prompt is shown only when the response says an update is needed. Its primary-click
        // handler dismisses it and requests the refreshed values; the secondary-click handler only
        // dismisses it.
        if (updateDietRecord.isNeedUpdate()) {
            updateDialog = new NormalRoundBtnAlertDialog.Builder(mContext)
                    .setContentText("系统检测到您有新的评测数据，您要更新“饮食记录”的数值吗？")
                    .setSingleMode(false)
                    .setContentTextColor(R.color.color_333333)
                    .setLeftButtonText("取消")
                    .setLeftButtonTextColor(R.color.colorAccent)
                    .setRightButtonText("立即更新")
                    .setRightButtonTextColor(R.color.white)
                    .setLeftListener(new DialogViewListener() {
                        @Override
                        public void onPrimaryClick(View view) {
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.dismiss();
                            }
                            loadUpdatedEnergy();
                        }

                        @Override
                        public void onSecondaryClick(View view) {
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.dismiss();
                            }
                        }
                    }).create();
            if (updateDialog != null && !updateDialog.isShowing()) {
                updateDialog.show();
            }
        }
    }

    @Override
    public void showRecordList(DietRecordBean recordBean) {
        bindRecord(recordBean);
    }

    @Override
    protected DietRecordListPresenter createPresenter() {
        return new DietRecordListPresenter();
    }

    @Subscribe
    public void onDietRecordEvent(DietRecordEvent event) {
        // bindRecord reassigns resultVo from the same bean, so the two lines leave the same value.
        resultVo = event.getDietRecordBean().getDietRecordResultVo();
        bindRecord(event.getDietRecordBean());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diet_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: views must be found before initLayout sizes them. The date must be set
        // before the user query returns, because onQueryCurUserBean immediately loads the record
        // for recordDate.
        initViews();
        initLayout();
        presenter.queryCurUserBean(mContext);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = sdf.format(new Date());
        recordDate = todayDate;
        titleText.setText(todayDate);
        bindStepService();
        // bottomHeight is read before the layout listener is added, so the first layout pass uses
        // the 100 dp spacer height.
        bottomHeight = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        dinnerList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (layoutListener != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
        if (stepServiceBound && stepConnection != null) {
            unbindService(stepConnection);
        }
        // Cancels a bitmap merge still in flight, so its main-thread callback does not run against
        // the destroyed screen.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (shareDialog != null) {
            shareDialog = null;
        }
        if (null != scrollView) {
            scrollView.removeAllViews();
        }
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    public void onQueryCurUserBean(BaseUserBean userBean) {
        super.onQueryCurUserBean(userBean);
        // Stores the identity and profile fields used by the requests and the share header. It
        // then loads the record for recordDate and checks whether an update prompt is needed.
        userType = userBean.getUserType().getUserType();
        userMemberId = userBean.getCurrentId();
        isVirtualAccount = userBean.getUserType().equals(UserType.TYPE_ACCOUNT_VIRTUAL);
        isPrimaryAccount = userBean.getUserType().equals(UserType.TYPE_ACCOUNT_PRIMARY);
        nickName = userBean.getNickName();
        headImg = userBean.getHeadImg();
        gender = userBean.getGender();
        loadDietRecord();
        loadIntakeStats();
    }

    @Override
    public void onShareRequested() {
        if (bottomView != null) {
            savedBottomVisibility = bottomView.getVisibility();
            bottomView.setVisibility(View.GONE);
        }
        breakfastList.findViewById(R.id.diet_editor_tv).setVisibility(View.INVISIBLE);
        lunchList.findViewById(R.id.diet_editor_tv).setVisibility(View.INVISIBLE);
        dinnerList.findViewById(R.id.diet_editor_tv).setVisibility(View.INVISIBLE);
        buildShareHeader();
    }
}
