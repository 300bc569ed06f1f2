// Stand-in for Android-PickerView's sample helper (GetJsonDataUtil) that reads a JSON file from assets.
package com.bigkoo.pickerview.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class GetJsonDataUtil {

    /** assets 里 fileName 的全部文字，读不到时为空串 */
    public String getJson(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
