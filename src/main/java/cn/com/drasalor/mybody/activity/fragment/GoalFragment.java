/*
 * Shows a user's body-goal screen. The user record is found through the selected user's parent id,
 * and the fragment loads that user's latest evaluation result, stored goal and bound device, then
 * summarizes the past week's step and sleep records into advice text. onCreate builds the step and
 * sleep lists and loads this data before onCreateView, because initView reads mUser, result and
 * currentBean to fill the header, the goal line and the advice panels. When no goal is stored,
 * setGoalTv asks the server for one and rebuilds the texts in the response callback. The three
 * buttons change the goal, open the detail screens or start the purchase or device flows, and
 * onActivityResult applies the goal or device that comes back.
 */
package cn.com.drasalor.mybody.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseFragment;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.activity.DeviceScanActivity;
import cn.com.drasalor.mybody.activity.SelectGoalActivity;
import cn.com.drasalor.mybody.activity.SleepDetailsActivity;
import cn.com.drasalor.mybody.activity.SportDetailsActivity;
import cn.com.drasalor.mybody.activity.WebActivity;
import cn.com.drasalor.mybody.bean.Device;
import cn.com.drasalor.mybody.bean.EvaluationResultBean;
import cn.com.drasalor.mybody.bean.GoalBean;
import cn.com.drasalor.mybody.bean.LiveDetailData;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.SleepDetailData;
import cn.com.drasalor.mybody.bean.SleepTimeData;
import cn.com.drasalor.mybody.bean.Steps;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.calculation.StepFacade;
import cn.com.drasalor.mybody.db.DeviceDao;
import cn.com.drasalor.mybody.db.EvaluationResultsDao;
import cn.com.drasalor.mybody.db.GoalDao;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.utils.FormatUtils;
import cn.com.drasalor.mybody.utils.ImageUtils;
import cn.com.drasalor.mybody.utils.TimeUtils;
import cn.com.drasalor.mybody.view.CircleImageView;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The text builders and click handlers share currentBean and result: a null currentBean switches
 * the lower buttons to the purchase and bind actions, and a null result blocks goal changes.
 */
public class GoalFragment extends BaseFragment implements View.OnClickListener {
  /**
   * Request codes that let onActivityResult tell the goal-selection reply from the device-scan
   * reply.
   */
  private final int CHANGE_TYPE_CODE = 30;
  private final int BIND_DEVICE_CODE = 20;
  private View parentView;
  public User mUser;
  private UserDao userDao;
  private TextView goal_info_tv, goal_sport_advice_tv, goal_sleep_advice_tv;
  private TextView changeGoalBtn, goalBtn2, goalBtn3;
  private Device bindDev;
  private GoalBean currentBean;
  private EvaluationResultBean result;
  private GoalDao goalDao;
  private EvaluationResultsDao resultsDao;
  private CircleImageView header_civ;
  private DeviceDao devDao;
  private TextView name_tv;
  /**
   * Per-night sleep summaries from parseSleepData, which setDetailsInfo averages.
   */
  private List<SleepTimeData> sleepDatas;
  /**
   * Per-day step totals from parseSteps; only days that have records get an entry, so days without
   * data do not lower the average.
   */
  private List<LiveDetailData> stepDatas;

  /**
   * The lists and data are prepared here, before onCreateView, because initView dereferences mUser
   * and calls setDetailsInfo, which reads both lists.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    userDao = new UserDao(getActivity());
    goalDao = new GoalDao(getActivity());
    devDao = new DeviceDao(getActivity());
    sleepDatas = parseSleepData(getActivity());
    stepDatas = parseSteps();
    initData();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    parentView = inflater.inflate(R.layout.fragment_goal, null);
    initView(parentView);
    return parentView;
  }

  /**
   * mUser is replaced by the record whose id is the selected user's parent id. The evaluation DAO
   * is keyed by that user id; it is created on the first successful load and reused on later
   * reloads.
   */
  private void initData() {
    mUser = userDao.querySelect();
    mUser = userDao.query(mUser.getParentId());
    if (mUser != null) {
      if (resultsDao == null) {
        resultsDao = new EvaluationResultsDao(getActivity(),
            mUser.getUserId() + "");
      }
      result = resultsDao.queryLast();
      currentBean = goalDao.query(mUser.getUserId());
      // Bound device lookup by parent id with type 1, the same type onActivityResult stores for a
      // newly bound device.
      bindDev = devDao.query(mUser.getParentId(), 1);
      devDao.queryAll();

    }
  }

  /**
   * Reloads data each time the fragment becomes visible again, but only the avatar and name are
   * redrawn; the goal and advice texts keep what was last set.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      initData();
      ImageUtils.display(mUser.getHeadUrl(), header_civ);
      name_tv.setText(mUser.getName());
    }
  }

  /**
   * setDetailsInfo and setGoalTv run last because both write to the buttons and text views found
   * above.
   */
  private void initView(View view) {
    header_civ = (CircleImageView) view.findViewById(R.id.header_civ);
    ImageUtils.display(mUser.getHeadUrl(), header_civ);
    name_tv = (TextView) view.findViewById(R.id.name_tv);
    view.findViewById(R.id.switch_tv).setVisibility(View.GONE);
    name_tv.setText(mUser.getName());
    goal_info_tv = (TextView) view.findViewById(R.id.goal_info_tv);
    // With no evaluation result the goal line shows the measurement prompt; setGoalTv may
    // overwrite it afterwards.
    if (result == null) {
      goal_info_tv.setText("没有身体数据,请测量");
    }
    changeGoalBtn = (TextView) view.findViewById(R.id.goal_btn_1);
    goal_sport_advice_tv = (TextView) view.findViewById(R.id.goal_sport_advice_tv);
    goalBtn2 = (TextView) view.findViewById(R.id.goal_btn_2);
    goal_sleep_advice_tv = (TextView) view.findViewById(R.id.goal_sleep_advice_tv);
    goalBtn3 = (TextView) view.findViewById(R.id.goal_btn_3);
    changeGoalBtn.setOnClickListener(this);
    goalBtn2.setOnClickListener(this);
    goalBtn3.setOnClickListener(this);
    setDetailsInfo();
    setGoalTv();
  }

  /**
   * Puts the lower buttons in details mode when a goal exists, or in purchase and bind mode
   * otherwise, and builds the sport and sleep advice as HTML for Html.fromHtml.
   */
  private void setDetailsInfo() {
    if (currentBean != null) {
      goalBtn2.setText("查看运动详情");
      goalBtn3.setText("查看睡眠详情");
      goal_sport_advice_tv.setVisibility(View.VISIBLE);
      goal_sleep_advice_tv.setVisibility(View.VISIBLE);

      // 2000 kcal is the fallback; the goal's calorie target replaces it only when an evaluation
      // result also exists.
      int intake = 2000;
      if (currentBean != null && result != null) {
        intake = currentBean.getCalorieTarget();
      }
      StringBuilder stepBuilder = new StringBuilder();
      stepBuilder.append("建议每天摄入热量" + intake + "kcal<br />");
      // 首先查询过去多少天
      int stepSize = 0;

      int aveStep = 0;
      if (stepDatas != null && !stepDatas.isEmpty()) {
        stepSize = stepDatas.size();
        // 计算步数
        int total = 0;
        for (int i = 0; i < stepSize; i++) {
          total += stepDatas.get(i).getSteps();
        }
        // Integer average: three days with 8000, 9000 and 10001 steps give 27001 / 3 = 9000.
        aveStep = total / stepSize;
      }

      if (stepSize > 0) {
        stepBuilder.append("过去");
        stepBuilder.append("<big>" + stepSize + "</big>");
        stepBuilder.append("天平均每天行走");
        stepBuilder.append("<big>" + aveStep + "</big>");
        stepBuilder.append("步<br />");
      }
      stepBuilder.append("为按期达到目标<br>建议每天行走");
      if (currentBean != null) {
        stepBuilder.append("<big>" + currentBean.getStepTarget());
        stepBuilder.append("步" + "</big>");
      } else {
        stepBuilder.append("<big>10000步</big>");
      }
      goal_sport_advice_tv.setText(Html.fromHtml(stepBuilder.toString()));

      // sleep data
      StringBuilder sleepBuilder = new StringBuilder();

      if (sleepDatas != null && !sleepDatas.isEmpty()) {
        // 计算睡眠时间
        int sleepSize = sleepDatas.size();
        int hour = 0;
        int minute = 0;
        double total = 0;
        for (int i = 0; i < sleepSize; i++) {
          total += sleepDatas.get(i).getSleepMinutes();
        }
        // Average minutes are truncated, then split into hours and minutes: 455 gives 7 hours 35
        // minutes, and 420 shows only 7 hours because zero minutes are not appended.
        int aveSleep = (int) (total / sleepSize);
        hour = aveSleep / 60;
        minute = aveSleep % 60;
        sleepBuilder.append("过去");
        sleepBuilder.append("<big>" + sleepSize + "</big>");
        sleepBuilder.append("天内平均每天睡");
        sleepBuilder.append("<big>" + hour);
        sleepBuilder.append("小时");

        if (minute > 0) {
          sleepBuilder.append(minute);
          sleepBuilder.append("分");
        }
        sleepBuilder.append("</big><br />");
      }

      // The sleep targets are fixed text, appended even when there is no sleep data.
      sleepBuilder.append("为按期达到目标<br />建议每天睡眠<big>8小时</big><br />深度睡眠应大于<big>2小时</big>");
      goal_sleep_advice_tv.setText(Html.fromHtml(sleepBuilder.toString()));

    } else {
      goalBtn2.setText("在线购买设备");
      goalBtn3.setText("绑定已有手环");
      goal_sport_advice_tv.setVisibility(View.GONE);
      goal_sleep_advice_tv.setVisibility(View.GONE);
    }
  }

  /**
   * With no stored goal, the goal is fetched from the server. With a stored goal, text is written
   * only when its start time is non-zero: type 0 shows the no-goal text, 1 the weight text, 2 the
   * fat text, and any other type leaves the line unchanged.
   */
  private void setGoalTv() {
    if (currentBean == null) {
      request100032();
    } else if (currentBean != null && currentBean.getStartTime() != 0L) {
      switch (currentBean == null ? 0 : currentBean.getType()) {
      case 0:
        goal_info_tv.setText(" 暂未设定目标");
        break;
      case 1:// 减重
        // getReduceWeight and getReduceFat read result, so these branches rely on an evaluation
        // result being loaded.
        String sinfo = "您当前设定的目标是<font color='#139cd7'><big>减重</big></font><br />剩余<big><font color = '#139cd7'>"
            + getDay() + "</font>天</big>，还需降低<big><font color = '#139cd7'>"
            + getReduceWeight() + "kg</font></big>";
        goal_info_tv.setText(Html.fromHtml(sinfo));
        break;
      case 2:
        String finfo = "您当前设定的目标是<font color='#139cd7'><big>减脂</big></font><br />剩余<big><font color = '#139cd7'>"
            + getDay() + "</font>天</big>，还需降低<big><font color = '#139cd7'>"
            + getReduceFat() + "kg</font></big>脂肪";
        goal_info_tv.setText(Html.fromHtml(finfo));
        break;
      }
    }
  }

  /**
   * The start time is kept in seconds, so elapsed whole days are (now − start) / 86400, truncated.
   * A 30-day goal started 3.5 days ago returns 30 − 3 = 27, and the value turns negative once the
   * period has passed.
   */
  private int getDay() {
    long currentTime = System.currentTimeMillis() / 1000;
    long startTime = currentBean.getStartTime();
    int day = (int) ((currentTime - startTime) / (24 * 60 * 60));
    int totalDay = currentBean.getDay();
    return totalDay - day;
  }

  /**
   * Remaining amount is the latest measured weight minus the goal's end weight; getReduceFat does
   * the same for fat weight with format1.
   */
  private String getReduceWeight() {
    return FormatUtils.format0(result.getWeight()
        - currentBean.getEndWeight());
  }

  private String getReduceFat() {
    return FormatUtils.format1(result.getFatWeight()
        - currentBean.getEndFatWeight());
  }

  /**
   * Goal selection needs an evaluation result and replies through onActivityResult. Buttons 2 and
   * 3 open the detail screens when a goal exists; otherwise they open the shop page, or the device
   * scan, which also replies.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.goal_btn_1:
      if (result == null) {
        showToast("没有身体数据,请测量");
        return;
      }
      Intent intent1 = new Intent(getActivity(),
          SelectGoalActivity.class);
      intent1.putExtra("SERIALIZABLE_DATA", mUser);
      startActivityForResult(intent1, CHANGE_TYPE_CODE);
      break;
    case R.id.goal_btn_2:
      if (currentBean != null) {
        Intent intent2 = new Intent(getActivity(),
            SportDetailsActivity.class);
        intent2.putExtra("SERIALIZABLE_DATA", mUser);
        startActivity(intent2);
      } else {
         Intent intent12 = new Intent(getActivity(),
          WebActivity.class);
         intent12.putExtra("STRING_DATA", "https://shop.example/");
         startActivity(intent12);
      }
      break;
    case R.id.goal_btn_3:
      if (currentBean != null) {
        Intent intent3 = new Intent(getActivity(),
            SleepDetailsActivity.class);
        intent3.putExtra("SERIALIZABLE_DATA", mUser);
        startActivity(intent3);
      } else {
         Intent intent3 = new Intent(getActivity(),
              DeviceScanActivity.class);
          startActivityForResult(intent3, BIND_DEVICE_CODE);
      }

      break;

    default:
      break;
    }
  }

  /**
   * Only RESULT_OK replies are handled. A goal reply replaces currentBean and redraws the goal
   * line and advice. A scan reply stores the named device as type 1 under the parent id, then
   * redraws the advice, whose mode still depends only on currentBean.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if (CHANGE_TYPE_CODE == requestCode) {
        currentBean = (GoalBean) data
            .getSerializableExtra("SERIALIZABLE_DATA");
        setGoalTv();
        setDetailsInfo();
      } else if (BIND_DEVICE_CODE == requestCode) {
        bindDev = new Device();
        String name = data.getStringExtra("DEVICE_NAME");
        String address = data.getStringExtra("DEVICE_ADDRESS");
        bindDev.setAddress(address);
        bindDev.setName(name);
        bindDev.setType(1);
        bindDev.setParentid(mUser.getParentId());
        devDao.add(bindDev);
        setDetailsInfo();
      }
    }
  }

  /**
   * The second cal.set adds 6 back to the already shifted date, so the window runs from 00:00 six
   * days ago to 23:59:59 today. Records of step type 2 or 9 are skipped. The rest are grouped by
   * the day of month of their end time, and consecutive records of one day are summed, so the
   * result depends on the list being in time order.
   */
  private List<LiveDetailData> parseSteps() {
    List<LiveDetailData> dataList = new ArrayList<LiveDetailData>();
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date());
    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
        cal.get(Calendar.DATE) - 6, 0, 0, 0);
    long startTime = cal.getTimeInMillis();

    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
        cal.get(Calendar.DATE) + 6, 23, 59, 59);
    long endTime = cal.getTimeInMillis();

    ArrayList<Steps> stepList = StepFacade.getStepsList(getActivity(),
        startTime - 1, endTime + 1);
    // -1 never equals a day of month, so the first counted record always opens a new entry.
    int currentSectionIndex = -1;
    LiveDetailData ldd = new LiveDetailData();

    for (int i = 0; i < stepList.size(); i++) {
      Steps s = stepList.get(i);

      if (s.getStepType() != 2 && s.getStepType() != 9) {
        cal.setTime(new Date(s.getEndTime()));
        int idx = cal.get(Calendar.DATE);
        if (idx != currentSectionIndex) {
          ldd = new LiveDetailData();
          ldd.setSteps(s.getSteps());
          ldd.setTimeIndex(TimeUtils.getBeforeDay(s.getEndTime()));
          dataList.add(ldd);
        } else {
          ldd.setSteps(ldd.getSteps() + s.getSteps());
        }
        currentSectionIndex = idx;
      }
    }
    return dataList;
  }

  /**
   * Finds at most one sleep session per night in step records from 20:00 six days ago to 11:00
   * today. While no session is open, the loop looks for a quiet record that starts sleep. Once a
   * session is open, it extends the session, counts wake signs and deep sleep, and closes the
   * session when the night index changes or wake signs appear. Each closed session becomes a
   * SleepTimeData, with its minutes rounded up and its day taken from TimeUtils.getBeforeDay.
   */
  public static List<SleepTimeData> parseSleepData(Context context) {
    List<SleepTimeData> dataList = new ArrayList<SleepTimeData>();
    Calendar cal = Calendar.getInstance();

    cal.setTime(new Date());
    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
        cal.get(Calendar.DATE) - 6, 20, 0, 0);
    long startTime = cal.getTimeInMillis();

    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
        cal.get(Calendar.DATE) + 6, 11, 0, 0);
    long endTime = cal.getTimeInMillis();

    ArrayList<Steps> stepList = StepFacade.getStepsList(context,
        startTime - 1000, endTime + 1000);
    // Night index of the open or last finished session. todayDone marks a session that ended on
    // wake signs, so later records of the same night are ignored.
    int currentSectionIndex = 0;

    boolean sleepStarted = false;
    long sleepStartTime = 0;
    long sleepEndTime = 0;
    int deepSleepMinutes = 0;
    int walkMinutes = 0;
    List<SleepDetailData> deepSleepArray = new ArrayList<SleepDetailData>();
    boolean todayDone = false;
    int wakeupDataCnt = 0;
    for (Steps s : stepList) {
      cal.setTime(new Date(s.getEndTime()));
      // Night index is the day of month minus one, raised by one for records ending at 20:00 or
      // later, so an evening and the next morning share an index: 22:30 on the 5th and 03:00 on
      // the 6th both give 5. Records ending from 11:00 to 19:59 are skipped.
      int idx = cal.get(Calendar.DATE) - 1;
      int hour = cal.get(Calendar.HOUR_OF_DAY);

      // 忽略11-20的记录
      if (hour >= 11 && hour < 20) {
        continue;
      }

      if (hour >= 20) {
        idx++;
      }

      if (!sleepStarted) {
        // 如果今天已经计算完毕，且日期相同，则跳过
        if (todayDone && idx == currentSectionIndex) {
          continue;
        }

        // A session starts only on a step type 2 or 9 record that lasts at least 20 minutes and
        // under two hours, has at least one step and has a low step rate.
        if (s.getStepType() == 2 || s.getStepType() == 9) {
          if (s.getEndTime() - s.getStartTime() < 20 * 60 * 1000) {
            continue;
          }

          if (s.getSteps() == 0) {
            continue;
          }

          // Integer rate test: a 30-minute record (1,800,000 ms) with 3 steps gives 1,620,000 /
          // 1,800,000 = 0, below 2, so it can start sleep; with 7 steps the value is 2, so it
          // cannot.
          if ((s.getSteps() * 9 * 60 * 1000)
              / (s.getEndTime() - s.getStartTime()) < 2) {
            if ((s.getEndTime() - s.getStartTime()) / (3600 * 1000) >= 2) {
              continue;
            }
            sleepStarted = true;
            todayDone = false;
            sleepStartTime = s.getStartTime();
            sleepEndTime = s.getEndTime();
            deepSleepMinutes = 0;
            walkMinutes = 0;
            currentSectionIndex = idx;
            wakeupDataCnt = 0;
            continue;
          }
        }
      } else {
        // 如果日期变更，则重新计算
        if (idx != currentSectionIndex) {
          // A record from a new night closes the open session at its last extended end; that
          // record is skipped rather than used to start the next session.
          SleepTimeData data = new SleepTimeData();
          // Rounds up to whole minutes by adding 59,999 ms before dividing: 61,000 ms gives 2, and
          // 60,000 ms gives 1.
          data.setSleepMinutes((int) ((sleepEndTime - sleepStartTime) + 60 * 1000 - 1) / (60 * 1000));
          data.setDeepSleepMinutes(deepSleepMinutes);
          data.setTimeIndex(idx);
          data.setTimeIndex(TimeUtils.getBeforeDay(sleepEndTime));
          dataList.add(data);

          todayDone = false;
          sleepStarted = false;
          sleepStartTime = 0;
          sleepEndTime = 0;
          deepSleepMinutes = 0;
          walkMinutes = 0;
          deepSleepMinutes = 0;
          wakeupDataCnt = 0;
          continue;
        }

        // 如果走动超过3分钟、长时间静止中活动偏多，或者已有5次以上清醒数据，则结束
        if (getWalkOverFive(s) == true
            || getWakeupTwoTimesWithinPer(s) == true || wakeupDataCnt >= 5) {
          // Wake signs are a non-quiet record over three minutes, a long quiet record with many
          // steps, or five counted wake records. Between 20:00 and 01:59 they discard the session
          // without recording it. From 02:00 onward they end the session at the record's start and
          // set todayDone.
          if (hour <= 23 && hour >= 20 || hour < 2) {
            sleepStarted = false;
            todayDone = false;
            sleepStartTime = 0;
            sleepEndTime = 0;
            deepSleepMinutes = 0;
            wakeupDataCnt = 0;
            continue;
          }

          sleepEndTime = s.getStartTime();
          SleepTimeData data = new SleepTimeData();
          data.setSleepMinutes((int) ((sleepEndTime - sleepStartTime) + 60 * 1000 - 1) / (60 * 1000));
          data.setDeepSleepMinutes(deepSleepMinutes);
          data.setTimeIndex(TimeUtils.getBeforeDay(sleepEndTime));
          dataList.add(data);

          todayDone = true;
          sleepStarted = false;
          sleepStartTime = 0;
          sleepEndTime = 0;
          deepSleepMinutes = 0;
          walkMinutes = 0;
          deepSleepMinutes = 0;
          wakeupDataCnt = 0;
        } else {
          // 如果没有到达结束状态，需要计算深睡
          // 如果今天已经计算完毕，且日期相同，则跳过
          if (todayDone && currentSectionIndex == idx) {
            continue;
          }

          // A quiet record over 5 s whose integer steps-per-minute exceeds 1 counts as wake data.
          // One over 20 minutes with a low rate counts as deep sleep, such as 25 minutes with 2
          // steps, and adds only the minutes not overlapping earlier deep periods. Other quiet
          // records reset the wake count.
          if (s.getStepType() == 2 || s.getStepType() == 9) {
            if (s.getEndTime() - s.getStartTime() > 5 * 1000
                && (s.getSteps() * 60 * 1000)
                    / (s.getEndTime() - s.getStartTime()) > 1) {
              wakeupDataCnt++;
            } else if (s.getEndTime() - s.getStartTime() > 20 * 60 * 1000
                && (s.getSteps() * 25 * 60 * 1000)
                    / (s.getEndTime() - s.getStartTime()) <= 2) {// 判断为深睡
              // 持续超过20分钟且步数极少
              wakeupDataCnt = 0;
              SleepDetailData sdd = new SleepDetailData();
              sdd.setStartTime(s.getStartTime());
              sdd.setEndTime(s.getEndTime());
              sdd.setSleepType("deep");
              int deep = getDeepSleepMinutes(deepSleepArray, sdd);
              deepSleepMinutes += deep;
              deepSleepArray.add(sdd);
            } else {
              wakeupDataCnt = 0;
            }
          } else {
            // Records of other types count as wake data and add their rounded-up length to
            // walkMinutes.
            wakeupDataCnt++;
            walkMinutes += (int) (((s.getEndTime() - s.getStartTime()) + 60 * 1000 - 1) / (60 * 1000));
          }
          sleepEndTime = s.getEndTime();
        }
      }
    }

    // A session still open when the records run out is recorded too, with walking minutes
    // subtracted from its rounded-up length: 420 minutes with 12 walking minutes gives 408.
    if (sleepStarted == true) {
      SleepTimeData std = new SleepTimeData();
      std.setTimeIndex(currentSectionIndex);
      int temp = (int) ((sleepEndTime - sleepStartTime) + 60 * 1000 - 1) / (60 * 1000);
      std.setSleepMinutes(temp - walkMinutes);
      std.setDeepSleepMinutes(deepSleepMinutes);
      std.setTimeIndex(TimeUtils.getBeforeDay(sleepEndTime));
      dataList.add(std);
    }
    return dataList;
  }

  // 清醒判断：走动超过3分钟
  private static boolean getWalkOverFive(Steps s) {
    // 不是静止且超过3分钟
    if (s.getStepType() != 2 && s.getStepType() != 9) {
      // Wake sign: a record of a step type other than 2 or 9 that lasts over 180,000 ms.
      if (s.getEndTime() - s.getStartTime() > 3 * 60 * 1000) {
        return true;
      }
    }
    return false;
  }

  // 静止记录超过10分钟且每分钟步数大于2，视为清醒
  private static Boolean getWakeupTwoTimesWithinPer(Steps s) {

    // Wake sign: a type 2 or 9 record over ten minutes whose integer steps-per-minute exceeds 2;
    // 15 minutes with 45 steps gives 3.
    if (s.getStepType() == 2 || s.getStepType() == 9) {
      if (s.getEndTime() - s.getStartTime() > 10 * 60 * 1000) {
        if ((s.getSteps() * 60 * 1000) / (s.getEndTime() - s.getStartTime()) > 2) {// 判断为不在床上
          return true;
        }
      }
    }
    return false;
  }

  // 计算新深睡区间中未与已记录深睡区间重叠的分钟数
  private static int getDeepSleepMinutes(List dsa, SleepDetailData sdd) {
    // Returns the whole minutes of sdd not covered by an earlier deep interval. Earlier intervals
    // are checked in order and the first overlapping one decides the result; if none overlaps, the
    // full length counts.
    long ts = 0;

    if (dsa == null || dsa.size() == 0) {
      // 首次计算
      ts = (sdd.getEndTime() - sdd.getStartTime());
    } else {
      boolean ok = false;
      for (Object o : dsa) {
        SleepDetailData d = (SleepDetailData) o;
        // 历史Time包含当前Time区窗，不计算（忽略）
        if (d.getStartTime() <= sdd.getStartTime()
            && d.getEndTime() >= sdd.getEndTime()) {
          // Fully inside an earlier interval, so it contributes nothing.
          ts = 0;
          ok = true;
          break;
        }

        // 当前Time包含历史Time区窗，减去历史区窗部分
        if (d.getStartTime() >= sdd.getStartTime()
            && d.getEndTime() <= sdd.getEndTime()) {
          // Covers an earlier interval, so the parts before and after it count: new 01:00–02:00
          // around earlier 01:20–01:40 gives 40 minutes.
          ts = (d.getStartTime() - sdd.getStartTime())
              + (sdd.getEndTime() - d.getEndTime());
          ok = true;
          break;
        }

        // 当前Time 开始点落入到历史Time区窗 取后.
        if (d.getStartTime() <= sdd.getStartTime()
            && d.getEndTime() >= sdd.getStartTime()
            && d.getEndTime() <= sdd.getEndTime()) {
          // Starts inside an earlier interval, so only the part after it counts: earlier
          // 01:00–01:40 and new 01:20–02:00 give 20 minutes.
          ts = (sdd.getEndTime() - d.getEndTime());
          ok = true;
          break;
        }
        // 当前Time 结束点落入到历史Time区窗 取前.
        if (d.getStartTime() >= sdd.getStartTime()
            && d.getStartTime() <= sdd.getEndTime()
            && d.getEndTime() >= sdd.getEndTime()) {
          // Ends inside an earlier interval, so only the part before its start counts.
          ts = (d.getStartTime() - sdd.getStartTime());
          ok = true;
          break;
        }

        // 无重叠取当前
        ok = false;
      }

      if (!ok) {
        ts = (sdd.getEndTime() - sdd.getStartTime());
      }
    }

    if (ts < 0) {
      ts = 0;
    }

    // Truncates to whole minutes, unlike the rounding up used for session length.
    return (int) (ts / (60 * 1000));
  }

  /**
   * Fetches the user's goal when none is stored locally. On code 10000 it builds a GoalBean from
   * the info object, refreshes the advice and writes the goal line. Any other code shows the
   * server message. Any exception while parsing or building shows a toast that depends on whether
   * a result exists.
   */
  private void request100032() {
    RequestBean rb = new RequestBean("100032");
    Map<String, Object> body = new HashMap<String, Object>();
    body.put("userId", mUser.getUserId());
    rb.setBody(body);
    NetRequest stringRequest = new NetRequest("http://203.0.113.1/api/index.php", rb,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            try {
              int code = response.getInt("code");
              String msg = response.getString("errormsg");
              if (code == 10000) {
                JSONObject datas = response.getJSONObject("info");
                currentBean = new GoalBean();
                currentBean.setUserId(datas.getInt("userId"));
                currentBean.setType(datas.getInt("type"));
                currentBean.setDay(datas.getInt("days"));
                // setDate is read as an int and becomes the start time that getDay treats as
                // seconds.
                currentBean.setStartTime(datas.getInt("setDate"));
                // The advice texts and buttons are refreshed here, so they match the fetched goal.
                setDetailsInfo();
                switch (currentBean == null ? 0 : currentBean.getType()) {
                case 0:
                  goal_info_tv.setText(" 暂未设定目标");
                  break;
                case 1:// 减重
                  // End weight is the measured weight minus the returned number, so 80 kg with
                  // number 5 gives 75; the text shows the returned number directly.
                  currentBean.setEndWeight(result.getWeight()
                      - datas.getInt("number"));
                  String sinfo = "您当前设定的目标是<font color='#139cd7'><big>减重</big></font><br />剩余<big><font color = '#139cd7'>"
                      + getDay()
                      + "</font>天</big>，还需降低<big><font color = '#139cd7'>"
                      + datas.getInt("number") + "kg</font></big>";
                  goal_info_tv.setText(Html.fromHtml(sinfo));

                  break;
                case 2:
                  currentBean.setEndFatWeight(result.getFatWeight()
                      - datas.getInt("number"));
                  String finfo = "您当前设定的目标是<font color='#139cd7'><big>减脂</big></font><br />剩余<big><font color = '#139cd7'>"
                      + getDay()
                      + "</font>天</big>，还需降低<big><font color = '#139cd7'>"
                      + datas.getInt("number") + "kg</font></big>脂肪";
                  goal_info_tv.setText(Html.fromHtml(finfo));
                  break;
                }
              } else {
                showToast(msg);
              }
            } catch (Exception e) {
              showToast(result == null ? "没有身体数据,请测量" : "获取目标失败");
            }

          }
        }, eListener);
    NetRequestQueue.getInstance(getActivity())
        .add(stringRequest);
  }
}
