/*
 * Declares the body-composition results that an implementation must supply, grouped mostly as male
 * and female variants of the same quantity plus minimum and maximum bounds for standard ranges.
 * The no-argument getters return stored or computed results, mostly as doubles, with levels and
 * body age as ints. The methods that take a measured value or percentage classify it and return an
 * int level, grade or type code.
 */
package com.clj.fastble;

public interface BodyCompositionData {

    //身体成分结果
    double getMaleFatAdjustment();
    double getFemaleStandardWeightMin();
    double getMaleFatMass();
    double getBmi();
    double getSkeletalMuscleMass();
    double getFemaleStandardWeight();
    double getFemaleSkeletalMuscleMin();
    double getMaleStandardMuscleMax();
    double getStandardProteinMassMax();
    double getFemaleSkeletalMuscleMax();
    double getWeightAdjustment();
    double getMaleBoneMass();
    double getFemaleFatMassMax();
    double getFemaleStandardWeightMax();
    double getMaleStandardMuscleMin();
    int getMaleBodyFatLevel();
    double getMaleBodyFatRate();
    double getWaterMassMax();
    double getStandardBoneMassMax();
    double getMaleStandardMuscle();
    double getFemaleBmr();
    double getMaleStandardWeight();
    double getFemaleStandardMuscleMax();
    int getFemaleBodyFatLevel();
    double getFemaleFatAdjustment();
    double getMuscleMass();
    double getMaleFatMassMin();
    double getMaleLeanBodyMass();
    double getMaleStandardWeightMin();
    double getMaleSkeletalMuscleMax();
    double getStandardBoneMassMin();
    double getFemaleFatMassMin();
    double getFemaleMuscleAdjustment();
    double getFemaleFatMass();
    double getProteinMass();
    double getFemaleBoneMass();
    double getFemaleStandardMuscleMin();
    double getMaleMuscleAdjustment();
    double getMaleSkeletalMuscleMin();
    double getMaleHealthScore();
    double getMaleStandardWeightMax();
    double getFemaleLeanBodyMass();
    double getFemaleHealthScore();
    double getFemaleStandardMuscle();
    double getMaleBmr();
    double getFemaleBodyFatRate();
    double getMaleFatMassMax();
    double getStandardProteinMassMin();
    double getWaterMass();
    double getWaterMassMin();
    /**
     * Returned as an int, unlike the other result getters, which return double apart from the body
     * fat levels.
     */
    int getBodyAge();
    /**
     * Classifies using both the body fat percentage and BMI, with the percentage judged against
     * the supplied min and max bounds; the female variant takes the same four arguments.
     */
    int getMaleBodyType(double pbf, double bmi, double pbfMin, double pbfMax);
    /**
     * The argument is named bfp yet the result is a BMI grade; go by the implementation for which
     * value to pass.
     */
    int getMaleBmiGrade(double bfp);
    int getFemaleFatLevel(double fw);
    int getFemaleBmiGrade(double bfp);
    int getVisceralFatLevel(double visceralFat);
    int getFemaleBodyType(double pbf, double bmi, double pbfMin, double pbfMax);
    int getMaleFatLevel(double fw);
}
