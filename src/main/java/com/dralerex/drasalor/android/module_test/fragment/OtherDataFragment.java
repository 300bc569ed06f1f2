/*
 * Shows one body-composition result passed in through fragment arguments: a title with the value
 * and unit, a description, and an illustration chosen from the result code, the value and the
 * current user's gender. onCreate reads the bean and flags, and onCreateView binds the views and
 * asks the presenter for the current user. The real work waits for onQueryCurUserBean, because
 * every image choice depends on that user's gender. That callback builds a default title, then
 * lets one per-code helper override the title, clear the details or set imageResId, and only
 * afterwards writes the text and loads the image. The helpers share their results through the
 * titleText, details and imageResId fields rather than through return values.
 */
package com.dralerex.drasalor.android.module_test.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.JudgeBean;
import com.dralerex.drasalor.android.lib_common.bean.OtherDataBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.VerticalTextView;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.JudgeBodyAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherDataFragment extends BaseFragment {
    private OtherDataBean otherDataBean;
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private TextView scoreValueView;
    private TextView scoreStatusView;
    private CardView judgeCard, otherCard;
    private RecyclerView judgeBodyList;
    /**
     * titleText and details are first written by onQueryCurUserBean and may be overwritten by a
     * per-code helper before they are shown; evaluaName already carries its prefix by the time the
     * helpers read it.
     */
    private String evaluaName, evaluaUnit, simpleDetails, details, titleText, evaluaCode;
    private View rootView13;
    private int userGender, gender;
    private StringBuilder detailBuilder;
    /**
     * When true, a zero value becomes a " --" title and the long details are dropped; when false,
     * zero is shown as a number.
     */
    private boolean isRecord;
    private TextView znFlagText;
    private VerticalTextView enFlagText;

    /**
     * The bundle should carry the bean under "otherDataBean", because onCreate reads its result
     * code straight from it whenever arguments exist; "gender" and "isRecord" are optional and
     * default to -1 and false.
     */
    public static OtherDataFragment newInstance(Bundle bundle) {
        OtherDataFragment testOtherDataFragment = new OtherDataFragment();
        testOtherDataFragment.setArguments(bundle);
        return testOtherDataFragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        if (getArguments() != null) {
            otherDataBean = getArguments().getParcelable("otherDataBean");
            gender = getArguments().getInt("gender", -1);
            isRecord = getArguments().getBoolean("isRecord");
            evaluaCode = otherDataBean.getEvaluaCode();
        }
    }

    @Override
    @SuppressLint("WrongViewCast")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other_data, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.other_data_img);
        titleView = (TextView) rootView.findViewById(R.id.other_data_title);
        contentView = (TextView) rootView.findViewById(R.id.other_data_content);
        scoreValueView = (TextView) rootView.findViewById(R.id.other_data_score_value);
        scoreStatusView = (TextView) rootView.findViewById(R.id.other_data_score_status);
        judgeCard = rootView.findViewById(R.id.other_data_item_judge);
        otherCard = rootView.findViewById(R.id.other_data_item_other);
        judgeBodyList = rootView.findViewById(R.id.judgeBody_grid_rv);
        znFlagText = rootView.findViewById(R.id.text_flag_zn);
        enFlagText = rootView.findViewById(R.id.text_flag_en);
        // The title starts at the sp_16 dimension, applied in raw pixels; the fatty-liver branch
        // later enlarges it to sp_18.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
        // Rendering is deferred: text and image are filled in onQueryCurUserBean once the
        // presenter delivers the current user.
        presenter.queryCurUserBean(context);
        return rootView;
    }

    /**
     * Stays 0 unless a helper picks a drawable, and 0 means no image is loaded.
     */
    private int imageResId;
    private boolean hasDefaultFlag = false;

    @Override
    public void onQueryCurUserBean(BaseUserBean curUserBean) {
        super.onQueryCurUserBean(curUserBean);
        // In every helper, gender 0 selects the drawables named for men and any other value
        // selects the other set.
        userGender = curUserBean.getGender();
        evaluaName = otherDataBean.getEvaluaName();
        if (!EmptyUtils.isEmpty(evaluaName)) {
            evaluaName = "您的" + evaluaName;
        }
        evaluaUnit = otherDataBean.getEvaluaUnit();
        simpleDetails = otherDataBean.getEvalueSimpleDetails();
        details = otherDataBean.getEvalueDetails();
        // The generic title parses the value as a double, so "1500" shows as "1500.0", and "-2.5"
        // with unit "kg" shows as "2.5kg" because Math.abs drops the sign; a value that does not
        // parse is shown as the raw string plus the unit.
        String evaluaValueStr = otherDataBean.getEvaluaValue();
        try {
            double evaluaValue = Double.parseDouble(evaluaValueStr);
            //e) value==0，结果输出为--
            if (evaluaValue==0&&isRecord) {
                evaluaValueStr= " --";
                titleText = evaluaName+evaluaValueStr;
                details="";
            }else{
                titleText = evaluaName + Math.abs(evaluaValue) + evaluaUnit;
            }
        } catch (Exception exception) {
            titleText = evaluaName + evaluaValueStr + evaluaUnit;
        }
        // The branches run before the detail text is built because several of them rewrite
        // titleText or clear details; a code not listed here keeps the generic title and, with
        // imageResId still 0, shows no image.
        if (evaluaCode.equals("judgeBody")) {
            // Judge-body titles use the preformatted value; an empty format in a record view gives
            // a dash and null details, which TextUtils.isEmpty below treats the same as empty.
            if (EmptyUtils.isEmpty(otherDataBean.getEvaluaValueFormat())&&isRecord) {
                titleText = evaluaName + " --";
                details=null;
            }else{
                titleText = evaluaName + otherDataBean.getEvaluaValueFormat() + evaluaUnit;
            }
            showJudgeBody();
        } else if (evaluaCode.equals("bmr")) {
            updateBmrDisplay();
        } else if (evaluaCode.equals("bodyAge")) {
            updateBodyAgeDisplay();
        } else if (evaluaCode.equals("fatControl")) {
            chooseFatControlImage();
        } else if (evaluaCode.equals("lbm")) {
            chooseLeanBodyMassImage();
        } else if (evaluaCode.equals("muscleControl")) {
            chooseMuscleControlImage();
        } else if (evaluaCode.equals("sw")) {
            chooseStandardWeightImage();
        } else if (evaluaCode.equals("weightControl")) {
            chooseWeightControlImage();
        } else if (evaluaCode.equals("score")) {
            showScore();
        } else if (evaluaCode.equals("hepaticAdiposeInfiltration")) {
            // 2=正常;3=轻度;4=中度;5=重度
            titleText = otherDataBean.getEvaluaValueFormat();
            // The fatty-liver title is the formatted value alone, with no name or unit; the helper
            // then colours and enlarges it by level.
            updateFattyLiverDisplay();
        }
        // The details follow the short description after a blank line only when they are
        // non-empty; for example, short text "A" and details "B" give "A\n\nB".
        detailBuilder = new StringBuilder();
        if (TextUtils.isEmpty(details)) {
            detailBuilder.append(simpleDetails);
        } else {
            detailBuilder.append(simpleDetails);
            detailBuilder.append("\n\n");
            detailBuilder.append(details);
        }
        titleView.setText(titleText);
        contentView.setText(detailBuilder.toString());
        if (imageResId != 0) {
            GlideImageLoader.loadResNoCache(imageResId, imageView);
        }
    }

    /**
     * Builds a three-column grid of nine body types from the judgeList string array and the image
     * array at matching positions, flagging with 1 the one whose index plus one equals the integer
     * value; for example, value "5" flags position 4 and gives the other eight 0. The value must
     * parse as an integer and the string array must hold at least nine entries, or this throws. It
     * also shows the judge card, hides the other card, and swaps the flag texts.
     */
    private void showJudgeBody() {
        enFlagText.setVisibility(View.GONE);
        znFlagText.setVisibility(View.VISIBLE);
        int[] judgeBodyImageRes = {R.drawable.test_otherdata_shape_icon_fat, R.drawable.test_otherdata_shape_icon_overfat,
            R.drawable.test_otherdata_shape_icon_obesity, R.drawable.test_otherdata_shape_icon_lowmuscle,
            R.drawable.test_otherdata_shape_icon_health,
            R.drawable.test_otherdata_shape_icon_highmuscle, R.drawable.test_otherdata_shape_icon_thin,
            R.drawable.test_otherdata_shape_icon_lowfat, R.drawable.test_otherdata_shape_icon_player};
        int[] judgeBodyFemaleImageRes = {R.drawable.test_otherdata_shape_icon_fat_female, R.drawable.test_otherdata_shape_icon_overfat_female,
            R.drawable.test_otherdata_shape_icon_obesity_female, R.drawable.test_otherdata_shape_icon_lowmuscle_female,
            R.drawable.test_otherdata_shape_icon_health_female,
            R.drawable.test_otherdata_shape_icon_highmuscle_female, R.drawable.test_otherdata_shape_icon_thin_female,
            R.drawable.test_otherdata_shape_icon_lowfat_female, R.drawable.test_otherdata_shape_icon_player_female};
        String[] judgeBodyArr = getResources().getStringArray(R.array.judgeList);
        List<JudgeBean> judgeBeans = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // The value is parsed again on every pass, and a value outside 1 to 9 leaves all nine
            // unflagged.
            boolean enable = Integer.parseInt(otherDataBean.getEvaluaValue()) == (i + 1);
            if (userGender == 0) {
                judgeBeans.add(new JudgeBean(judgeBodyArr[i], enable ? 1 : 0, judgeBodyImageRes[i]));
            } else {
                judgeBeans.add(new JudgeBean(judgeBodyArr[i], enable ? 1 : 0, judgeBodyFemaleImageRes[i]));
            }
        }
        judgeCard.setVisibility(View.VISIBLE);
        otherCard.setVisibility(View.GONE);
        judgeBodyList.setLayoutManager(new GridLayoutManager(context, 3));
        JudgeBodyAdapter judgeBodyAdapter = new JudgeBodyAdapter(R.layout.item_other_data_judge, judgeBeans);
        judgeBodyList.setAdapter(judgeBodyAdapter);
    }

    //肥胖水平
    private void chooseFatControlImage() {
        String evaluaValue = otherDataBean.getEvaluaValue();
        float value = Float.parseFloat(evaluaValue);
        //男
        if (userGender == 0) {
            if (value > 0) {
                imageResId = R.drawable.test_other_img_increasefat_man;
            } else if (value == 0) {
                imageResId = R.drawable.test_other_img_normalfat_man;
            } else if (value < 0) {
                imageResId = R.drawable.test_other_img_hiit_man;
            }
            //女
        } else {
            if (value > 0) {
                imageResId = R.drawable.test_other_img_increasefat_woman;
            } else if (value == 0) {
                imageResId = R.drawable.test_other_img_normalfat_woman;
            } else if (value < 0) {
                imageResId = R.drawable.test_other_img_hiit_woman;
            }
        }

    }

    // 脂肪肝风险: 按等级设置标题颜色和图片
    private void updateFattyLiverDisplay() {
        String evaluaValue = otherDataBean.getEvaluaValue();
        int color;
        if (userGender == 0) {
            //男
            if (evaluaValue.equals("2")) {
                color = R.color.color_63D798;
                imageResId = R.drawable.otherdata_pic_fatty_liver_risk_normality_man;
            } else if (evaluaValue.equals("3")) {
                color = R.color.color_EEC536;
                imageResId = R.drawable.otherdata_pic_fatty_liver_risk_mild_man;
            } else if (evaluaValue.equals("4")) {
                color = R.color.color_FFA34A;
                imageResId = R.drawable.otherdata_pic_fatty_liver_risk_moderate_man;
            } else if (evaluaValue.equals("5")) {
                color = R.color.color_FF6C4A;
                imageResId = R.drawable.otherdata_pic_fatty_liver_risk_highly_man;
            } else {
                color = 0;
            }
        } else {
            //女
            if (evaluaValue.equals("2")) {
                color = R.color.color_63D798;
                imageResId = R.drawable.otherdata_pic_fatty_liver_risk_normality_woman;
            } else if (evaluaValue.equals("3")) {
                color = R.color.color_EEC536;
                imageResId = R.drawable.otherdata_pic_fatty_liver_risk_mild_woman;
            } else if (evaluaValue.equals("4")) {
                color = R.color.color_FFA34A;
                imageResId = R.drawable.otherdata_pic_fatty_liver_risk_moderate_woman;
            } else if (evaluaValue.equals("5")) {
                color = R.color.color_FF6C4A;
                imageResId = R.drawable.otherdata_pic_fatty_liver_risk_highly_woman;
            } else {
                color = 0;
            }
        }
        // color holds a colour resource id, so 0 serves as the no-level marker.
        if (color != 0) {
            titleView.setTextColor(getResources().getColor(color));
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));
    }

    /**
     * Shows the score and status views and grades the integer score. Zero gives "--分" in grey with
     * no status; below 60 is fail, 60–74 pass, 75–89 good, and 90 or above excellent. For example,
     * "82" gives the good background, colour 7ADFAC and the good string. The title is then rebuilt
     * with integer formatting, so "82" shows as "82" rather than the generic "82.0".
     */
    private void showScore() {
        scoreValueView.setVisibility(View.VISIBLE);
        scoreStatusView.setVisibility(View.VISIBLE);
        String status;
        int color = 0;
        String statusValue = otherDataBean.getEvaluaValue() + evaluaUnit;
        final int scoreValue = Integer.parseInt(otherDataBean.getEvaluaValue());
        // Zero is tested before the ranges, so it never counts as a fail, while negative scores
        // fall into the fail band. Outside record views, the value view shows the dash but the
        // title still shows 0 with its unit.
        if (scoreValue == 0) {
            //            --分 --分 0-59分 60-74分 75-89分 90-100分
            imageResId = R.drawable.otherdata_state_bg_best;
            statusValue = "--分";
            color = R.color.color_777777;
            status = "";
        } else if (scoreValue < 60) {
            imageResId = R.drawable.test_otherdata_state_bg_fail;
            color = R.color.color_F65E68;
            status = getString(R.string.otherDataScoreFail);
        } else if (scoreValue >= 60 && scoreValue < 75) {
            imageResId = R.drawable.test_otherdata_state_bg_passr;
            color = R.color.color_EEC446;
            status = getString(R.string.otherDataScorePass);
        } else if (scoreValue >= 75 && scoreValue < 90) {
            imageResId = R.drawable.test_otherdata_state_bg_good;
            color = R.color.color_7ADFAC;
            status = getString(R.string.otherDataScoreGood);
        } else if (scoreValue >= 90) {
            imageResId = R.drawable.otherdata_state_bg_best;
            color = R.color.color_64C29E;
            status = getString(R.string.otherDataScoreExcellent);
        } else {
            status = "";
        }
        scoreValueView.setText(statusValue);
        scoreStatusView.setText(status);
        scoreStatusView.setTextColor(getResources().getColor(color));
        String evaluaValueStr = otherDataBean.getEvaluaValue();
        try {
            int evaluaValue = Integer.parseInt(evaluaValueStr);
            //e) value==0，结果输出为--
            if (evaluaValue==0&&isRecord) {
                evaluaValueStr= " --";
                titleText = evaluaName+evaluaValueStr;
                details = "";
            }else{
                titleText = evaluaName + Math.abs(evaluaValue) + evaluaUnit;
            }
        } catch (Exception exception) {
            titleText = evaluaName + evaluaValueStr + evaluaUnit;
        }
    }

    /**
     * Chooses an age-group image from the integer value in the bands 0–6, 7–17, 18–40, 41–65 and
     * 66 or above; for example, 30 falls in the 18–40 band. A negative value matches no band and
     * leaves imageResId unchanged. The value must be an integer string, since the first parse sits
     * outside any try. The title is then rebuilt with integer formatting, as in showScore.
     */
    private void updateBodyAgeDisplay() {
        int evaluaValueInt = Integer.parseInt(otherDataBean.getEvaluaValue());
        if (userGender == 0) {
            //男
            if (0 <= evaluaValueInt && evaluaValueInt <= 6) {
                imageResId = R.drawable.test_otherdata_pic_littleboy;
            } else if (7 <= evaluaValueInt && evaluaValueInt <= 17) {
                imageResId = R.drawable.test_otherdata_pic_boy;
            } else if (18 <= evaluaValueInt && evaluaValueInt <= 40) {
                imageResId = R.drawable.test_otherdata_pic_youthman;
            } else if (41 <= evaluaValueInt && evaluaValueInt <= 65) {
                imageResId = R.drawable.test_otherdata_pic_lmidlifeman;
            } else if (evaluaValueInt >= 66) {
                imageResId = R.drawable.test_otherdata_pic_oldman;
            }
        } else {
            //女
            if (0 <= evaluaValueInt && evaluaValueInt <= 6) {
                imageResId = R.drawable.test_otherdata_pic_littlegirl;
            } else if (7 <= evaluaValueInt && evaluaValueInt <= 17) {
                imageResId = R.drawable.test_otherdata_pic_girl;
            } else if (18 <= evaluaValueInt && evaluaValueInt <= 40) {
                imageResId = R.drawable.test_otherdata_pic_youthwoman;
            } else if (41 <= evaluaValueInt && evaluaValueInt <= 65) {
                imageResId = R.drawable.test_otherdata_pic_midlifewoman;
            } else if (evaluaValueInt >= 66) {
                imageResId = R.drawable.test_otherdata_pic_oldwoman;
            }
        }

        String evaluaValueStr = otherDataBean.getEvaluaValue();
        try {
            int evaluaValue = Integer.parseInt(evaluaValueStr);
            //e) value==0，结果输出为--
            if (evaluaValue==0&&isRecord) {
                evaluaValueStr= " --";
                titleText = evaluaName+evaluaValueStr;
                details = "";
            }else{
                titleText = evaluaName + Math.abs(evaluaValue) + evaluaUnit;
            }
        } catch (Exception exception) {
            titleText = evaluaName + evaluaValueStr + evaluaUnit;
        }
    }

    /**
     * Picks an image by gender alone, then rebuilds the title with integer formatting; a decimal
     * value fails Integer.parseInt, and the raw string is shown with the unit instead.
     */
    private void updateBmrDisplay() {
        if (userGender == 0) {
            //男
            imageResId = R.drawable.test_other_img_bmr;
        } else {
            //女
            imageResId = R.drawable.test_other_img_bmr_girl;
        }

        String evaluaValueStr = otherDataBean.getEvaluaValue();
        try {
            int evaluaValue = Integer.parseInt(evaluaValueStr);
            //e) value==0，结果输出为--
            if (evaluaValue==0&&isRecord) {
                evaluaValueStr= " --";
                titleText = evaluaName+evaluaValueStr;
                details="";
            }else{
                titleText = evaluaName + Math.abs(evaluaValue) + evaluaUnit;
            }
        } catch (Exception exception) {
            titleText = evaluaName + evaluaValueStr + evaluaUnit;
        }
    }

    /**
     * Uses the same sign rule as the fat-control image: positive, zero and negative map to the
     * increase, normal and loss images.
     */
    private void chooseWeightControlImage() {
        float evaluaValue = Float.parseFloat(otherDataBean.getEvaluaValue());
        if (userGender == 0) {
            //男
            if (evaluaValue > 0) {
                imageResId = R.drawable.test_other_img_weight_control_increase_boy;
            } else if (evaluaValue == 0) {
                imageResId = R.drawable.test_other_img_weight_control_normal_boy;
            } else if (evaluaValue < 0) {
                imageResId = R.drawable.test_other_img_weight_control_loss_boy;
            }
        } else {
            //女
            if (evaluaValue > 0) {
                imageResId = R.drawable.test_other_img_weight_control_increase;
            } else if (evaluaValue == 0) {
                imageResId = R.drawable.test_other_img_weight_control_normal;
            } else if (evaluaValue < 0) {
                imageResId = R.drawable.test_other_img_weight_control_loss;
            }
        }
    }

    /**
     * The image depends only on gender; the value plays no part, and the generic title stays.
     */
    private void chooseStandardWeightImage() {
        if (userGender == 0) {
            //男
            imageResId = R.drawable.test_other_img_standard_weight_boy;
        } else {
            imageResId = R.drawable.test_other_img_standard_weight;
        }

    }

    /**
     * The image depends only on gender, and the generic double-formatted title stays.
     */
    private void chooseLeanBodyMassImage() {
        if (userGender == 0) {
            //男
            imageResId = R.drawable.test_other_img_lean_body_mass_boy;
        } else {
            imageResId = R.drawable.test_other_img_lean_body_mass_girl;
        }
    }

    //肌肉控制
    private void chooseMuscleControlImage() {
        float evaluaValue = Float.parseFloat(otherDataBean.getEvaluaValue());
        if (userGender == 0) {
            //男
            if (evaluaValue <= 0) {
                imageResId = R.drawable.test_other_img_muscle_control_normal;
            } else if (evaluaValue > 0) {
                //+kg增加！
                imageResId = R.drawable.test_other_img_muscle_control_increase;
            }
        } else {
            //女
            if (evaluaValue <= 0) {
                imageResId = R.drawable.test_other_img_muscle_control_normal_girl;
            } else if (evaluaValue > 0) {
                //+kg增加！
                imageResId = R.drawable.test_other_img_muscle_control_increase_girl;
            }
        }
    }
}
