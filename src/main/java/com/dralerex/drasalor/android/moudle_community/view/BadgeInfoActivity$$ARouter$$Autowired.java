/*
 * Fills a BadgeInfoActivity's routed fields from the Intent extras "itemId", "category", "time"
 * and "isGet". The int and boolean reads fall back to the field's current value when an extra is
 * missing, while "time" becomes null.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BadgeInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every inject call, though no field read here uses it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BadgeInfoActivity substitute = (BadgeInfoActivity)target;
    substitute.itemId = substitute.getIntent().getIntExtra("itemId", substitute.itemId);
    substitute.category = substitute.getIntent().getIntExtra("category", substitute.category);
    substitute.time = substitute.getIntent().getStringExtra("time");
    substitute.isGet = substitute.getIntent().getBooleanExtra("isGet", substitute.isGet);
  }
}
