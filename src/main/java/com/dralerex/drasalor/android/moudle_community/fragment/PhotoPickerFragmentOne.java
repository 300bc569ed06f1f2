/*
 * Shows the device's photos in a staggered grid for picking, with a camera tile, a single-photo
 * preview and a switch to other albums. onCreate reads the arguments and builds a grid adapter and
 * a folder adapter over one shared directory list, then starts an asynchronous media store load
 * that refills that list in place and refreshes both adapters. Results come back through
 * onActivityResult. Request 1 is a camera capture, which prepends the new photo to the first
 * directory. Request 235 with result 236 is an album choice, which moves the grid to that
 * directory index. Glide loading is paused while the grid scrolls fast, and onDestroy cancels any
 * pending directory save and empties the shared list.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.RequestManager;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.photo.OtherAlbumActivity;
import com.dralerex.drasalor.android.moudle_community.view.PhotoPickerOneActivity;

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
import me.iwf.photopicker.event.OnPhotoClickListener;
import me.iwf.photopicker.fragment.ImagePagerFragment;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.iwf.photopicker.utils.MediaStoreHelper;
import me.iwf.photopicker.utils.PermissionsUtils;

public class PhotoPickerFragmentOne extends BaseFragment {
    /**
     * Caps the number of rows the folder popup is sized for in updatePopupHeight; being static,
     * the value is shared by every instance.
     */
    public static int maxVisibleItems = 4;
    private static final String ARG_COLUMN = "column";
    private static final String ARG_COUNT = "count";
    private static final String ARG_GIF = "gif";
    private static final String ARG_CAMERA = "camera";
    private static final String ARG_ORIGIN = "origin";
    /**
     * Grid span count, read from ARG_COLUMN with a default of 4 in onCreate and used in
     * onCreateView, so onCreate must run first.
     */
    int column;
    private RequestManager glideManager;
    private PopupDirectoryListAdapter folderAdapter;
    private PhotoGridAdapter photoGridAdapter;
    /**
     * The same list object is handed to both adapters, so it is refilled with clear and addAll
     * rather than replaced; a new list would leave the adapters on the old one.
     */
    private List<PhotoDirectory> directories;
    /**
     * Seeded from ARG_ORIGIN and passed to the grid adapter as its starting selection.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ListPopupWindow popupWindow;
    /**
     * Vertical scroll distance in pixels per onScrolled call above which image requests are
     * paused.
     */
    private int scrollThreshold = 30;
    /**
     * Default limit of 9, overridden by ARG_COUNT; a value of 1 turns on the tap-to-preview path
     * in the photo click listener.
     */
    private int maxCount = 9;

    private ImageCaptureManager captureManager;
    private Disposable disposable;
    private OnAlbumChangeListener albumChangeListener;

    /**
     * The "PREVIEW_ENABLED" key is written as a literal here and must match the literal read back
     * in onCreate.
     */
    public static PhotoPickerFragmentOne newInstance(boolean showCamera, boolean showGif, boolean previewEnable, int column, int maxCount, ArrayList<String> selectedPhotos) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CAMERA, showCamera);
        args.putBoolean(ARG_GIF, showGif);
        args.putBoolean("PREVIEW_ENABLED", previewEnable);
        args.putInt(ARG_COLUMN, column);
        args.putInt(ARG_COUNT, maxCount);
        args.putStringArrayList(ARG_ORIGIN, selectedPhotos);
        PhotoPickerFragmentOne fragment = new PhotoPickerFragmentOne();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The capture manager builds the camera intent; request code 1 is matched in onActivityResult.
     * If the output file cannot be made or no camera app exists, the error is only logged and no
     * result arrives.
     */
    private void takePhoto() {
        try {
            Intent intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e2) {
            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e2);
        }
    }

    private void resumeImageRequests() {
        // Glide is resumed only when the lifecycle helper reports that this fragment can still
        // load images.
        if (!AndroidLifecycleUtils.canLoadImage(PhotoPickerFragmentOne.this)) return;
        glideManager.resumeRequests();
    }

    /**
     * Tells the listener the album screen is opening, then starts it with request code 235 and
     * passes the directories as a parcelable list. The cast holds because onCreate creates the
     * list as an ArrayList.
     */
    public void openOtherAlbum() {
        if (albumChangeListener != null) {
            albumChangeListener.onAlbumShowing(true);
        }

        try {
            Intent otherAlbumPickerIntent = new Intent();
            otherAlbumPickerIntent.setClass(context, OtherAlbumActivity.class);
            otherAlbumPickerIntent.putParcelableArrayListExtra("directories", (ArrayList<PhotoDirectory>) directories);
            startActivityForResult(otherAlbumPickerIntent, 235);

            getActivity().overridePendingTransition(R.anim.top_dialog_exit, R.anim.top_dialog_enter);
        } catch (Throwable e) {
            // If building or starting that intent throws, the list is written to a file with
            // saveDirectories and the album screen is opened without the extra, while a progress
            // indicator shows.
            e.printStackTrace();
            showProgress();
            // save the directory list off the main thread before opening the album screen
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    saveDirectories(directories);
                    // The emitted empty string is ignored by onNext; it only signals that the save
                    // has finished.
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
                            // The save runs on an io thread, so the fragment may have been
                            // detached meanwhile, and starting an activity then would fail.
                            if (!isAdded())
                                return;
                            dismissProgress();
                            // Unlike the first attempt, this intent carries no directories extra;
                            // the list was written to the file instead.
                            Intent otherAlbumPickerIntent = new Intent();
                            otherAlbumPickerIntent.setClass(context, OtherAlbumActivity.class);
                            startActivityForResult(otherAlbumPickerIntent, 235);
                            getActivity().overridePendingTransition(R.anim.top_dialog_exit, R.anim.top_dialog_enter);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the progress indicator is hidden and no album screen
                            // is opened.
                            dismissProgress();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * The height is min(folder count, maxVisibleItems) rows of dp_80 each. For example, 6 folders
     * give 4 rows, 2 folders give 2 rows, and no folders give a height of 0.
     */
    public void updatePopupHeight() {
        if (folderAdapter == null) return;
        int size = folderAdapter.getCount();
        if (size >= maxVisibleItems) {
            size = maxVisibleItems;
        }
        if (popupWindow != null)
            popupWindow.setHeight(size * getResources().getDimensionPixelOffset(R.dimen.dp_80));
    }

    public ListPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    public ArrayList<String> getSelectedPhotos() {
        // Returns the adapter's current selection rather than the selectedPhotos field.
        return photoGridAdapter.getSelectedPhotoPaths();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Recreated if missing so galleryAddPic and getCurrentPhotoPath have a manager to
                // work with.
                if (captureManager == null) {
                    captureManager = new ImageCaptureManager(getActivity());
                }
                captureManager.galleryAddPic();

                // Notify directory
                if (directories.size() > 0) {
                    // The captured photo is put first in the first directory and made its cover,
                    // with its path's hashCode as the id. This is skipped when no directories have
                    // loaded yet.
                    String path = captureManager.getCurrentPhotoPath();
                    PhotoDirectory directory = directories.get(0);
                    directory.getPhotos().add(0, new Photo(path.hashCode(), path));
                    directory.setCoverPath(path);
                    photoGridAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 234 || requestCode == 555)) {
            if (data != null) {
                data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();
        } else if (requestCode == 235 && resultCode == 236) {
            int otherAlbumPosition = data.getIntExtra("otherAlbumPosition", 0);
            if (otherAlbumPosition == -1) {
                albumChangeListener.onAlbumShowing(false);
                return;
            }
            String albumTitle = directories.get(otherAlbumPosition).getName();
            if (albumChangeListener != null) {
                albumChangeListener.onAlbumSelected(albumTitle);
                albumChangeListener.onAlbumShowing(false);
            }
            photoGridAdapter.setCurrentDirectoryIndex(otherAlbumPosition);
            photoGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including the loaded directories and adapters,
        // across configuration changes.
        setRetainInstance(true);
        glideManager = GlideApp.with(this);
        directories = new ArrayList<>();
        // The list is cleared before seeding so a repeated onCreate does not add the origin paths
        // twice.
        selectedPhotos.clear();
        ArrayList<String> originPhotos = getArguments().getStringArrayList(ARG_ORIGIN);
        if (originPhotos != null) {
            selectedPhotos.addAll(originPhotos);
        }
        column = getArguments().getInt(ARG_COLUMN, 4);
        maxCount = getArguments().getInt(ARG_COUNT, maxCount);
        boolean showCamera = getArguments().getBoolean(ARG_CAMERA, true);
        boolean previewEnable = getArguments().getBoolean("PREVIEW_ENABLED", true);

        photoGridAdapter = new PhotoGridAdapter(getActivity(), glideManager, directories, selectedPhotos, column, maxCount);
        photoGridAdapter.setShowCamera(showCamera);
        photoGridAdapter.setPreviewEnable(previewEnable);

        photoGridAdapter.setOnPhotoClickListener(new OnPhotoClickListener() {
            @Override
            public void onClick(View photoView, int position, boolean showCamera) {
                // Only the single-pick case is handled here; for other counts a tap does nothing
                // in this listener.
                if (maxCount == 1) {
                    // When the camera tile is shown it takes position 0, so indexes shift by one.
                    // Position 3 maps to photo 2, and position 0 maps to -1, which is ignored.
                    int i = showCamera ? position - 1 : position;
                    if (i < 0) return;

                    String photoPath = photoGridAdapter.getCurrentPhotoPaths().get(i);
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(photoPath);

                    // Builds a pager holding just the tapped photo, starting at index 0, and shows
                    // it through the host; the cast requires the host to be
                    // PhotoPickerOneActivity.
                    ImagePagerFragment some = ImagePagerFragment
                            .newInstance(photos, new ArrayList<>(), 0);

                    ((PhotoPickerOneActivity) getActivity()).showPreviewFragment(some);

                }
            }
        });
        folderAdapter = new PopupDirectoryListAdapter(glideManager, directories);

        Bundle mediaStoreArgs = new Bundle();
        // ARG_GIF is passed on as SHOW_GIF, so the media store query decides whether GIFs are
        // listed.
        mediaStoreArgs.putBoolean("SHOW_GIF", getArguments().getBoolean(ARG_GIF));
        MediaStoreHelper.getPhotoDirs(getActivity(), mediaStoreArgs, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> data) {
                directories.clear();
                // The load result replaces the shared list's contents, and then the popup height
                // is recomputed from the new folder count.
                directories.addAll(data);
                photoGridAdapter.notifyDataSetChanged();
                folderAdapter.notifyDataSetChanged();
                updatePopupHeight();
            }
        });

        captureManager = new ImageCaptureManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.picker_fragment_photo_picker, container, false);
        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_photos);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the staggered layout shift items between
        // columns to close gaps left by uneven tile heights.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(photoGridAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        photoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permission checks must pass before the camera opens; a failed check
                // returns, and onRequestPermissionsResult continues once permission is granted.
                if (!PermissionsUtils.checkCameraPermission(PhotoPickerFragmentOne.this)) return;
                if (!PermissionsUtils.checkWriteStoragePermission(PhotoPickerFragmentOne.this)) return;
                takePhoto();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll stop
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeImageRequests();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, a dy of 45 pauses loading, while a dy of 10 resumes it if the
                // fragment can load images.
                if (Math.abs(dy) > scrollThreshold) {
                    glideManager.pauseRequests();
                } else {
                    resumeImageRequests();
                }
            }
        });


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending save keeps its onNext from starting an activity after destruction.
        if (disposable != null) {
            if (!disposable.isDisposed())
                disposable.dispose();
        }

        if (directories == null) return;
        // Each directory's path and photo lists are emptied and its photos set to null, and then
        // the shared list itself is emptied and the field set to null. The null guard above makes
        // a second call do nothing.
        for (PhotoDirectory v : directories) {
            v.getPhotoPaths().clear();
            v.getPhotos().clear();
            v.setPhotos(null);
        }

        directories.clear();
        directories = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, and only for the camera and storage requests.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && (requestCode == PermissionsUtils.REQUEST_CAMERA || requestCode == PermissionsUtils.REQUEST_EXTERNAL_WRITE)) {
            // Both permissions are checked again after a grant, and takePhoto runs only if both
            // pass now.
            if (PermissionsUtils.checkWriteStoragePermission(this)) {
                if (PermissionsUtils.checkCameraPermission(this)) takePhoto();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks the host to sync its state, but only when the host is a
        // PhotoPickerOneActivity.
        if (getActivity() instanceof PhotoPickerOneActivity) {
            ((PhotoPickerOneActivity) getActivity()).syncFragmentState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The capture manager writes its state into the bundle before super, to be read back in
        // onViewStateRestored.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // On a fresh start savedInstanceState is null, and it is passed to the capture manager
        // unchanged.
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Writes the list with Java serialization to the "PhotoDirectories" file; openOtherAlbum calls
     * it on an io thread. Any failure, including non-serializable contents, is only logged. The
     * object stream is closed before the file stream it wraps.
     */
    public void saveDirectories(List<PhotoDirectory> directories) {
        FileOutputStream fileos = null;
        ObjectOutputStream oos = null;
        try {
            File file = FileUtils.getInstance().getFile("PhotoDirectories");

            fileos = new FileOutputStream(file.toString());
            oos = new ObjectOutputStream(fileos);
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

        if (fileos != null) {
            try {
                fileos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnAlbumChangeListener(OnAlbumChangeListener albumChangeListener) {
        this.albumChangeListener = albumChangeListener;
    }


    /**
     * onAlbumSelected receives the chosen directory's name; onAlbumShowing gets true when the
     * album screen opens and false when it returns.
     */
    public interface OnAlbumChangeListener {
        void onAlbumSelected(String curAlbum);

        void onAlbumShowing(boolean isShow);
    }

}
