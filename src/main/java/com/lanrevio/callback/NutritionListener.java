package com.lanrevio.callback;

import java.util.List;

/**
 * Listener with hooks for opening the search, the loaded integer ids, and completion.
 */
public interface NutritionListener
{
    void showSearch();

    void onIdsLoaded(List<Integer> list);

    void onComplete();
}
