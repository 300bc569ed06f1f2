/*
 * Feeds a ViewPager from a caller-supplied list of PhotoPageItemFragment. Before each page is
 * built, any fragment already registered under that page's tag is removed at once. The base
 * adapter therefore finds no match and adds the list's current fragment instead of reattaching an
 * old one.
 */
package me.iwf.photopicker.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.fragment.PhotoPageItemFragment;

public class PhotoFragmentPagerAdapter extends FragmentPagerAdapter {
  /**
   * Holds tags of instantiated pages; instantiateItem adds them and destroyItem removes them, in
   * the makeFragmentName format.
   */
  private List<String> fragmentTags=new ArrayList<>();

  private FragmentManager fragmentManager;
  private List<PhotoPageItemFragment> fragments;

  public PhotoFragmentPagerAdapter(FragmentManager fm, List<PhotoPageItemFragment> datas) {
    super(fm);
    this.fragmentManager = fm;
    this.fragments = datas;
  }

  /**
   * Calls the base class's private makeFragmentName by reflection so the tag matches the one
   * FragmentPagerAdapter gave the fragment; a reflection failure prints the trace and returns an
   * empty string.
   */
  private String getFragmentTag(int viewId, int index){
    try {
      Class cls = FragmentPagerAdapter.class;
      Method method = cls.getDeclaredMethod("makeFragmentName",int.class, long.class);
      method.setAccessible(true);
      return (String)method.invoke(this,viewId,index);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  private void removeFragment(ViewGroup container, int position){
    String fragmentTag = getFragmentTag(container.getId(), position);
    Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
    if (fragment == null){
      return;
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.remove(fragment);
    transaction.commitAllowingStateLoss();
    // Applies the removal now, before super.instantiateItem looks the tag up; left pending, the
    // old fragment would still be found and reattached.
    fragmentManager.executePendingTransactions();
  }

  public void setFragments(List<PhotoPageItemFragment> datas){
    this.fragments = datas;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
    fragmentTags.remove(makeFragmentName(container.getId(), getItemId(position)));
  }

  @Override public int getCount() {
    // A null list yields zero pages.
    if (fragments == null) return 0;
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The stale fragment must be gone before the base call, which then adds getItem(position).
    // With the default getItemId the id equals the position, so container id 42 and position 3
    // give android:switcher:42:3.
    fragmentTags.add(makeFragmentName(container.getId(), getItemId(position)));
    removeFragment(container,position);
    return super.instantiateItem(container, position);
  }

  private static String makeFragmentName(int viewId, long id) {
    return "android:switcher:" + viewId + ":" + id;
  }
}
