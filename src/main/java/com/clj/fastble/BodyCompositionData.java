package com.clj.fastble;

/**
 * One body composition result. Methods taking a user value return an int level for it; the others
 * take no input.
 */
public interface BodyCompositionData {

    //身体成分结果
    double getMuscleRate();
    double getBodyWaterRate();
    double getProteinRate();
    /**
     * Argument order is age, BMI, body fat, then waist line; all four are doubles, so a swap still
     * compiles.
     */
    int getBodyTypeByRange(double age, double bmi, double bodyFat, double waistLine);

    int getBmiLevel(double userBmi);

    double getBoneRate();

    double getVisceralGrade();

    double getBasalMetabolismRate();

    double getSkeletalMuscleRate();

    double getFatFreeRate();

    int getFatLevel(double userFatRate);

    double getIdealWeight();
    double getLeanBodyMass();

    double getMetabolicAge();
    double getBodyShapeScore();

    double getWeightRange();

    double getTargetWeight();

    double getReferenceValue();
    int getPhysiqueType();

    double getHealthScore();

    int getMuscleLevel(double userMuscle);

    int getWaterLevel(double userWater);
    double getIdealBmi();
    double getFatMassIndex();
    double getMuscleMassIndex();
    double getBoneMassIndex();
    double getBodyFatMass();
    double getWaterMass();
    int getSexCode();

    /**
     * Takes BMI, bone, fat and score values in that order and returns one int grade.
     */
    int getScoreGrade(double userBmi, double userBone, double userFat, double userScore);

    double getProteinMass();
    double getSubcutaneousFat();
    double getSkeletalMass();
    double getVisceralFatMass();

    int getSkeletalLevel(double userMuscleDineMass);

    double getBmrMass();

    double getRecommendedProtein();
    double getRecommendedWater();
    double getRecommendedFat();
    double getRecommendedMuscle();
    double getRecommendedBone();
    double getRecommendedBmr();

    double getRecommendedCalories();

    double getRecommendedSteps();

    double getMuscleMassMin();

    double getFatMassMin();

    double getWaterMassMin();

    double getProteinMassMin();
    double getBoneMassMin();

    double getBmrMin();

    double getFatRateMax();

    double getMuscleRateMax();

    double getWaterRateMax();

    double getBoneRateMax();

    double getProteinRateMax();

    double getBmrMax();
    double getVisceralMax();
    int getGrade();
}
