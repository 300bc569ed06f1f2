// Stand-in for PhotoPicker's preview screen: shows the photos, can delete them, returns the rest as "SELECTED_PHOTOS".
package me.iwf.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import me.iwf.photopicker.fragment.ImagePagerFragment;

public class PhotoPagerActivity extends FragmentActivity {

    private ImagePagerFragment pagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        ArrayList<String> gifFirstPhotos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_GIF_FIRST_PHOTOS);
        pagerFragment = ImagePagerFragment.newInstance(photos == null ? new ArrayList<String>() : photos,
                gifFirstPhotos == null ? new ArrayList<String>() : gifFirstPhotos,
                getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0));
        getSupportFragmentManager().beginTransaction().replace(root.getId(), pagerFragment).commitNow();
        if (getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_SAVE, false)) {
            TextView save = button("保存");
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCurrent();
                }
            });
            root.addView(save, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        if (getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true)) {
            TextView delete = button("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This removes the photo at once with no undo, and deleting the last photo
                    // returns straight away. PhotoPicker's own preview shows an undo Snackbar and
                    // asks for confirmation before it deletes the last photo.
                    pagerFragment.removeCurrent();
                    if (pagerFragment.getPaths().isEmpty()) {
                        onBackPressed();
                    }
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    private TextView button(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** 当前一张（本地文件或网址）存进相册（Pictures 目录） */
    private void saveCurrent() {
        if (pagerFragment.getPaths().isEmpty()) {
            return;
        }
        final String path = pagerFragment.getPaths().get(pagerFragment.getCurrentItem());
        final File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File source = Glide.with(getApplicationContext()).asFile().load(path).submit().get();
                    album.mkdirs();
                    File target = new File(album, "IMG_" + System.currentTimeMillis() + ".jpg");
                    Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    message = "已保存到相册";
                } catch (IOException | ExecutionException | InterruptedException e) {
                    message = "保存失败";
                }
                final String toast = message;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PhotoPagerActivity.this, toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPreview.KEY_SELECTED_PHOTOS, pagerFragment.getPaths());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
