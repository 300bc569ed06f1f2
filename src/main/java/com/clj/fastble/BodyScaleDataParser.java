/*
 * Converts between hex strings and byte arrays, builds two five-byte user-info packets, and
 * decodes body-scale measurement frames into an EvaluationResultBean. In the main path,
 * parseRawBytes turns signed bytes into unsigned ints and parseMeasurement reads the weight and
 * optional body fields into static fields. buildResultBean then passes weight, water rate, height,
 * age and sex to BodyCompositionCalculator and copies its outputs into the bean. The static fields
 * hold the values from the latest parseMeasurement call. decodeWeight separately reads a weight
 * whose decimal places are given by a nibble.
 */
package com.clj.fastble;

import android.text.TextUtils;

public class BodyScaleDataParser {

  /**
   * The index of a character in this table is its nibble value, so only uppercase digits are
   * found. hexToBytes uppercases its input for this reason.
   */
  private static final String DIGITS = "0123456789ABCDEF";
  /**
   * These fields are shared by all callers. On a frame without body data, parseMeasurement
   * overwrites the body fields with empty strings, so no value from an earlier frame carries over.
   */
  private static float weight;
  private static String fatRate;
  private static String waterRate;
  private static String boneMass;
  private static String muscleRate;
  private static String visceralFat;
  private static String energy;

  /**
   * Masking with 0xff makes a byte of -56 (0xC8) read as 200. A null input returns null.
   */
  private static int[] toUnsignedInts(byte[] srcData) {
    if (srcData == null)
      return null;

    int[] ret = new int[srcData.length];
    for (int i = 0; i < srcData.length; i++) {
      ret[i] = srcData[i] & 0xff;
    }
    return ret;
  }

  /**
   * Each byte becomes two lowercase hex digits, with a leading zero for values below 16, so {0x0A,
   * (byte) 0xFF} gives "0aff". A null or empty array returns null, not "".
   */
  public static String bytesToHex(byte[] b) {
    StringBuilder sb = new StringBuilder("");
    if (b == null || b.length <= 0) {
      return null;
    }
    for (int i = 0; i < b.length; i++) {
      int v = b[i] & 0xFF;
      String hv = Integer.toHexString(v);
      if (hv.length() < 2) {
        sb.append(0);
      }
      sb.append(hv);
    }
    return sb.toString();
  }

  private static byte hexCharToNibble(char c) {
    return (byte) DIGITS.indexOf(c);
  }

  /**
   * This does the same unsigned conversion as toUnsignedInts inline. srcData must not be null.
   */
  public static EvaluationResultBean parseRawBytes(byte[] srcData, User userInfo) {
    final int[] rawData = new int[srcData.length];
    for (int i = 0; i < srcData.length; i++) {
      rawData[i] = srcData[i] & 0xFF; // 将每个byte转换为无符号的整型
    }
    return parseMeasurement(rawData, userInfo);
  }

  /**
   * An empty water or visceral-fat string counts as 0. A string that cannot be parsed makes the
   * method return null. Of the two strings, only the water rate reaches the calculator; visceral
   * fat is stored in the bean as given.
   */
  public static EvaluationResultBean buildResultBean(String mWater, String mVisceralFat, float mWeight, double mHeight,
                                                     int mAge, int mGender, boolean canGetBodyPara) {
    EvaluationResultBean bean = new EvaluationResultBean();
    bean.setSixthPlaceIs255(canGetBodyPara);
    float rate;
    float fat;
    float weight;
    try {
      rate = TextUtils.isEmpty(mWater) ? 0f : Float.valueOf(mWater);
      fat = TextUtils.isEmpty(mVisceralFat) ? 0f : Float.valueOf(mVisceralFat);
      weight = Float.valueOf(mWeight);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    // The calculator takes height, weight, age, water rate and gender, in that order.
    BodyCompositionCalculator calculator = new BodyCompositionCalculator(mHeight, weight, mAge, rate, mGender);

    bean.setFatWeight((float) calculator.getFatMass());
    bean.setFatControl((float) calculator.getFatAdjustment());
    bean.setFatWeightMin((float) calculator.getFatMassMin());
    bean.setFatWeightMax((float) calculator.getFatMassMax());

    bean.setFatPercentage((float) calculator.getBodyFatRate());
    bean.setFatPercentageMin((float) calculator.getBodyFatRateMin());
    bean.setFatPercentageMax((float) calculator.getBodyFatRateMax());

    bean.setWeight(weight);
    bean.setWeightControl((float) calculator.getWeightAdjustment());

    bean.setSw((float) calculator.getStandardWeight());
    bean.setSwMin((float) calculator.getStandardWeightMin());
    bean.setSwMax((float) calculator.getStandardWeightMax());

    bean.setWaterPercentage(rate);
    bean.setWaterWeightMax((float) calculator.getWaterRateMax());
    bean.setWaterWeightMin((float) calculator.getWaterRateMin());
    bean.setWaterWeightMin((float) calculator.getWaterMassMin());
    bean.setWaterWeightMax((float) calculator.getWaterMassMax());

    bean.setWaterWeight((float) calculator.getWaterMass());

    bean.setBoneWeight((float) calculator.getBoneMass());
    bean.setBoneWeightMax((float) calculator.getBoneMassMax());
    bean.setBoneWeightMin((float) calculator.getBoneMassMin());

    bean.setMuscleWeight((float) calculator.getMuscleMass());
    bean.setMuscleControl((float) calculator.getMuscleAdjustment());
    bean.setM_smm((float) calculator.getSkeletalMuscleMass());
    bean.setMuscleWeightMax((float) calculator.getStandardMuscleMax());
    bean.setMuscleWeightMin((float) calculator.getStandardMuscleMin());

    bean.setProteinWeight((float) calculator.getProteinMass());
    bean.setProteinWeightMax((float) calculator.getProteinMassMax());
    bean.setProteinWeightMin((float) calculator.getProteinMassMin());

    bean.setBoneMuscleWeight((float) calculator.getSkeletalMuscleMass());
    bean.setBoneMuscleWeightMax((float) calculator.getStandardSkeletalMuscleMax());
    bean.setBoneMuscleWeightMin((float) calculator.getStandardSkeletalMuscleMin());


    bean.setVisceralFatPercentage(fat);
    bean.setVisceralFatPercentageMax(calculator.getVisceralFatMax());
    bean.setVisceralFatPercentageMin(calculator.getVisceralFatMin());

    bean.setScore((float) calculator.getHealthScore());
    bean.setBodyAge(calculator.getBodyAge());
    bean.setBMI((float) calculator.getBmi());
    // The BMI range is fixed at 18.5 to 24 and does not come from the calculator.
    bean.setBmiMax(24f);
    bean.setBmiMin(18.5f);

    bean.setBmr((float) calculator.getBmr());
    bean.setphysique(calculator.getBodyType());
    bean.setLBM((float) calculator.getLeanBodyMass());
    bean.setFatLevel(calculator.getBodyFatLevel());

    return bean;
  }

  /**
   * Two characters make one byte, high nibble first, so "1a" becomes "1A" and then 0x1A. With an
   * odd length the last character is dropped, because l is length / 2.
   */
  public static byte[] hexToBytes(String hex) {
    if (hex == null || hex.equals("")) {
      return null;
    }
    hex = hex.toUpperCase();
    int l = hex.length() / 2;
    byte[] ret = new byte[l];
    char[] data = hex.toCharArray();
    for (int i = 0; i < l; i++) {
      int pos = i * 2;
      ret[i] = (byte) (hexCharToNibble(data[pos]) << 4 | hexCharToNibble(data[pos + 1]));
    }
    return ret;
  }

  // Packet layout: 0x10, user id, sex (0 or 1), age, height
  public static byte[] buildUserInfoPacketA(User userInfo) {
    // The sex byte is 0 for sex 0 and 1 for any other value. byteValue keeps only the low 8 bits,
    // so a height of 170 is stored as 0xAA.
    byte[] bytes = new byte[]{0x10, (byte) User.defaultId, 0x00, 0x00, 0x00};
    if (userInfo.getSex() == 0) {
      bytes[2] = 0x00;
    } else {
      bytes[2] = 0x01;
    }
    bytes[3] = Integer.valueOf(userInfo.getAge()).byteValue();
    bytes[4] = Integer.valueOf(userInfo.getHeight()).byteValue();
    return bytes;
  }

  /**
   * This layout uses the header 0xA1 0x06, puts height at index 2 and age at index 3, and inverts
   * the sex code: sex 0 gives 1, any other value gives 0.
   */
  public static byte[] buildUserInfoPacketB(User userInfo) {
    byte[] bytes = new byte[]{(byte) 0xA1, 0x06, 0x00, 0x00, 0x00};
    if (userInfo.getSex() == 0) {
      bytes[4] = 0x01;
    } else {
      bytes[4] = 0x00;
    }
    bytes[3] = Integer.valueOf(userInfo.getAge()).byteValue();
    bytes[2] = Integer.valueOf(userInfo.getHeight()).byteValue();
    return bytes;
  }


  /*
   * Weight is in bytes 4-5 (tenths). Body data follows in bytes 6-16;
   * a value of 255 in byte 6 means no body data was measured.
   */
  public static EvaluationResultBean parseMeasurement(int[] srcData, User userInfo) {
    double d;
    if (userInfo == null) {
      return null;
    }

    // Weight is big-endian, in tenths: 0x02 0xBC gives 700, which is 70.0. The frame needs at
    // least 7 entries, or 17 when body data is present.
    d = srcData[4] * 256 + srcData[5];
    weight = (float) (d / 10.0);
    System.out.println("srcData[6] " + srcData[6]);
    if (srcData[6] != 255) {
      d = srcData[6] * 256 + srcData[7];
      fatRate = String.valueOf(d / 10.0);
      d = srcData[8] * 256 + srcData[9];
      waterRate = String.valueOf(d / 10.0);
      d = srcData[10] * 256 + srcData[11];
      boneMass = String.valueOf(d / 10.0);
      d = srcData[12] * 256 + srcData[13];
      muscleRate = String.valueOf(d / 10.0);

      // Visceral fat is a single byte. Energy is an unscaled 16-bit whole number.
      visceralFat = String.valueOf(srcData[14]);
      energy = String.valueOf(srcData[15] * 256 + srcData[16]);
    } else {
      // Empty strings make buildResultBean treat water rate and visceral fat as 0.
      fatRate = "";
      waterRate = "";
      boneMass = "";
      muscleRate = "";
      visceralFat = "";
      energy = "";
    }
    int height = Integer.valueOf(userInfo.getHeight());
    int age = userInfo.getAge();
    int degree = userInfo.getSex();

    // The last argument records whether the frame carried body data.
    return buildResultBean(waterRate, visceralFat, weight, height, age, degree, srcData[6] != 255);
  }

  /**
   * Returns 0 for null or fewer than 5 bytes. The low nibble of byte 0 gives the decimal places,
   * and bytes 1 to 4 form a big-endian value. For example, {0x02, 0, 0, 0x1B, 0x58} gives 7000 /
   * 10^2 = 70.0.
   */
  public static float decodeWeight(byte[] srcData) {
    if (srcData == null || srcData.length < 5) {
      return 0;
    }

    final int[] rawData = toUnsignedInts(srcData);
    int pos = rawData[0] & 0x0F;
    double divResult = Math.pow(10, pos);
    float total = rawData[1] * 16777216 + rawData[2] * 65536 + rawData[3] * 256 + rawData[4];
    return (float) (total / divResult);
  }
}
