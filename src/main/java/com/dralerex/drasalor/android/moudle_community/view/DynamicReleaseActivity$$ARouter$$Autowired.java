/*
 * Fills a DynamicReleaseActivity's fields from extras on the Intent that launched it, using a
 * fixed extra key for each field, so inject should run once that Intent is set.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.bean.DynamicType;

public class DynamicReleaseActivity$$ARouter$$Autowired
        implements ISyringe {
    private SerializationService serializationService;

    public void inject(Object paramObject) {
        // Fetches ARouter's SerializationService and stores it in the field on every inject call.
        serializationService = ((SerializationService) ARouter.getInstance().navigation(SerializationService.class));
        // The argument must be a DynamicReleaseActivity; any other object makes this cast throw
        // ClassCastException.
        DynamicReleaseActivity localDynamicReleaseActivity = (DynamicReleaseActivity) paramObject;
        localDynamicReleaseActivity.path = localDynamicReleaseActivity.getIntent().getStringExtra("path");
        localDynamicReleaseActivity.content = localDynamicReleaseActivity.getIntent().getStringExtra("content");
        // Object extras come back null when absent, and a type extra of another class fails this
        // cast.
        localDynamicReleaseActivity.type = ((DynamicType) localDynamicReleaseActivity.getIntent().getSerializableExtra("type"));
        // Primitive reads pass the field's current value as the default, so a missing key leaves
        // foodAdviseId unchanged.
        localDynamicReleaseActivity.foodAdviseId = localDynamicReleaseActivity.getIntent().getIntExtra("foodAdviseId", localDynamicReleaseActivity.foodAdviseId);
        // Read from the key setNoChangePosition, not the field name.
        localDynamicReleaseActivity.noChangePosition = localDynamicReleaseActivity.getIntent().getBooleanExtra("setNoChangePosition", localDynamicReleaseActivity.noChangePosition);
        localDynamicReleaseActivity.systemUri = ((Bundle) localDynamicReleaseActivity.getIntent().getParcelableExtra("systemUri"));
        localDynamicReleaseActivity.intentAction = localDynamicReleaseActivity.getIntent().getStringExtra("key");
        localDynamicReleaseActivity.topicId = localDynamicReleaseActivity.getIntent().getIntExtra("topicId", localDynamicReleaseActivity.topicId);
        localDynamicReleaseActivity.topicTitle = localDynamicReleaseActivity.getIntent().getStringExtra("topicTitle");
        localDynamicReleaseActivity.category = localDynamicReleaseActivity.getIntent().getByteExtra("category", localDynamicReleaseActivity.category);

    }
}
