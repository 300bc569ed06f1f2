// Stand-in for PhotoPicker's full-screen photo pager: swipe through the given photos, starting at one of them.
package me.iwf.photopicker.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.widget.TouchImageView;

public class ImagePagerFragment extends Fragment {

    private static final String ARG_PATHS = "PATHS";
    private static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";

    private final ArrayList<String> paths = new ArrayList<>();
    private ViewPager viewPager;

    /** paths 为照片，currentItem 为开始显示的一张；gif 由 Glide 直接播放，不用 gifFirstPaths 的首帧 */
    public static ImagePagerFragment newInstance(List<String> paths, List<String> gifFirstPaths, int currentItem) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATHS, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths.clear();
        if (getArguments() != null && getArguments().getStringArrayList(ARG_PATHS) != null) {
            paths.addAll(getArguments().getStringArrayList(ARG_PATHS));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                TouchImageView image = new TouchImageView(pager.getContext());
                Glide.with(ImagePagerFragment.this).load(paths.get(position)).into(image);
                pager.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object object) {
                pager.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(getArguments() == null ? 0 : getArguments().getInt(ARG_CURRENT_ITEM, 0));
        return viewPager;
    }

    /** 当前显示的一张 */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** 现有的照片 */
    public ArrayList<String> getPaths() {
        return paths;
    }

    /** 删掉当前一张 */
    public void removeCurrent() {
        if (!paths.isEmpty()) {
            paths.remove(viewPager.getCurrentItem());
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }
}
