/*
 * Keeps the right-hand button and size label of one offline-map city row in step with that city's
 * download state, and turns taps on the button into AMap offline-manager calls. updateView reads
 * the OfflineMapCity state once to pick the label, the colors and the progress text. It then
 * installs a click listener that reads the state again at tap time and starts, resumes or pauses
 * the download. startDownload downloads at once on Wi-Fi; on any other network it first asks the
 * user to confirm in a dialog.
 */
package com.gardelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.gardelia.R;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;

/**
 * 离线地图下载界面里每个城市条目对应的右侧Controller
 * 对每个条目状态进行维护管理
 */
public class CityDownloadController {
    private RoundTextView actionButton;// 下载操作按钮
    private TextView sizeText;// 显示大小
    private CityNode cityNode;
    /**
     * The city whose state, size and completion percentage drive the display. The click listener
     * reads this same object again.
     */
    private OfflineMapCity offlineMapCity;
    /**
     * Manager that performs both downloads and pauses. Its pause() call here takes no city
     * argument.
     */
    private OfflineMapManager offlineMapManager;
    /**
     * Kept in a field so the dialog's own callbacks can dismiss it. Each non-Wi-Fi startDownload
     * replaces it with a newly built dialog.
     */
    private NormalRoundBtnAlertDialog dialog;//对话框
    private Context context;

    /**
     * Only stores the views and the map objects. Nothing is drawn until updateView is called.
     */
    public CityDownloadController(RoundTextView rightTv, TextView sizeTv, OfflineMapCity offlineMapCity, Context mContext, OfflineMapManager amapManager) {
        this.offlineMapCity = offlineMapCity;
        this.actionButton = rightTv;
        this.sizeText = sizeTv;
        this.context = mContext;
        this.offlineMapManager = amapManager;
    }

    /**
     * Starts downloading this city by its name. On Wi-Fi the manager is called directly. Otherwise
     * a confirmation dialog is built and shown, and the download only begins from that dialog. An
     * AMapException from the manager is only printed, so the row keeps its previous state.
     */
    private void startDownload() {
        if (NetworkUtils.isWifiConnected()) {
            try {
                offlineMapManager.downloadByCityName(offlineMapCity.getCity());
            } catch (AMapException e) {
                e.printStackTrace();
            }
        } else {
            // onPrimaryClick only closes the dialog, while onSecondaryClick starts the download
            // and then closes it. Which button fires which callback is decided by the dialog
            // class.
            dialog = new NormalRoundBtnAlertDialog.Builder(context)
                    .setWidthRatio(0.7f)
                    .setTitleVisible(false)
                    .setContentText("您正在使用非wifi网络，是否继续下载")
                    .setLeftButtonTextColor(R.color.colorAccent)
                    .setRightButtonTextColor(R.color.white)
                    .setLeftButtonText(context.getResources().getString(R.string.sure))
                    .setRightButtonText(context.getResources().getString(R.string.cancel))
                    .setSingleMode(false)
                    .setLeftListener(new DialogViewListener() {
                        @Override
                        public void onPrimaryClick(View view) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onSecondaryClick(View view) {
                            try {
                                offlineMapManager.downloadByCityName(offlineMapCity.getCity());
                            } catch (AMapException e) {
                                e.printStackTrace();
                            } finally {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    })
                    .create();
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Maps the city's state to the button text, the button colors and the size text, then installs
     * the tap handler. Sizes come from getSize() formatted by FileUtils. For a state with no
     * branch, the button keeps the text and colors from the previous call; only the size text's
     * color and text size are reset.
     */
    public CityDownloadController updateView() {
        RoundViewDelegate roundButtonDelegate = actionButton.getDelegate();
        long size = offlineMapCity.getSize();
        String cityLongSize = FileUtils.formatFileSize(size);
        // These two settings are applied before any branch, so every state starts from the same
        // grey 13sp size text.
        sizeText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_13));
        int cityState = offlineMapCity.getState();
        // Only the in-progress and paused branches fill this builder.
        StringBuilder progress = new StringBuilder();
        // This state shows 下载 on a transparent button with an accent outline, next to the full
        // size. State -1 and state 7 use the same look.
        if (cityState == 6) {
            actionButton.setText("下载");
            sizeText.setText(cityLongSize);
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setBackgroundColor(Color.TRANSPARENT);
            roundButtonDelegate.setStrokeColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeWidth(1); // 可以根据需要调整线条的宽度
        } else if (cityState == 0) {
            //download
            actionButton.setText("暂停");
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            // Downloaded bytes are estimated by treating getcompleteCode() as a 0–100 percentage.
            // For example, a size of 20,000,000 with code 35 gives 20,000,000 × 35 × 0.01 =
            // 7,000,000. The result is truncated to long before formatting, so the text reads
            // "downloaded/total".
            double downloadSize = size * offlineMapCity.getcompleteCode() * 0.01;
            String downloadSizeString = FileUtils.formatFileSize((long) downloadSize);
            progress.append("下载中  ").append(downloadSizeString).append("/").append(cityLongSize);
            sizeText.setText(progress.toString());
            roundButtonDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            roundButtonDelegate.setStrokeColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeWidth(1); // 可以根据需要调整线条的宽度
        } else if (cityState == 2) {
            // This state shows 等待下载 on a white button with an accent outline, next to the full
            // size.
            sizeText.setText(cityLongSize);
            //waiting
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            roundButtonDelegate.setStrokeColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeWidth(1); // 可以根据需要调整线条的宽度
            actionButton.setText("等待下载");
        } else if (cityState == 1) {
            // This state shows 正在解压 with the same white, accent-outlined button and the full size.
            sizeText.setText(cityLongSize);
            //unzip
            roundButtonDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            roundButtonDelegate.setStrokeColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeWidth(1); // 可以根据需要调整线条的宽度
            actionButton.setText("正在解压");
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else if (cityState == 3) {
            // This state fills the button with the accent color and white 继续 text. The size text
            // shows paused progress, using the same percentage estimate as the download branch.
            actionButton.setText("继续");
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            roundButtonDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeWidth(1); // 可以根据需要调整线条的宽度
            //pause
            double downloadSize = size * offlineMapCity.getcompleteCode() * 0.01;
            String downloadSizeString = FileUtils.formatFileSize((long) downloadSize);
            progress.append("已暂停  ").append(downloadSizeString).append("/").append(cityLongSize);
            sizeText.setText(progress.toString());
        } else if (cityState == 4) {
            //sucess
            actionButton.setText("已下载");
            // A finished download greys out both the button text and its outline.
            sizeText.setText(cityLongSize);
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            roundButtonDelegate.setBackgroundColor(Color.TRANSPARENT);
            roundButtonDelegate.setStrokeColor(ContextCompat.getColor(context, R.color.color_999999));
            roundButtonDelegate.setStrokeWidth(1); // 可以根据需要调整线条的宽度
        } else if (cityState == -1) {
            // Rendered the same as state 6.
            actionButton.setText("下载");
            sizeText.setText(cityLongSize);
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setBackgroundColor(Color.TRANSPARENT);
            roundButtonDelegate.setStrokeColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeWidth(1); // 可以根据需要调整线条的宽度
        } else if (cityState == 101) {
            // Rendered exactly like state 3, and a tap resumes the download the same way.
            actionButton.setText("继续");
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            roundButtonDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeWidth(1); // 可以根据需要调整线条的宽度
            //pause
            double downloadSize = size * offlineMapCity.getcompleteCode() * 0.01;
            String downloadSizeString = FileUtils.formatFileSize((long) downloadSize);
            progress.append("已暂停  ").append(downloadSizeString).append("/").append(cityLongSize);
            sizeText.setText(progress.toString());
        } else if (cityState == 103) {
            // The button shows red 下载失败 text on an accent fill. The size text is replaced by a
            // prompt to check SD card space, so no size is shown.
            actionButton.setText("下载失败");
            actionButton.setTextColor(Color.RED);
            roundButtonDelegate.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeWidth(1); // 可以根据需要调整线条的宽度
            sizeText.setText("请检查您的SD卡空间是否充足");
        } else if (cityState == 7) {
            //update
            actionButton.setText("更新");
            // The button shows 更新 on a transparent, accent-outlined button with the full size. A
            // tap sends it through startDownload.
            sizeText.setText(cityLongSize);
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setBackgroundColor(Color.TRANSPARENT);
            roundButtonDelegate.setStrokeColor(ContextCompat.getColor(context, R.color.colorAccent));
            roundButtonDelegate.setStrokeWidth(1); // 可以根据需要调整线条的宽度
        }
        // setOnClickListener replaces the earlier listener, so calling updateView again on the
        // same row does not stack handlers.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The state is read from offlineMapCity at tap time, not taken from the
                    // cityState used for styling above. States 1, 4 and 103 have no branch, so a
                    // tap in those states does nothing.
                    int state = offlineMapCity.getState();
                    // Both paused states resume through startDownload, so the Wi-Fi check and the
                    // confirmation dialog apply to resuming as well.
                    if (state == 3
                            || state == 101) {
                        startDownload();
                    } else if (state == 6) {
                        startDownload();
                    } else if (state == 0
                            || state == 2) {
                        // The downloading and waiting states pause through the manager, with no
                        // network check.
                        offlineMapManager.pause();
                    } else if (state == -1) {
                        startDownload();
                    } else if (state == 7) {
                        startDownload();
                    }
                } catch (Exception e) {
                    // Exceptions not already caught inside startDownload end up here. They are
                    // printed when a network is connected; otherwise a short 网络不可用 toast is shown.
                    if (NetworkUtils.isNetworkConnected()) {
                        e.printStackTrace();
                    } else {
                        ToastUtils.showShortToast(context, "网络不可用");
                    }
                }
            }
        });
        // Returning this lets the caller chain updateView straight after the constructor.
        return this;
    }
}
