/*
 * Bottom dialog for choosing a step target with a ruler. Each ruler scale stands for a thousand
 * steps: moving the ruler sets the target text to scale × 1000 and shows a matching calorie hint.
 * Confirm sends the shown target and the session user id to the presenter. When showAchievement
 * reports success, the target text is parsed and passed to the listener. Close and cancel only
 * dismiss the dialog.
 */
package com.gardelia.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.contract.AchievementContract;
import com.gardelia.presenter.SportInfoPresenterImpl;
import com.gardelia.view.RulerView;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class StepTargetFragment extends BaseDialogFragment<AchievementContract.AchievementView, SportInfoPresenterImpl> implements AchievementContract.AchievementView {
  /**
   * Bundle key shared by newInstance and onCreate.
   */
  private static final String ARG_TARGET_STEP = "param1";

  /**
   * Target passed in by the caller; zero or a negative value means none was given, and the ruler
   * then starts at scale 6.
   */
  private int targetStep = 0;

  /**
   * Set by the caller through setOnTargetSelectedListener; while it is null, a confirmed target is
   * not reported.
   */
  private OnTargetSelectedListener listener;
  private ImageView closeView;
  private ImpactTextView targetStepText;
  private RoundTextView calorieText;
  private RulerView rulerView;
  private RoundTextView cancelButton;
  private RoundTextView confirmButton;



  public StepTargetFragment() {
    // Required empty public constructor
  }

  /**
   * 绑定点击事件
   */
  private void bindClickEvents() {
    // throttleFirst lets through only the first click in each 500 ms window, so a double tap
    // cannot dismiss or submit twice.
    RxView.clicks(closeView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver(){
      @Override
      public void onClick(Unit t) {
        dismiss();
      }
    });
    RxView.clicks(cancelButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver(){
      @Override
      public void onClick(Unit t) {
        dismiss();
      }
    });
    RxView.clicks(confirmButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver(){
      @Override
      public void onClick(Unit t) {
        //设置目标
        Map<String, String> map = new HashMap<>(3);
        // The value sent is the text on screen, which the ruler keeps at scale × 1000, for example
        // "8000" for scale 8.
        map.put("targetStepVal", targetStepText.getText().toString());
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        presenter.requestAchievement(map);
      }
    });
  }

  /**
   * 显示卡路里提示
   * @param proportion 比例
   */
  private void showCalorieHint(int proportion) {
    calorieText.setVisibility(View.VISIBLE);
    // Only scales 4 to 20 have a hint; any other scale hides the label, so scale 3 (3000 steps)
    // shows nothing.
    if (proportion == 4) {
        calorieText.setText("约1罐可乐");
    } else if (proportion == 5) {
        calorieText.setText("约1个甜甜圈");
    } else if (proportion == 6) {
        calorieText.setText("约1杯奶茶");

    } else if (proportion == 7) {
        calorieText.setText("约1份炸薯条");
    } else if (proportion == 8) {
        calorieText.setText("约1个炸鸡腿");
    } else if (proportion == 9) {
        calorieText.setText("约1份爆米花");
    } else if (proportion == 10) {
        calorieText.setText("约1块奶油蛋糕");
    } else if (proportion == 11) {
        calorieText.setText("约1块月饼");
    } else if (proportion == 12) {
        calorieText.setText("约2杯奶茶");
    } else if (proportion == 13) {
        calorieText.setText("约1块鸡排");
    } else if (proportion == 14) {
        calorieText.setText("约1份薯片");
    } else if (proportion == 15) {
        calorieText.setText("约100g巧克力");
    } else if (proportion == 16) {
        calorieText.setText("约3个甜甜圈");
    }else if (proportion == 17) {
        calorieText.setText("约2份爆米花");
    }else if (proportion == 18) {
        calorieText.setText("约2份爆米花");
    }else if (proportion == 19) {
        calorieText.setText("约3杯奶茶");
    }else if (proportion == 20) {
        calorieText.setText("约1个汉堡");
    }
    else {
        calorieText.setVisibility(View.GONE);
    }
  }

  /**
   * 初始化视图
   *
   * @param root 视图
   */
  private void initViews(View root) {
    closeView = root.findViewById(R.id.colse_iv);
    targetStepText = root.findViewById(R.id.target_step_tv);
    calorieText =  root.findViewById(R.id.target_step_calorie_tv);
    rulerView = root.findViewById(R.id.ruler_view);
    cancelButton = root.findViewById(R.id.target_step_cancel_tv);
    confirmButton = root.findViewById(R.id.target_step_confirm_tv);
  }

  /**
   * 创建实例
   * @param targetStep 目标步数
   */
  public static StepTargetFragment newInstance(int targetStep) {
    StepTargetFragment fragment = new StepTargetFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_TARGET_STEP, targetStep);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void showAchievement(FlagBean dataBean) {
    // The listener is called only when the presenter's result flag is true, and the text is parsed
    // again here, so it must still hold the confirmed digits.
    if (dataBean.isFlag() && listener != null) {
      listener.onTargetSelected(Integer.valueOf(targetStepText.getText().toString()));
    }
  }

  public void setOnTargetSelectedListener(OnTargetSelectedListener listener) {
    this.listener = listener;
  }


  @Override
  protected SportInfoPresenterImpl createPresenter() {
    return new SportInfoPresenterImpl();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // The window is read before super; when it is null, all window styling below is skipped.
    Window window = getDialog().getWindow();
    super.onActivityCreated(savedInstanceState);
    if (window == null) {
        return;
    }
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager wm = getDialog().getWindow().getWindowManager();
    DisplayMetrics dm = new DisplayMetrics();
    Display display = wm.getDefaultDisplay(); // 为获取屏幕宽、高
    display.getMetrics(dm);

    // The dialog is anchored at the bottom and stretched to full width, with its height fitting
    // the content.
    getDialog().getWindow().setGravity(Gravity.BOTTOM);
    getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_set_step_target));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      targetStep = getArguments().getInt(ARG_TARGET_STEP);
    }
    // The style must be set in onCreate, before the dialog is created, for the bottom dialog theme
    // to apply.
    setStyle(DialogFragment.STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.bottomDialogStyle);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View root = inflater.inflate(R.layout.fragment_step_target, container, false);
    initViews(root);
    bindClickEvents();
    rulerView.setOnScaleListener(new RulerView.OnScaleListener(){
      @Override
      public void onScale(int proportion) {
        showCalorieHint(proportion);
        // For example, scale 12 sets the text to "12000".
        targetStepText.setText(String.valueOf(proportion * 1000));
      }
    });
    if(targetStep <= 0) {
      rulerView.setScale(6);
    } else {
      // A given target becomes a ruler scale by dividing by 1000 and truncating: 7500 gives 7.5,
      // which becomes scale 7, and 500 gives scale 0.
      rulerView.setScale((int)(targetStep/1000.0f));
    }
    return root;
  }


  /**
   * 目标步数确认后的回调
   */
  public interface OnTargetSelectedListener {
    /**
     * Receives the confirmed target in steps, a multiple of 1000 set by the ruler.
     */
    void onTargetSelected(int target);
  }
}
