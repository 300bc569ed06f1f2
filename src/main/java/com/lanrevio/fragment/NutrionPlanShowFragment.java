/*
 * Shows one day's nutrition plan from the FoodPlanDataBean passed in the arguments: a header with
 * name, total kcal and date, three nutrient values, constitution advice, and the breakfast, lunch
 * and dinner foods, each in its own RecyclerView. onCreate reads the arguments, then initView
 * binds the views and fills them through bindFoodPlanData. The swap and import buttons in each
 * meal footer record the meal in the shared mealType field before calling the presenter, and the
 * presenter callbacks showChangeFoodPlan and showChangeFlag use that field or report the outcome.
 * Sharing draws a separate header view, captures the scroll content on a background thread, stacks
 * both over a bottom image, saves a PNG and opens a share dialog. The host activity must implement
 * DataLoadListener or onAttach throws.
 */
package com.lanrevio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.NutritionView;
import com.lanrevio.R;
import com.lanrevio.adapter.NutrientShowListAdapter;
import com.lanrevio.adapter.NutrtionPlanBreakAdapter;
import com.lanrevio.contract.ChangeFoodPlanContract;
import com.lanrevio.bean.ChangeFoodPlanBean;
import com.lanrevio.presenter.ChangeFoodPlanPresenter;
import com.lanrevio.view.FoodDetailActivity;
import com.lanrevio.view.MealManagementActivity;
import com.lanrevio.view.MyPhysiqueActivity;
import com.project.lib_mask.nutrition_mask.NutritionMaskHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodPlanDataBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodUpdateBean;
import com.dralerex.drasalor.android.lib_common.bean.FoodsUpdateVoList;
import com.dralerex.drasalor.android.lib_common.bean.NutrientItemBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.enmu.DynamicShareCategoryEnum;
import com.dralerex.drasalor.android.lib_common.event.IEvent;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Serves as the View2 side of the change-food-plan contract: the presenter calls
 * showChangeFoodPlan after a meal swap and showChangeFlag after an import.
 */
public class NutrionPlanShowFragment extends BaseFragment<ChangeFoodPlanContract.View2, ChangeFoodPlanPresenter> implements ChangeFoodPlanContract.View2{
    private RecyclerView breakfastRv, lunchRv, dinnerRv;
    private ImageView titleBackIv;
    private TextView titleTv;
    private RoundTextView rightTv;
    private String userName;
    private NestedScrollView scrollView;
    /**
     * Set in bindFoodPlanData and sent as "foodAdviseId" with each meal swap request.
     */
    private int foodAdviseId;
    private LinearLayout contentLayout;
    /**
     * Three entries indexed by mealType - 1, so meal types 1, 2 and 3 (breakfast, lunch and
     * dinner, in the order bindFoodPlanData passes them) pick entries 0, 1 and 2 for the list
     * header text.
     */
    private String[] mealTips = new String[]{"\u4e00\u65e5\u4e4b\u8ba1\u5728\u4e8e\u6668\uff0c\u65e9\u9910\u662f\u4e00\u5929\u4e2d\u6700\u91cd\u8981\u7684\u4e00\u9910\uff0c\u8981\u4e30\u5bcc\u996e\u98df",
            "\u5348\u9910\u8981\u6444\u5165\u8db3\u591f\u7684\u78b3\u6c34\u5316\u5408\u7269\uff0c\u9ad8\u8d28\u91cf\u7684\u86cb\u767d\u8d28\uff0c\u4e3a\u4eba\u4f53\u63d0\u4f9b\u80fd\u6e90\uff0c\u8981\u6ce8\u610f\u201c\u4e09\u4f4e\u4e00\u9ad8\u201d\uff1a\u4f4e\u6cb9\u3001\u4f4e\u76d0\u3001\u4f4e\u7cd6\u53ca\u9ad8\u7ea4\u7ef4",
            "\u665a\u9910\u5403\u5c11\uff0c\u5b9a\u91cf\u4e3a\u597d\uff0c\u4e0d\u66b4\u996e\u66b4\u98df\uff0c\u591a\u5403\u7d20\u98df\uff0c\u5c11\u5403\u8364\u98df\u3002\u5c3d\u91cf\u5c11\u5403\u9ad8\u8102\u80aa\u3001\u9ad8\u70ed\u91cf\u3001\u9ad8\u9499\u4ee5\u53ca\u5bb9\u6613\u80c0\u6c14\u7684\u98df\u7269"};
    /**
     * Read from the arguments in onCreate. When true, bindViews hides the share button, and the
     * swap, import and physique actions show a toast instead of running.
     */
    private boolean isVirtual;
    private int bodyEvaluationId;
    private RoundTextView shareTv;
    private RelativeLayout showContainer;
    private View topLayout;
    private String userHeadImg;
    /**
     * Total kcal from the data bean, shown both in the on-screen header and in the header drawn
     * for the shared image.
     */
    private int allKcal;
    private ImageView nutritionBgIv;
    private NutritionView nutritionView;
    private TextView nameTv,changeNutrientBtn;
    private TextView timeTv;
    /**
     * Shown as text in both headers and also parsed by submitFoodUpdate with the pattern
     * "yyyy-MM-dd HH:mm". A value in another format makes the import stop at the ParseException.
     */
    private String createDate;
    private TextView recommendRecipeTv;
    private TextView physiqueTv,nutrientTitle1;
    private TextView fatValueTv,nutrientTitle2;
    private TextView nutrientsIntakeTv;
    private int deviationVal;
    /**
     * Height of the title bar in pixels (dp_50). Added to headerOffset to give the height of the
     * share header bitmap.
     */
    private int titleBarHeight;
    /**
     * Screen-derived height of the top area, set by the runnable posted in initView.
     * drawViewToBitmap uses it as part of the header bitmap height, and captureScrollBitmap crops
     * this many rows off the top of the scroll capture. It stays 0 until the posted runnable has
     * run.
     */
    private int headerOffset;
    /**
     * Meal (1 breakfast, 2 lunch, 3 dinner) targeted by the most recent swap or import click.
     * showChangeFoodPlan and submitFoodUpdate read it instead of taking a parameter, so it has to
     * be set before the presenter is called.
     */
    private int mealType;
    private LinearLayout physiqueContainer;

    private long userId;
    private int userType;
    // 是否从主页变化饮食方案进入的；
    private boolean fromMain;
    /**
     * Parcelable read from the "dataBean" argument. initView hands it straight to
     * bindFoodPlanData.
     */
    private FoodPlanDataBean foodPlanData;
    /**
     * Inflated on the first expand in toggleNutrients. A ViewStub can only be inflated once, so
     * later toggles change the visibility of recommendNutrientRv instead.
     */
    private ViewStub nutrientViewStub;
    /**
     * Stays null until the stub is inflated. toggleNutrients uses this null check to decide
     * between inflating the stub and toggling visibility.
     */
    private RecyclerView recommendNutrientRv;
    /**
     * Root view kept from initView so toggleNutrients can find the list that inflating the stub
     * adds to the layout.
     */
    private View rootView9;
    /**
     * Index into constitutionNames and constitutionAdvice for the constitution currently shown,
     * with -1 meaning none is set. showPhysique stores it, and it is passed on when
     * MyPhysiqueActivity is opened.
     */
    private int constitution;
    /**
     * The host activity, cast in onAttach and cleared in onDetach.
     */
    private DataLoadListener listener;
    /**
     * Subscription of the most recent share pipeline. It is kept so onDestroy can dispose it and
     * stop a late result from reaching a destroyed fragment.
     */
    private Disposable disposable;
    /**
     * Contract the host activity has to implement. onAttach fails with a RuntimeException when the
     * attaching context does not implement it.
     */
    public interface DataLoadListener{
        void onDataLoadSuccess();
    }
    /**
     * Nine constitution names, indexed by the constitution value 0 to 8. Each name has three
     * characters, and the same index selects the matching row of constitutionAdvice.
     */
    private String[] constitutionNames = new String[]{"平和质", "气虚质", "阳虚质", "阴虚质", "痰湿质", "湿热质", "血瘀质", "气郁质", "特禀质"};
    /**
     * Nine rows in the same order as constitutionNames, each holding two advice strings.
     * showPhysique adds one text line per string in the selected row.
     */
    private String[][] constitutionAdvice = new String[][]{
            {"\u65e5\u5e38\u996e\u98df\u4e3b\u8981\u5305\u62ec\u7cae\u98df\u7c7b\u3001\u8089\u86cb\u7c7b\u3001\u5976\u5236\u54c1\u3001\u8c46\u5236\u54c1\u3001\u852c\u83dc\u6c34\u679c\u7c7b",
             "\u6ce8\u610f\u8364\u83dc\u4e0e\u7d20\u83dc\u76f8\u642d\u914d\uff0c\u907f\u514d\u540c\u4e00\u7c7b\u98df\u54c1\u7684\u91cd\u590d\u642d\u914d"},
            {"\u6c14\u865a\u4f53\u8d28\u7684\u4eba\u5e73\u7d20\u5b9c\u91c7\u7528\u996e\u98df\u8c03\u7406\uff0c\u591a\u5403\u8865\u6c14\u76ca\u6c14\u3001\u6613\u6d88\u5316\u3001\u6027\u5e73\u5473\u7518\u7684\u98df\u7269\uff0c\u5982\uff1a\u5927\u67a3\u3001\u5c71\u836f\u3001\u9f99\u773c\u8089\u3001\u83b2\u5b50\u3001\u858f\u82e1\u4ec1\u3001\u82a1\u5b9e\u3001\u9ec4\u82aa\u3001\u515a\u53c2\u3001\u767d\u6241\u8c46\u3001\u7cb3\u7c73",
             "\u5fcc\u98df\u751f\u51b7\u6027\u51c9\u3001\u6cb9\u817b\u539a\u5473\u7b49\u8017\u4f24\u813e\u80c3\u7684\u98df\u7269\uff0c\u5982\uff1a\u897f\u74dc\u3001\u9999\u74dc\u3001\u6c34\u68a8\u3001\u9999\u8549\u3001\u9ec4\u74dc\u3001\u82e6\u74dc\u3001\u7a7a\u5fc3\u83dc\u3001\u7b4a\u767d\u3001\u7b0b\u3001\u868c\u7c7b\u7b49"},
            {"\u591a\u5403\u7518\u6e29\u76ca\u6c14\u98df\u7269\uff0c\u7cae\u98df\u7c7b\u7684\u9762\u7c89\u3001\u9ad8\u7cb1\u3001\u7cef\u7c73\u7b49\uff1b\u8089\u7c7b\u7684\u7f8a\u8089\u3001\u725b\u8089\u3001\u9e21\u8089\u3001\u72d7\u8089\u3001\u9e7f\u8089\u3001\u9ebb\u96c0\u3001\u516c\u9e21\u7b49\uff1b\u9c7c\u7c7b\u7684\u8349\u9c7c\u3001\u9cab\u9c7c\u7b49\uff1b\u83dc\u7c7b\u7684\u97ed\u83dc\u3001\u82a5\u83dc\u3001\u9999\u83dc\u3001\u5357\u74dc\u3001\u751f\u59dc\u7b49\uff1b\u575a\u679c\u7c7b\u7684\u6838\u6843\u3001\u677e\u5b50\u3001\u8170\u679c\u3001\u82b1\u751f\uff1b\u6c34\u679c\u7c7b\u7684\u8354\u679d\u3001\u9f99\u773c\u3001\u6843\u5b50\u3001\u5927\u67a3\u3001\u6838\u6843\u3001\u6854\u5b50\u3001\u6a31\u6843\u7b49\uff1b",
             "\u5c11\u98df\u751f\u51b7\u5bd2\u51c9\u98df\u7269"},
            {"\u591a\u5403\u7518\u51c9\u6ecb\u6da6\u7684\u98df\u7269\uff0c\u5982\u7cef\u7c73\u3001\u85d5\u3001\u9ed1\u6728\u8033\u3001\u94f6\u8033\u3001\u7518\u8517\u3001\u68a8\u3001\u767e\u5408\u3001\u5c71\u836f\u3001\u67b8\u675e\u3001\u9ea6\u51ac\u3001\u9cd6\u3001\u9f9f\u8089\u3001\u6d77\u53c2\u3001\u963f\u80f6\u7b49",
             "\u5c11\u98df\u6027\u6e29\u71e5\u70ed\u7684\u98df\u7269\uff0c\u5fcc\u98df\u8f9b\u8fa3\u523a\u6fc0\u6027\u3001\u6e29\u70ed\u9999\u71e5\u3001\u714e\u70b8\u7092\u7206\u7684\u7269\u54c1\uff1b\u5c11\u98df\u8fc7\u5206\u6e29\u70ed\u71e5\u70ed\u7684\u98df\u7269\uff0c\u4ee5\u514d\u8017\u4f24\u4eba\u4f53\u9634\u6db2\uff0c\u5982\u8fa3\u6912\u3001\u5927\u849c\u3001\u97ed\u83dc\u3001\u82b1\u6912\u3001\u6842\u76ae\u3001\u5e72\u59dc\u3001\u4e01\u9999\u3001\u7f8a\u8089\u3001\u72d7\u8089\u7b49"},
            {"\u591a\u8fdb\u852c\u83dc\u3001\u6c34\u679c\u7b49\u5bcc\u542b\u7ea4\u7ef4\u3001\u7ef4\u751f\u7d20\u7684\u98df\u7269\uff0c\u4fdd\u6301\u5927\u4fbf\u987a\u7545\u6b63\u5e38",
             "\u5fcc\u98df\u80a5\u7518\u539a\u5473\u751f\u51b7\u4e4b\u7269\uff0c\u6212\u70df\u9152\uff0c\u5e73\u65f6\u53ef\u4ee5\u591a\u5403\u70b9\u751f\u59dc"},
            {"\u591a\u5403\u7518\u5bd2\u3001\u7518\u5e73\u7684\u98df\u7269",
             "\u5c11\u5403\u8f9b\u6e29\u52a9\u70ed\u7684\u98df\u7269"},
            {"\u8840\u7600\u4f53\u8d28\u7684\u4eba\u5b9c\u591a\u5403\u8865\u6c14\u8865\u8840\u3001\u517b\u8840\u6d3b\u8840\u884c\u6c14\u7684\u98df\u7269\uff0c\u4ee5\u4fc3\u8fdb\u8eab\u4f53\u8840\u6db2\u5faa\u73af\uff0c\u4f8b\u5982\u6851\u6939\u3001\u732a\u8089\u3001\u7f8a\u8089\u3001\u5c71\u6942\u3001\u918b\u3001\u7ea2\u7cd6\u3001\u9ec4\u9152\u3001\u8461\u8404\u9152\u7b49",
             "\u5c11\u98df\u80a5\u732a\u8089\u7b49"},
            {"\u6c14\u90c1\u7684\u4eba\u5e94\u591a\u5403\u4e00\u4e9b\u884c\u6c14\u89e3\u90c1\u7684\u98df\u7269\uff0c\u5982\u4f5b\u624b\u3001\u67e0\u6aac\u3001\u6a59\u5b50\u3001\u67d1\u76ae\u3001\u9999\u6a7c\u3001\u835e\u9ea6\u3001\u97ed\u83dc\u3001\u5927\u849c\u3001\u9ad8\u7cb1\u3001\u8c4c\u8c46\u7b49\uff0c\u4ee5\u53ca\u4e00\u4e9b\u6d3b\u6c14\u7684\u98df\u7269\uff0c\u5982\u6843\u4ec1\u3001\u6cb9\u83dc\u3001\u9ed1\u5927\u8c46\u7b49\uff0c\u918b\u4e5f\u53ef\u591a\u5403\u4e00\u4e9b\uff0c\u5c71\u6942\u7ca5\u3001\u82b1\u751f\u7ca5\u4e5f\u9887\u4e3a\u76f8\u5b9c",
             "\u5fcc\u98df\u8f9b\u8fa3\u3001\u5496\u5561\u3001\u6d53\u8336\u7b49\u523a\u6fc0\u54c1\uff0c\u5c11\u98df\u80a5\u7518\u539a\u5473\u7684\u98df\u7269"},
            {"\u996e\u98df\u8981\u6e05\u6de1\u3001\u5747\u8861\uff0c\u7c97\u7ec6\u642d\u914d\u9002\u5f53\uff0c\u8364\u7d20\u914d\u4f0d\u5408\u7406",
             "\u5c11\u5403\u835e\u9ea6\u3001\u8695\u8c46\u3001\u767d\u6241\u8c46\u3001\u725b\u8089\u3001\u9e45\u8089\u3001\u8304\u5b50\u3001\u6d53\u8336\u7b49\u8f9b\u8fa3\u4e4b\u54c1\u3001\u8165\u81bb\u53d1\u7269\u53ca\u542b\u81f4\u654f\u7269\u8d28\u7684\u98df\u7269"}
    };
    /**
     * Turns the title and back icon white, then inflates the right-hand stub only while rightTv is
     * still null, so a second call does not inflate the stub again. It must run before bindClicks,
     * which subscribes to rightTv clicks, and before showPhysique, which passes rightTv to the
     * mask helper.
     */
    private void initTitleBar(View rootView) {
        titleTv.setText(getString(R.string.NutritionPlan));
        titleTv.setTextColor(Color.WHITE);
        titleBackIv.setColorFilter(Color.WHITE);
        titleBackIv.setBackgroundColor(Color.TRANSPARENT);
        ViewStub vs_right = (ViewStub) rootView.findViewById(R.id.title_right_viewstub);
        if (rightTv == null) {
            vs_right.inflate();
            rootView.findViewById(R.id.line_view).setVisibility(View.GONE);
            rightTv = (RoundTextView) rootView.findViewById(R.id.right_tv);
            rightTv.getDelegate().setBackgroundColor(Color.WHITE);
            rightTv.getDelegate().setRadiusHalfHeight(true);
            rightTv.setText(getString(R.string.Mealmanagement));
            rightTv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            rightTv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_12), getResources().getDimensionPixelOffset(R.dimen.dp_5),
                    getResources().getDimensionPixelOffset(R.dimen.dp_12), getResources().getDimensionPixelOffset(R.dimen.dp_5));
        }
    }
    /**
     * Renders a view that is not attached to any window into a bitmap that is as wide as the
     * screen and headerOffset + titleBarHeight tall. For example, a width of 1080 with
     * headerOffset 600 and titleBarHeight 150 gives a 1080 x 750 ARGB_8888 bitmap.
     */
    private Bitmap drawViewToBitmap(View view) {
        int w = ScreenUtils.getScreenWidth(context);
        int h = headerOffset + titleBarHeight;
        // A detached view has no size, so it is laid out and then measured with an exact width and
        // an at-most height. This gives its children real bounds before drawing.
        view.layout(0, 0, w, h);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Returns null when the height is zero or negative, for example if headerOffset has not
        // been computed yet and the title bar height is zero. saveAndShare turns null into a "save
        // failed" toast.
        if (h <= 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Fills the bitmap with the page background colour first, so transparent parts of the
        // header match the rest of the shared image.
        canvas.drawColor(Color.parseColor("#F6F8F8"));
        // Lays the view out again to the full bitmap size after measuring, so whatever the measure
        // gave as height, the view draws across the whole canvas.
        view.layout(0, 0, w, h);
        view.draw(canvas);
        return bmp;
    }
    /**
     * Looks up every view the fragment updates later. The three meal lists get vertical linear
     * layout managers with nested scrolling turned off, so they scroll as part of the enclosing
     * NestedScrollView instead of on their own.
     */
    private void bindViews(View rootView) {
        showContainer = rootView.findViewById(R.id.nutrition_plan_show_container);
        topLayout = rootView.findViewById(R.id.top_cl);
        scrollView = rootView.findViewById(R.id.scrollview);
        shareTv = rootView.findViewById(R.id.nutrition_plan_share_tv);
        nutritionBgIv = rootView.findViewById(R.id.nutrition_bg_iv);
        titleTv = rootView.findViewById(R.id.title_tv);
        titleBackIv = rootView.findViewById(R.id.title_back_iv);
        nutrientsIntakeTv = rootView.findViewById(R.id.nutrients_intake_tv);
        nutritionView = rootView.findViewById(R.id.nb_nutrition_view);
        nameTv = rootView.findViewById(R.id.nb_name);
        timeTv = rootView.findViewById(R.id.nb_time);
        recommendRecipeTv = rootView.findViewById(R.id.recommend_recipe_tv);
        physiqueTv = rootView.findViewById(R.id.np_your_physique);
        nutrientTitle1 = rootView.findViewById(R.id.nutrient_title1);
        fatValueTv = rootView.findViewById(R.id.np_fat_value);
        nutrientTitle2 = rootView.findViewById(R.id.nutrient_title2);
        nutrientViewStub = rootView.findViewById(R.id.nutrient_all_view_stub);
        changeNutrientBtn = rootView.findViewById(R.id.np_change_nutrient_btn);
        physiqueContainer = rootView.findViewById(R.id.np_your_physique_container);
        contentLayout = rootView.findViewById(R.id.np_ll);
        breakfastRv = rootView.findViewById(R.id.nutrition_plan_breakfast_rv);
        breakfastRv.setLayoutManager(new LinearLayoutManager(context));
        breakfastRv.setNestedScrollingEnabled(false);
        lunchRv = rootView.findViewById(R.id.nutrition_plan_lunch_rv);
        lunchRv.setNestedScrollingEnabled(false);
        lunchRv.setLayoutManager(new LinearLayoutManager(context));
        dinnerRv = rootView.findViewById(R.id.nutrition_plan_dinner_rv);
        dinnerRv.setNestedScrollingEnabled(false);
        dinnerRv.setLayoutManager(new LinearLayoutManager(context));

        // isVirtual is already set because onCreate runs before initView calls this method.
        if (isVirtual) {
            // 体验用户
            shareTv.setVisibility(View.GONE);
        }
    }
    /**
     * Captures the whole NestedScrollView through the share helper. After an OutOfMemoryError it
     * logs and tries once more, and a second OutOfMemoryError is reported to CrashReport and
     * leaves the result null. The top headerOffset rows are then cut off, because the separately
     * drawn share header stands in for that area. For example, a 1080 x 3000 capture with
     * headerOffset 600 becomes a 1080 x 2400 bitmap taken from y = 600.
     */
    private Bitmap captureScrollBitmap(){
        // ScrollView 截图
        Bitmap mScrollBitmap = null;
        try {
            mScrollBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView, 0, Color.parseColor("#F6F8F8"));
        }catch (OutOfMemoryError e){
            LogUtils.e(e);
            try {
                mScrollBitmap = ShareBitmapHelper.getInstance().captureNestedScrollView(scrollView, 0, Color.parseColor("#F6F8F8"));
            } catch (OutOfMemoryError ef) {
                CrashReport.postCatchedException(ef);
            }
        }
        if (mScrollBitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(mScrollBitmap, 0, headerOffset, ScreenUtils.getScreenWidth(context), mScrollBitmap.getHeight() - headerOffset);
    }
    /**
     * Inflates a separate header layout, without a parent, just for the shared image and fills it
     * with the same name, kcal and date as the screen, plus a title built from the user name. The
     * background image is loaded at screen width and width * 383 / 750 high, so a 1080 px width
     * gives 551 px.
     */
    private View createShareHeaderView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_nutrtion_plan_share_header_layout, null);
        TextView titleTv = headerView.findViewById(R.id.nutrition_share_title_tv);
        ImageView nutritionBgIv = headerView.findViewById(R.id.nutrition_bg_iv);
        NutritionView nutritionView = headerView.findViewById(R.id.nb_nutrition_view);
        TextView nameTv = headerView.findViewById(R.id.nb_name);
        TextView timeTv = headerView.findViewById(R.id.nb_time);
        GlideImageLoader.loadResResized(R.drawable.nutrition_bg, ScreenUtils.getScreenWidth(context), (int) (ScreenUtils.getScreenWidth(context) * 383f / 750), nutritionBgIv);
        titleTv.setText(userName + "的营养建议");
        nameTv.setText(userName);
        nutritionView.setValue(String.valueOf(allKcal));
        timeTv.setText(createDate);
        return headerView;
    }
    /**
     * The bundle is read in onCreate under the keys curUserName, curUserHeadImg, curUserId,
     * curUserType, isVirtual, bodyEvaluaId, isFromMain and dataBean.
     */
    public static NutrionPlanShowFragment newInstance(Bundle bundle) {
        NutrionPlanShowFragment fragment = new NutrionPlanShowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Subscribes every clickable view, each throttled so only the first click in any 500 ms window
     * is handled. rightTv has to exist already, which initTitleBar ensures.
     */
    private void bindClicks(){
        RxView.clicks(changeNutrientBtn).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // 更多营养素
                        toggleNutrients(changeNutrientBtn, nutrientViewStub);
                    }
                });
        RxView.clicks(shareTv).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Item groups are hidden before the capture so they are left out of the
                        // shared image. They are shown again in onNext once a path has been
                        // emitted, or in onError if the work fails.
                        setNutritionGroupVisible(false);
                        // The header view is built and drawn here on the main thread. Only the
                        // scroll capture and the composition afterwards run in the background
                        // inside saveAndShare.
                        View headerView = createShareHeaderView();
                        Bitmap headerBitmap = drawViewToBitmap(headerView);
                        saveAndShare(headerBitmap);
                    }
                });
        RxView.clicks(titleBackIv).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // back
                        activity.finish();
                    }
                });
        RxView.clicks(rightTv).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Opens meal management. The callback below only reacts to result code 292
                        // and then redraws the physique section from the returned extra.
                        Intent intent = new Intent(context, MealManagementActivity.class);
                        intent.putExtra("isVirtual", isVirtual);
                        new ActivityResultHelper(activity)
                                .startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        // Any other result code leaves the physique section
                                        // unchanged. A result without the extra gives -1, which
                                        // showPhysique shows as "not set".
                                        if (resultCode == 292){
                                            // 返回后更新体质
                                            int constitution = data.getIntExtra("constitution", -1);
                                            showPhysique(constitution, physiqueTv, physiqueContainer);
                                        }
                                    }
                                });
                    }
                });
        RxView.clicks(physiqueContainer).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // Trial users only get a toast and cannot open the physique page.
                        if (isVirtual) {
                            // 体验用户
                            ToastUtils.showShortToast(context, getString(R.string.checkUserMode));
                            return;
                        }
                        // 跳转到体质页面
                        Intent intent = new Intent(context, MyPhysiqueActivity.class);
                        // Passes the constitution currently shown along with the member id and
                        // type. A result code of 258 brings back a new constitution, which is
                        // shown the same way as after meal management.
                        intent.putExtra("constitution", constitution);
                        intent.putExtra("userMemberId", userId);
                        intent.putExtra("userType", userType);
                        new ActivityResultHelper(activity)
                                .startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        if (resultCode == 258){
                                            // 返回后更新体质
                                            int constitution = data.getIntExtra("constitution", -1);
                                            showPhysique(constitution, physiqueTv, physiqueContainer);
                                        }
                                    }
                                });
                    }
                });
    }
    /**
     * With no header bitmap it only shows a toast. Otherwise, on a new thread, it captures the
     * scroll content, composes header, content and a bottom image into one bitmap, saves it as a
     * PNG and emits the file path. On the main thread the share dialog then opens and the item
     * groups hidden by the click handler are shown again.
     */
    private void saveAndShare(Bitmap headerBitmap) {
        if(headerBitmap == null){
            ToastUtils.showShortToast(context,"保存失败，请稍后再试" );

        } else {
            final Bitmap localBitmap = headerBitmap;
            // subscribeOn(Schedulers.newThread()) keeps capturing, composing and PNG encoding off
            // the main thread, and observeOn(mainThread) brings the path back to the main thread
            // for the dialog and view updates.
            Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                            // The content height is read before and after the capture, and the
                            // difference goes into the canvas height. If the capture changes
                            // contentLayout's height, the image grows or shrinks by the same
                            // amount.
                            int tempHeight = contentLayout.getHeight();
                            Bitmap scrollBitmap = captureScrollBitmap();
                            int height = contentLayout.getHeight();
                            // When both capture attempts fail, no path is emitted, so the share
                            // dialog does not open.
                            if (scrollBitmap == null){
                                ToastUtils.showShortToast(context, "分享失败");
                            } else {
                                Bitmap bottomMaxBitmap = ShareBitmapHelper.getInstance().createShareBottomImage(context);
                                int width = localBitmap.getWidth();
                                // Example: a 750 header, a 2400 scroll bitmap and a 300 bottom
                                // image with an unchanged content height give 750 + 2400 + 300 =
                                // 3450. If the content grew by 100 px during the capture, the
                                // height becomes 3550.
                                int height2 = localBitmap.getHeight() + scrollBitmap.getHeight() + bottomMaxBitmap.getHeight() - tempHeight + height;
                                // RGB_565 uses two bytes per pixel, half of ARGB_8888, which
                                // matters for a bitmap this tall. It has no alpha channel, so the
                                // background fill below is what empty areas show.
                                Bitmap newBitmap = Bitmap.createBitmap(width, height2, Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(newBitmap);
                                canvas.drawColor(Color.parseColor("#F6F8F8"));
                                canvas.drawBitmap(localBitmap, 0, 0, null);
                                canvas.drawBitmap(scrollBitmap, 0, localBitmap.getHeight(), null);
                                // The bottom image is placed against the bottom edge instead of
                                // right under the scroll bitmap. With the 3550 example it starts
                                // at y = 3250, and the extra 100 px between the content and the
                                // bottom image show the background colour.
                                canvas.drawBitmap(bottomMaxBitmap, 0, height2 - bottomMaxBitmap.getHeight(), null);
                                String imgPath = ShareBitmapHelper.savePngToPicturesDir(newBitmap, context, "saveCache.png");
                                // The composite is no longer needed once the helper has written
                                // the file, so its pixel memory is freed at once and only the path
                                // is passed on.
                                if (!newBitmap.isRecycled()){
                                    newBitmap.recycle();
                                }
                                emitter.onNext(imgPath);
                            }
                        }
                    }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                                   @Override
                                   public void onSubscribe(@NonNull Disposable d) {
                                       // Kept so onDestroy can dispose the pipeline if the
                                       // fragment goes away while the image is still being built.
                                       disposable = d;
                                   }

                                   @Override
                                   public void onNext(@NonNull String s) {

                                       // The path can arrive after the fragment has been detached.
                                       // getChildFragmentManager throws in that state, so the
                                       // dialog and view updates are skipped.
                                       if (!isAdded()){
                                           return;
                                       }
                                       // The share category channel from the enum goes to the
                                       // dialog together with the saved image path.
                                       ShareDialogByImgFragment fragment = ShareDialogByImgFragment.newInstance(s, DynamicShareCategoryEnum.营养计划.getChannel());
                                       fragment.show(getChildFragmentManager(), "ShareDiaoByImgFragment");
                                       // Restores the item groups hidden before the capture, now
                                       // that the image has been written.
                                       setNutritionGroupVisible(true);
                                   }

                                   @Override
                                   public void onError(@NonNull Throwable e) {
                                       // Logs the error before the attachment check, so the
                                       // failure is recorded even when the fragment is already
                                       // gone.
                                       LogUtils.e(e);
                                       if (!isAdded()){
                                           return;
                                       }
                                       ToastUtils.showShortToast(context, "分享失败");
                                       setNutritionGroupVisible(true);
                                   }

                                   @Override
                                   public void onComplete() {

                                   }
                               }
                    );
        }
    }

    /**
     * Builds the footer of one meal list, with two buttons that capture this list's meal type and
     * RecyclerView. Swap sends foodAdviseId and the meal type as timeLabel to the presenter, and
     * the new foods come back through showChangeFoodPlan. Import sends the foods the list
     * currently shows through submitFoodUpdate.
     */
    @NonNull
    private View createFooterView(final int mealType, final RecyclerView rv) {

        View footerView = LayoutInflater.from(context).inflate(R.layout.item_fg_nutrtion_plan_food_footer, null);
        TextView changeTv = footerView.findViewById(R.id.nutrition_change_tv);
        TextView leadInTv = footerView.findViewById(R.id.nutrition_lead_in_tv);
        RxView.clicks(changeTv).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // 换一餐
                        if (isVirtual) {
                            // 体验用户
                            ToastUtils.showShortToast(context, getString(R.string.checkUserMode));
                            return;
                        }
                        // Set before the request because showChangeFoodPlan finds the list to
                        // update only through this field.
                        NutrionPlanShowFragment.this.mealType = mealType;
                        Map<String, String> map = new HashMap<>();
                        map.put("foodAdviseId", String.valueOf(foodAdviseId));
                        map.put("timeLabel", String.valueOf(mealType));
                        presenter.submitFoodPlan(map);
                    }
                });
        RxView.clicks(leadInTv).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        // 导入饮食
                        if (isVirtual) {
                            // 体验用户
                            ToastUtils.showShortToast(context, getString(R.string.checkUserMode));
                            return;
                        }
                        // Reads the adapter's current data, so foods swapped in earlier are what
                        // gets imported. An empty list sends nothing and leaves mealType
                        // unchanged.
                        NutrtionPlanBreakAdapter currentAdapter = (NutrtionPlanBreakAdapter) rv.getAdapter();
                        List<NutrtionPlanBean> data = currentAdapter.getData();
                        if (!EmptyUtils.isEmpty(data)) {
                            NutrionPlanShowFragment.this.mealType = mealType;
                            submitFoodUpdate(data);
                        }

                    }
                });
        return footerView;
    }
    /**
     * Uses the button text as its state: if the text is not the Collapse string, the list is
     * expanded and the button switches to Collapse with the close icon; otherwise the list is
     * hidden and the button shows more_nutrients with the open icon. The first expand inflates the
     * stub and builds the list, and later toggles only change visibility.
     */
    private void toggleNutrients(TextView changeNutrientBtn, ViewStub nutrientViewStub) {
        // 更多营养素
        if (!getString(R.string.Collapse).equals(changeNutrientBtn.getText())) {
            changeNutrientBtn.setText(getString(R.string.Collapse));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nutrition_btn_more_close);
            // 这里一定要调用这个方法否则显示不出来
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            changeNutrientBtn.setCompoundDrawables(null, null, drawable, null);
            changeNutrientBtn.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp_5));
            if (recommendNutrientRv != null) {
                recommendNutrientRv.setVisibility(View.VISIBLE);
            } else {
                nutrientViewStub.inflate();
                // The inflated list is looked up from the saved root view, since inflating the
                // stub puts it into the fragment's layout.
                recommendNutrientRv = rootView9.findViewById(R.id.recommend_nutrient_rv);
                initRecommendNutrients(recommendNutrientRv);
            }
        } else {
            changeNutrientBtn.setText(R.string.more_nutrients);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nutrition_btn_more);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            changeNutrientBtn.setCompoundDrawables(null, null, drawable, null);
            changeNutrientBtn.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp_5));
            if (recommendNutrientRv != null) {
                recommendNutrientRv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the expanded list with a fixed table: four rows of three NutrientItemBean entries,
     * each a value with its unit followed by a nutrient name. None of these values come from the
     * data bean. The adapter receives one List per row.
     */
    private void initRecommendNutrients(RecyclerView recommendNutrientRv) {
        recommendNutrientRv.setLayoutManager(new LinearLayoutManager(context));
        recommendNutrientRv.setNestedScrollingEnabled(false);
        List<List<NutrientItemBean>> nutrientLists = new ArrayList<>();
        List<NutrientItemBean> nutrientItemBeans1 = new ArrayList<>();
        nutrientItemBeans1.add(new NutrientItemBean("700.0微克", "维生素A"));
        nutrientItemBeans1.add(new NutrientItemBean("1.2毫克", "维生素B1"));
        nutrientItemBeans1.add(new NutrientItemBean("1.2毫克", "维生素B2"));
        nutrientLists.add(nutrientItemBeans1);
        List<NutrientItemBean> nutrientItemBeans2 = new ArrayList<>();
        nutrientItemBeans2.add(new NutrientItemBean("100.0微克", "维生素C"));
        nutrientItemBeans2.add(new NutrientItemBean("10.0毫克", "维生素D"));
        nutrientItemBeans2.add(new NutrientItemBean("14.0毫克", "维生素E"));
        nutrientLists.add(nutrientItemBeans2);
        List<NutrientItemBean> nutrientItemBeans3 = new ArrayList<>();
        nutrientItemBeans3.add(new NutrientItemBean("1500.0毫克", "钠"));
        nutrientItemBeans3.add(new NutrientItemBean("800.0毫克", "钙"));
        nutrientItemBeans3.add(new NutrientItemBean("120.0微克", "碘"));
        nutrientLists.add(nutrientItemBeans3);
        List<NutrientItemBean> nutrientItemBeans4 = new ArrayList<>();
        nutrientItemBeans4.add(new NutrientItemBean("20.0毫克", "铁"));
        nutrientItemBeans4.add(new NutrientItemBean("2000.0毫克", "钾"));
        nutrientItemBeans4.add(new NutrientItemBean("7.0毫克", "锌"));
        nutrientLists.add(nutrientItemBeans4);

        NutrientShowListAdapter nutrientShowListAdapter = new NutrientShowListAdapter(R.layout.item_recommend_nutrient_layout, nutrientLists);
        recommendNutrientRv.setAdapter(nutrientShowListAdapter);
    }

    /**
     * The constitution is stored before the attachment check, so a later click on the physique
     * container passes the latest value even if the views were not updated. Resources and the
     * child fragment manager need an attached fragment, which is why the method returns otherwise.
     * A value of 0 or more shows the name and its advice lines, and a negative value shows the
     * "not set" placeholder.
     */
    private void showPhysique(int constitution, TextView physiqueTv, LinearLayout physiqueContainer) {
        this.constitution = constitution;
        if (!isAdded()) return;
        if (constitution > -1){
            String youPhysique = String.format(getString(R.string.YourPhysique), constitutionNames[constitution]);
            SpannableString spannableString = new SpannableString(youPhysique);
            // The colour and bold spans cover the last name-length characters, which assumes the
            // format puts the name at the end. With a three-character name in an eight-character
            // string, the spans cover [5, 8).
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), youPhysique.length() -
                    constitutionNames[constitution].length(), youPhysique.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), youPhysique.length() -
                    constitutionNames[constitution].length(), youPhysique.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            physiqueTv.setText(spannableString);
            // 显示体质建议
            String[] advices = constitutionAdvice[constitution];
            // Child 0 is the fixed first row and is kept. Everything from index 1 on was added by
            // an earlier call, and removing it first stops repeated calls from stacking advice
            // lines or placeholders.
            physiqueContainer.getChildAt(0).setVisibility(View.VISIBLE);
            if (physiqueContainer.getChildCount() > 1) {
                // 删除已经缓存的TV；
                physiqueContainer.removeViews(1, physiqueContainer.getChildCount() - 1);
            }
            for (int i=0; i<advices.length; i++) {
                View physiqueTvView = LayoutInflater.from(context).inflate(R.layout.item_physique_textview, null);
                TextView itemAdviceTv = physiqueTvView.findViewById(R.id.item_physique_tv);
                Drawable drawable;
                // The dot icons alternate: even indexes get bg_physique_circle1 and odd ones
                // bg_physique_circle2, so with two advice strings the first line gets circle1 and
                // the second circle2.
                if (i%2 == 0) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.bg_physique_circle1);
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.bg_physique_circle2);
                }
                // setCompoundDrawables uses the bounds it is given, so each dot is sized to 6 dp
                // square here.
                drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_6), getResources().getDimensionPixelOffset(R.dimen.dp_6));
                itemAdviceTv.setCompoundDrawables(drawable, null, null, null);
                itemAdviceTv.setText(advices[i]);
                itemAdviceTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                // The size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX
                // keeps it from being scaled a second time.
                itemAdviceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_13));
                physiqueContainer.addView(physiqueTvView);
            }
            physiqueContainer.setVisibility(View.VISIBLE);
            // The mask helper gets the title button, this container, the scroll view and a 114 dp
            // offset. The last argument is true here and false in the "not set" branch.
            NutritionMaskHelper.showMask(rightTv, physiqueContainer, scrollView, getChildFragmentManager(),
                    getResources().getDimensionPixelOffset(R.dimen.dp_114), showContainer, true);
        } else {
            if (physiqueContainer.getChildCount() > 1) {
                // 删除已经缓存的TV；
                physiqueContainer.removeViews(1, physiqueContainer.getChildCount() - 1);
            }
            // Adds the "not set" placeholder, 35 dp high with 15 dp top and 10 dp side margins,
            // and hides child 0 while it is shown.
            View physiqueNoSetting = LayoutInflater.from(context).inflate(R.layout.item_physique_not_setting, null);
            physiqueContainer.addView(physiqueNoSetting);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_35));
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_15);
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            physiqueNoSetting.setLayoutParams(layoutParams);
            physiqueContainer.getChildAt(0).setVisibility(View.GONE);
            NutritionMaskHelper.showMask(rightTv, physiqueContainer, scrollView, getChildFragmentManager(),
                    getResources().getDimensionPixelOffset(R.dimen.dp_114), showContainer, false);
        }
    }

    /**
     * Colours, enlarges and bolds only the first four characters of recommended_recipe. The string
     * resource must be at least four characters long, or setSpan throws.
     */
    private void setRecipeTitle(TextView recipeTv) {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.recommended_recipe));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.sp_17)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recipeTv.setText(spannableString);

    }

    /**
     * The first call for a list builds the adapter with a header (meal name, a kcal range such as
     * "400-600 kcal", and the tip for this meal) and adds the swap and import footer only when
     * fromMain is true. Later calls only replace the data, so header and footer are built once per
     * list.
     */
    private void setupMealList(final String mealTag, final int shouldTotalKcal, final int mealMinKcal, final int mealMaxKcal, final List<NutrtionPlanBean> mealDatas, RecyclerView rv, final int mealType) {
        if (rv.getAdapter() == null) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_np_recipe_header, null);
            TextView recipeHeaderTv = headerView.findViewById(R.id.np_recipe_header_type);
            TextView recipeHeaderValueTv = headerView.findViewById(R.id.np_recipe_header_value_tv);
            TextView recipeHeaderDesTv = headerView.findViewById(R.id.np_recipe_header_des_tv);
            recipeHeaderTv.setText(mealTag);
            recipeHeaderValueTv.setText(mealMinKcal + "-" + mealMaxKcal + " kcal");

            // mealType 1 reads mealTips[0], and so on up to 3. Any other value would be outside
            // the array.
            recipeHeaderDesTv.setText(mealTips[mealType -1]);
            View footerView = createFooterView(mealType, rv);
            BaseQuickAdapter adapter = new NutrtionPlanBreakAdapter<>(R.layout.item_nutrtion_plan_layout, mealDatas, false);
            adapter.addHeaderView(headerView);
            // 从主页进入时才显示导入和换一餐按钮
            if (fromMain) {
                adapter.addFooterView(footerView);
            }
            // Header and footer stay visible even when the meal has no foods, so the swap and
            // import buttons can still be reached.
            adapter.setHeaderWithEmptyEnable(true);
            adapter.setFooterWithEmptyEnable(true);
            rv.setAdapter(adapter);
            // A child click opens FoodDetailActivity for the clicked food. The meal type is
            // written onto the item before the item is put into the intent, so the detail page
            // gets it both as an extra and inside the bean.
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // The position comes from the adapter's data list, so it refers to a food
                    // item, not to the header row.
                    NutrtionPlanBean item = (NutrtionPlanBean) adapter.getData().get(position);
                    int foodId = item.getFoodId();
                    item.setTimeLabelId(mealType);
                    Intent intent = new Intent(context, FoodDetailActivity.class);
                    intent.putExtra("foodId", foodId);
                    intent.putExtra("timeLabelId", mealType);
                    intent.putExtra("nutrtionPlanBean", item);
                    intent.putExtra("isVirtual", isVirtual);
                    startActivity(intent);

                }
            });
        } else {
            ((NutrtionPlanBreakAdapter) rv.getAdapter()).setNewData(mealDatas);
        }

    }

    /**
     * Hides a footer by giving it zero width and height instead of changing its visibility, and
     * restores MATCH_PARENT width with WRAP_CONTENT height when it is shown.
     */
    private void updateFooterLayout(boolean showFooter, RecyclerView.LayoutParams footLayoutParam, LinearLayout footLayout){
        if (showFooter) {
            footLayoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            footLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            footLayoutParam.height = 0;
            footLayoutParam.width = 0;
        }
        footLayout.setLayoutParams(footLayoutParam);
    }
    /**
     * Builds one FoodsUpdateVoList per food, taking the meal from the mealType field and the
     * quantities from each bean. The plan's createDate is parsed as "yyyy-MM-dd HH:mm" and sent as
     * "yyyy-MM-dd", keeping only the day. Null or empty input sends nothing, and a parse failure
     * only prints the stack trace without calling the presenter.
     */
    private void submitFoodUpdate(List<NutrtionPlanBean> datas) {
        if (datas != null && !datas.isEmpty()) {
            List<FoodsUpdateVoList> foodsUpdateVoLists = new ArrayList<>();
            for (NutrtionPlanBean data : datas) {
                FoodsUpdateVoList foodsUpdateVoList = new FoodsUpdateVoList();
                foodsUpdateVoList.setFoodId(data.getFoodId());
                foodsUpdateVoList.setTimeLabelId(mealType);
                foodsUpdateVoList.setUnitBaseNum(data.getUnitBaseNum());
                foodsUpdateVoList.setUnitDetailsNum(data.getUnitDetailsNum());
                foodsUpdateVoLists.add(foodsUpdateVoList);
            }
            FoodUpdateBean foodUpdateBean = new FoodUpdateBean();
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                date = formatDate.parse(createDate);
                foodUpdateBean.setRecordDate(simpleDateFormat.format(date));
                foodUpdateBean.setUserMemberId(userId);
                foodUpdateBean.setUserType(userType);
                foodUpdateBean.setFoodsUpdateVoLists(foodsUpdateVoLists);
                presenter.submitChangeFlag(foodUpdateBean);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * View.findViewById returns the first matching descendant, so each list toggles at most one
     * nutrition_plan_group, among the rows currently attached. A list without such a row gives
     * null and is skipped.
     */
    private void setNutritionGroupVisible(boolean visible) {
        View breakfastGroup = breakfastRv.findViewById(R.id.nutrition_plan_group);
        View dinnerGroup = dinnerRv.findViewById(R.id.nutrition_plan_group);
        View lunchGroup = lunchRv.findViewById(R.id.nutrition_plan_group);
        if (visible) {
            if (breakfastGroup != null) {
                breakfastGroup.setVisibility(View.VISIBLE);
            }
            if (lunchGroup != null) {
                lunchGroup.setVisibility(View.VISIBLE);
            }
            if (dinnerGroup != null) {
                dinnerGroup.setVisibility(View.VISIBLE);
            }
        } else {
            if (breakfastGroup != null) {
                breakfastGroup.setVisibility(View.GONE);
            }
            if (lunchGroup != null) {
                lunchGroup.setVisibility(View.GONE);
            }
            if (dinnerGroup != null) {
                dinnerGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the foods of the list chosen by the mealType field set when swap was clicked.
     * Values other than 1 to 3 change nothing.
     */
    @Override
    public void showChangeFoodPlan(ChangeFoodPlanBean dataBean) {

        if (mealType == 1) {
            ((NutrtionPlanBreakAdapter) breakfastRv.getAdapter()).setNewData(dataBean.getFoodsList());
        } else if(mealType == 2) {
            ((NutrtionPlanBreakAdapter) lunchRv.getAdapter()).setNewData(dataBean.getFoodsList());
        } else if (mealType == 3){
            ((NutrtionPlanBreakAdapter) dinnerRv.getAdapter()).setNewData(dataBean.getFoodsList());
        }
    }

    /**
     * Fills the header, shows cw, fat and protein with one decimal (12.34 becomes "12.3", 5
     * becomes "5.0"), draws the physique section and then sets up the three meal lists with types
     * 1, 2 and 3. Protein comes as a string and goes through Double.parseDouble, so a non-numeric
     * value throws NumberFormatException.
     */
    public void bindFoodPlanData(FoodPlanDataBean dataBean) {
        nameTv.setText(userName);
        this.foodAdviseId = dataBean.getFoodAdviseId();
        allKcal = dataBean.getAllKcal();
        nutritionView.setValue(String.valueOf(allKcal));
        createDate = dataBean.getCreateDate();
        timeTv.setText(createDate);
        this.deviationVal = dataBean.getDeviationVal();
        this.foodAdviseId = dataBean.getFoodAdviseId();
        DecimalFormat df = new DecimalFormat("0.0");
        nutrientTitle1.setText(df.format(dataBean.getCw())+"");
        fatValueTv.setText(df.format(dataBean.getFat())+"");
        nutrientTitle2.setText(df.format(Double.parseDouble(dataBean.getProtein()))+"");
        int constitution1 = dataBean.getConstitution();
        showPhysique(constitution1, physiqueTv, physiqueContainer);
        setupMealList(getResources().getString(R.string.breakfast), dataBean.getBfShouldKcal(), dataBean.getBfShouldKcalStart(), dataBean.getBfShouldKcalEnd(), dataBean.getBfList(), breakfastRv, 1);
        setupMealList(getResources().getString(R.string.lunch), dataBean.getLunchShouldKcal(), dataBean.getLunchShouldKcalStart(), dataBean.getLunchShouldKcalEnd(), dataBean.getLunchList(), lunchRv, 2);
        setupMealList(getResources().getString(R.string.dinner), dataBean.getDinnerShouldKcal(), dataBean.getDinnerShouldKcalStart(), dataBean.getDinnerShouldKcalEnd(), dataBean.getDinnerList(), dinnerRv, 3);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nutrion_plan_show;
    }

    @Subscribe
    public void onEventReceived(IEvent event) {
        if (event == null) return;
        if (event instanceof RemindEvent) {
            if (!((RemindEvent) event).getUpdateCommunity()) {
                return;
            }
        }
    }
    @Override
    protected ChangeFoodPlanPresenter createPresenter() {
        return new ChangeFoodPlanPresenter();
    }

    /**
     * A host that does not implement DataLoadListener fails here with a RuntimeException whose
     * message names the context, instead of failing later when the listener is used.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (DataLoadListener) context;
        } catch (Exception e) {
            throw new RuntimeException(context.toString() + " must implement onDataLoadSuccess");
        }
    }

    /**
     * Runs before initView, so every field filled from the arguments is ready when the views are
     * bound. A missing isFromMain defaults to false, which leaves the meal footers out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userName = getArguments().getString("curUserName");
            userHeadImg = getArguments().getString("curUserHeadImg");
            userId = getArguments().getLong("curUserId");
            userType = getArguments().getInt("curUserType");
            isVirtual = getArguments().getBoolean("isVirtual");
            bodyEvaluationId = getArguments().getInt("bodyEvaluaId");
            fromMain = getArguments().getBoolean("isFromMain", false);
            foodPlanData = getArguments().getParcelable("dataBean");
        }
    }

    /**
     * Disposing stops an unfinished share pipeline from delivering its path or error after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null){
            listener = null;
        }
    }

    @Override
    public void onFail(int code, String msg) {
        super.onFail(code, msg);
    }

    /**
     * ImmersionBar offsets topLayout for the status bar after the view exists, with
     * fitsSystemWindows enabled.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this).
                titleBarMarginTop(topLayout).
                fitsSystemWindows(true).
                init();
    }

    /**
     * The order matters: bindViews sets the view fields, initTitleBar inflates rightTv, bindClicks
     * needs rightTv, and bindFoodPlanData needs all bound views.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        rootView9 = rootView;
        bindViews(rootView);
        initTitleBar(rootView);
        setRecipeTitle(recommendRecipeTv);
        GlideImageLoader.loadResResized(R.drawable.nutrition_bg, ScreenUtils.getScreenWidth(context), (int) (ScreenUtils.getScreenWidth(context) * 383f / 750), nutritionBgIv);
        titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.dp_50);
        final int bars = ScreenUtils.getStatusBarHeight(context);
        final int navBar = ScreenUtils.getNavigationBarHeight(activity);
        // Posting delays the measurement until after layout, when the screen position is valid.
        // For example, y = 900 with a status bar of 80, a navigation bar of 120 and a view height
        // of 60 gives headerOffset = 900 - 80 - 120 + 60 = 760.
        nutrientsIntakeTv.post(new Runnable() {
            @Override
            public void run() {
                // 分享截图时要跳过的顶部高度
                int[] location = new int[2];
                nutrientsIntakeTv.getLocationOnScreen(location);
                headerOffset = location[1] - bars - navBar + nutrientsIntakeTv.getHeight();
            }
        });
        bindClicks();
        bindFoodPlanData(foodPlanData);

    }

    /**
     * Reports the import result from submitFoodUpdate. If the flag is set, a fixed success message
     * is shown; otherwise the server's message is shown. Both toasts use the application context.
     */
    @Override
    public void showChangeFlag(FlagBean dataBean) {
        LogUtils.d("importFoodDietRecordSuccess "+dataBean.isFlag());
        if (dataBean.isFlag()) {
            ToastUtils.showShortToast(context.getApplicationContext(), "导入成功，可到“膳食管理”-“饮食记录”中查看");
        } else {
            // 导入失败
            ToastUtils.showShortToast(context.getApplicationContext(), dataBean.getMessage());
        }
    }
}
