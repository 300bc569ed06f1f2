/*
 * Shows a user's avatar full-screen in a black, untitled dialog, where it can be zoomed, and lets
 * the user save it to the gallery. newInstance stores the image path and gender as arguments,
 * onCreate reads them back, and onCreateView hands the inflated layout to initViews, which shows
 * either a bundled default avatar chosen by gender or the remote image loaded through Glide.
 * Saving starts from the save button or from a long-press selection dialog. Both decode the
 * bundled resource when the path is empty, and otherwise run DownloadImageTask, which fetches the
 * file off the main thread and passes its path to ShareBitmapHelper.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.moudle_community.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class HeadImgFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read by onCreate; both sides must use the same
     * constant for each value.
     */
    private static final String ARG_IMG_PATH = "param2";
    private static final String ARG_GENDER = "param1";
    private String imgPath;
    private int gender;
    private SubsamplingScaleImageView headImage;
    private LinearLayout parentLayout;
    /**
     * Set in initViews only when imgPath is empty, which is also the only case in which the save
     * paths read it.
     */
    private int defaultAvatarRes;
    private NormalSelectionDialog selectionDialog;
    private ImageView saveButton;

    /**
     * Copies oldPath to newPath in 1444-byte chunks and prints the running byte total after each
     * chunk; it does nothing if the source file is missing. Every exception is printed and
     * swallowed, so a caller cannot tell a failed copy from a successful one.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int byteSum = 0;
            int byteRead = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        byteSum += byteRead;
                        System.out.println(byteSum);
                        fs.write(buffer, 0, byteRead);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initViews(View view) {
        headImage = view.findViewById(R.id.head_img);
        headImage.setOnClickListener(this);
        if (EmptyUtils.isEmpty(imgPath)) {
            // Gender 0 picks the boy avatar; any other value, including one from a missing
            // argument, is never 0 only if set, so an absent gender also gives the boy avatar.
            if (gender == 0) {
                defaultAvatarRes = R.drawable.default_avatar_boy;
            } else {
                defaultAvatarRes = R.drawable.default_avatar_girl;
            }
            headImage.setImage(ImageSource.resource(defaultAvatarRes));
        } else {
            loadImage(imgPath, headImage);
        }
        // Long-pressing the image opens the save dialog, offering the same action as the save
        // button.
        headImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showSaveDialog(imgPath);
                return false;
            }
        });
        saveButton = view.findViewById(R.id.head_img_save);
        saveButton.setOnClickListener(this);
        parentLayout = view.findViewById(R.id.head_img_parent);
        parentLayout.setOnClickListener(this);
    }

    // Fetches the image at its original size through Glide and returns the local file path, or null on failure
    private String downloadImage(String url) {

        // The Future's get() blocks until the download finishes, so this method must run off the
        // main thread, as DownloadImageTask's doInBackground does.
        Future f = Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        String path = null;
        try {
            // An interrupted or failed download skips the assignment, so null is returned.
            File file = (File) f.get();
            path = file.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Inner class, so it reads the fragment's context; params[0] is the image URL, and a null
     * result from a failed download is silently ignored.
     */
    class DownloadImageTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            return downloadImage(url);
        }


        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);

            // onPostExecute runs on the main thread; only a successfully downloaded file is
            // written to the gallery.
            if (filePath != null) {
                ShareBitmapHelper.saveFileToGallery(context, filePath);
            }
        }
    }

    /**
     * Glide downloads the image to a file instead of decoding it into a view; the callback reads
     * just the image bounds to pick a zoom scale, then gives the view the file URI, so
     * SubsamplingScaleImageView decodes the file itself.
     */
    private void loadImage(String url, final SubsamplingScaleImageView headImage) {

        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .dontTransform()
                .override(800, 800)
                .placeholder(me.iwf.photopicker.R.drawable.__picker_ic_photo_black_48dp)
                .error(me.iwf.photopicker.R.drawable.__picker_ic_broken_image_black_48dp);


        GlideApp.with(this).setDefaultRequestOptions(options)
                .load(url)
                .thumbnail(0.1f)
                .downloadOnly(new Target<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Bounds-only decoding fills outWidth and outHeight without allocating the
                        // full bitmap.
                        options.inJustDecodeBounds = true;
                        try {
                            BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                            int imgWidth = options.outWidth;
                            int imgHeight = options.outHeight;
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            Display display = wm.getDefaultDisplay();
                            int screenWidth = display.getWidth();
                            int screenHeight = display.getHeight();
                            float scale = 1;
                            //判断比例
                            if (imgWidth > screenWidth && imgHeight > screenHeight) {
                                scale = (float) screenWidth * 1.0f / (float) imgWidth;
                            } else if (imgWidth < screenWidth && imgHeight < screenHeight) {
                                scale = (float) screenWidth * 1.0f / (float) imgWidth;
                            } else if (imgWidth <= screenWidth && imgHeight > screenHeight) {
                                scale = (float) screenWidth * 1.0f / (float) imgWidth;
                            } else if (imgWidth > screenWidth && imgHeight <= screenHeight) {
                                scale = (float) screenWidth * 1.0f / (float) imgWidth;
                            }
                            headImage.setMinimumScaleType(3);
                            headImage.setImage(ImageSource.uri(Uri.fromFile(resource)));
                            headImage.setDoubleTapZoomStyle(1);
                            // Maximum and double-tap zoom both sit 2 above the fit-width ratio,
                            // e.g. 2 becomes 4.
                            headImage.setMaxScale(scale + 2f);
                            headImage.setDoubleTapZoomScale(scale + 2f);
                        } catch (Exception e) {
                            ToastUtils.showShortToast(context, "加载失败");
                        }
                    }

                    // This target draws nothing itself, so the placeholder and error drawables
                    // from the options never reach the view.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {
                    }

                    @Override
                    public void removeCallback(SizeReadyCallback cb) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {
                    }

                    @Override
                    public void onDestroy() {
                    }

                    // The target stores no request, so Glide always finds none attached to it;
                    // each loadImage call builds a new target.
                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void setRequest(@Nullable Request request) {
                    }
                });
    }


    public HeadImgFragment() {
    }

    /**
     * Arguments survive fragment re-creation, which is why the path and gender travel in a Bundle
     * rather than in fields.
     */
    public static HeadImgFragment newInstance(String imgPath, int gender) {
        HeadImgFragment fragment = new HeadImgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMG_PATH, imgPath);
        args.putInt(ARG_GENDER, gender);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a one-item selection dialog whose only entry, position 0, saves the image. An empty
     * path saves the bundled default avatar, and any other path is downloaded first.
     */
    private void showSaveDialog(final String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(context.getString(me.iwf.photopicker.R.string.savePhoto));
        selectionDialog = new NormalSelectionDialog.Builder(context)
                .setTitleVisible(false)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(me.iwf.photopicker.R.color.color_333333)
                .setItemTextSize(16)
                .setCancelText(context.getString(me.iwf.photopicker.R.string.cancel))
                .setItemListener(new ButtonBindListener() {
                    @Override
                    public void bindButton(Button btn, int position) {
                        if (position == 0) {
                            if (EmptyUtils.isEmpty(path)) {
                                saveResourceImage(defaultAvatarRes);
                            } else {
                                new DownloadImageTask().execute(path);
                            }
                            // Dismissing does not stop the save, since the download task keeps
                            // running in the background.
                            selectionDialog.dismiss();
                        }
                    }
                }).setTouchOutside(true)
                .create();
        selectionDialog.setItems(list);
        try {
            // Shows the dialog only while the hosting Activity is alive; the cast assumes context
            // is an Activity, and any failure is reported to Bugly instead of crashing.
            if (context != null && !((Activity) context).isFinishing()) {
                selectionDialog.show();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * Decodes the drawable resource's raw stream into a bitmap. If decoding fails or the stream
     * throws, bitmap stays null and is still passed to the gallery helper.
     */
    public void saveResourceImage(int defaultAvatarRes) {
        Bitmap bitmap = null;
        try (InputStream in = getResources().openRawResource(defaultAvatarRes)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ShareBitmapHelper.saveBitmapToGallery(context, bitmap);
    }

    /**
     * Taps on the image or its background close the dialog, while the save button saves and leaves
     * the dialog open.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.head_img_parent) {
            dismiss();
        } else if (i == R.id.head_img_save) {
            if (EmptyUtils.isEmpty(imgPath)) {
                saveResourceImage(defaultAvatarRes);
            } else {
                new DownloadImageTask().execute(imgPath);
            }
        } else if (i == R.id.head_img) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, imgPath stays null and is treated as empty, and gender stays 0.
        if (getArguments() != null) {
            imgPath = getArguments().getString(ARG_IMG_PATH);
            gender = getArguments().getInt(ARG_GENDER);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-width window with a black background and no title. DialogFragment replaces this
        // content view with the view from onCreateView, so the listeners set in initViews belong
        // to that view.
        Dialog dialog = new Dialog(getContext(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.head_img_fragment_layout);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.head_img_fragment_layout, container, false);
        initViews(view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
