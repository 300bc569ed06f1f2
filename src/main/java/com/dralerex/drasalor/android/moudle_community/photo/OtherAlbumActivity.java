/*
 * Shows a list of photo albums and returns the tapped row's position to the caller. initView takes
 * the album list from a JSON file named by the "path" extra, or else from the "directories"
 * parcelable extra. If neither yields albums, it shows progress and calls loadDirectories on an IO
 * thread, then swaps the result into the adapter on the main thread. The subscription is kept in
 * disposable so that onDestroy can stop a pending load.
 */
package com.dralerex.drasalor.android.moudle_community.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.moudle_community.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoDirectory;

public class OtherAlbumActivity extends BaseActivity {

    /**
     * Holds the background load's subscription from onSubscribe; it stays null when the list came
     * from the path file or the Intent.
     */
    private Disposable disposable;
    private OtherAlbumAdapter adapter;
    /**
     * Album list the adapter is built on; it is still null when the path file fails to parse or
     * the extra is absent, and that triggers the background load.
     */
    private List<PhotoDirectory> directories;

    @Override
    public void finish() {
        super.finish();
        // The same animation resource is passed as both the enter and the exit animation.
        overridePendingTransition(R.anim.top_dialog_enter, R.anim.top_dialog_enter);
    }

    /**
     * Reads a list Java-serialized into the FileUtils file named PhotoDirectories, then deletes
     * that file, so a later call finds nothing. The delete runs only after readObject succeeds.
     * Any exception, such as a missing file or an incompatible class, is printed and the empty
     * list is returned instead.
     */
    public List<PhotoDirectory> loadDirectories() {
        List<PhotoDirectory> directories = new ArrayList<>();

        FileInputStream fis = null;
        ObjectInputStream ois = null;

        File file = null;
        try {
            file = FileUtils.getInstance().getFile("PhotoDirectories");
            fis = new FileInputStream(file.toString());
            ois = new ObjectInputStream(fis);
            // Unchecked cast: the element types are not verified until the items are used.
            directories = (List<PhotoDirectory>) ois.readObject();

            FileUtils.deleteFile(file);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
                if (ois != null) ois.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directories;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_album;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        File file;
        BufferedReader reader = null;

        Intent intent = getIntent();

        // directories优先从path指向的文件读取, 否则取Intent里的, 都没有时再从本地获取
        String path = intent.getStringExtra("path");
        // The reader is opened only in the path branch, and the outer finally closes it whichever
        // step failed.
        try {
            if (!EmptyUtils.isEmpty(path)) {
                try {
                file = new File(path);
                // Lines are joined without separators; JSON ignores whitespace between tokens, so
                // the parse is unaffected.
                reader = new BufferedReader(new FileReader(file));
                String line;
                StringBuffer sb = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                // The anonymous TypeToken subclass keeps the generic List<PhotoDirectory> type, so
                // Gson builds PhotoDirectory elements rather than untyped maps.
                Type listType = new TypeToken<List<PhotoDirectory>>() {
                }.getType();
                directories = GsonProvider.getGson().fromJson(sb.toString(), listType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                directories = intent.getParcelableArrayListExtra("directories");
            }

            // An empty list counts the same as a missing one, so an empty extra still triggers the
            // disk load.
            if (directories == null || directories.isEmpty()) {
                showProgress();
                Observable.create(new ObservableOnSubscribe<List<PhotoDirectory>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<PhotoDirectory>> e) throws Exception {
                        // loadDirectories catches its own exceptions and returns an empty list on
                        // failure, so a failed read normally arrives here as an empty result
                        // rather than through onError.
                        e.onNext(loadDirectories());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<PhotoDirectory>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(List<PhotoDirectory> mPhotoDirectories) {
                                // Replaces the adapter's list contents in place and refreshes
                                // every row; the null check skips the update when no adapter
                                // exists.
                                dismissProgress();
                                if (adapter != null) {
                                    adapter.getData().clear();
                                    adapter.getData().addAll(mPhotoDirectories);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only hides the progress; the list keeps whatever it showed
                                // before.
                                dismissProgress();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            RecyclerView otherAlbumRV = findViewById(R.id.other_album_rv);
            LinearLayout parent = findViewById(R.id.other_album_parent);
            otherAlbumRV.setLayoutManager(new LinearLayoutManager(mContext));
            // The adapter is built right after subscribing; the background result reaches it later
            // on the main thread, because initView holds that thread until it returns.
            adapter = new OtherAlbumAdapter(R.layout.__picker_item_directory, directories);
            otherAlbumRV.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intentback = new Intent();
                    intentback.putExtra("otherAlbumPosition", position);
                    // Sends result code 236 with the tapped row's adapter position under
                    // otherAlbumPosition, then closes through the overridden finish.
                    setResult(236, intentback);
                    finish();
                }
            });
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentback = new Intent();
                    // Tapping the root layout outside the rows returns -1 under the same key and
                    // code, so the caller can tell a dismissal from a choice.
                    intentback.putExtra("otherAlbumPosition", -1);
                    setResult(236, intentback);
                    finish();
                }
            });
        } catch (Exception e) {
            // Any failure here, including a missing view, is only printed, which can leave the
            // screen without an adapter or listeners.
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending load from calling back into the destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
