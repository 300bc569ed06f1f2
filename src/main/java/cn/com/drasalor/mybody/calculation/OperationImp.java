/*
 * Estimates body composition, energy needs and health ratings from five values fixed at
 * construction: height, weight, age, water fraction and sex. Nothing is cached, so every getter
 * recomputes its chain from the fields on each call. Water gives water weight, then muscle, then
 * protein. The fat fraction gives fat weight, and bone is what weight has left after fat and
 * muscle. Those masses feed calcGrades, whose score drives calcBodyAge. The judge methods map
 * values to the int codes declared below. Where a method tests mSex == MALE, any other sex value
 * takes the female formula.
 */
package cn.com.drasalor.mybody.calculation;

public class OperationImp implements Operation{
	// ----- 计算常数 ----- //
	// 性别 
	public static final int MALE = 1;
	public static final int FEMALE = 2;
	// 评分系数--男性
	private final double M_SLM_RATE = 1.19;
	private final double M_SLM_GRADE = 90;
	private final double M_FM_GRADE0 = 90;
	private final double M_FM_GRADE1 = 73;
	private final double M_FM_GRADE2 = 30;
	private final double M_FM_GRADE3 = 40;
	private final double M_PM_RATE = 18.1;
	private final double M_PM_GRADE = 90;
	private final double M_BMM_RATE = 5.9;
	private final double M_BMM_GRADE = 90;
	
	// 评分系数--女性
	private final double F_SLM_RATE = 1.15;
	private final double F_SLM_GRADE = 90;
	private final double F_FM_GRADE0 = 90;
	private final double F_FM_GRADE1 = 69;
	private final double F_FM_GRADE2 = 20;
	private final double F_FM_GRADE3 = 35;
	private final double F_PM_RATE = 15.9;
	private final double F_PM_GRADE = 90;
	private final double F_BMM_RATE = 5.5;
	private final double F_BMM_GRADE = 90;
	
	// 判定等级
	private final int LOW = 1;
	private final int NORMAL = 2;
	private final int HEIGH = 3;
	private final int OVERPROOF = 4;
	
	// 肥胖等级
	private final int WEIGHT_LIGHT = 1; // 瘦
	private final int WEIGHT_NORMAL = 2; // 正常
	private final int WEIGHT_LIGHT_FAT = 3; // 轻度肥胖
	private final int WEIGHT_MODERATE_FAT = 4; // 中度肥胖
	private final int WEIGHT_SEVERE_FAT = 5; // 重度肥胖
	private final int WEIGHT_EXTREME_FAT = 6; // 极度肥胖	
	
	// 人群分类
	private final int TYPE_RECESSIVE_OBESITY = 1;
	private final int TYPE_TOO_MUCH_FAT = 2;
	private final int TYPE_OBESITY = 3; 
	private final int TYPE_MUSCLE_DEFICIENCY = 4;
	private final int TYPE_HEALTHY = 5;
	private final int TYPE_OVERWEIGHT_MUSCLE = 6;
	private final int TYPE_EMACIATION = 7;
	private final int TYPE_LOW_FAT = 8;
	private final int TYPE_SPORTSMAN = 9;
	
	// ----- 健康要素 ----- //
	// 身高
	private double mHeight;
	// 体重
	private double mWeight;
	// 年龄
	private int mAge;
	// 水分
	private double mWater;
	// 性别
	private int mSex;
	
	/**
	 * Values are stored without checks. mWater is a fraction of body weight, as judgeWater
	 * compares it with 0.54 to 0.66. getBMI divides height by 100, so height is in centimetres. A
	 * weight of 0 makes 0.6/mWeight infinite in the fat formulas.
	 */
	public OperationImp(double mHeight, double mWeight, int mAge,
			double mWater, int mSex) {
		this.mHeight = mHeight;
		this.mWeight = mWeight;
		this.mAge = mAge;
		this.mWater = mWater;
		this.mSex = mSex;
	}
	
	// 体脂率
	public double getPbf() {
		return mSex == MALE ? getMalePbf() : getFemalePbf();
	}
	
	public double getMinFatPercentage() {
		return mSex == MALE ? 0.1 : 0.18;
	}
	
	public double getMaxFatPercentage() {
		return mSex == MALE ? 0.2 : 0.28;
	}

	public double getMalePbf() {
		// Example: water 0.55 and weight 70 give 1 - 0.74516 + 0.00857 - 0.01 = 0.2534, so about
		// 25.3% fat.
		return  1 - (mWater / 0.7381) + 0.6/mWeight - 0.01;
	}

	public double getFemalePbf() {
		return 1 - (mWater / 0.7381) + 0.6/mWeight + 0.01;
	}
	
	// 脂肪体重
	public double getFatWeight() {
		return mSex == MALE ? getMaleFatWeight() : getFemaleFatWeight();
	}
	
	public double getMinFatWeight() {
		return getMinFatPercentage() * mWeight;
	}
	
	public double getMaxFatWeight() {
		return getMaxFatPercentage() * mWeight;
	}

    public double getMaleFatWeight() {
            return mWeight * getMalePbf();
    }

    public double getFemaleFatWeight() {
    	return mWeight * getFemalePbf();
    }
	
	// 水分
	public double getWaterWeight() {
		// Water weight is in the same unit as mWeight. For example, 70 * 0.55 = 38.5.
		return mWeight * mWater;
	}
	
	// 肌肉
	public double getMuscleWeight() {
		// Example, male: 38.5 / 0.78 - 0.4 = 48.96. The female formula subtracts 1.5 instead.
		return mSex == MALE ? getWaterWeight() / 0.78 - 0.4
				: getWaterWeight() / 0.78 - 1.5;
	}
	
	// 标准肌肉量范围
	public double getMinMuscleWeight() {
		return getStandardMuscle() * 0.9;
	}
	
	public double getMaxMuscleWeight() {
		return getStandardMuscle() * 1.1; 
	}
	
	// 蛋白质
	public double getProteinWeight() {
		// Protein is muscle minus water, and both branches use the same expression. The male
		// example gives 48.96 - 38.5 = 10.46.
		return mSex == MALE ? this.getMuscleWeight() - this.getWaterWeight()
				: this.getMuscleWeight() - this.getWaterWeight();
	}
	
	public double getMaxProteinWeight() {
		return 0.1705*mWeight;
	}
	
	public double getMinProteinWeight() {
		return 0.1395*mWeight;
	}
	
	public double getProteinScale() {
		return getProteinWeight() / mWeight;
	}
	
	// 骨量
	public double getBoneWeight() {
		return mSex == MALE ? getMaleBoneWeight() : getFemaleBoneWeight();
	}
	
	public double getMaxBoneWeight() {
		return 0.055*mWeight;
	}
	
	public double getMinBoneWeight() {
		return 0.045*mWeight;
	}
	
	public int judgeBone() {
		// The ratio bone/weight is below 0.045 for low, from 0.045 to 0.055 inclusive for normal,
		// and above that for high. judgeWater and judgeProtein use the same three-way pattern with
		// their own bounds.
		return getBoneWeight() / mWeight < 0.045 ? WEIGHT_LIGHT
				: (getBoneWeight() / mWeight >= 0.045 && getBoneWeight() / mWeight <= 0.055)?
						WEIGHT_NORMAL: WEIGHT_LIGHT_FAT;
	}
	
	public int judgeWater() {
		return mWater<0.54? WEIGHT_LIGHT
				: (mWater>= 0.54 && mWater <= 0.66?
						WEIGHT_NORMAL: WEIGHT_LIGHT_FAT);
	}
	
	public int judgeProtein() {
		return getProteinScale() < 0.1395 ? WEIGHT_LIGHT
				: (getProteinScale() >= 0.1395 && getProteinScale() <= 0.1705?
						WEIGHT_NORMAL: WEIGHT_LIGHT_FAT); 
	}
	
	public double getMaleBoneWeight() {
		// Bone is a residual, so it carries any error in the fat and muscle estimates. It goes
		// negative if they add up to more than the weight. Example: 70 - 17.74 - 48.96 = 3.30.
		return mWeight - getMaleFatWeight() - getMuscleWeight();
	}

	public double getFemaleBoneWeight() {
		return mWeight - getFemaleFatWeight() - getMuscleWeight();
	}
	
	// 骨骼肌
	public double getSkeletalMuscleWeight() {
		// Skeletal muscle is a fixed 71.35% of estimated muscle. The min and max below come from
		// standard muscle instead, at 67.5% and 82.5%.
		return getMuscleWeight()*0.7135;
	}
	public double getMaxSkeletalMuscleWeight() {
		return mSex == MALE ? getStandardMuscle() * 0.8250000000000001 : getStandardMuscle() * 0.8250000000000001;
	}
	public double getMinSkeletalMuscleWeight() {
		return mSex == MALE ? getStandardMuscle() * 0.675 : getStandardMuscle() * 0.675;
	}
	
	// 基础代谢
	public double getBMR() {
		return mSex == MALE ? getMaleBMR() : getFemaleBMR();
	}

	public double getMaleBMR() {
		// Example, male, 70 kg, 175 cm, 30 years: 700 + 1093.75 - 150 + 5 = 1648.75.
		return 10 * mWeight + 6.25 * mHeight - mAge * 5.0 + 5;
	}

	public double getFemaleBMR() {
		return 10 * mWeight + 6.25 * mHeight - 5.0 * mAge - 161;
	}
	
	// BMI
	public double getBMI() {
		// This evaluates left to right as height * height / 10000. For 70 kg and 175 cm that gives
		// 22.86.
		return mWeight / (mHeight/100 * mHeight/100);
	}

	// 体重控制
	public double getWeightControl() {
		// A positive result is weight above standard and a negative one is weight below it.
		return mWeight - getStandardWeight();
	}

	// 标准体重
	public double getStandardWeight() {
		return mSex == MALE ? getMaleStandardWeight() : getFemaleStandardWeight();
	}

	public double getMaxWeight() {
		return getStandardWeight() * 1.1;
	}

	public double getMinWeight() {
		return getStandardWeight() * 0.9;
	}
	
	public double getMaleStandardWeight() {
		// Example for 175 cm: 138.43 - 97.24 + 26.37 = 67.55.
		return 0.00452 * mHeight * mHeight - 0.55564 * mHeight + 26.3657;
	}

	public double getFemaleStandardWeight() {
		return 0.00465 * mHeight * mHeight - 0.5998 * mHeight + 29.99886;
	}
	
	// 标准瘦体重
	public double getLBM() {
		return mSex == MALE ? getMaleLBM() : getFemaleLBM();
	}
	public double getMaleLBM() {
		// Built from standard weight, not measured weight. For 175 cm, (67.55 + 0.5684) / 0.9463 =
		// 71.99.
		return (getMaleStandardWeight() + 0.5684) / 0.9463;
}
	public double getFemaleLBM() {
		return (getFemaleStandardWeight() + 0.5684) / 0.9463;
}

	// 体脂肪控制
	public double getFatControl() {
		return mSex == MALE ? getMaleFatControl() : getFemaleFatControl();
	}
	
	public double getMaleFatControl() {
		double fatControl = 0;
		// Above 20% fat, this returns a negative amount to lose that targets 15%. Below 10%, it
		// returns a positive amount to reach 10%. Otherwise it returns 0. Example: 70 kg with
		// 17.74 kg fat gives 10.5 - 17.74 = -7.24.
		if (getMaleFatWeight() > mWeight * 0.2) {
			fatControl = mWeight * 0.15 - getMaleFatWeight();
		} else if(getMaleFatWeight() < mWeight * 0.1){
			fatControl = mWeight * 0.1 - getMaleFatWeight();
		}
		return fatControl;
	}

	public double getFemaleFatControl() {
		double fatControl = 0;
		if (getFemaleFatWeight() > mWeight * 0.28) {
			fatControl = mWeight * 0.23 - getFemaleFatWeight();
		} else if(getFemaleFatWeight() < mWeight * 0.18){
			fatControl = mWeight * 0.18 - getFemaleFatWeight();
		}
		return fatControl;
	}

	// 标准肌肉量
	public double getStandardMuscle() {
		return mSex == MALE ? getMaleStandardMuscle() : getFemaleStandardMuscle() ;
	}

	public double getMaleStandardMuscle() {
		return 0.00344*mHeight*mHeight - 0.37678 * mHeight + 14.40021;
	}

	public double getFemaleStandardMuscle() {
		return 0.00351*mHeight*mHeight - 0.4661 * mHeight + 23.04821;
	}
	
	// 肌肉控制
	public double getMuscleControl() {
		return mSex == MALE ? getMaleMuscleControl() : getFemaleMuscleControl();
	}

	public double getMaleMuscleControl() {
		// Returns only a shortfall, never a negative value. Example: 53.81 - 48.96 = 4.85.
		return getMuscleWeight() < getMaleStandardMuscle() ? getMaleStandardMuscle() - getMuscleWeight() : 0;
	}

	public double getFemaleMuscleControl() {
		return getMuscleWeight() < getFemaleStandardMuscle() ? getFemaleStandardMuscle() - getMuscleWeight() : 0;
	}
	
	public double minWater() {
		return 0.54*mWeight;
	}
	
	public double maxWater() {
		return 0.66*mWeight;
	}
	
	public double getMinWaterPercentage() {
		return 0.54;
	}
	
	public double getMaxWaterPercentage() {
		return 0.66;
	}
	
	public double minProtein() {
		return 0.1395*mWeight;
	}
	
	public double maxProtein() {
		return 0.1705*mWeight;
	}
	
	public double minBone() {
		return 0.045*mWeight;
	}
	
	public double maxBone() {
		return 0.055*mWeight;
	}
	
	public double minMaleWeight() {
		return getMaleStandardWeight() * 0.9;
	}
	
	public double maxMaleWeight() {
		return getMaleStandardWeight() * 1.1;
	}
	
	public double minFemaleWeight() {
		return getFemaleStandardWeight() * 0.9;
	}
	
	public double maxFemaleWeight() {
		return getFemaleStandardWeight() * 1.1;
	}
	
	public double minMaleFat() {
		return mWeight * 0.1;
	}
	
	public double maxMaleFat() {
		return mWeight * 0.2;
	}
	
	public double minFemaleFat() {
		return mWeight * 0.18;
	}
	
	public double maxFemaleFat() {
		return mWeight * 0.28;
	}
	
	public double minMaleMuscle() {
		return 0.9*getMaleStandardMuscle();
	}
	
	public double maxMaleMuscle() {
		return 1.1*getMaleStandardMuscle();
	}
	
	public double minFemaleMuscle() {
		return 0.9*getFemaleStandardMuscle();
	}
	
	public double maxemaleMuscle() {
		return 1.1*getFemaleStandardMuscle();
	}
	
	public double minMaleSkeletalMuscle() {
		// These are the same 67.5% and 82.5% of standard muscle as above, further scaled by 0.82
		// for males and 0.77 for females.
		return 0.675*getMaleStandardMuscle() * 0.82;
	}
	
	public double maxMaleSkeletalMuscle() {
		return 0.8250000000000001*getMaleStandardMuscle()* 0.82;
	}
	
	public double minFemaleSkeletalMuscle() {
		return 0.675*getFemaleStandardMuscle()* 0.77;
	}
	
	public double maxFemaleSkeletalMuscle() {
		return 0.8250000000000001*getFemaleStandardMuscle()* 0.77;
	}
	
	/**
	 * 内臓脂肪
	 */
	public int judgeVisceralFat(double visceralFat) {
		int state;
		// The range is inclusive at both ends. Any value outside it, including one below 0.5, is
		// reported as HEIGH, because this method never returns LOW.
		if (0.5 <= visceralFat && visceralFat <= 14) {
			state = NORMAL;
		} else {
			state = HEIGH;
		}
		return state;
	}
	
	/**
	 * 体脂肪
	 */
	public int judgeBodyFat() {
		return mSex == MALE ? judgeMaleBodyFat() : judgeFemaleBodyFat();
	}

	public int judgeBodyFat(float fp, int sex) {
		// The literal 1 matches MALE. Every other sex value uses the female bounds.
		return sex == 1 ? judgeMaleBodyFat(fp) : judgeFemaleBodyFat(fp);
	}

	public int judgeMaleBodyFat() {
		int state = 0;
		double bfp = getMalePbf();

		// Closed band [0.1, 0.2] is NORMAL. The else-if chain leaves state at 0 only when bfp is
		// NaN.
		if (0.1 <= bfp && bfp <= 0.2) {
			state = NORMAL;
		} else if (bfp < 0.1) {
			state = LOW;
		} else if (bfp > 0.2) {
			state = HEIGH;
		}
		return state;
	}

	public int judgeMaleBodyFat(double bfp) {
		int state = 0;

		if (0.1 <= bfp && bfp <= 0.2) {
			state = NORMAL;
		} else if (bfp < 0.1) {
			state = LOW;
		} else if (bfp > 0.2) {
			state = HEIGH;
		}
		return state;
	}

	public int judgeFemaleBodyFat() {
		int state = 0;
		double bfp = getFemalePbf();

		if (0.18 <= bfp && bfp <= 0.28) {
			state = NORMAL;
		} else if (bfp < 0.18) {
			state = LOW;
		} else if (bfp > 0.28) {
			state = HEIGH;
		}

		return state;
	}

	public int judgeFemaleBodyFat(double bfp) {
		int state = 0;
		if (0.18 <= bfp && bfp <= 0.28) {
			state = NORMAL;
		} else if (bfp < 0.18) {
			state = LOW;
		} else if (bfp > 0.28) {
			state = HEIGH;
		}

		return state;
	}
	
	/**
	 * 肥胖基准
	 */
	public int judgeWeight() {
		return mSex == MALE ? judgeMaleWeight() : judgeFemaleWeight();
	}
	
	/**
	 * 判断男肥胖
	 */
	public int judgeMaleWeight() {
		int state = 0;
		double bfp = getMalePbf();
		
		// Half-open bands in 4-point steps from 16%. Example: 0.2534 falls in [0.24, 0.28), which
		// gives WEIGHT_MODERATE_FAT.
		if (bfp < 0.16) {
			state = WEIGHT_LIGHT;
		} else if (bfp >= 0.16 && bfp < 0.2) {
			state = WEIGHT_NORMAL;
		} else if (bfp >= 0.2 && bfp < 0.24) {
			state = WEIGHT_LIGHT_FAT;
		} else if (bfp >= 0.24 && bfp < 0.28) {
			state = WEIGHT_MODERATE_FAT;
		} else if (bfp >= 0.28 && bfp < 0.3) {
			state = WEIGHT_SEVERE_FAT;
		} else if (bfp >= 0.3) {
			state = WEIGHT_EXTREME_FAT;
		}
		return state;
	}
	
	/**
	 * 判断女肥胖
	 */
	public int judgeFemaleWeight() {
		int state = 0;
		double bfp = getFemalePbf();

		// The female bands are uneven: 18, 22, 26, 29 and 35%.
		if (bfp < 0.18) {
			state = WEIGHT_LIGHT;
		} else if (bfp >= 0.18 && bfp < 0.22) {
			state = WEIGHT_NORMAL;
		} else if (bfp >= 0.22 && bfp < 0.26) {
			state = WEIGHT_LIGHT_FAT;
		} else if (bfp >= 0.26 && bfp < 0.29) {
			state = WEIGHT_MODERATE_FAT;
		} else if (bfp >= 0.29 && bfp < 0.35) {
			state = WEIGHT_SEVERE_FAT;
		} else if (bfp >= 0.35) {
			state = WEIGHT_EXTREME_FAT;
		}
		return state;
	}
	
	/**
	 * 人群分类
	 */
	public int judgeBody() {
		// The female fat bounds passed here are 0.2 and 0.3, not the 0.18 and 0.28 used by
		// judgeFemaleBodyFat.
		return mSex == MALE ? judgeMaleBody(getMalePbf(), getBMI(), 0.1, 0.2) 
		        : judgeFemaleBody(getFemalePbf(), getBMI(), 0.2, 0.3);
	}
	
	public int judgeBody(double pbf, double bmi, double pbfMin, double pbfMax) {
		return mSex == MALE ? judgeMaleBody(pbf, bmi, pbfMin, pbfMax) 
		        : judgeFemaleBody(pbf, bmi, pbfMin, pbfMax);
	}
	
	/**
	 * 体重判定
	 */
	
	public int judgeBMI() {
		// Below 18.5 gives WEIGHT_LIGHT, and below 25 gives WEIGHT_NORMAL. From 25 to 28 inclusive
		// gives WEIGHT_MODERATE_FAT (4), and anything above 28 gives WEIGHT_LIGHT_FAT (3).
		return    getBMI() < 18.5 ? WEIGHT_LIGHT
				: (getBMI() >= 18.5 && getBMI() < 25 ?  WEIGHT_NORMAL  :
				(getBMI() >= 25 && getBMI() <= 28 ? WEIGHT_MODERATE_FAT : WEIGHT_LIGHT_FAT));

	}
	
	/**
	 * 男
	 * @param pbf
	 * @param bmi
	 * @param pbfMin
	 * @param pbfMax
	 */
	public int judgeMaleBody(double pbf,double bmi,double pbfMin,double pbfMax) {
		// Stays 0 only if pbf or bmi is NaN, because the nine branches cover every other pair.
		int state = 0;

		// Three fat bands (below pbfMin, between, at or above pbfMax) cross three BMI bands (below
		// 18.5, 18.5 to below 24, 24 and up). Example: 0.2534 with BMI 22.86 and bounds 0.1 and
		// 0.2 gives TYPE_TOO_MUCH_FAT.
		if ((pbf < pbfMin) && (bmi < 18.5)) {
			state = TYPE_EMACIATION;
		} else if ((pbf >= pbfMin && pbf < pbfMax) && (bmi < 18.5)) {
			state = TYPE_MUSCLE_DEFICIENCY;
		} else if ((pbf >= pbfMax) && (bmi < 18.5)) {
			state = TYPE_RECESSIVE_OBESITY;
		} else if ((pbf < pbfMin) && (bmi >= 18.5 && bmi < 24)) {
			state = TYPE_LOW_FAT;
		} else if ((pbf >= pbfMin && pbf < pbfMax) && (bmi >= 18.5 && bmi < 24)) {
			state = TYPE_HEALTHY;
		} else if ((pbf>=pbfMax) && (bmi >= 18.5 && bmi < 24)) {
			state = TYPE_TOO_MUCH_FAT;
		} else if ((pbf < pbfMin) && (bmi >= 24)) {
			state = TYPE_SPORTSMAN;
		} else if ((pbf >= pbfMin && pbf < pbfMax) && (bmi >= 24)) {
			state = TYPE_OVERWEIGHT_MUSCLE;
		} else if ((pbf >= pbfMax) && (bmi >= 24)) {
			state = TYPE_OBESITY;
		} 

		return state;
	}
	
	/**
	 * 女
	 * @param pbf
	 * @param bmi
	 * @param pbfMin
	 * @param pbfMax
	 */
	public int judgeFemaleBody(double pbf,double bmi,double pbfMin,double pbfMax){
		int state = 0;

		if ((pbf < pbfMin) && (bmi < 18.5)) {
			state = TYPE_EMACIATION;
		} else if ((pbf >= pbfMin) && (pbf < pbfMax) && (bmi < 18.5)) {
			state = TYPE_MUSCLE_DEFICIENCY;
		} else if ((pbf >= pbfMax) && (bmi < 18.5)) {
			state = TYPE_RECESSIVE_OBESITY;
		} else if ((pbf < pbfMin) && (bmi >= 18.5 && bmi < 24)) {
			state = TYPE_LOW_FAT;
		} else if ((pbf >= pbfMin && pbf < pbfMax) && (bmi >= 18.5 && bmi < 24)) {
			state = TYPE_HEALTHY;
		} else if ((pbf >= pbfMax) && (bmi >= 18.5 && bmi < 24)) {
			state = TYPE_TOO_MUCH_FAT;
		} else if ((pbf < pbfMin) && (bmi >= 24)) {
			state = TYPE_SPORTSMAN;
		} else if ((pbf >= pbfMin) && (pbf < pbfMax) && (bmi >= 24)) {
			state = TYPE_OVERWEIGHT_MUSCLE;
		} else if ((pbf >= pbfMax) && (bmi >= 24)) {
			state = TYPE_OBESITY;
		} 
		return state;
	}

	/**
	 * 计算健康分
	 */
	public double calcGrades() {
		return mSex == MALE ? calcMaleGrades() : calcFemaleGrades();
	}
	
	public double calcMaleGrades() {
		double Pslm = 0, Pfm = 0, Ppm = 0, Pmm = 0;
		double m_fGradeFM, m_fGradeSLM, m_fGradePM, m_fGradeMM;
		double dtotal = 0;
		// 百分比
		Pslm = getMuscleWeight() / getMaleStandardMuscle();
		Pfm = getMaleFatWeight() / mWeight * 100;
		Ppm = getProteinWeight() / mWeight * 100;
		Pmm = getMaleBoneWeight() / mWeight * 100;

		// 分段
		if (Pfm < 10)
		{
			// Fat below 10% scales linearly from 0 up to 73.
			m_fGradeFM = Pfm;
			m_fGradeFM = m_fGradeFM / 10 * M_FM_GRADE1;
		}
		else if (10.0 <= Pfm && Pfm <= 20.0)
		{
			if (Pfm == 15)
				m_fGradeFM = M_FM_GRADE0;
			else
			{
				if (Pfm < 15)
				{
					m_fGradeFM = Pfm - 10;
				}
				else
					m_fGradeFM = 20 - Pfm;
				// Peaks at 90 at exactly 15% and falls linearly to 73 at 10% and 20%. Example: 12%
				// gives 2 / 5 * 17 + 73 = 79.8.
				m_fGradeFM = m_fGradeFM / 5 * (M_FM_GRADE0 - M_FM_GRADE1) + M_FM_GRADE1;
			}
		}
		else if (20 < Pfm && Pfm <= 35)
		{
			// Runs from 80 at just over 20% down to 40 at 35%. Example: 25.34% gives 0.644 * 40 +
			// 40 = 65.76.
			m_fGradeFM = ((35 - Pfm) / 15.0) * M_FM_GRADE3 + M_FM_GRADE3;
		}
		else//(35<Pfm)
		{
			// Falls from 40 at 35% and reaches 0 at 70% and beyond.
			m_fGradeFM = ((Pfm - 35) / 35.0*M_FM_GRADE3);
			if (m_fGradeFM >= M_FM_GRADE3)
				m_fGradeFM = 0;
			else
			{
				m_fGradeFM = M_FM_GRADE3 - m_fGradeFM;
			}
		}

		// Example: 48.96 / 53.81 = 0.91, and 0.91 / 1.19 * 90 = 68.8.
		m_fGradeSLM = (Pslm / M_SLM_RATE)*M_SLM_GRADE;

		if (m_fGradeSLM > 100)
			m_fGradeSLM = 100;

		m_fGradePM = (Ppm / M_PM_RATE)*M_SLM_GRADE;
		if (m_fGradePM > 100)
			m_fGradePM = 100;

		m_fGradeMM = (Pmm / M_BMM_RATE)*M_BMM_GRADE;
		if (m_fGradeMM > 100)
			m_fGradeMM = 100;
		// Fat carries 60% of the score, protein 20%, and muscle and bone 10% each. Example: 6.88 +
		// 39.46 + 14.86 + 7.19 = 68.39.
		dtotal = (m_fGradeSLM * 0.1) +
			(m_fGradeFM * 0.6) +
			(m_fGradePM * 0.2) +
			(m_fGradeMM * 0.1);

		//在满分时，如100只能算是100
		if (dtotal > 100)
			dtotal = 100;
		return dtotal;
	}
	
	public double calcFemaleGrades() {
		double Pslm = 0, Pfm = 0, Ppm = 0, Pmm = 0;
		double m_fGradeFM,m_fGradeSLM, m_fGradePM, m_fGradeMM;

		double dtotal = 0;

		// 百分比
		Pslm = getMuscleWeight() / getFemaleStandardMuscle();
		Pfm = getFemaleFatWeight() / mWeight * 100;
		Ppm = getProteinWeight() / mWeight * 100;
		Pmm = getFemaleBoneWeight() / mWeight * 100;

		if (Pfm < 18)
		{
			// Fat below 18% scales linearly from 0 up to 69.
			m_fGradeFM = Pfm;
			m_fGradeFM = m_fGradeFM / 18 * F_FM_GRADE1;
		}
		else if (18.0 <= Pfm && Pfm <= 28.0)
		{
			if (Pfm == 23)
				m_fGradeFM = F_FM_GRADE0;
			else
			{
				if (Pfm < 23)
				{
					m_fGradeFM = Pfm - 18;
				}
				else
					m_fGradeFM = 28 - Pfm;
				// Peaks at 90 at exactly 23%. Elsewhere in 18 to 28% it rises from 69 at the edges
				// toward 89 near 23.
				m_fGradeFM = m_fGradeFM / 5 * F_FM_GRADE2 + F_FM_GRADE1;
			}
		}
		else if (28 < Pfm && Pfm <= 43)
		{
			// Runs from 70 at just over 28% down to 35 at 43%.
			m_fGradeFM = ((43 - Pfm) / 15.0) * F_FM_GRADE3 + F_FM_GRADE3;
		}
		else// 43<Pfm
		{
			// Falls from 35 at 43% and reaches 0 at 86% and beyond.
			m_fGradeFM = ((Pfm - 43) / 43.0*F_FM_GRADE3);
			if (m_fGradeFM >= F_FM_GRADE3)
				m_fGradeFM = 0;
			else
			{
				m_fGradeFM = F_FM_GRADE3 - m_fGradeFM;
			}
		}

		m_fGradeSLM = (Pslm / F_SLM_RATE)*F_SLM_GRADE;

		if (m_fGradeSLM > 100)
			m_fGradeSLM = 100;

		m_fGradePM = (Ppm / F_PM_RATE)* F_SLM_GRADE;
		if (m_fGradePM > 100)
			m_fGradePM = 100;

		m_fGradeMM = (Pmm / F_BMM_RATE)*F_BMM_GRADE;
		if (m_fGradeMM > 100)
			m_fGradeMM = 100;
		dtotal = (m_fGradeSLM * 0.1) +
			(m_fGradeFM * 0.6) +
			(m_fGradePM * 0.2) +
			(m_fGradeMM * 0.1);

		//在满分时，如100只能算是100
		if (dtotal > 100)
			dtotal = 100;
		return dtotal;
	}
	
	/**
	 * 计算身体年龄
	 */
	public int calcBodyAge() {
		// Scores above 80 lower the age and scores below 75 raise it. Example: 30 years with 68.39
		// gives 30 / 0.9119 = 32.9, truncated to 32.
		double score = calcGrades();
		int BodyAge;

		if (score > 80)
			BodyAge = (int) (mAge / (score / 80.0f));
		else if (score < 75)
			BodyAge = (int) (mAge / (score / 75.0f));
		else
			BodyAge = mAge;
		int mTargetBodyAge;
		// The result is limited to 5 years either side of the real age.
		if (BodyAge - mAge > 5)
		{
			mTargetBodyAge = mAge + 5;
		}
		else if (BodyAge - mAge < -5)
		{
			mTargetBodyAge = mAge - 5;
		}
		else
			mTargetBodyAge = BodyAge;

		return mTargetBodyAge;
	}
	
	public static int getCalorie(float weight,int sex) {
		// A sex value of 1 uses the male weight bands. Any other value uses the female ones.
		// Example: 72 for a male returns 2370.
		if(sex == 1) {
			if(weight < 70) {
				return 2030;
			}else if(weight >= 70 && weight < 80) {
				return 2370;
			}else if(weight >= 80 && weight < 90) {
				return 2710;
			}else {
				return 3050;
			}
		}else {
			if(weight < 55) {
				return 1520;
			}else if(weight >= 55 && weight < 60) {
				return 1680;
			}else if(weight >= 60 && weight < 65) {
				return 1830;
			}else {
				return 1980;
			}
		}
	}

	public int maleHepaticAdiposeInfiltration(double fw) {
		// Levels 0 to 9 in half-open bands of fw. -1 is reached only when fw is NaN, because every
		// other value matches a branch.
		if(fw < 10.00)
			return 0;
		else if(10 <= fw && fw < 11.9)
			return 1;
		else if(11.9 <= fw && fw < 13.6)
			return 2;
		else if(13.6 <= fw && fw < 14.9)
			return 3;
		else if(14.9 <= fw && fw < 16.55)
			return 4;
		else if(16.55 <= fw && fw < 16.8)
			return 5;
		else if(16.8 <= fw && fw < 17.7)
			return 6;
		else if(17.7 <= fw && fw < 19.3)
			return 7;
		else if(19.3 <= fw && fw < 22.0)
			return 8;
		else if(fw >= 22.0)
			return 9;
		
		return -1;
	}
	
	public int femaleHepaticAdiposeInfiltration(double fw) {
		if(fw < 10.6)
			return 0;
		else if(10.6 <= fw && fw < 13.0)
			return 1;
		else if(13.0 <= fw && fw < 14.7)
			return 2;
		else if(14.7 <= fw && fw < 16.1)
			return 3;
		else if(16.1 <= fw && fw < 17.45)
			return 4;
		else if(17.45 <= fw && fw < 18.4)
			return 5;
		else if(18.4 <= fw && fw < 20.1)
			return 6;
		else if(20.1 <= fw && fw < 22)
			return 7;
		else if(22.0 <= fw && fw <24.9)
			return 8;
		else if(fw >= 24.9)
			return 9;
		
		return -1;
	}
	
	public int getHepaticAdiposeInfiltration(double fw) {
		return mSex == MALE ? maleHepaticAdiposeInfiltration(fw) : femaleHepaticAdiposeInfiltration(fw);
	}
	
	public String getHAIStr(double fw) {
		int hai = getHepaticAdiposeInfiltration(fw);
		// Example: level 3 becomes "30.0", and -1 becomes "-10.0".
		return hai * 10.0f + "";
	}
	

}
