/*
 * Runtime-retained method annotation that marks event handler methods; runtime retention lets
 * reflection read it when a subscriber registers.
 */
package com.dralerex.drasalor.android.lib_common.event;

import com.dralerex.drasalor.android.lib_common.event.inner.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义订阅注解，注册的方法如不需要处理则不需要设置默认参数
 *
 * threadMode enum对象设置在什么线程环境下处理这个事件
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * Handlers run on the main thread unless another ThreadMode is given.
     */
    ThreadMode threadMode() default ThreadMode.MAIN_THREAD;
}
