/*
 * Turns AppBarLayout vertical offsets into three states and calls onStateChanged only when the
 * state differs from the last one it saw. Subclasses supply onStateChanged, and each listener
 * instance keeps its own last state.
 */
package com.dralerex.drasalor.android.moudle_community;

import com.google.android.material.appbar.AppBarLayout;

/**
 * description : 监听AppBarLayout滑动
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State{
        EXPANDED,
        COLLAPSED,
        IDLE
    }
    /**
     * Starts as IDLE, so a first offset that lands between the two ends reports nothing, while a
     * first offset at either end does.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if(i ==0){
            if(state != State.EXPANDED){
                onStateChanged(appBarLayout,State.EXPANDED);
            }
            state = State.EXPANDED;
        }else if (Math.abs(i)>=appBarLayout.getTotalScrollRange()){
            if(state != State.COLLAPSED){
                onStateChanged(appBarLayout,State.COLLAPSED);
            }
            state = State.COLLAPSED;
        }else{
            if(state != State.IDLE){
                onStateChanged(appBarLayout,State.IDLE);
            }
            state = State.IDLE;
        }
    }
    /**
     * AppBarLayout 状态改变时触发
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
