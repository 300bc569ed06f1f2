/*
 * Runs a multi-photo picker screen and returns the chosen file paths to its caller. initView reads
 * the launch options from the Intent, attaches a PhotoPickerFragment1 to the container (or reuses
 * one already present under the tag "tag"), and hooks the fragment's album and check callbacks.
 * updateSelectionCount recolours the right-hand title text, arms it to finish with
 * SELECTED_PHOTOS, and refreshes the bottom preview button. The launch selection, the check
 * callback and results from requests 233 and 666 all feed that method. showPreviewFragment puts a
 * preview on the back stack and hides the bottom bar, and onBackPressed reverses that.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.fragment.PhotoPickerFragment1;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.fragment.ImagePagerFragment;

public class PhotoPicker1Activity extends BaseActivity  {
    /**
     * Upper limit on selected photos. The default 9 is overwritten from the MAX_COUNT extra (whose
     * own default is 9), passed to the fragment, and enforced in updateSelectionCount.
     */
    private int maxCount = 9;
    private boolean enabledFlag = false;
    private boolean pendingFlag = false;

    private ImageView backButton;
    private TextView titleText;
    private ImageView centerIcon;
    private TextView rightText;
    private FrameLayout containerFrame;
    private RoundTextView previewButton;
    /**
     * Paths preselected by the caller through ORIGINAL_PHOTOS. This is null when the extra is
     * absent and is passed to the fragment as it is.
     */
    private ArrayList<String> originalPhotos;
    private List<PhotoDirectory> directories;
    private PhotoPickerFragment1 pickerFragment;
    private ImagePagerFragment previewFragment;
    private LinearLayout previewBar;
    private NormalRoundBtnAlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_picker_1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backButton = findViewById(R.id.community_photo_iv);
        titleText = findViewById(R.id.community_photo_title_tv);
        centerIcon = findViewById(R.id.community_photo_title_center_iv);
        rightText = findViewById(R.id.community_photo_title_right_tv);
        containerFrame = findViewById(R.id.community_photo_container);
        previewButton = findViewById(R.id.community_photo_preview_tv);
        previewBar = findViewById(R.id.community_photo_preview_ll);

        //从参数中获取配置
        Intent intent = getIntent();
        boolean showCamera = intent.getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = intent.getBooleanExtra("SHOW_GIF", false);
        boolean previewEnabled = intent.getBooleanExtra("PREVIEW_ENABLED", true);
        maxCount = intent.getIntExtra("MAX_COUNT", 9);
        int column = intent.getIntExtra("column", 4);

        originalPhotos = intent.getStringArrayListExtra("ORIGINAL_PHOTOS");
        if (originalPhotos != null){
            // This runs before pickerFragment is assigned. The click handlers it installs read the
            // field only when tapped, and by then the block below has set it.
            updateSelectionCount(originalPhotos.size());
        }
        //初始化内容Fragment
        pickerFragment = (PhotoPickerFragment1) getSupportFragmentManager().findFragmentByTag("tag");
        if (pickerFragment == null) {
            pickerFragment = PhotoPickerFragment1
                    .newInstance(showCamera, showGif, previewEnabled, column, maxCount, originalPhotos);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.community_photo_container, pickerFragment, "tag")
                    .commit();
            // Runs the commit immediately so the fragment is attached before the listeners below
            // are registered on it and on its adapter.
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
        pickerFragment.setListener(new PhotoPickerFragment1.OtherAlbumListener() {
            @Override
            public void onAlbumListToggled(boolean isShowingPopup) {
                ImageLoader2.loadResource(isShowingPopup?R.drawable.hot_btn_more:R.drawable.report_btn_more, centerIcon);

            }

            @Override
            public void onAlbumSelected(String dir) {
                titleText.setText(dir);
            }
        });

        // The value handed back to the adapter is false exactly when updateSelectionCount finds
        // selectedItemCount above maxCount, and true otherwise. For example, with maxCount 9 a
        // count of 10 shows the limit toast and yields false, which tells the adapter to refuse
        // the check.
        pickerFragment.getPhotoAdapter().setOnItemCheckListener(new me.iwf.photopicker.event.OnItemCheckListener() {
            @Override
            public boolean onItemCheck(int num, Photo photo, int selectedItemCount) {
                return !updateSelectionCount(selectedItemCount);
            }
        });
    }


    /**
     * 显示图片预览Fragment
     */
    public void showPreviewFragment(ImagePagerFragment previewFragment) {
        // The preview replaces the picker in the same container and is added to the back stack, so
        // onBackPressed can pop back to the picker. The bottom bar hidden here is shown again only
        // by that pop.
        this.previewFragment = previewFragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.community_photo_container, this.previewFragment)
                .addToBackStack(null)
                .commit();
        previewBar.setVisibility(View.GONE);
    }

    /**
     * 同步Fragment的图片选择状态
     */
    public void syncFragmentState() {
        if (pickerFragment != null && pickerFragment.isResumed()) {
            List<String> selectedPaths = pickerFragment.getPhotoAdapter().getSelectedPhotos();
            if (selectedPaths != null) {
                int selectedCount = selectedPaths.size();
            }
        } else if (previewFragment != null && previewFragment.isResumed()) {
        }
    }

    public void finishActivity() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies to request codes 233 and 666 are handled here. Any other result
        // only reaches the superclass call above.
        if (resultCode == RESULT_OK &&
                (requestCode == 233
                        ||
                        requestCode == 666)) {
            List<String> paths = null;
            if (data != null) {
                paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (paths != null) {
                // The returned selection is recounted first. It is then handed to the picker
                // fragment only while that fragment is visible, wrapped in a fresh Intent holding
                // an ArrayList copy of the paths.
                updateSelectionCount(paths.size());
                if (pickerFragment != null && pickerFragment.isVisible()){
                    Intent intent =  new Intent();
                    intent.putExtra("SELECTED_PHOTOS", new ArrayList<>(paths));
                    pickerFragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }

    }


    @Override
    public void onBackPressed() {
        // Back leaves the preview first: when the preview is visible and a back stack entry
        // exists, the pop restores the picker and the bottom bar. If the preview is visible but
        // the back stack is empty, back does nothing.
        if (previewFragment != null && previewFragment.isVisible()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                previewBar.setVisibility(View.VISIBLE);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 更新底部图片选择数量显示
     *
     * @return 选择数量超过上限时返回true
     */
    public boolean updateSelectionCount(int selectionCount) {
        // Worked through with maxCount 9. A count of 0 greys the right text and the preview
        // button, clears the preview click, shows 预览（0） and returns false. A count of 3 turns both
        // green, shows 预览（3）, arms both clicks and returns false. A count of 10 arms and greens
        // the right text, shows the limit toast and returns true before touching the preview
        // button, which keeps its previous state. On 0 the right text keeps any earlier listener,
        // but that listener's size check makes the tap do nothing when nothing is selected.
        if (selectionCount > 0) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    ArrayList<String> selectedPhotos = null;
                    if (pickerFragment != null) {
                        // Reads the selection from the adapter at tap time rather than using the
                        // count this method was given. It finishes only when at least one path is
                        // selected.
                        selectedPhotos = pickerFragment.getPhotoAdapter().getSelectedPhotoPaths();
                    }
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        intent.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            rightText.setTextColor(ContextCompat.getColor(this, R.color.color_63D798));
        }else{
            rightText.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        if (selectionCount > maxCount) {
            ToastUtils.show(mContext, String.format(getString(R.string.__picker_over_max_count_tips), maxCount));
            return true;
        }
        previewButton.setText("预览（"+selectionCount+"）");
        RoundViewDelegate delegate = previewButton.getDelegate();
        if(selectionCount > 0){
            previewButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            delegate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_63D798));
            previewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the library preview on the current selection, starting at the first
                    // photo. Its result comes back through onActivityResult.
                    me.iwf.photopicker.PhotoPreview.builder()
                            .setPhotos(pickerFragment.getPhotoAdapter().getSelectedPhotoPaths())
                            .setCurrentItem(0)
                            .start(mActivity);
                }
            });
        }else{
            previewButton.setOnClickListener(null);
            previewButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            delegate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E5E5E5));

        }
        return false;
    }

}
