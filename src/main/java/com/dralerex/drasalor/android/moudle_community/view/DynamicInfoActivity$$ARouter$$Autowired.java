/*
 * Copies the post's routing extras from the launching Intent into a DynamicInfoActivity's fields
 * when ARouter calls inject. The four strings become null when absent, and isFromShare falls back
 * to the field's current value.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicInfoActivity substitute = (DynamicInfoActivity)target;
    substitute.dynamicId = substitute.getIntent().getStringExtra("dynamicId");
    substitute.dynamicType = substitute.getIntent().getStringExtra("dynamicType");
    substitute.fromShare = substitute.getIntent().getBooleanExtra("isFromShare", substitute.fromShare);
    substitute.realDynamicType = substitute.getIntent().getStringExtra("realDynamicType");
    substitute.typeId = substitute.getIntent().getStringExtra("typeId");
  }
}
