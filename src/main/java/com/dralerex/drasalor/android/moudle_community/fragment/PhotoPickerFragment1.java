/*
 * Shows the device's photos in a staggered grid built on a shared, mutable list of photo
 * directories, tracks which photo paths are selected, and lets the user take a new photo or switch
 * album. onCreate builds the grid and directory adapters around the same directories list, then
 * fills that list from the media store and refreshes both adapters. Results from the camera
 * (request 1), preview screens (233 or 666) and the album screen (235 with result 236) all come
 * back through onActivityResult, which edits the directories or the selection and notifies the
 * grid adapter. Switching albums writes the directories to a cache file for OtherAlbumActivity,
 * and the host activity and an optional listener are told about selection counts and album
 * changes.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.RequestManager;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.photo.OtherAlbumActivity;
import com.dralerex.drasalor.android.moudle_community.view.PhotoPicker1Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.adapter.PhotoGridAdapter;
import me.iwf.photopicker.adapter.PopupDirectoryListAdapter;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.fragment.ImagePagerFragment;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.iwf.photopicker.utils.PermissionsUtils;

/**
 * Retained fragment that expects its arguments from newInstance; camera results and single-photo
 * preview cast the host to PhotoPicker1Activity, while onResume first checks the host's type.
 */
public class PhotoPickerFragment1 extends BaseFragment {
    /**
     * Keys for the argument bundle written by newInstance and read back in onCreate; the preview
     * flag uses the literal key "PREVIEW_ENABLED" in both places instead of a constant.
     */
    private static final String KEY_CAMERA = "camera";
    private static final String KEY_COLUMN = "column";
    private static final String KEY_COUNT = "count";
    private static final String KEY_GIF = "gif";
    private static final String KEY_ORIGIN = "origin";

    /**
     * Filled from KEY_ORIGIN in onCreate and handed to PhotoGridAdapter as its starting selection;
     * cleared again whenever a preview screen returns.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Passed by reference to both adapters, so it is always cleared and refilled in place rather
     * than reassigned; onDestroy finally sets it to null.
     */
    private List<PhotoDirectory> directories;

    private PhotoGridAdapter photoAdapter;
    private PopupDirectoryListAdapter directoryAdapter;

    private ListPopupWindow albumPopup;

    /**
     * Span count of the grid, read from the arguments (default 4) in onCreate; it must be set
     * before onCreateView builds the layout manager.
     */
    int columnCount;

    /**
     * Subscription from the fallback save in openOtherAlbum, disposed in onDestroy so its callback
     * cannot open an activity after teardown.
     */
    private Disposable disposable;

    private ImageCaptureManager captureManager; // 相机拍照处理类

    /**
     * Compared with the vertical delta of each scroll callback: for example dy = -45 pauses Glide,
     * while dy = 12 resumes it.
     */
    private int scrollThreshold = 30; // 上下滑动的临界值
    private RequestManager glideManager;

    /**
     * Upper limit of selected photos; the default 9 is kept when KEY_COUNT is absent, and a value
     * of 1 also turns on preview when a photo is tapped.
     */
    private int maxCount = 9;


    /**
     * Packs the options into the argument bundle; originalPhotos may be null, in which case
     * onCreate starts with an empty selection.
     */
    public static PhotoPickerFragment1 newInstance(boolean showCamera, boolean showGif, boolean previewEnable, int column, int maxCount, ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_CAMERA, showCamera);
        args.putBoolean(KEY_GIF, showGif);
        args.putBoolean("PREVIEW_ENABLED", previewEnable);
        args.putInt(KEY_COLUMN, column);
        args.putInt(KEY_COUNT, maxCount);
        args.putStringArrayList(KEY_ORIGIN, originalPhotos);
        PhotoPickerFragment1 fragment = new PhotoPickerFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: registers the new file with the gallery, then inserts it at the front of
        // the first directory and makes it that directory's cover.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Recreated if null so galleryAddPic and getCurrentPhotoPath have a manager to call.
            if (captureManager == null) {
                FragmentActivity activity = getActivity();
                captureManager = new ImageCaptureManager(activity);
            }
            captureManager.galleryAddPic();
            // With no directories loaded yet there is nothing to insert into, though the file has
            // already been added to the gallery above.
            if (directories.size() <= 0) return;
            if (captureManager.getCurrentPhotoPath() == null) return;
            String path = captureManager.getCurrentPhotoPath();
            PhotoDirectory photoDirectory = directories.get(0);
            // The Photo id is the path's hashCode, so two captures saved to the same path get the
            // same id.
            photoDirectory.getPhotos().add(0, new Photo(path.hashCode(), path));
            photoDirectory.setCoverPath(path);
            ArrayList<String> allSelectedList = photoAdapter.getSelectedPhotoPaths();
            // The new photo is auto-selected only while under the limit; with maxCount 9 and 9
            // already selected it is shown but left unselected.
            if (allSelectedList.size() < maxCount) allSelectedList.add(path);
            photoAdapter.setSelectedPhotos(allSelectedList);
            photoAdapter.notifyDataSetChanged();
            PhotoPicker1Activity activity = (PhotoPicker1Activity) getActivity();
            if (activity != null) {
                // Any Throwable from the host's count update is caught and ignored; the grid has
                // already been updated by this point.
                try {
                    activity.updateSelectionCount(photoAdapter.getSelectedPhotoPaths().size());
                } catch (Throwable throwable) {

                }
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            // Preview result: a returned SELECTED_PHOTOS list replaces the adapter's selection,
            // and selectedPaths is cleared whether or not a list came back.
            ArrayList<String> selectedPhotos = null;
            if (data != null) {
                //所有已选择照片
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPaths.clear();
            if (selectedPhotos != null) {
                // Passes a copy, so the adapter does not hold the list taken from the intent.
                photoAdapter.setSelectedPhotos(new ArrayList<>(selectedPhotos));
                photoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 235 && resultCode == 236) {
            // Album screen result: the position indexes directories (0 if the extra is missing);
            // -1 only reports the album list as collapsed and returns.
            int otherAlbumPosition = data.getIntExtra("otherAlbumPosition", 0);
            if (otherAlbumPosition == -1) {
                listener.onAlbumListToggled(false);
                return;
            }
            String name = directories.get(otherAlbumPosition).getName();
            if (listener != null) {
                listener.onAlbumSelected(name);
                listener.onAlbumListToggled(false);
            }
            // Changing the adapter's directory index is what switches the grid to the chosen
            // album.
            photoAdapter.setCurrentDirectoryIndex(otherAlbumPosition);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the directories, adapters and
        // media-store load are not rebuilt on rotation.
        setRetainInstance(true);
        glideManager = GlideApp.with(this);
        directories = new ArrayList<>();
        selectedPaths.clear();
        ArrayList<String> originData = getArguments().getStringArrayList(KEY_ORIGIN);
        if (originData != null) selectedPaths.addAll(originData);
        columnCount = getArguments().getInt(KEY_COLUMN, 4);
        maxCount = getArguments().getInt(KEY_COUNT, maxCount);
        boolean hasCamera = getArguments().getBoolean(KEY_CAMERA, true);
        boolean previewEnable = getArguments().getBoolean("PREVIEW_ENABLED", true);
        // Both adapters receive the same directories list, and they see the media-store results
        // only because the callback below mutates that list.
        photoAdapter = new PhotoGridAdapter(getActivity(), glideManager, directories, selectedPaths, columnCount, maxCount);
        photoAdapter.setShowCamera(hasCamera);
        photoAdapter.setPreviewEnable(previewEnable);
        photoAdapter.setOnPhotoClickListener(new me.iwf.photopicker.event.OnPhotoClickListener() {
            @Override
            public void onClick(View v, int position, boolean showCamera) {
                // In single-choice mode a tap opens a pager preview; when a camera tile occupies
                // position 0 the index is shifted, so grid position 3 becomes photo 2.
                if (maxCount == 1) {
                    int i = showCamera ? position - 1 : position;
                    ImagePagerFragment imagePagerFragment = ImagePagerFragment.newInstance(photoAdapter.getCurrentPhotoPaths(), new ArrayList<String>(), i);
                    ((PhotoPicker1Activity) getActivity()).showPreviewFragment(imagePagerFragment);
                }
            }
        });

        directoryAdapter = new PopupDirectoryListAdapter(glideManager, directories);
        Bundle mediaStoreArgs = new Bundle();
        mediaStoreArgs.putBoolean("SHOW_GIF", getArguments().getBoolean(KEY_GIF));
        // The callback replaces the contents of directories in place, refreshes both adapters and
        // resizes the popup; the grid stays empty until it runs.
        me.iwf.photopicker.utils.MediaStoreHelper.getPhotoDirs(getActivity(), mediaStoreArgs, new me.iwf.photopicker.utils.MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> data) {
                directories.clear();
                directories.addAll(data);
                photoAdapter.notifyDataSetChanged();
                directoryAdapter.notifyDataSetChanged();
                adjustPopupHeight();
            }
        });

        // Created here so onSaveInstanceState and onViewStateRestored, which call it without a
        // null check, have a manager.
        captureManager = new ImageCaptureManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.picker_fragment_photo_picker, container, false);
        RecyclerView rvPhotos = (RecyclerView) rootView.findViewById(R.id.rv_photos);
        // GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the staggered layout move items between spans
        // to close gaps when the columns become uneven.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvPhotos.setLayoutManager(layoutManager);
        rvPhotos.setAdapter(photoAdapter);
        rvPhotos.setItemAnimator(new DefaultItemAnimator());
        photoAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When either permission is missing the camera is not started here;
                // onRequestPermissionsResult starts it after a grant, once both checks pass.
                if (!PermissionsUtils.checkCameraPermission(PhotoPickerFragment1.this)) return;
                if (!PermissionsUtils.checkWriteStoragePermission(PhotoPickerFragment1.this)) {
                    return;
                }
                launchCamera();
            }
        });
        rvPhotos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Glide loads are paused during fast scrolling and resumed on slow scrolling or
                // when scrolling stops.
                if (Math.abs(dy) > scrollThreshold) {
                    glideManager.pauseRequests();
                } else {
                    resumeGlideRequests();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeGlideRequests();
                }
            }
        });
        return rootView;
    }

    /**
     * Request code 1 sends the result to the first branch of onActivityResult; failure to create
     * the image file or to find a camera app is logged and nothing is launched.
     */
    private void launchCamera() {
        try {
            Intent intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
        }
    }

    private void resumeGlideRequests() {
        // Skips resuming when AndroidLifecycleUtils.canLoadImage reports that this fragment's
        // state does not allow image loading.
        if (!me.iwf.photopicker.utils.AndroidLifecycleUtils.canLoadImage(this)) return;
        glideManager.resumeRequests();
    }


    /**
     * Main path: writes directories as JSON to imgFile.json in the external cache and passes that
     * path to OtherAlbumActivity with request code 235; if the write reports failure it returns
     * without opening the screen.
     */
    public void openOtherAlbum() {
        if (listener != null)
            listener.onAlbumListToggled(true);
        try {
            Intent intent = new Intent();
            intent.setClass(context, OtherAlbumActivity.class);
            String json = GsonProvider.getGson().toJson(directories);
            File imgFile = new File(context.getExternalCacheDir().getPath(), "imgFile.json");
            boolean state = FileUtils.writeFileFromString(imgFile, json, false);
            if (!state) return;
            intent.putExtra("path",imgFile.getPath());
            startActivityForResult(intent, 235);
            getActivity().overridePendingTransition(R.anim.top_dialog_exit, R.anim.top_dialog_enter);
        }catch (Throwable e){
            e.printStackTrace();
            showProgress();
            Observable.create(new ObservableOnSubscribe<String>(){

                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    saveDirectories(directories);
                    emitter.onNext("");
                }
            }).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<String>() {

                   @Override
                   public void onSubscribe(Disposable d) {
                       disposable = d;
                   }

                   @Override
                   public void onNext(String path) {
                       // Skipped if the fragment was detached while the save ran, since starting
                       // an activity needs an attached fragment.
                       if (!isAdded())
                           return;
                       dismissProgress();
                       Intent intent = new Intent();
                       intent.setClass(context, OtherAlbumActivity.class);
                       startActivityForResult(intent, 235);
                       getActivity().overridePendingTransition(R.anim.top_dialog_exit, R.anim.top_dialog_enter);
                   }

                   @Override
                   public void onError(Throwable e) {
                       dismissProgress();
                   }

                   @Override
                   public void onComplete() {
                   }
               });
        }
    }

    /**
     * Sizes the popup for at most maxVisibleItems rows of dp_80 each, so 6 albums with a limit of
     * 4 give 4 × dp_80 and 2 albums give 2 × dp_80; it does nothing while albumPopup is null.
     */
    public void adjustPopupHeight() {
        if (directoryAdapter == null) return;
        int oldCount = directoryAdapter.getCount();
        int newCount = oldCount >= maxVisibleItems ? maxVisibleItems : oldCount;
        if (albumPopup != null)
            albumPopup.setHeight(newCount * getResources().getDimensionPixelOffset(R.dimen.dp_80));
    }

    /**
     * Writes the list with Java serialization to the file FileUtils gives for "PhotoDirectories";
     * errors are printed, and each stream is closed in its own try, the object stream first.
     */
    public void saveDirectories(List<PhotoDirectory> directories) {
        java.io.FileOutputStream fileneedmen = null;
        java.io.ObjectOutputStream oos = null;
        try {
            File file = FileUtils.getInstance().getFile("PhotoDirectories");
            fileneedmen = new FileOutputStream(file.toString());
            oos = new ObjectOutputStream(fileneedmen);
            oos.writeObject(directories);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (oos != null) {
            try {
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (fileneedmen != null) {
            try {
                fileneedmen.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the pending save so its onNext cannot run on a destroyed fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (directories == null) return;
        // Empties each directory's path and photo lists before dropping the shared list, so any
        // adapter still holding them sees no photos.
        for (PhotoDirectory photoDirectory : directories) {
            photoDirectory.getPhotoPaths().clear();
            photoDirectory.getPhotos().clear();
            photoDirectory.setPhotos(null);
        }
        directories.clear();
        directories = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; the camera starts only if both camera and
        // write-storage permissions now pass, whichever of the two requests has just returned.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if ((requestCode == PermissionsUtils.REQUEST_CAMERA
                    || requestCode == PermissionsUtils.REQUEST_EXTERNAL_WRITE) && PermissionsUtils.checkWriteStoragePermission(this) && PermissionsUtils.checkCameraPermission(this)) {
                launchCamera();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets a PhotoPicker1Activity host refresh its state from this fragment each time it
        // resumes.
        if (getActivity() instanceof PhotoPicker1Activity)
            ((PhotoPicker1Activity) getActivity()).syncFragmentState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the capture manager's state into the same bundle before the superclass call;
        // onViewStateRestored reads it back.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    public ListPopupWindow getAlbumPopup() {
        return albumPopup;
    }

    public PhotoGridAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    /**
     * Returns the adapter's current selection, not selectedPaths, which is cleared when a preview
     * returns.
     */
    public ArrayList<String> getSelectedPhotos() {
        return photoAdapter.getSelectedPhotoPaths();
    }

    private OtherAlbumListener listener;
    /**
     * Static, so a change applies to adjustPopupHeight in every instance.
     */
    public static int maxVisibleItems = 4;

    public void setListener(OtherAlbumListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: onAlbumListToggled(true) when the album screen opens and false when its
     * result comes back; onAlbumSelected carries the chosen directory's name.
     */
    public interface OtherAlbumListener {
        void onAlbumListToggled(boolean bigOrSmall);

        void onAlbumSelected(String albumName);
    }
}
