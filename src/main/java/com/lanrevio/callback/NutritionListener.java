package com.lanrevio.callback;

import java.util.List;

/**
 * Listener with hooks for the start of a load, the loaded integer ids, and completion.
 */
public interface NutritionListener
{
    void onStart();

    void onIdsLoaded(List<Integer> list);

    void onComplete();
}
