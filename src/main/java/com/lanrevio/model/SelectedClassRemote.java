/*
 * Remote model for the recipe contract, covering three food-library class endpoints. loadRecipe
 * posts to "foodUserLib/getSelectedClass", loadRecipeList to "foodUserLib/removeSelectedClass",
 * and loadRecipeDetail to "foodUserLib/updateClassOrder". Each sends the caller's string map as
 * POST parameters and expects a DataBean. Each forwards success, or the error code and message, to
 * the given callback unchanged. The methods share no state and can be called in any order.
 */
package com.lanrevio.model;

import com.lanrevio.contract.RecipeContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class SelectedClassRemote extends BaseModel implements RecipeContract.Model {

    @Override
    public void loadRecipe(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // The map is forwarded as POST parameters without checks, so an empty map still sends a
        // request with no parameters.
        HttpClient.request(new PostRequest("foodUserLib/getSelectedClass"))
                .setParams(paramas)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void loadRecipeList(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // Returns the same generic DataBean as the read call, so callers tell the replies apart
        // only by which method they invoked.
        HttpClient.request(new PostRequest("foodUserLib/removeSelectedClass"))
                .setParams(paramas)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    @Override
    public void loadRecipeDetail(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        // Sends the map to the reorder endpoint; this method adds nothing, so the order must be
        // encoded in the string values the caller builds.
        HttpClient.request(new PostRequest("foodUserLib/updateClassOrder"))
                .setParams(paramas)
                .execute(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });

    }
}
