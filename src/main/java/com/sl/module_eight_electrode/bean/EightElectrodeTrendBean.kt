/*
 * Holds one trend point of body measurements tied to recordDate, with isMaxValue and the year,
 * month and day parts defaulting to false and zero. The copy helpers return new instances, so a
 * caller can change one weight value without altering the original point.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeTrendBean(val bmi: Float, val bmr: Float, var boneWeight: Float, val fatPercentage: Float,
                                   var fatWeight: Float, var muscleWeight: Float, var proteinWeight: Float,
                                   val recordDate: String, var waterWeight: Float, var weight: Float,
                                   var isMaxValue: Boolean = false,
                                   var year: Int = 0, var month: Int = 0, var day: Int = 0) {
    /**
     * Every property is a primitive or String, so the data-class copy gives an independent
     * instance whose later var changes do not reach this one.
     */
    fun copyAll(): EightElectrodeTrendBean {
        return copy()
    }

    /**
     * Each single-field copy keeps every other value from this instance, including isMaxValue and
     * the date parts; for example, copyBoneWeight(2.5f) differs only in boneWeight.
     */
    fun copyBoneWeight(newBoneWeight: Float): EightElectrodeTrendBean {
        return copy(boneWeight = newBoneWeight)
    }

    fun copyFatWeight(newFatWeight: Float): EightElectrodeTrendBean {
        return copy(fatWeight = newFatWeight)
    }

    fun copyMuscleWeight(newMuscleWeight: Float): EightElectrodeTrendBean {
        return copy(muscleWeight = newMuscleWeight)
    }

    fun copyProteinWeight(newProteinWeight: Float): EightElectrodeTrendBean {
        return copy(proteinWeight = newProteinWeight)
    }

    fun copyWaterWeight(newWaterWeight: Float): EightElectrodeTrendBean {
        return copy(waterWeight = newWaterWeight)
    }

    fun copyWeight(newWeight: Float): EightElectrodeTrendBean {
        return copy(weight = newWeight)
    }
}
