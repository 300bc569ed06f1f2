/*
 * Shows one week of step records for one page, identified by position. Arguments from newInstance
 * carry the user id, week range, page position and current step count. initView binds the step
 * view, sends the week request through the presenter, and sets up the buttons and listeners. The
 * presenter answers through showGoal, which passes the records and current step count to
 * SportUtils, fills the view and reports to the hosting activity. Step events for this page either
 * re-request the week or move the selection.
 */
package com.gardelia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gardelia.R;
import com.gardelia.contract.GoalContract;
import com.gardelia.presenter.StepDataPresenterImpl;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.SportStepWeekTime;
import com.dralerex.drasalor.android.lib_common.bean.StepRecordList;
import com.dralerex.drasalor.android.lib_common.event.StepEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.widget.StepShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StepDetailsFragment extends BaseFragment<GoalContract.GoalView, StepDataPresenterImpl> implements GoalContract.GoalView {

  /**
   * Bundle keys shared by newInstance and onCreate; each value must be written and read under the
   * same key.
   */
  private static final String ARG_USER_ID = "param1";
  private static final String ARG_WEEK_TIME = "param2";
  private static final String ARG_POSITION = "param3";
  private static final String ARG_CURRENT_STEP = "param4";

  private int userId;
  private SportStepWeekTime weekTime;
  private int position;
  private long currentRecordStep;
  /**
   * The hosting activity, set in onAttach and cleared in onDetach, so every use checks it for
   * null.
   */
  private OnStepDetailsInteractionListener listener;

  private StepShowView stepShowView;
  private ArrayList<StepRecordList> stepRecordLists;
  private String firstRecordDate;


  public StepDetailsFragment() {
    // Required empty public constructor
  }


  /**
   * 绑定视图
   * @param root 视图
   */
  private void bindViews(View root) {
    stepShowView = root.findViewById(R.id.stepShowView);
  }

  /**
   * 请求步数记录
   * @param sportStepWeekTime 周时间戳
   */
  private void requestStepRecords(SportStepWeekTime sportStepWeekTime) {
    // The week range and user id are sent as strings; the result arrives in showGoal.
    Map<String, String> map = new HashMap<>();
    map.put("startDate", sportStepWeekTime.getStartDate());
    map.put("endDate", sportStepWeekTime.getEndDate());
    map.put("userId", String.valueOf(userId));
    presenter.requestGoal(map);
  }

  /**
   * 创建实例对象
   * @param weekTime 周
   * @param userId 用户id
   */
  public static Fragment newInstance(SportStepWeekTime weekTime, int userId, int position, long currentRecordStep) {
    // Values go into the arguments Bundle rather than fields so they survive the system recreating
    // the fragment; onCreate reads them back.
    Fragment fragment = new StepDetailsFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_USER_ID, userId);
    args.putInt(ARG_POSITION, position);
    args.putParcelable(ARG_WEEK_TIME, weekTime);
    args.putLong(ARG_CURRENT_STEP, currentRecordStep);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 设置监听
   */
  private void setListeners() {
    stepShowView.setOnItemClickListener(new StepShowView.StepItemListener() {
      @Override
      public void onItemSelected(int tablePos) {
        LogUtils.d("StepTable", tablePos);
      }
    });

    // Week navigation is forwarded to the host, which owns paging between weeks; while detached,
    // clicks do nothing.
    stepShowView.setOnButtonClickListener(new StepShowView.StepButtonListener() {
      @Override
      public void onNextClick() {
        if (listener != null){
          listener.onPreviousWeek();
        }
      }

      @Override
      public void onPreviousClick() {
        if (listener != null){
          listener.onNextWeek();
        }
      }
    });
    // A tap reports this page's position together with the tapped index, so the host knows which
    // week the selection belongs to.
    stepShowView.setOnItemClickListener(new StepShowView.StepItemListener() {
      @Override
      public void onItemSelected(int tablePos) {
        if (listener != null){
          listener.onStepRecordSelected(position,tablePos);
        }
      }
    });
  }

  private ArrayList<StepRecordList> filterValidRecords(ArrayList<StepRecordList> stepRecordLists) {

    if(EmptyUtils.isEmpty(stepRecordLists)) {
        return new ArrayList<>();
    }

    ArrayList<StepRecordList> records = new ArrayList<>();

    for(StepRecordList record: stepRecordLists) {
        if(record.getStepNumber() > 0) {
            records.add(record);
        }
    }

    return records;
  }


  /**
   * 设置按钮
   */
  private void setupButtons() {
    // Arrow visibility comes from the week range: isShowNext and isShowBefore decide whether each
    // button appears.
    stepShowView.setNavigationDrawables(ContextCompat.getDrawable(context, R.drawable.sport_step_record_btn_previous), ContextCompat.getDrawable(context, R.drawable.sport_step_record_btn_next));
    stepShowView.setShowNextButton(weekTime.isShowNext());
    stepShowView.setShowPreviousButton(weekTime.isShowBefore());
  }

  /**
   * 事件总线
   * @param event 事件
   */
  @Subscribe
  public void onStepEvent(StepEvent event) {
    // Events name the page they target; null events and events for any other position are ignored.
    if (event == null || event.getPosition() != position){
      return;
    }
    // A table update re-sends the week request and redraws later through showGoal; otherwise only
    // the highlighted item moves.
    if (event.isUpdateTable()) {
        //更新表格、
        requestStepRecords(weekTime);
    } else {
      //更新选中位置
      stepShowView.setSelectPosition(event.getSelectedPos());
    }
  }

  @Override
  protected StepDataPresenterImpl createPresenter() {
    return new StepDataPresenterImpl();
  }


  @Override
  public void showGoal(DataBean fromSport) {
    firstRecordDate = fromSport.getFirstRecordDate();
    stepRecordLists = SportUtils.sortRecordsWithCurrentSteps(fromSport.getRecordMap(), currentRecordStep);
    stepShowView.setData(stepRecordLists);
    if (listener != null){
      listener.onStepRecordsLoaded(position,stepRecordLists);
      // After loading, the host also gets the view's current selection, so it can refresh without
      // waiting for a tap.
      listener.onStepRecordSelected(position, stepShowView.getSelectPosition());
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_step_details;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement the listener; attaching to any other context fails at once
    // with a RuntimeException.
    if (context instanceof OnStepDetailsInteractionListener) {
      listener = (OnStepDetailsInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments the fields stay at their defaults: zero ids and counts and a null
    // weekTime.
    if (getArguments() != null) {
      userId = getArguments().getInt(ARG_USER_ID);
      position = getArguments().getInt(ARG_POSITION);
      currentRecordStep = getArguments().getLong(ARG_CURRENT_STEP);
      weekTime = getArguments().getParcelable(ARG_WEEK_TIME);
    }
  }
  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so that clicks or late presenter results after detaching do not reach the old
    // activity.
    listener = null;
  }

  @Override
  protected void initView(View root, Bundle savedInstanceState) {
    super.initView(root, savedInstanceState);
    // Views must be bound first, because setupButtons and setListeners use stepShowView; the
    // request is only sent here and is shown later in showGoal.
    bindViews(root);
    requestStepRecords(weekTime);
    setupButtons();
    setListeners();

  }

  /**
   * Implemented by the hosting activity; position arguments are this page's position, and
   * onStepRecordSelected's second argument is the item index in the step table.
   */
  public interface OnStepDetailsInteractionListener {

    void onPreviousWeek();

    void onNextWeek();

    void onStepRecordsLoaded(int position , ArrayList<StepRecordList> stepRecordLists);

    void onStepRecordSelected(int parentPosition, int position);
  }

}
