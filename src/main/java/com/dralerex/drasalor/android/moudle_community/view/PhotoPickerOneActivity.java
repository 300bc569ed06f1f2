/*
 * Runs a photo picker that ends in a crop and returns one cropped image path to its caller.
 * initView reads the same launch options as the multi-photo picker, attaches or reuses a
 * PhotoPickerFragmentOne under the tag "tag", and wires the album and check callbacks. The
 * right-hand title text is hidden in the grid and shown only while a preview fragment is on top.
 * It launches the system crop for a chosen photo through createCropIntent, which also records the
 * output file in outputUri. outputUri survives recreation through onSaveInstanceState and
 * initView, and onActivityResult reads the cropped file from it to finish with SELECTED_PHOTOS.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.fragment.PhotoPickerFragmentOne;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.fragment.ImagePagerFragment;

public class PhotoPickerOneActivity extends BaseActivity {

    /**
     * Request code for the crop launch, kept apart from 233 and 666 so onActivityResult can tell
     * the crop reply from selection replies.
     */
    private static final int CROP_REQUEST_CODE = 546;
    /**
     * The default 9 is overwritten by MAX_COUNT. A value of 1 or less switches the check callback
     * into single-select mode with a crop action, while larger values only recolour the right text
     * on each check.
     */
    private int maxCount = 9;
    private boolean enabledFlag = false;
    private boolean pendingFlag = false;

    private ImageView backButton;
    private TextView titleText;
    private ImageView centerIcon;
    private TextView rightText;
    private FrameLayout containerFrame;
    private ArrayList<String> originalPhotos;
    private List<PhotoDirectory> directories;
    private PhotoPickerFragmentOne pickerFragment;
    private ImagePagerFragment previewFragment;
    private NormalRoundBtnAlertDialog dialog;
    /**
     * 裁剪保存的路径
     */
    private Uri outputUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_picker_one;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The crop runs in another app, so this activity may be destroyed and recreated meanwhile.
        // Saving outputUri lets the result handler still find the cropped file; without it the
        // field would be null and the crop result ignored.
        outState.putParcelable("outputUri", outputUri);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable("outputUri");
        }
        backButton = findViewById(R.id.community_one_photo_iv);
        titleText = findViewById(R.id.community_one_photo_title_tv);
        centerIcon = findViewById(R.id.community_one_photo_title_center_iv);
        rightText = findViewById(R.id.community_one_photo_title_right_tv);
        // Hidden while the grid shows. showPreviewFragment makes it visible, and onBackPressed
        // hides it again.
        rightText.setVisibility(View.GONE);
        containerFrame = findViewById(R.id.community_one_photo_container);

        //从参数中获取配置
        Intent intent = getIntent();
        boolean showCamera = intent.getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = intent.getBooleanExtra("SHOW_GIF", false);
        boolean previewEnabled = intent.getBooleanExtra("PREVIEW_ENABLED", true);
        maxCount = intent.getIntExtra("MAX_COUNT", 9);
        int column = intent.getIntExtra("column", 4);

        originalPhotos = intent.getStringArrayListExtra("ORIGINAL_PHOTOS");
        if (originalPhotos != null){
            updateSelectionCount(originalPhotos.size());
        }
        //初始化内容Fragment
        pickerFragment = (PhotoPickerFragmentOne) getSupportFragmentManager().findFragmentByTag("tag");
        if (pickerFragment == null) {
            pickerFragment = PhotoPickerFragmentOne
                    .newInstance(showCamera, showGif, previewEnabled, column, maxCount, originalPhotos);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.community_one_photo_container, pickerFragment, "tag")
                    .commit();
            // Runs the commit at once so the fragment is attached before its adapter and listeners
            // are used below.
            getSupportFragmentManager().executePendingTransactions();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        centerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerFragment.openOtherAlbum();
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerFragment.openOtherAlbum();
            }
        });
        pickerFragment.setOnAlbumChangeListener(new PhotoPickerFragmentOne.OnAlbumChangeListener() {
            @Override
            public void onAlbumShowing(boolean isShowingPopup) {
                ImageLoader2.loadResource(isShowingPopup?R.drawable.hot_btn_more:R.drawable.report_btn_more, centerIcon);

            }

            @Override
            public void onAlbumSelected(String dir) {
                titleText.setText(dir);
            }
        });

        pickerFragment.getPhotoGridAdapter().setOnItemCheckListener(new me.iwf.photopicker.event.OnItemCheckListener() {
            @Override
            public boolean onItemCheck(int num, Photo photo, int selectedItemCount) {
                // Every check recolours the right text and returns true, so this callback never
                // refuses a check and applies no maximum.
                rightText.setTextColor(getResources().getColor(R.color.color_63D798));
                // Single-select with maxCount 1: tapping photo B while A is selected empties the
                // list returned by getSelectedPhotos and redraws the grid. Tapping A again leaves
                // that list untouched.
                if (maxCount <= 1) {
                    // 单选时，选中新图片前清空已选
                    List<String> photos = pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
                    if (!photos.contains(photo.getPath())) {
                        photos.clear();
                        pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
                    }
                    // The listener captures this tapped photo, so the right text crops that photo
                    // even if the selection changes later. A later updateSelectionCount call
                    // replaces this listener with one that crops the first selected path.
                    rightText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                            }
                            startActivityForResult(createCropIntent(UriUtils.toUri(photo.getPath())), CROP_REQUEST_CODE);
                        }
                    });
                }
                return true;
            }
        });
    }

    /**
     * 创建裁剪的Intent
     *
     * @param uri 图片uri
     */
    private Intent createCropIntent(Uri uri) {
        //outputUri需要时自己创建的一个文件，这里将裁剪后的内容直接保存进了我的文件夹中.
        File output = new File(AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "/drasalor/" + System.currentTimeMillis() + ".jpg");
        // Creates the drasalor folder on first use.
        if (!output.getParentFile().exists()) {
            output.getParentFile().mkdirs();
        }
        // Each call creates a new millisecond-named file and overwrites outputUri. The result
        // handler therefore returns the file of the most recent crop launch.
        outputUri = Uri.fromFile(output);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        if (Build.MANUFACTURER.equals("HUAWEI")){
            // The ratio is 1:1 unless Build.MANUFACTURER equals HUAWEI exactly (case-sensitive);
            // on those devices 9998:9999 is sent instead.
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        }else{
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("scale", true);
        // With EXTRA_OUTPUT set and return-data false, the crop is expected as a JPEG written to
        // outputUri rather than as a bitmap in the result Intent. That is why onActivityResult
        // reads outputUri instead of the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies to 233 and 666 are recounted and forwarded to a visible picker fragment, as in
        // the multi-photo picker. The crop reply is handled separately below.
        if (resultCode == RESULT_OK &&
                (requestCode == 233
                        ||
                        requestCode == 666)) {
            List<String> paths = null;
            if (data != null) {
                paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (paths != null) {
                updateSelectionCount(paths.size());
                if (pickerFragment != null && pickerFragment.isVisible()){
                    Intent intent =  new Intent();
                    intent.putExtra("SELECTED_PHOTOS", new ArrayList<>(paths));
                    pickerFragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
        // The path comes from outputUri, so a null result intent still returns the cropped photo.
        if (resultCode == RESULT_OK && requestCode == CROP_REQUEST_CODE) {
            ArrayList<String> selectedPhotos = new ArrayList<>();
            // If outputUri is null, for example when this instance launched no crop and none was
            // restored, the crop result is ignored and the activity stays open. Otherwise the
            // Uri's file path, a millisecond-named .jpg in the drasalor folder, is returned.
            if (outputUri != null){
                selectedPhotos.add(outputUri.getPath());
                Intent intent =  new Intent();
                intent.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }


    @Override
    public void onBackPressed() {
        // Leaving the preview restores the grid's title bar: the right text is hidden and the
        // title and icon are shown, the reverse of showPreviewFragment. If the preview is visible
        // but no back stack entry exists, back does nothing.
        if (previewFragment != null && previewFragment.isVisible()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                rightText.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                centerIcon.setVisibility(View.VISIBLE);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示图片预览Fragment
     */
    public void showPreviewFragment(ImagePagerFragment previewFragment) {
        this.previewFragment = previewFragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.community_one_photo_container, this.previewFragment)
                .addToBackStack(null)
                .commit();
        rightText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        centerIcon.setVisibility(View.GONE);
    }

    /**
     * 同步Fragment的图片选择状态
     */
    public void syncFragmentState() {
        // Recounts from the fragment's adapter, treating a null selection as 0. It acts only while
        // the picker fragment is resumed and does nothing while the preview is resumed.
        if (pickerFragment != null && pickerFragment.isResumed()) {
            List<String> selectedPaths = pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
            if (selectedPaths != null) {
                updateSelectionCount(selectedPaths.size());
            }else{
                updateSelectionCount(0);
            }
        } else if (previewFragment != null && previewFragment.isResumed()) {
        }
    }

    public void finishActivity() {
    }

    /**
     * 更新底部图片选择数量显示
     */
    public boolean updateSelectionCount(final int selectionCount) {
        // Unlike the multi-photo version, this checks no maximum and always returns false. With a
        // count of 2 the right text turns green, and a tap crops only the first of the selected
        // paths. With 0 only the colour changes, and any listener set earlier, including the
        // single-photo one from the check callback, stays attached.
        if (selectionCount > 0) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    ArrayList<String> selectedPhotos = null;
                    if (pickerFragment != null) {
                        selectedPhotos = pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths();
                    }
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        LogUtils.d(selectedPhotos.get(0) + "path = ");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        startActivityForResult(createCropIntent(UriUtils.toUri(selectedPhotos.get(0))), CROP_REQUEST_CODE);
                    }
                }
            });
            rightText.setTextColor(getResources().getColor(R.color.color_63D798));
        } else {
            rightText.setTextColor(getResources().getColor(R.color.color_999999));
        }
        return false;
    }

}
