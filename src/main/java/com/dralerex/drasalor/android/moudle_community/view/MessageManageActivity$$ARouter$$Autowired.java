/*
 * Copies four boolean extras from the launching intent into MessageManageActivity's red-dot flags,
 * after looking up ARouter's SerializationService. Each getBooleanExtra call uses the field's
 * current value as its default, so a missing extra leaves that flag as it was.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a MessageManageActivity; any other object makes this cast throw
    // ClassCastException.
    MessageManageActivity substitute = (MessageManageActivity)target;
    substitute.showCommentPoint = substitute.getIntent().getBooleanExtra("showCommentPoint", substitute.showCommentPoint);
    substitute.showFollowPoint = substitute.getIntent().getBooleanExtra("showFollowPoint", substitute.showFollowPoint);
    substitute.showLikePoint = substitute.getIntent().getBooleanExtra("showLikePoint", substitute.showLikePoint);
    substitute.showAssignPoint = substitute.getIntent().getBooleanExtra("showAssignPoint", substitute.showAssignPoint);
  }
}
