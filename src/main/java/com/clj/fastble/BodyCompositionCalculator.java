/*
 * Estimates body-composition figures from five values fixed at construction: height, weight, age,
 * water fraction and a sex code. Most getters recompute on each call from a chain in which the
 * water fraction gives fat rate, water mass, muscle mass, protein mass and, as the remainder, bone
 * mass. Sex-specific formulas come in male/female pairs, and wrappers choose one by testing `sex
 * == GENDER_MALE`. The classifiers turn these figures into small integer codes. The health score
 * combines several figures, and the body-age estimate is derived from that score.
 */
package com.clj.fastble;

/**
 * <p>Body composition index estimation.</p>
 */
public class BodyCompositionCalculator implements BodyCompositionData {

    /**
     * Sex codes are used by the constructor and by the static and `*For` helpers. Branches test
     * only for `GENDER_MALE`, so 2 or any other value selects the female formulas.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    // Male health score parameters
    private final double MALE_SCORE_FACTOR = 1.19;
    /**
     * Full scores of 90 are the points a sub-score reaches when its measure exactly equals its
     * standard. Muscle, protein and bone sub-scores are later capped at 100.
     */
    private final double MALE_MUSCLE_FULL_SCORE = 90.0;
    private final double MALE_FAT_FULL_SCORE = 90.0;
    /**
     * The male fat sub-score is 73 at the edges of the 10–20 % band and rises to 73 + 17 = 90 at
     * 15 %. The value 40 serves as both the floor and the slope of the band above 20 %.
     */
    private final double MALE_FAT_BASE_SCORE = 73.0;
    private final double MALE_FAT_SCORE_RANGE = 17.0;
    private final double MALE_FAT_HIGH_SCORE = 40.0;
    /**
     * The protein and bone standards are percentages of body weight at which those sub-scores
     * equal 90. For example, a protein percentage of 18.1 scores exactly 90.
     */
    private final double MALE_PROTEIN_STANDARD = 18.1;
    private final double MALE_PROTEIN_FULL_SCORE = 90.0;
    private final double MALE_BONE_STANDARD = 5.9;
    private final double MALE_BONE_FULL_SCORE = 90.0;

    // Female health score parameters
    private final double FEMALE_SCORE_FACTOR = 1.15;
    private final double FEMALE_MUSCLE_FULL_SCORE = 90.0;
    private final double FEMALE_FAT_FULL_SCORE = 90.0;
    /**
     * The female fat sub-score is 69 at 18 % and at 28 %, and peaks at 69 + 20 = 89 + 1 = 90 at 23
     * %. The value 35 anchors the bands above 28 %.
     */
    private final double FEMALE_FAT_BASE_SCORE = 69.0;
    private final double FEMALE_FAT_SCORE_RANGE = 20.0;
    private final double FEMALE_FAT_HIGH_SCORE = 35.0;
    private final double FEMALE_PROTEIN_STANDARD = 15.9;
    private final double FEMALE_PROTEIN_FULL_SCORE = 90.0;
    private final double FEMALE_BONE_STANDARD = 5.5;
    private final double FEMALE_BONE_FULL_SCORE = 90.0;

    // BMI levels
    private final int BMI_LEVEL_UNDERWEIGHT = 1;
    private final int BMI_LEVEL_NORMAL = 2;
    private final int BMI_LEVEL_OBESE = 3;
    private final int BMI_LEVEL_OVERWEIGHT = 4;

    // BMI grades
    private final int BMI_GRADE_UNDERWEIGHT = 1;
    private final int BMI_GRADE_NORMAL = 2;
    private final int BMI_GRADE_OVERWEIGHT = 3;
    private final int BMI_GRADE_OBESE_CLASS_1 = 4;
    private final int BMI_GRADE_OBESE_CLASS_2 = 5;
    private final int BMI_GRADE_OBESE_CLASS_3 = 6;

    // Body types from body fat rate and BMI
    private final int BODY_TYPE_HIDDEN_OBESE = 1;
    private final int BODY_TYPE_OVERFAT = 2;
    private final int BODY_TYPE_OBESE = 3;
    private final int BODY_TYPE_UNDERWEIGHT = 4;
    private final int BODY_TYPE_STANDARD = 5;
    private final int BODY_TYPE_STOCKY = 6;
    private final int BODY_TYPE_THIN = 7;
    private final int BODY_TYPE_LEAN = 8;
    private final int BODY_TYPE_MUSCULAR = 9;

    /**
     * No method here writes these fields after the constructor. Every derived value is therefore
     * recomputed from the same inputs on each call. Height is taken in centimetres, because
     * `getBmi` divides it by 100 to get metres.
     */
    private double height;
    private double weight;
    private int age;
    /**
     * Water is a fraction of body weight, not a mass. `getWaterMass` multiplies it by weight, and
     * `getWaterLevel` judges it against 0.54–0.66.
     */
    private double water;
    private int sex;

    public BodyCompositionCalculator(double height, double weight, int age, double water, int sex) {
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.water = water;
        this.sex = sex;
    }

    /**
     * 获取个人基础标准能量
     *
     * @param bodyWeight 体重
     * @param sex        性别
     * @return 基础标准能量
     */
    public static int getBaseEnergyByWeight(float bodyWeight, int sex) {
        int baseEnergy;
        if (sex == GENDER_MALE) {
            if (bodyWeight < 70) {
                baseEnergy = 2030;
            } else if (bodyWeight < 80) {
                baseEnergy = 2370;
            } else if (bodyWeight < 90) {
                baseEnergy = 2710;
            } else {
                baseEnergy = 3050;
            }
        } else {
            if (bodyWeight < 55) {
                baseEnergy = 1520;
            } else if (bodyWeight < 60) {
                baseEnergy = 1680;
            } else if (bodyWeight < 65) {
                baseEnergy = 1830;
            } else {
                baseEnergy = 1980;
            }
        }
        return baseEnergy;
    }

    @Override
    public double getMaleFatAdjustment() {
        // Above 20 % fat, the result is negative and aims at 15 % of weight. Below 10 %, it is
        // positive and aims at 10 %. For 65 kg at a 0.254 rate: 9.75 − 16.51 ≈ −6.76.
        if (getMaleFatMass() > 0.2 * weight) {
            return weight * 0.15 - getMaleFatMass();
        }
        if (getMaleFatMass() < weight * 0.1) {
            return weight * 0.1 - getMaleFatMass();
        }
        return 0.0;
    }

    public double getStandardMuscleMin() {
        // The 0.9 and 1.1 factors form a ±10 % band around the sex-selected standard muscle mass.
        return getStandardMuscle() * 0.9;
    }

    @Override
    public double getFemaleStandardWeightMin() {
        return getFemaleStandardWeight() * 0.9;
    }

    public double getProteinMassMin() {
        // The 0.1395 factor equals the lower bound that `getProteinLevel` uses, so this mass marks
        // where the level changes from 1 to 2.
        return weight * 0.1395;
    }

    @Override
    public double getMaleFatMass() {
        return weight * getMaleBodyFatRate();
    }

    public double getStandardSkeletalMuscleMin() {
        // These bounds use 0.675 and 0.825 of standard muscle without the per-sex factors (0.82
        // male, 0.77 female) that the `getMale/FemaleSkeletalMuscle*` methods apply.
        return getStandardMuscle() * 0.675;
    }

    public double getStandardWeightMin() {
        return getStandardWeight() * 0.9;
    }

    @Override
    public double getBmi() {
        // The division is evaluated left to right as ((h/100)·h)/100, which equals (h/100)². For
        // 170 cm and 65 kg: 65 / 2.89 ≈ 22.49. A height of zero gives Infinity rather than an
        // exception, because this is double arithmetic.
        return weight / (height / 100.0 * height / 100.0);
    }

    public double getMuscleAdjustment() {
        if (sex == GENDER_MALE) {
            return getMaleMuscleAdjustment();
        }
        return getFemaleMuscleAdjustment();
    }

    @Override
    public double getSkeletalMuscleMass() {
        // Skeletal muscle is a fixed 71.35 % of muscle mass. For example, 45.43 kg of muscle gives
        // about 32.42 kg.
        return getMuscleMass() * 0.7135;
    }

    public double getBodyFatRate() {
        if (sex == GENDER_MALE) {
            return getMaleBodyFatRate();
        }
        return getFemaleBodyFatRate();
    }

    @Override
    public double getFemaleStandardWeight() {
        // This is a quadratic in height in centimetres. At 170 cm it gives 134.385 − 101.966 +
        // 29.999 ≈ 62.42 kg.
        return 0.00465 * height * height - height * 0.5998 + 29.99886;
    }

    public double getProteinRate() {
        // This is the protein mass as a fraction of weight. With the example figures, 9.68 / 65 ≈
        // 0.149.
        return getProteinMass() / weight;
    }

    @Override
    public double getFemaleSkeletalMuscleMin() {
        // The female skeletal range applies the 0.675–0.825 band to standard muscle and then
        // scales it by 0.77. At 170 cm this gives about 45.25 × 0.675 × 0.77 ≈ 23.52.
        return getFemaleStandardMuscle() * 0.675 * 0.77;
    }

    public double getStandardMuscle() {
        if (sex == GENDER_MALE) {
            return getMaleStandardMuscle();
        }
        return getFemaleStandardMuscle();
    }

    @Override
    public double getMaleStandardMuscleMax() {
        return getMaleStandardMuscle() * 1.1;
    }

    public double getStandardWeight() {
        if (sex == GENDER_MALE) {
            return getMaleStandardWeight();
        }
        return getFemaleStandardWeight();
    }

    public int getBmiLevel() {
        // `getBmi()` is recomputed for each comparison. A BMI from 25 up to 28 inclusive returns
        // the overweight code 4. Anything above 28, or NaN, falls through to the obese code 3.
        if (getBmi() < 18.5) {
            return BMI_LEVEL_UNDERWEIGHT;
        }
        if (getBmi() >= 18.5 && getBmi() < 25.0) {
            return BMI_LEVEL_NORMAL;
        }
        if (getBmi() >= 25.0 && getBmi() <= 28.0) {
            return BMI_LEVEL_OVERWEIGHT;
        }
        return BMI_LEVEL_OBESE;
    }

    @Override
    public double getStandardProteinMassMax() {
        return weight * 0.1705;
    }

    public int getBodyType() {
        if (sex == GENDER_MALE) {
            // The male body-type bounds of 0.1/0.2 match the male fat-level band. The female
            // bounds of 0.2/0.3 differ from the female fat-level band of 0.18/0.28. For example, a
            // rate of 0.254 with BMI 22.49 returns `BODY_TYPE_OVERFAT`.
            return getMaleBodyType(getMaleBodyFatRate(), getBmi(), 0.1, 0.2);
        }
        return getFemaleBodyType(getFemaleBodyFatRate(), getBmi(), 0.2, 0.3);
    }

    @Override
    public double getFemaleSkeletalMuscleMax() {
        return getFemaleStandardMuscle() * 0.8250000000000001 * 0.77;
    }

    public int getBodyTypeFor(double pbf, double bmi, double pbfMin, double pbfMax) {
        // The choice of table depends on the instance's `sex` field. The rate, BMI and bounds all
        // come from the caller.
        if (sex == GENDER_MALE) {
            return getMaleBodyType(pbf, bmi, pbfMin, pbfMax);
        }
        return getFemaleBodyType(pbf, bmi, pbfMin, pbfMax);
    }

    @Override
    public double getWeightAdjustment() {
        // A positive result means the weight is below the standard. For 65 kg against a standard
        // of 62.54 kg at 170 cm, the result is about −2.46.
        return getStandardWeight() - weight;
    }

    public int getBodyFatLevel() {
        if (sex == GENDER_MALE) {
            return getMaleBodyFatLevel();
        }
        return getFemaleBodyFatLevel();
    }

    @Override
    public double getMaleBoneMass() {
        // Bone mass is whatever weight remains after fat and muscle are subtracted. It goes
        // negative if those two exceed weight. For example: 65 − 16.51 − 45.43 ≈ 3.05 kg.
        return weight - getMaleFatMass() - getMuscleMass();
    }

    public int getBodyFatLevelFor(float fp, int sex) {
        // Here the `sex` argument, not the field, picks the table. The float argument is widened
        // to double before it is compared.
        if (sex == GENDER_MALE) {
            return getMaleFatRateLevel(fp);
        }
        return getFemaleFatRateLevel(fp);
    }

    @Override
    public double getFemaleFatMassMax() {
        return weight * 0.28;
    }

    public int getBoneLevel() {
        // This is bone mass as a fraction of weight, judged against the 4.5–5.5 % band, with both
        // ends inclusive in level 2. For example, 3.05 / 65 ≈ 0.047 gives 2. A NaN ratio falls
        // through to 3.
        double boneRate = getBoneMass() / weight;
        if (boneRate < 0.045) {
            return 1;
        }
        if (boneRate >= 0.045 && boneRate <= 0.055) {
            return 2;
        }
        return 3;
    }

    @Override
    public double getFemaleStandardWeightMax() {
        return getFemaleStandardWeight() * 1.1;
    }

    @Override
    public double getMaleStandardMuscleMin() {
        return getMaleStandardMuscle() * 0.9;
    }

    @Override
    public int getMaleBodyFatLevel() {
        double bodyFatRate = getMaleBodyFatRate();
        // The band test comes first, so the edges 0.1 and 0.2 count as level 2. The final `return
        // 0` is reached only when the rate is NaN, because every comparison with NaN is false.
        if (bodyFatRate >= 0.1 && bodyFatRate <= 0.2) {
            return 2;
        }
        if (bodyFatRate < 0.1) {
            return 1;
        }
        if (bodyFatRate > 0.2) {
            return 3;
        }
        return 0;
    }

    public int getProteinLevel() {
        int level;
        // A rate below 0.1395 gives 1. A rate from 0.1395 to 0.1705 inclusive gives 2. Anything
        // higher, or NaN, gives 3. The example rate of 0.149 gives 2.
        if (getProteinRate() < 0.1395) {
            level = 1;
        } else {
            double proteinRate = getProteinRate();
            level = proteinRate >= 0.1395 && proteinRate <= 0.1705 ? 2 : 3;
        }
        return level;
    }

    @Override
    public double getMaleBodyFatRate() {
        // The fat rate is derived from the water fraction. Male uses −0.01 and female uses +0.01,
        // so a female rate is 0.02 higher for the same inputs. With water 0.55 and 65 kg: 1 −
        // 0.7452 + 0.0092 − 0.01 ≈ 0.254. A weight of zero makes the middle term infinite.
        return 1.0 - water / 0.7381 + 0.6 / weight - 0.01;
    }

    public int getWaterLevel() {
        // The water fraction is compared directly, with 0.54 and 0.66 inclusive in level 2. These
        // are the same bounds that `getWaterRateMin/Max` return.
        if (water < 0.54) {
            return 1;
        }
        if (water >= 0.54 && water <= 0.66) {
            return 2;
        }
        return 3;
    }

    public int getBmiGrade() {
        if (sex == GENDER_MALE) {
            return getMaleBmiGrade(getBmi());
        }
        return getFemaleBmiGrade(getBmi());
    }

    /**
     * Here the `sex` argument chooses the table. The second argument is tested against the BMI cut
     * points 18.5 to 40.
     */
    public int getBmiGradeFor(int sex, double bfp) {
        if (sex == GENDER_MALE) {
            return getMaleBmiGrade(bfp);
        }
        return getFemaleBmiGrade(bfp);
    }

    @Override
    public double getWaterMassMax() {
        return weight * 0.66;
    }

    @Override
    public double getStandardBoneMassMax() {
        return weight * 0.055;
    }

    @Override
    public double getMaleStandardMuscle() {
        // This quadratic gives standard muscle for a height in centimetres. At 170 cm: 99.416 −
        // 64.053 + 14.400 ≈ 49.76 kg.
        return 0.00344 * height * height - height * 0.37678 + 14.40021;
    }

    @Override
    public double getFemaleBmr() {
        // The BMR is 10·weight + 6.25·height − 5·age, with −161 for female and +5 for male. A 65
        // kg, 170 cm, 30-year-old male gets 1567.5, and a female with the same figures gets
        // 1401.5.
        return weight * 10.0 + height * 6.25 - age * 5.0 - 161.0;
    }

    @Override
    public double getMaleStandardWeight() {
        // At 170 cm this gives 130.628 − 94.459 + 26.366 ≈ 62.54 kg. The ±10 % band around it is
        // about 56.28–68.79 kg.
        return 0.00452 * height * height - height * 0.55564 + 26.3657;
    }

    @Override
    public double getFemaleStandardMuscleMax() {
        return getFemaleStandardMuscle() * 1.1;
    }

    @Override
    public int getFemaleBodyFatLevel() {
        double bodyFatRate = getFemaleBodyFatRate();
        // The inclusive 18–28 % band is tested first. With water 0.55 and 65 kg, the female rate
        // is about 0.274, which gives 2. NaN falls through to 0.
        if (bodyFatRate >= 0.18 && bodyFatRate <= 0.28) {
            return 2;
        }
        if (bodyFatRate < 0.18) {
            return 1;
        }
        if (bodyFatRate > 0.28) {
            return 3;
        }
        return 0;
    }

    @Override
    public double getFemaleFatAdjustment() {
        // Above 28 % fat, the target is 23 % of weight, so the result is negative. Below 18 %, the
        // target is 18 %, so it is positive. Inside the band, the result is 0.
        if (getFemaleFatMass() > 0.28 * weight) {
            return 0.23 * weight - getFemaleFatMass();
        }
        if (getFemaleFatMass() < 0.18 * weight) {
            return 0.18 * weight - getFemaleFatMass();
        }
        return 0.0;
    }

    @Override
    public double getMuscleMass() {
        // Muscle is water mass divided by 0.78, less a fixed offset that depends on sex. For 35.75
        // kg of water, male: 45.83 − 0.4 ≈ 45.43 kg.
        double offset;
        if (sex == GENDER_MALE) {
            offset = 0.4;
        } else {
            offset = 1.5;
        }
        return getWaterMass() / 0.78 - offset;
    }

    @Override
    public double getMaleFatMassMin() {
        return weight * 0.1;
    }

    @Override
    public double getMaleLeanBodyMass() {
        // This subtracts `getFatMass()`, the sex-selected fat mass, so the male and female
        // lean-mass methods return the same value for a given instance.
        return weight - getFatMass();
    }

    @Override
    public double getMaleStandardWeightMin() {
        return getMaleStandardWeight() * 0.9;
    }

    @Override
    public double getMaleSkeletalMuscleMax() {
        // At 170 cm the male skeletal range is about 49.76 × 0.675 × 0.82 ≈ 27.54 up to 49.76 ×
        // 0.825 × 0.82 ≈ 33.66 kg.
        return getMaleStandardMuscle() * 0.8250000000000001 * 0.82;
    }

    @Override
    public double getStandardBoneMassMin() {
        return weight * 0.045;
    }

    @Override
    public double getFemaleFatMassMin() {
        return weight * 0.18;
    }

    public double getHealthScore() {
        if (sex == GENDER_MALE) {
            return getMaleHealthScore();
        }
        return getFemaleHealthScore();
    }

    @Override
    public double getFemaleMuscleAdjustment() {
        // Only a shortfall is reported. Muscle at or above the female standard returns 0, never a
        // negative amount.
        if (getMuscleMass() < getFemaleStandardMuscle()) {
            return getFemaleStandardMuscle() - getMuscleMass();
        }
        return 0.0;
    }

    public double getBmr() {
        if (sex == GENDER_MALE) {
            return getMaleBmr();
        }
        return getFemaleBmr();
    }

    @Override
    public double getFemaleFatMass() {
        return weight * getFemaleBodyFatRate();
    }

    public double getBoneMass() {
        if (sex == GENDER_MALE) {
            return getMaleBoneMass();
        }
        return getFemaleBoneMass();
    }

    @Override
    public double getProteinMass() {
        // Since muscle is water / 0.78 − offset, this equals about 0.282 × water mass − offset.
        // For example, 35.75 × 0.282 − 0.4 ≈ 9.68 kg.
        return getMuscleMass() - getWaterMass();
    }

    @Override
    public double getFemaleBoneMass() {
        return weight - getFemaleFatMass() - getMuscleMass();
    }

    public double getFatAdjustment() {
        if (sex == GENDER_MALE) {
            return getMaleFatAdjustment();
        }
        return getFemaleFatAdjustment();
    }

    @Override
    public double getFemaleStandardMuscleMin() {
        return getFemaleStandardMuscle() * 0.9;
    }

    public double getFatMass() {
        if (sex == GENDER_MALE) {
            return getMaleFatMass();
        }
        return getFemaleFatMass();
    }

    @Override
    public double getMaleMuscleAdjustment() {
        if (getMuscleMass() < getMaleStandardMuscle()) {
            return getMaleStandardMuscle() - getMuscleMass();
        }
        return 0.0;
    }

    public String getFatLevelText(double fw) {
        // The level is multiplied by a float, so the text always has a decimal part. Level 3
        // becomes "30.0", and the fall-through −1 becomes "-10.0".
        return String.valueOf(getFatLevel(fw) * 10.0F);
    }

    @Override
    public double getMaleSkeletalMuscleMin() {
        return getMaleStandardMuscle() * 0.675 * 0.82;
    }

    public int getFatLevel(double fw) {
        // The instance's `sex` field selects the bucket table that `fw` is sorted into.
        if (sex == GENDER_MALE) {
            return getMaleFatLevel(fw);
        }
        return getFemaleFatLevel(fw);
    }

    // Weighted score from muscle, fat, protein and bone ratios, adjusted by age and capped at 100
    @Override
    public double getMaleHealthScore() {
        // Sub-scores are built as percentages of weight. Muscle, protein and bone are capped at
        // 100 and then weighted 0.1, 0.2 and 0.1, while the fat score takes 0.6 uncapped, with a
        // highest value of 90. With the 65 kg, 30-year-old example: 8.22 + 39.34 + 14.81 + 7.16 ≈
        // 69.54, and adding −2.5 gives ≈ 67.04.
        double muscleRatio = getMuscleMass() / getMaleStandardMuscle();
        double fatPercent = getMaleFatMass() / weight * 100.0;
        double proteinPercent = getProteinMass() / weight * 100.0;
        double bonePercent = getMaleBoneMass() / weight * 100.0;
        double fatScore;
        if (fatPercent < 10.0) {
            // Below 10 % fat, the score climbs linearly from 0 to 73. For example, 5 % gives 36.5.
            fatScore = fatPercent / 10.0 * MALE_FAT_BASE_SCORE;
        } else if (fatPercent >= 10.0 && fatPercent <= 20.0) {
            // From 10 % to 20 % the score peaks at 90 exactly at 15 % and falls linearly to 73 at
            // either edge. For example, 12 % gives 2 / 5 × 17 + 73 = 79.8.
            fatScore = fatPercent == 15.0 ? MALE_FAT_FULL_SCORE
                    : (fatPercent < 15.0 ? fatPercent - 10.0 : 20.0 - fatPercent) / 5.0 * MALE_FAT_SCORE_RANGE
                    + MALE_FAT_BASE_SCORE;
        } else if (fatPercent > 20.0 && fatPercent <= 35.0) {
            // From just above 20 % the score is near 80, falling to 40 at 35 %. For example, 25.41
            // % gives (9.59 / 15) × 40 + 40 ≈ 65.57.
            fatScore = (35.0 - fatPercent) / 15.0 * MALE_FAT_HIGH_SCORE + MALE_FAT_HIGH_SCORE;
        } else {
            // Above 35 %, the score drops from 40 by 40 points per extra 35 %. It is floored at 0,
            // which is reached at 70 %.
            double excess = (fatPercent - 35.0) / 35.0 * MALE_FAT_HIGH_SCORE;
            fatScore = excess >= MALE_FAT_HIGH_SCORE ? 0.0 : MALE_FAT_HIGH_SCORE - excess;
        }
        double muscleScore = muscleRatio * MALE_MUSCLE_FULL_SCORE;
        double proteinScore = proteinPercent / MALE_PROTEIN_STANDARD * MALE_PROTEIN_FULL_SCORE;
        double boneScore = bonePercent / MALE_BONE_STANDARD * MALE_BONE_FULL_SCORE;
        double score = (muscleScore > 100.0 ? 100.0 : muscleScore) * 0.1 + fatScore * 0.6
                + (proteinScore > 100.0 ? 100.0 : proteinScore) * 0.2
                + (boneScore > 100.0 ? 100.0 : boneScore) * 0.1;
        // The age term is zero at age 40 and −2.5 at age 30. Only the upper limit of 100 is
        // enforced; the score has no lower bound.
        score = score + (age * 0.25 - 10.0);
        return score > 100.0 ? 100.0 : score;
    }

    public double getLeanBodyMass() {
        if (sex == GENDER_MALE) {
            return getMaleLeanBodyMass();
        }
        return getFemaleLeanBodyMass();
    }

    @Override
    public double getMaleStandardWeightMax() {
        return getMaleStandardWeight() * 1.1;
    }

    public double getBoneMassMax() {
        return weight * 0.055;
    }

    @Override
    public double getFemaleLeanBodyMass() {
        return weight - getFatMass();
    }

    public double getBodyFatRateMax() {
        // Male and female fat-rate bands are 10–20 % and 18–28 %. These are the same bounds that
        // the fat-level methods use.
        if (sex == GENDER_MALE) {
            return 0.2;
        }
        return 0.28;
    }

    // Weighted score from muscle, fat, protein and bone ratios, adjusted by age and capped at 100
    @Override
    public double getFemaleHealthScore() {
        // The female score uses the same weighting and age term as the male score. It uses the
        // female standards and the fat bands 18–28 % and 28–43 %.
        double muscleRatio = getMuscleMass() / getFemaleStandardMuscle();
        double fatPercent = getFemaleFatMass() / weight * 100.0;
        double proteinPercent = getProteinMass() / weight * 100.0;
        double bonePercent = getFemaleBoneMass() / weight * 100.0;
        double fatScore;
        if (fatPercent < 18.0) {
            // Below 18 % fat, the score rises linearly to 69. From 18–28 %, it peaks at 90 at 23
            // %; for example, 20 % gives 2/5 × 20 + 69 = 77.
            fatScore = fatPercent / 18.0 * FEMALE_FAT_BASE_SCORE;
        } else if (fatPercent >= 18.0 && fatPercent <= 28.0) {
            fatScore = fatPercent == 23.0 ? FEMALE_FAT_FULL_SCORE
                    : (fatPercent < 23.0 ? fatPercent - 18.0 : 28.0 - fatPercent) / 5.0 * FEMALE_FAT_SCORE_RANGE
                    + FEMALE_FAT_BASE_SCORE;
        } else if (fatPercent > 28.0 && fatPercent <= 43.0) {
            // Just above 28 %, the score is near 70. It falls to 35 at 43 %, and beyond that it
            // shrinks to 0 at 86 %.
            fatScore = (43.0 - fatPercent) / 15.0 * FEMALE_FAT_HIGH_SCORE + FEMALE_FAT_HIGH_SCORE;
        } else {
            double excess = (fatPercent - 43.0) / 43.0 * FEMALE_FAT_HIGH_SCORE;
            fatScore = excess >= FEMALE_FAT_HIGH_SCORE ? 0.0 : FEMALE_FAT_HIGH_SCORE - excess;
        }
        double muscleScore = muscleRatio * FEMALE_MUSCLE_FULL_SCORE;
        double proteinScore = proteinPercent / FEMALE_PROTEIN_STANDARD * FEMALE_PROTEIN_FULL_SCORE;
        double boneScore = bonePercent / FEMALE_BONE_STANDARD * FEMALE_BONE_FULL_SCORE;
        double score = (muscleScore > 100.0 ? 100.0 : muscleScore) * 0.1 + fatScore * 0.6
                + (proteinScore > 100.0 ? 100.0 : proteinScore) * 0.2
                + (boneScore > 100.0 ? 100.0 : boneScore) * 0.1;
        score = score + (age * 0.25 - 10.0);
        return score > 100.0 ? 100.0 : score;
    }

    public double getFatMassMax() {
        // This is the band bound times weight. For a 65 kg male, the range is 6.5–13.0 kg of fat.
        return getBodyFatRateMax() * weight;
    }

    @Override
    public double getFemaleStandardMuscle() {
        // At 170 cm this gives 101.439 − 79.237 + 23.048 ≈ 45.25 kg.
        return 0.00351 * height * height - height * 0.4661 + 23.04821;
    }

    public double getStandardMuscleMax() {
        return getStandardMuscle() * 1.1;
    }

    @Override
    public double getMaleBmr() {
        return weight * 10.0 + height * 6.25 - age * 5.0 + 5.0;
    }

    public double getProteinMassMax() {
        return weight * 0.1705;
    }

    @Override
    public double getFemaleBodyFatRate() {
        // With water 0.55 and 65 kg, this gives 0.2548 + 0.0092 + 0.01 ≈ 0.274.
        return 1.0 - water / 0.7381 + 0.6 / weight + 0.01;
    }

    public double getStandardSkeletalMuscleMax() {
        return getStandardMuscle() * 0.8250000000000001;
    }

    @Override
    public double getMaleFatMassMax() {
        return weight * 0.2;
    }

    @Override
    public double getStandardProteinMassMin() {
        return weight * 0.1395;
    }

    public double getStandardWeightMax() {
        return getStandardWeight() * 1.1;
    }

    @Override
    public double getWaterMass() {
        return weight * water;
    }

    public double getBoneMassMin() {
        return weight * 0.045;
    }

    @Override
    public double getWaterMassMin() {
        return weight * 0.54;
    }

    public double getBodyFatRateMin() {
        if (sex == GENDER_MALE) {
            return 0.1;
        }
        return 0.18;
    }

    // Age offset derived from the health score, limited per sex
    @Override
    public int getBodyAge() {
        double healthScore = getHealthScore();
        // The age term of the score is added once more before scaling, and the `int` cast
        // truncates toward zero. In the example: (67.04 − 2.5) × −0.3 + 22.5 ≈ 3.14, which becomes
        // 3.
        int ageOffset = (int) ((healthScore + (age * 0.25 - 10.0)) * -0.3 + 22.5);

        // The offset is clamped to −5..3 for male and −5..2 for female. The example male stays at
        // 3, giving a body age of 33.
        if (sex == GENDER_MALE) {
            if (ageOffset >= -5) {
                if (ageOffset > 3) {
                    ageOffset = 3;
                }
            } else {
                ageOffset = -5;
            }
        } else {
            if (ageOffset >= -5) {
                if (ageOffset > 2) {
                    ageOffset = 2;
                }
            } else {
                ageOffset = -5;
            }
        }
        return age + ageOffset;
    }

    public double getFatMassMin() {
        return getBodyFatRateMin() * weight;
    }

    @Override
    public int getMaleBodyType(double pbf, double bmi, double pbfMin, double pbfMax) {
        // The classification is a 3×3 grid. Fat-rate bands are below `pbfMin`, `[pbfMin, pbfMax)`,
        // and from `pbfMax` up. BMI bands are below 18.5, 18.5–24, and 24 up. `0` is returned only
        // when no band matches, for example with NaN.
        if (pbf < pbfMin && bmi < 18.5) {
            return BODY_TYPE_THIN;
        }
        if (pbf >= pbfMin && pbf < pbfMax && bmi < 18.5) {
            return BODY_TYPE_UNDERWEIGHT;
        }
        if (pbf >= pbfMax && bmi < 18.5) {
            return BODY_TYPE_HIDDEN_OBESE;
        }
        if (pbf < pbfMin && bmi >= 18.5 && bmi < 24.0) {
            return BODY_TYPE_LEAN;
        }
        if (pbf >= pbfMin && pbf < pbfMax && bmi >= 18.5 && bmi < 24.0) {
            return BODY_TYPE_STANDARD;
        }
        if (pbf >= pbfMax && bmi >= 18.5 && bmi < 24.0) {
            return BODY_TYPE_OVERFAT;
        }
        if (pbf < pbfMin && bmi >= 24.0) {
            return BODY_TYPE_MUSCULAR;
        }
        if (pbf >= pbfMin && pbf < pbfMax && bmi >= 24.0) {
            return BODY_TYPE_STOCKY;
        }
        if (pbf >= pbfMax && bmi >= 24.0) {
            return BODY_TYPE_OBESE;
        }
        return 0;
    }

    public double getWaterRateMin() {
        return 0.54;
    }

    @Override
    public int getMaleBmiGrade(double bfp) {
        // The grade rises through half-open bands at 18.5, 25, 30, 35 and 40. For example, 22.49
        // gives 2 and 30.0 gives 4. The male and female tables match.
        if (bfp < 18.5) {
            return BMI_GRADE_UNDERWEIGHT;
        }
        if (bfp >= 18.5 && bfp < 25.0) {
            return BMI_GRADE_NORMAL;
        }
        if (bfp >= 25.0 && bfp < 30.0) {
            return BMI_GRADE_OVERWEIGHT;
        }
        if (bfp >= 30.0 && bfp < 35.0) {
            return BMI_GRADE_OBESE_CLASS_1;
        }
        if (bfp >= 35.0 && bfp < 40.0) {
            return BMI_GRADE_OBESE_CLASS_2;
        }
        if (bfp >= 40.0) {
            return BMI_GRADE_OBESE_CLASS_3;
        }
        return 0;
    }

    @Override
    public int getFemaleFatLevel(double fw) {
        // The ten buckets are half-open, with each lower edge inclusive. For example, 15.0 gives
        // 3, since it falls within 14.7–16.1. `-1` is reached only for NaN.
        if (fw < 10.6) {
            return 0;
        }
        if (10.6 <= fw && fw < 13.0) {
            return 1;
        }
        if (13.0 <= fw && fw < 14.7) {
            return 2;
        }
        if (14.7 <= fw && fw < 16.1) {
            return 3;
        }
        if (16.1 <= fw && fw < 17.45) {
            return 4;
        }
        if (17.45 <= fw && fw < 18.4) {
            return 5;
        }
        if (18.4 <= fw && fw < 20.1) {
            return 6;
        }
        if (20.1 <= fw && fw < 22.0) {
            return 7;
        }
        if (22.0 <= fw && fw < 24.9) {
            return 8;
        }
        if (fw >= 24.9) {
            return 9;
        }
        return -1;
    }

    public int getFemaleFatRateLevel(double bfp) {
        // The inclusive 18–28 % band is tested first. Unlike `getFemaleBodyFatLevel`, the rate
        // here comes from the caller.
        if (bfp >= 0.18 && bfp <= 0.28) {
            return 2;
        }
        if (bfp < 0.18) {
            return 1;
        }
        if (bfp > 0.28) {
            return 3;
        }
        return 0;
    }

    public int getMaleFatRateLevel(double bfp) {
        // The band is 10–20 % inclusive. Exactly 0.2 gives 2, and 0.2001 gives 3.
        if (bfp >= 0.1 && bfp <= 0.2) {
            return 2;
        }
        if (bfp < 0.1) {
            return 1;
        }
        if (bfp > 0.2) {
            return 3;
        }
        return 0;
    }

    @Override
    public int getFemaleBmiGrade(double bfp) {
        if (bfp < 18.5) {
            return BMI_GRADE_UNDERWEIGHT;
        }
        if (bfp >= 18.5 && bfp < 25.0) {
            return BMI_GRADE_NORMAL;
        }
        if (bfp >= 25.0 && bfp < 30.0) {
            return BMI_GRADE_OVERWEIGHT;
        }
        if (bfp >= 30.0 && bfp < 35.0) {
            return BMI_GRADE_OBESE_CLASS_1;
        }
        if (bfp >= 35.0 && bfp < 40.0) {
            return BMI_GRADE_OBESE_CLASS_2;
        }
        if (bfp >= 40.0) {
            return BMI_GRADE_OBESE_CLASS_3;
        }
        return 0;
    }

    @Override
    public int getVisceralFatLevel(double visceralFat) {
        // Readings of 10–14 inclusive give 2, those above 0 and below 10 give 1, and those above
        // 14 give 3. Zero, negative values and NaN give 0. The band matches
        // `getVisceralFatMin/Max`.
        if (visceralFat >= 10.0 && visceralFat <= 14.0) {
            return 2;
        }
        if (visceralFat > 0.0 && visceralFat < 10.0) {
            return 1;
        }
        if (visceralFat > 14.0) {
            return 3;
        }
        return 0;
    }

    public int getVisceralFatMax() {
        return 14;
    }

    public int getVisceralFatMin() {
        return 10;
    }

    @Override
    public int getFemaleBodyType(double pbf, double bmi, double pbfMin, double pbfMax) {
        // This grid matches the male one. The female result differs only through the fat-rate
        // bounds passed in.
        if (pbf < pbfMin && bmi < 18.5) {
            return BODY_TYPE_THIN;
        }
        if (pbf >= pbfMin && pbf < pbfMax && bmi < 18.5) {
            return BODY_TYPE_UNDERWEIGHT;
        }
        if (pbf >= pbfMax && bmi < 18.5) {
            return BODY_TYPE_HIDDEN_OBESE;
        }
        if (pbf < pbfMin && bmi >= 18.5 && bmi < 24.0) {
            return BODY_TYPE_LEAN;
        }
        if (pbf >= pbfMin && pbf < pbfMax && bmi >= 18.5 && bmi < 24.0) {
            return BODY_TYPE_STANDARD;
        }
        if (pbf >= pbfMax && bmi >= 18.5 && bmi < 24.0) {
            return BODY_TYPE_OVERFAT;
        }
        if (pbf < pbfMin && bmi >= 24.0) {
            return BODY_TYPE_MUSCULAR;
        }
        if (pbf >= pbfMin && pbf < pbfMax && bmi >= 24.0) {
            return BODY_TYPE_STOCKY;
        }
        if (pbf >= pbfMax && bmi >= 24.0) {
            return BODY_TYPE_OBESE;
        }
        return 0;
    }

    @Override
    public int getMaleFatLevel(double fw) {
        // Male bucket edges are tighter in the middle of the range. For example, 15.0 gives 4,
        // because 14.9 ≤ 15.0 < 16.55, and 16.6 gives 5.
        if (fw < 10.0) {
            return 0;
        }
        if (10.0 <= fw && fw < 11.9) {
            return 1;
        }
        if (11.9 <= fw && fw < 13.6) {
            return 2;
        }
        if (13.6 <= fw && fw < 14.9) {
            return 3;
        }
        if (14.9 <= fw && fw < 16.55) {
            return 4;
        }
        if (16.55 <= fw && fw < 16.8) {
            return 5;
        }
        if (16.8 <= fw && fw < 17.7) {
            return 6;
        }
        if (17.7 <= fw && fw < 19.3) {
            return 7;
        }
        if (19.3 <= fw && fw < 22.0) {
            return 8;
        }
        if (fw >= 22.0) {
            return 9;
        }
        return -1;
    }

    public double getWaterRateMax() {
        return 0.66;
    }
}
