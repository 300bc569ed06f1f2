/*
 * Shows a dialog telling the user that a chosen calendar day has no punch record, in one of two
 * forms picked by the fromHistory argument. onCreate reads the arguments from either factory,
 * onCreateView inflates one of two ViewStubs and wires its buttons, and onActivityCreated sizes
 * the window. In the history form a single button closes the dialog; otherwise one button closes
 * it and another opens PunchDetailsActivity for a result. That result is passed as a boolean to
 * the hosting activity, when it implements PunchResultListener, and the dialog is then closed.
 */
package com.meltaren.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.view.PunchDetailsActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PunchCalendarAlertFragment extends BaseDialogFragment {

    private static final String ARG_FROM_HISTORY = "param1";
    private static final String ARG_CALENDAR = "param2";
    private static final String ARG_MEMBER_ID = "param3";
    private static final String ARG_USER_TYPE = "param4";
    private static final String ARG_DATE = "param5";

    /**
     * Filled in onCreate from the arguments; supplementDate comes from ARG_DATE, so it stays null
     * when the fragment was made with newInstance rather than newInstanceWithDate.
     */
    private boolean fromHistory;
    private String selectedDate;
    private String supplementDate;

    private View contentView;
    private TextView calendarText;
    /**
     * Found only after the matching ViewStub is inflated in onCreateView; the views of the form
     * that was not shown stay null.
     */
    private View knowView,cancelView,immediatelyView;
    private ViewStub cannotPunchStub,canPunchStub;

    /**
     * Set in onAttach only when the host implements PunchResultListener; when it is null, a result
     * still closes the dialog but reports nothing.
     */
    private PunchResultListener resultListener;

    private int userMemberId;

    private int userType;

    /**
     * Finds only the views present before any stub is inflated; the buttons live inside the stubs
     * and are looked up after inflation.
     */
    private void bindViews(View root){
        calendarText = root.findViewById(R.id.punch_calendar_tv);
        cannotPunchStub = root.findViewById(R.id.cannot_punch_view_stub);
        canPunchStub = root.findViewById(R.id.can_punch_view_stub);
    }

    /**
     * Sends the member id as a Long, the user type and both dates: the "date" extra carries
     * supplementDate and the "supplementDate" extra carries selectedDate.
     */
    private void openPunchDetails(){
        Intent intent = new Intent(context, PunchDetailsActivity.class);
        intent.putExtra("userMemberId", Long.valueOf(userMemberId));
        intent.putExtra("userType", userType);
        intent.putExtra("date", supplementDate);
        intent.putExtra("supplementDate", selectedDate);
        // The callback runs when the started activity returns. Result code 322 counts as success,
        // and any other code, including a plain back press, reports false. The dialog closes in
        // every case.
        new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultListener != null) {
                    resultListener.onPunchResult(resultCode == 322);
                }
                dismiss();
            }
        });
    }

    /**
     *
     * @param isFromPunchHistory 是否是从打卡记录 进来
     */
    public static PunchCalendarAlertFragment newInstance(boolean isFromPunchHistory,String selectCalendar,int userMemberId,
                                                         int userType) {
        // Leaves ARG_DATE out, so supplementDate reads back as null.
        PunchCalendarAlertFragment fragment = new PunchCalendarAlertFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_HISTORY, isFromPunchHistory);
        args.putString(ARG_CALENDAR, selectCalendar);
        args.putInt(ARG_MEMBER_ID, userMemberId);
        args.putInt(ARG_USER_TYPE, userType);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance but also stores date, which becomes supplementDate and is sent as the
     * "date" extra.
     */
    public static PunchCalendarAlertFragment newInstanceWithDate(boolean isFromPunchHistory,String selectCalendar,int userMemberId,
                                                         int userType, String date) {
        PunchCalendarAlertFragment fragment = new PunchCalendarAlertFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_HISTORY, isFromPunchHistory);
        args.putString(ARG_CALENDAR, selectCalendar);
        args.putInt(ARG_MEMBER_ID, userMemberId);
        args.putInt(ARG_USER_TYPE, userType);
        args.putString(ARG_DATE, date);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_40);
        // Height is a third of the screen: on a 1920 px tall screen, 0.33 × 1920 = 633.6, cast
        // down to 633 px. Width is the screen width less the dp_40 offset.
        int height = (int) (0.33f * outMetrics.heightPixels);
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof PunchResultListener) {
            resultListener = (PunchResultListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (resultListener != null) {
            resultListener = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromHistory = getArguments().getBoolean(ARG_FROM_HISTORY);
            selectedDate = getArguments().getString(ARG_CALENDAR);
            userMemberId = getArguments().getInt(ARG_MEMBER_ID);
            userType = getArguments().getInt(ARG_USER_TYPE);
            supplementDate = getArguments().getString(ARG_DATE);
        }
        // The style is set here so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.item_has_punch_calendar_layout, container, false);
        bindViews(content);
        // The history form shows only "no punch record"; the other form adds that a make-up punch
        // is possible.
        calendarText.setText(fromHistory ? "无打卡记录" :
                "无打卡记录，可进行补卡");

        if(fromHistory){
            // A ViewStub inflates only once, and its inner views exist only after that, so the
            // button is looked up after inflate; the null check skips inflating while knowView is
            // already set.
            if(null == knowView){
                cannotPunchStub.inflate();
                knowView = content.findViewById(R.id.punch_know_tv);
            }
            // Only the first click in each 500 ms window passes, so a quick double tap closes the
            // dialog once.
            RxView.clicks(knowView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick(Unit o) {
                    dismiss();
                }
            });
        } else {
            // Same pattern as the history form: inflate the stub, then find both buttons it holds.
            if(null == cancelView){
                canPunchStub.inflate();
                cancelView = content.findViewById(R.id.punch_calendar_cancel_tv);
                immediatelyView = content.findViewById(R.id.punch_calendar_immediately_tv);
            }

            RxView.clicks(cancelView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick(Unit o) {
                    dismiss();
                }
            });

            // Throttled so a quick double tap does not start PunchDetailsActivity twice.
            RxView.clicks(immediatelyView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick(Unit o) {
                    openPunchDetails();
                }
            });
        }

        return content;
    }

    /**
     * Implemented by the hosting activity to learn whether the details screen returned result code
     * 322.
     */
    public interface PunchResultListener{
        void onPunchResult(boolean isSuccess);
    }
}
