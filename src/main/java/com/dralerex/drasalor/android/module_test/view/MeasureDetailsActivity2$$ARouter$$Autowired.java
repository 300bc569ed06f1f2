/*
 * Copies the intent extras of MeasureDetailsActivity2 into its @Autowired fields when ARouter
 * injects it; the int and boolean fields keep their current values when an extra is missing, while
 * createTime and guestEvaluaData become null.
 */
package com.dralerex.drasalor.android.module_test.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.bean.GuestEvaluaDataBean;

public class MeasureDetailsActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MeasureDetailsActivity2 substitute = (MeasureDetailsActivity2)target;
    // Passing the field's own value as the default means an absent extra leaves it unchanged, e.g.
    // evaluateId stays 0 on a freshly created activity.
    substitute.evaluateId = substitute.getIntent().getIntExtra("evaluateId", substitute.evaluateId);
    substitute.createTime = substitute.getIntent().getStringExtra("createTime");
    substitute.isGuest = substitute.getIntent().getBooleanExtra("isGuest", substitute.isGuest);
    substitute.isNoNeedMainUpdate = substitute.getIntent().getBooleanExtra("isNoNeedMainUpdate", substitute.isNoNeedMainUpdate);
    substitute.guestEvaluaData = (GuestEvaluaDataBean) substitute.getIntent().getParcelableExtra("guestEvaluaData");
  }
}
