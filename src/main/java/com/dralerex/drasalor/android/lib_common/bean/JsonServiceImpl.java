/*
 * Registers under /bean/json as ARouter's SerializationService and routes every conversion through
 * the single Gson from GsonHolder.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;

import java.lang.reflect.Type;

/**
 * ARouter 传对象参数（withObject / @Autowired）时用的 JSON 序列化，经 Gson。
 */
@Route(path = "/bean/json")
public class JsonServiceImpl implements SerializationService {

    /**
     * Nothing to set up here, because GsonHolder supplies the Gson.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return GsonHolder.getGson().fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GsonHolder.getGson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return GsonHolder.getGson().fromJson(input, clazz);
    }
}
