/*
 * Callback that receives a single page position as an int.
 */
package com.bigkoo.convenientbanner.listener;

public interface PageIndexListener {
     void onPageIndex(int position);
}
