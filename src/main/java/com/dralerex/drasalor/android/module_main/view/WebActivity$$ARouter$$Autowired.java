/*
 * Copies the launch Intent extras into the matching fields of a WebActivity when ARouter injects
 * it. String fields receive the extra, or null when it is absent, while int and boolean fields
 * fall back to whatever value the field already holds.
 */
package com.dralerex.drasalor.android.module_main.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("URL");
    substitute.shareContent = substitute.getIntent().getStringExtra("shareContent");
    substitute.shareImg = substitute.getIntent().getStringExtra("shareImg");
    substitute.shareTitle = substitute.getIntent().getStringExtra("shareTitle");
    // The current field value is the default. So a value set earlier, such as the type of -1
    // chosen in setWindow, survives when the extra is missing.
    substitute.articleId = substitute.getIntent().getIntExtra("articleId", substitute.articleId);
    substitute.activityId = substitute.getIntent().getIntExtra("activityId", substitute.activityId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.isFromSplash = substitute.getIntent().getBooleanExtra("isFromSplash", substitute.isFromSplash);
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.isFromFoodPlan = substitute.getIntent().getBooleanExtra("isFromFoodPlan", substitute.isFromFoodPlan);
  }
}
