/*
 * Copies the launching Intent's extras into the @Autowired fields of a MeasureDetailsActivity2
 * when inject is called with that activity. The int and boolean extras fall back to the field's
 * current value when missing. The string and the two parcelable extras become null when missing.
 */
package com.dralerex.drasalor.android.module_test.view2;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.bean.GuestEvaluaDataBean;
import com.sl.module_mother.bean.LastEvaluateBean;

public class MeasureDetailsActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MeasureDetailsActivity2, otherwise this cast throws ClassCastException.
    MeasureDetailsActivity2 substitute = (MeasureDetailsActivity2)target;
    substitute.evaluateId = substitute.getIntent().getIntExtra("evaluateId", substitute.evaluateId);
    substitute.createTime = substitute.getIntent().getStringExtra("createTime");
    substitute.isGuest = substitute.getIntent().getBooleanExtra("isGuest", substitute.isGuest);
    substitute.isGuestMother = substitute.getIntent().getBooleanExtra("isGuestMother", substitute.isGuestMother);
    substitute.isNoNeedMainUpdate = substitute.getIntent().getBooleanExtra("isNoNeedMainUpdate", substitute.isNoNeedMainUpdate);
    substitute.guestEvaluaData = (GuestEvaluaDataBean) substitute.getIntent().getParcelableExtra("guestEvaluaData");
    substitute.guestEvaluaDataMother = (LastEvaluateBean) substitute.getIntent().getParcelableExtra("guestEvaluaDataMother");
  }
}
