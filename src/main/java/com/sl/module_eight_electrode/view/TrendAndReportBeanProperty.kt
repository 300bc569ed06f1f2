/*
 * Exposes one trend-and-report activity's trendAndReportBean through a bound mutable reference,
 * passing the owner class, property name and getter signature up to identify that property.
 */
package com.sl.module_eight_electrode.view

import com.sl.module_eight_electrode.bean.EightElectrodeTrendAndReportBean
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the activity's trendAndReportBean property
internal class TrendAndReportBeanProperty(property0: EightElectrodeTrendAndReportActivity) : MutablePropertyReference0Impl(
    property0,
    EightElectrodeTrendAndReportActivity::class.java,
    "trendAndReportBean",
    "getTrendAndReportBean()Lcom/sl/module_eight_electrode/bean/EightElectrodeTrendAndReportBean;",
     0) {

    /**
     * Reads the bean from the activity given to the constructor, returning its current value on
     * each call.
     */
    override fun get(): Any? {
        return (receiver as EightElectrodeTrendAndReportActivity).trendAndReportBean
    }

    /**
     * A null or non-bean value makes the cast throw, so the activity's field is never overwritten
     * with a wrong type.
     */
    override fun set(value: Any?) {
        (receiver as EightElectrodeTrendAndReportActivity).trendAndReportBean = value as EightElectrodeTrendAndReportBean
    }
}
