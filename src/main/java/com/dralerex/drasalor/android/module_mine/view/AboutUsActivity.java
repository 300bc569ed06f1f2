package com.dralerex.drasalor.android.module_mine.view;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.clj.fastble.SkipResultDataBean;
import com.clj.fastble.skipble.BleSkipLinkManager;
import com.clj.fastble.skipble.BleSkipCallback;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.SkipStandardOneButtonDialog;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.service.DownloadService;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.fragment.ComplaintReportFragment;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/mine/AboutUsActivity")
@RuntimePermissions
public class AboutUsActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, ComplaintReportFragment.ReportActionListener {

    private int qrCodeType;

    private NormalSelectionDialog selectionDialog;
    private static final int REQUEST_ENABLE_BLUETOOTH = 1313;
    @Nullable
    private SkipStandardOneButtonDialog deviceOffDialog;
    @Nullable
    private SkipStandardOneButtonDialog bluetoothDialog;

    private ComplaintReportFragment complaintReportFragment;
    private String otaUrl;
    // 下载服务连接对象 - 用于断开连接时的释放资源
    private ServiceConnection serviceConnection;
    private boolean bound = false; // 标记是否绑定服务

    private NormalCircleBtnChangeDialog hotlineDialog;
    private NormalCircleBtnChangeDialog emailDialog;
    private NormalCircleBtnChangeDialog websiteDialog;
    private int identityMode;

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        identityMode = getIntent().getIntExtra("identityMode", 0);
        if (identityMode == 5) {
            setTitle(R.string.about);
        } else {
            setTitle(R.string.aboutUs);
        }
        setupViews();
    }

    private void showSavePhotoDialog(final int drawableId) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getString(R.string.savePhoto));
        selectionDialog = new NormalSelectionDialog.Builder(AboutUsActivity.this)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(getString(R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button button, int position) {
                        if (position == 0) {
                            saveQrCodeImage(drawableId);
                            selectionDialog.dismiss();
                        }
                    }
                })
                .setTouchOutside(true)
                .create();
        selectionDialog.setItems(arrayList);
        selectionDialog.show();
    }

    private void showBluetoothDialog() {
        if (bluetoothDialog == null) {
            bluetoothDialog = SkipStandardOneButtonDialog.Factory.newInstance(R.mipmap.skip_ble, "请打开您的手机蓝牙", "去设置", "温馨提示", false);
        }
        if (!bluetoothDialog.isAdded() && !bluetoothDialog.isVisible()) {
            bluetoothDialog.show(getSupportFragmentManager(), "SkipStandardOneButtonDialog");
        }
        bluetoothDialog.withListener((view) -> {
            requestBluetoothEnable();
        });
    }

    private void showDeviceOffDialog() {
        if (deviceOffDialog == null) {
            deviceOffDialog = SkipStandardOneButtonDialog.Factory.newInstance(-1, "检测到您的跳绳设备已关机，请重新开启。", "知道了", "提示", false);
        }
        if (!deviceOffDialog.isAdded() && !deviceOffDialog.isVisible()) {
            deviceOffDialog.show(getSupportFragmentManager(), "SkipDevicesDialog");
        }
        deviceOffDialog.withListener((view) -> {
        });
    }

    private void requestBluetoothEnable() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(intent, REQUEST_ENABLE_BLUETOOTH);
    }

    private void showHotlineDialog() {
        hotlineDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(getString(R.string.HOTLINEValue))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.call))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hotlineDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.callPhone(mContext, getString(R.string.HOTLINEValue));
                        hotlineDialog.dismiss();
                    }
                })
                .create();
        hotlineDialog.show();

    }

    private void showEmailDialog() {
        emailDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(getString(R.string.goEmailTitle))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.goEmail))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emailDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri emailUri = Uri.parse("mailto:" + getString(R.string.officialMailboxValue));
                        Intent intent = new Intent(Intent.ACTION_SENDTO, emailUri);
                        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                        emailDialog.dismiss();
                    }
                })
                .create();
        emailDialog.show();

    }

    private void showWebsiteDialog() {
        websiteDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(getString(R.string.goBrowserTitle)+"\n"+getString(R.string.officialWebsiteValue))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.goBrowser))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        websiteDialog.dismiss();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            String content_url = "https://" + getString(R.string.officialWebsiteValue);
                            intent.setData(Uri.parse(content_url));
                            startActivity(intent);
                        } catch (Exception e1) {
                            ToastUtils.showMessage(mContext.getResources().getString(R.string.pleaseInstallAppFirst));
                            LogUtils.d(e1);
                        }
                        websiteDialog.dismiss();
                    }
                })
                .create();
        websiteDialog.show();

    }

    private void setItemContent(View item, String itemTitle, String itemContent, boolean isUnderLine) {
        TextView tvTitle = item.findViewById(R.id.item_about_us_title);
        TextView tvContent = item.findViewById(R.id.item_about_us_content);
        tvTitle.setText(itemTitle);
        if (isUnderLine) {
            SpannableString content = new SpannableString(itemContent);
            //设置下划线文字
            content.setSpan(new UnderlineSpan(), 0, itemContent.length(), 0);
            tvContent.setText(content);
        } else {
            tvContent.setText(itemContent);
        }
    }

    private void setupViews() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        View wcItem = findViewById(R.id.about_rq_code_include1);
        ImageView wchtQrcodeIv = wcItem.findViewById(R.id.item_about_rqcode_iv);
        TextView wchtQrcodeTv = wcItem.findViewById(R.id.item_about_rqcode_tv);
        wchtQrcodeTv.setText(R.string.weChatOfficialAccount);
        ImageLoader2.loadDrawable(R.drawable.me_about_img_wechat_qr_code, wchtQrcodeIv);
        wcItem.setOnLongClickListener(this);

        TextView tvComplaintReport = findViewById(R.id.complaintReport);
        tvComplaintReport.setOnClickListener(this);
        View weboItem = findViewById(R.id.about_rq_code_include2);
        ImageView weboQrcodeIv = weboItem.findViewById(R.id.item_about_rqcode_iv);
        TextView weiboQrcodeTv = weboItem.findViewById(R.id.item_about_rqcode_tv);
        weiboQrcodeTv.setText(R.string.SinaMicroblog);
        ImageLoader2.loadDrawable(R.drawable.me_about_img_weibo_qr_code, weboQrcodeIv);
        weboItem.setOnLongClickListener(this);

        ImageView topIv = findViewById(R.id.mine_about_us_top_iv);
        ImageLoader2.loadDrawable(R.drawable.mine_about_img_head, topIv);
        View bleVersion = findViewById(R.id.about_item_ble);
        View otaUpgradeView = findViewById(R.id.tv_ota_upgrade);
        otaUpgradeView.setOnClickListener(this);
        View version = findViewById(R.id.about_item_version);
        View time = findViewById(R.id.about_item_time);
        View hotline = findViewById(R.id.about_item_hotline);
        hotline.setOnClickListener(this);
        View website = findViewById(R.id.about_item_Website);
        website.setOnClickListener(this);
        View email = findViewById(R.id.about_item_email);
        email.setOnClickListener(this);
        setItemContent(version, getString(R.string.version), "v" + AppUtils.getVersionName(mContext), false);
        setItemContent(time, getString(R.string.serviceTime), getString(R.string.serviceTimeValue), false);
        setItemContent(hotline, getString(R.string.HOTLINE), getString(R.string.HOTLINEValue), true);
        setItemContent(website, getString(R.string.officialWebsite), getString(R.string.officialWebsiteValue), true);
        setItemContent(email, getString(R.string.officialMailbox), getString(R.string.officialMailboxValue), true);
        if (identityMode == 5) {
            bleVersion.setVisibility(View.VISIBLE);
        }
        // 硬件信息
        if (BleSkipLinkManager.Companion.getInstance().isConnected()) {
            SpUtils spUtils = new SpUtils(mContext, "drasalor");
            String otaVersion = spUtils.getString("ota_version");
            otaUrl = spUtils.getString("ota_url");
            if (!BleSkipLinkManager.Companion.getInstance().getFirmwareVersion().equals(otaVersion)) {
                otaUpgradeView.setVisibility(View.VISIBLE);
            } else {
                otaUpgradeView.setVisibility(View.GONE);
            }
            setItemContent(bleVersion, getString(R.string.ble_version), "v" + otaVersion, false);
        } else {
            setItemContent(bleVersion, getString(R.string.ble_version), "v1.0.0", false);
            otaUpgradeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.about_item_hotline) {
            showHotlineDialog();
        } else if (view.getId() == R.id.about_item_Website) {
            showWebsiteDialog();
        } else if (view.getId() == R.id.about_item_email) {
            showEmailDialog();
        } else if (view.getId() == R.id.complaintReport) {
            if (complaintReportFragment == null) {
                complaintReportFragment = new ComplaintReportFragment();
            }
            complaintReportFragment.show(getSupportFragmentManager(), "complaintReportFragment");
        } else if (view.getId() == R.id.tv_ota_upgrade) {
            if (BleSkipLinkManager.Companion.getInstance().getStatus().getCode() == BleSkipLinkManager.BleSkipStatus.BLE_PERMISSION_FAILED.getCode()) {
                showBluetoothDialog();
                return;
            } else if (!BleSkipLinkManager.Companion.getInstance().isConnected()) {
                showDeviceOffDialog();
                return;
            }

            if (!TextUtils.isEmpty(otaUrl)) {
                BleSkipLinkManager.Companion.getInstance().setPageCallback(new BleSkipCallback() {
                    @Override
                    public void onError(String erroInfo) {

                    }

                    @Override
                    public void onSportData(int deviceType, int connectionStatus, SkipResultDataBean skipResultDataBean) {

                    }

                    @Override
                    public void onUpgradeStatus(int chargeStatus) {
                        if (chargeStatus == 0) {
                            LogUtils.d("升级成功，取消弹窗！！");
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onStatusChanged(@NotNull BleSkipLinkManager.BleSkipStatus momo) {

                    }

                    @Override
                    public void onInfo(@Nullable String name) {

                    }

                    @Override
                    public void onSkipData(int jumpType, SkipResultDataBean skipRar) {

                    }

                    @Override
                    public void onCountResult(SkipResultDataBean skipResultDataBean, String roundName) {

                    }

                    @Override
                    public void onSummaryData(SkipResultDataBean skipRar) {

                    }

                    @Override
                    public void onCountData(int countDown, int timeDown, int countFrequency) {

                    }

                    @Override
                    public void onLowBattery(int bleStatus) {

                    }

                    @Override
                    public void onSportSummary(int jumpType, SkipResultDataBean skipRar, int batteryValue) {

                    }
                });

                showProgress();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    bindDownloadService(mContext, otaUrl);
                } else {
                    // 清除二维码类型，授权后走ota下载
                    qrCodeType = 0;
                    AboutUsActivityPermissionsDispatcher.saveQrCodeAfterPermissionWithPermissionCheck(this);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.about_rq_code_include1) {
            qrCodeType = 7;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showSavePhotoDialog(R.drawable.me_about_img_wechat_qr_code);
            } else {
                AboutUsActivityPermissionsDispatcher.saveQrCodeAfterPermissionWithPermissionCheck(this);
            }
        }
        if (view.getId() == R.id.about_rq_code_include2) {
            qrCodeType = 3;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showSavePhotoDialog(R.drawable.me_about_img_weibo_qr_code);
            } else {
                AboutUsActivityPermissionsDispatcher.saveQrCodeAfterPermissionWithPermissionCheck(this);
            }
        }
        return false;
    }

    private void saveQrCodeImage(int drawableId) {
        String pkName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        if (qrCodeType == 7) {
            pkName = pkName + "wechat";
        } else if (qrCodeType == 3) {
            pkName = pkName + "weibo";
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        ShareBitmapHelper.saveBitmap(mContext, bitmap, pkName + ".png");
    }

    public void unbindDownloadService(Context context) {
        if (serviceConnection != null && bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindDownloadService(mContext);
        BleSkipLinkManager.Companion.getInstance().setPageCallback(null);
    }

    @Override
    public void onPhoneClick() {
        showHotlineDialog();
    }

    @Override
    public void onEmailClick() {
        showEmailDialog();
    }

    // 被拒绝

    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        dismissProgress();
        ToastUtils.showContextMessage(mContext, getString(R.string.RejectionWillNotBeSavedLocally));
    }

    // 提示弹窗

    @OnShowRationale(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this).setTitle(R.string.warmPrompt).setMessage(R.string.readAndWriteStepPermission).setPositiveButton(R.string.Agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton(R.string.reject, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).show();
    }

    // 提示弹窗

    @OnNeverAskAgain(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageDeniedForeverDialog() {
        dismissProgress();
        new AlertDialog.Builder(this).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setCancelable(false).setMessage(R.string.sdAlert).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AboutUsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void saveQrCodeAfterPermission() {
        if (qrCodeType == 7) {
            showSavePhotoDialog(R.drawable.me_about_img_wechat_qr_code);
        } else if (qrCodeType == 3) {
            showSavePhotoDialog(R.drawable.me_about_img_weibo_qr_code);
        } else {
            bindDownloadService(mContext, otaUrl);
        }
    }

    // 绑定下载服务
    public void bindDownloadService(final Context context, final String otaUrl) {
        // 初始化服务连接对象
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                    DownloadService service1 = binder.getService();
                    // 调用服务下载方法
                    service1.startDownload(otaUrl, new DownloadService.DownloadCallback() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onDownloaded(File file) {
                            LogUtils.d("ota下载完成，开始升级文件。");
                            // 下载完成后断开服务
                            unbindDownloadService(mContext);
                            BleSkipLinkManager.Companion.getInstance().upgradeFirmware(file);
                        }

                        @Override
                        public void onFailure2(String error) {
                            LogUtils.e("ota文件下载失败！");
                            // 下载失败后关闭加载框并断开服务，再点升级时重新绑定下载
                            dismissProgress();
                            unbindDownloadService(mContext);
                        }

                        @Override
                        public void onPrepare() {
                            LogUtils.d("开始下载ota文件");
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
        }

        // 绑定服务后立刻下载
        bound = context.bindService(new Intent(context, DownloadService.class), serviceConnection, BIND_AUTO_CREATE);
    }
}
