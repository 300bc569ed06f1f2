/*
 * Lets the user choose the app language from a fixed list and saves it as an int code under
 * "languageType" in the "languageSP" preferences. loadLanguages must run before initLanguageList,
 * because it reads the saved code the adapter marks as selected and fills the list the adapter
 * shows. Tapping a row only moves the adapter's selection. The save button applies it: an
 * unchanged code just closes, while a new one is stored, the resource locale is updated and
 * MainActivity restarts in a new task.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.LanguageBean;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SwitchingLanguageActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView languageRecyclerView;
    private LanguageAdapter languageAdapter;
    //选中的语言
    private int selectedLanguage;
    private List<LanguageBean> languages = new ArrayList<>();
    private SpUtils preferences;
    private CircleButton saveButton;
    /**
     * The code saved when the screen opened, or 0 when nothing is stored.
     */
    private int originalLanguage;


    /**
     * Set once a language is applied, so any later save just closes.
     */
    private boolean languageChanged = false;

    private TextView titleTextView;

    private RoundTextView firstRoundTextView;
    private LinearLayout firstLanguageLayout;

    private TextView secondTextView;
    private RoundTextView secondRoundTextView;
    private LinearLayout secondLanguageLayout;

    @SuppressLint("ResourceAsColor")
    private void initLanguageList() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        //初始化列表
        languageRecyclerView = findViewById(R.id.language_rv);
        languageAdapter = new LanguageAdapter(R.layout.item_language_layout, languages);
        languageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The selection is set by code before the adapter is attached, so the saved language is
        // marked on the first bind.
        languageAdapter.setSelectedCode(originalLanguage);
        languageRecyclerView.setAdapter(languageAdapter);


        saveButton = findViewById(R.id.swtich_language_save_btn);
        saveButton.setOnClickListener(this);

        languageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取列表选项对应的语言
                LanguageBean selected = (LanguageBean) adapter.getData().get(position);

                int oldIndex = languageAdapter.getSelectedPosition();

                // Tapping the row that is already marked, or having no marked row (-1), changes
                // nothing.
                if (oldIndex == position || oldIndex == -1) {
                    return;
                }

                languageAdapter.setSelectedCode(selected.getLanguageCode());

                // Only the old and new rows are rebound.
                adapter.notifyItemChanged(oldIndex);
                adapter.notifyItemChanged(position);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_switching_language;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.switchLanguage));
        loadLanguages();
        initLanguageList();
    }

    private void loadLanguages() {
        //获取当前语言
        preferences = new SpUtils(mContext, "languageSP");
        originalLanguage = preferences.getInt("languageType", 0);
        //将三种语言加入列表中
        languages.add(new LanguageBean("简体中文",0));
        languages.add(new LanguageBean("English",1));
        languages.add(new LanguageBean("德语", 3));
    }

    private void applyLanguage(){
        preferences.putInt("languageType", selectedLanguage);

        languageChanged = true;
        //切换app语言
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        //根据index判断当前语言
        configuration.locale = selectedLanguage == 0 ? Locale.CHINA : Locale.ENGLISH;
        resources.updateConfiguration(configuration, metrics);

        ToastUtils.showShortToast(mContext.getApplicationContext(), getString(R.string.saveSuccess));
        // NEW_TASK with CLEAR_TASK drops this activity and the whole back stack, so MainActivity
        // starts fresh with changeLanguage set to true and position 3.
        ARouter.getInstance().build("/main/MainActivity").withBoolean("changeLanguage", true).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).withInt("position",3).navigation();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.swtich_language_save_btn) {
            selectedLanguage = languageAdapter.getSelectedCode();

            // Compares codes, so saving the original language again just closes.
            if (originalLanguage == selectedLanguage || languageChanged) {
                finish();
            } else {
                applyLanguage();
            }
        }
    }

    @Override
    protected boolean isCenter() {
        return true;
    }
}
