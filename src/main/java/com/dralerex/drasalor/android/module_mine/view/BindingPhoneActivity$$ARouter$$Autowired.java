/*
 * Copies three intent extras into a BindingPhoneActivity passed in as Object when ARouter
 * injection runs. When an extra is absent, each field keeps its current value.
 */
package com.dralerex.drasalor.android.module_mine.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindingPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindingPhoneActivity substitute = (BindingPhoneActivity)target;
    substitute.isFormAccountMg = substitute.getIntent().getBooleanExtra("isFormAccountMg", substitute.isFormAccountMg);
    substitute.isFromLoginOrRegister = substitute.getIntent().getBooleanExtra("isFromLoginOrRegister", substitute.isFromLoginOrRegister);
    // userId is a boxed Long, so its value is unboxed to serve as the getLongExtra default, and
    // the returned primitive is boxed back.
    substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
  }
}
