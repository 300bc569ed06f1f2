/*
 * Shows a small dialog in the top-right corner of the window that lists the body dimension types
 * and reports which one was tapped. newInstance packs the current type, the anchor's location and
 * the anchor's height into the fragment arguments, and onCreate unpacks them. onCreateView sets
 * the window's gravity and size and fills the list from BodyDimenHelper. onStart sets the dim and
 * moves the window down to just below the anchor. A tap passes the item's type to the registered
 * listener and closes the dialog. If no listener is set, taps do nothing and the dialog stays
 * open.
 */
package com.dralerex.drasalor.android.module_mine.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.module_mine.BodyDimenHelper;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.BodyDimenDialogAdapter;
import com.dralerex.drasalor.android.module_mine.bean.DialogDimenBean;

import java.util.List;

public class BodyDimenDialog extends BaseDialogFragment {

    /**
     * Argument keys shared by newInstance and onCreate; both sides must use the same key for each
     * value.
     */
    private static final String orderLocationArrayKey = "key_order_location_array";
    private static final String orderTvHeightKey = "key_order_tv_height";

    private static final String dimenTypeKey = "key_dimen_type";

    /**
     * Only element 1 is read, as the anchor's top y coordinate; null when no arguments were given,
     * and then onStart skips the vertical offset.
     */
    private int[] location;
    /**
     * Anchor height, added to the y offset so the dialog opens below the anchor rather than over
     * it.
     */
    private int tvHeight;

    private RecyclerView recyclerView;
    private BodyDimenDialogAdapter adapter;

    private OnDimenSelectListener listener;

    private int dimenType;

    /**
     * Values go through the arguments Bundle rather than fields, so the framework can restore them
     * when it re-creates the fragment.
     */
    public static BodyDimenDialog newInstance(int dimenType, int[] location, int tvHeight) {
        BodyDimenDialog fragment = new BodyDimenDialog();
        Bundle arguments = new Bundle();
        arguments.putIntArray(orderLocationArrayKey, location);
        arguments.putInt(orderTvHeightKey, tvHeight);
        arguments.putInt(dimenTypeKey, dimenType);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnDimenSelectListener(OnDimenSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            dimenType = arguments.getInt(dimenTypeKey);
            location = arguments.getIntArray(orderLocationArrayKey);
            // A missing height defaults to 0, which places the dialog level with the anchor's top.
            tvHeight = arguments.getInt(orderTvHeightKey, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the layout is inflated and returned, because a window feature must be
        // requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With TOP gravity, the y set in onStart is measured down from the top of the window, and
        // RIGHT keeps the dialog against the right edge.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;

        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        View view = inflater.inflate(R.layout.dialog_body_dimen, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        BodyDimenHelper help = new BodyDimenHelper();

        List<DialogDimenBean> tabs = help.getBodyDimenTabs(activity);

        // The adapter gets the current type as well as the tab list, so it can tell which entry
        // matches the current selection.
        adapter = new BodyDimenDialogAdapter(tabs, dimenType);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The callback's own adapter parameter hides the field, so
                    // BodyDimenDialog.this.adapter names the dialog's adapter; each item is a
                    // DialogDimenBean and its type is what gets reported.
                    listener.onDimenSelected(((DialogDimenBean) BodyDimenDialog.this.adapter.getItem(position)).getDimenType());
                    // Dismissal happens only inside the listener check, so without a listener the
                    // dialog stays open after a tap.
                    dismiss();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.3f;
        window.setAttributes(layoutParams);
        if (location != null) {
            // The offset is the anchor's top plus its height minus the status bar height; for
            // example 300 + 60 - 75 gives 285.
            layoutParams.y = location[1] + tvHeight - ScreenUtils.getStatusBarHeight(getActivity());
        }
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A null background drops the window's default background, leaving only the inflated
        // layout's own look.
        window.setBackgroundDrawable(null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the fragment manager throws IllegalStateException, for example when a transaction is
        // committed after its state was saved, the stack trace is printed and the dialog is not
        // shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the type of the tapped item and is called before the dialog dismisses itself.
     */
    public interface OnDimenSelectListener {
        void onDimenSelected(int dimenType);
    }
}
