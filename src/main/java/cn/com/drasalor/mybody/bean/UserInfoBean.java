/*
 * Carries one measurement's user profile and the scale's raw readings as public fields.
 * getEvaLuationResult feeds them to OperationImp and copies every computed value into an
 * EvaluationResultBean. toString prints only the profile, weight and water.
 */
package cn.com.drasalor.mybody.bean;

import android.text.TextUtils;

import cn.com.drasalor.mybody.calculation.OperationImp;

import java.io.Serializable;

/**
 * 一次测量的用户信息（性别、年龄、身高）和秤传来的身体数据
 */
public class UserInfoBean implements Serializable {

	private static final long serialVersionUID = -7431229016517230950L;

	/**
	 * Public fields are set directly by callers, with no validation until evaluation.
	 */
	public int mUserId;
	public int mSex;
	public int mAge;
	public int mHeight;
	public BodyInfoBean mBodyInfo;

	/**
	 * 由体重和水分率（小数，如 0.55）算出各项指标；没有体重或水分时返回 null
	 */
	public EvaluationResultBean getEvaLuationResult() {
		// Missing weight or water stops evaluation early, since every result depends on both.
		if (mBodyInfo == null || TextUtils.isEmpty(mBodyInfo.mWeight) || TextUtils.isEmpty(mBodyInfo.mWater)) {
			return null;
		}
		// Readings are text; a non-numeric value makes Float.parseFloat throw
		// NumberFormatException here.
		float weight = Float.parseFloat(mBodyInfo.mWeight);
		float water = Float.parseFloat(mBodyInfo.mWater);
		// Zero or negative readings are also rejected, so OperationImp never gets a zero weight or
		// water.
		if (weight <= 0 || water <= 0) {
			return null;
		}
		// Argument order is height, weight, age, water, sex, which differs from the field order.
		OperationImp op = new OperationImp(mHeight, weight, mAge, water, mSex);
		EvaluationResultBean bean = new EvaluationResultBean();
		bean.setUserId(mUserId);
		// The timestamp is in seconds: 1,700,000,000,123 ms becomes 1,700,000,000.
		bean.setTimeStamp(System.currentTimeMillis() / 1000);
		bean.setWeight(weight);
		bean.setSw((float) op.getStandardWeight());
		bean.setSwMin((float) op.getMinWeight());
		bean.setSwMax((float) op.getMaxWeight());
		bean.setWeightControl((float) op.getWeightControl());
		bean.setWaterPercentage(water);
		bean.setWaterWeight((float) op.getWaterWeight());
		bean.setWaterWeightMin((float) op.minWater());
		bean.setWaterWeightMax((float) op.maxWater());
		bean.setFatPercentage((float) op.getPbf());
		bean.setFatPercentageMin((float) op.getMinFatPercentage());
		bean.setFatPercentageMax((float) op.getMaxFatPercentage());
		bean.setFatWeight((float) op.getFatWeight());
		bean.setFatWeightMin((float) op.getMinFatWeight());
		bean.setFatWeightMax((float) op.getMaxFatWeight());
		bean.setFatControl((float) op.getFatControl());
		bean.setMuscleWeight((float) op.getMuscleWeight());
		bean.setMuscleWeightMin((float) op.getMinMuscleWeight());
		bean.setMuscleWeightMax((float) op.getMaxMuscleWeight());
		bean.setMuscleControl((float) op.getMuscleControl());
		bean.setBoneMuscleWeight((float) op.getSkeletalMuscleWeight());
		bean.setBoneMuscleWeightMin((float) op.getMinSkeletalMuscleWeight());
		bean.setBoneMuscleWeightMax((float) op.getMaxSkeletalMuscleWeight());
		bean.setProteinWeight((float) op.getProteinWeight());
		bean.setProteinWeightMin((float) op.getMinProteinWeight());
		bean.setProteinWeightMax((float) op.getMaxProteinWeight());
		bean.setBoneWeight((float) op.getBoneWeight());
		bean.setBoneWeightMin((float) op.getMinBoneWeight());
		bean.setBoneWeightMax((float) op.getMaxBoneWeight());
		// Visceral fat is optional, and when absent the bean keeps its default value.
		if (!TextUtils.isEmpty(mBodyInfo.mVisceralFat)) {
			bean.setVisceralFatPercentage(Float.parseFloat(mBodyInfo.mVisceralFat));
		}
		bean.setBmi((float) op.getBMI());
		// The BMI range is the fixed 18.5 to 24 band rather than a computed value.
		bean.setBmiMin(18.5F);
		bean.setBmiMax(24F);
		bean.setBmr((float) op.getBMR());
		bean.setScore((float) op.calcGrades());
		bean.setBodyAge(op.calcBodyAge());
		return bean;
	}

	@Override
	public String toString() {
		// When mBodyInfo is null, the two readings print as "null" instead of throwing.
		return "UserInfoBean [mUserId=" + mUserId + ", mSex=" + mSex + ", mAge=" + mAge + ", mHeight=" + mHeight
				+ ", weight=" + (mBodyInfo == null ? null : mBodyInfo.mWeight) + ", water="
				+ (mBodyInfo == null ? null : mBodyInfo.mWater) + "]";
	}
}
